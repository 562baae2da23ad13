/*
 * Tests the about-you and BMI screens under Robolectric after an anonymous Firebase sign-in made
 * before each test. The enter helper works the pickers and OK buttons as a user would. settle then
 * runs posted and delayed work, so the submit's preference writes and upload finish before
 * anything is checked. Metric input is checked in preferences and in the user document read back
 * through FirestoreHelper. Imperial input is checked as converted values and as redisplayed text,
 * and the BMI test checks that an incomplete form stores nothing.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;
import cc.seltavik.com.chefchili.utils.SessionUtils;

import com.google.firebase.auth.FirebaseAuth;
import com.ma.cc.soups.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import callbacks.MapCallback;

/** Height and weight in metric or imperial (kept in cm and kg), and the BMI calculator. */
@RunWith(RobolectricTestRunner.class)
public class AboutYouAndBmiTest {

    /**
     * The app's shared preferences, emptied before each test and read by every assertion on stored
     * values.
     */
    private SharedPreferences prefs;

    @Before
    public void signIn() {
        // The session state is set directly to 1 instead of being reached through the login
        // screens.
        SessionUtils.sessionState = 1;
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "0123456789abcdef");
        FirebaseAuth.getInstance().signInAnonymously();
        // Anonymous sign-in completes through posted work, so the looper is settled before
        // anything depends on the signed-in user.
        settle();
        prefs = GlobalApplication.getPreferences(RuntimeEnvironment.getApplication());
        // Cleared only after sign-in has settled, so stored values can come only from the screen
        // under test.
        prefs.edit().clear().commit();
    }

    private static void settle() {
        // Advances the main looper's clock by two seconds so delayed posts run, then idles again
        // for work those posts queued.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the height and the weight (whole and tenths) on the about-you screen and saves. */
    private AboutYouActivity enter(boolean metric, int height, int weight, int tenths) {
        AboutYouActivity screen = Robolectric.buildActivity(AboutYouActivity.class,
                new Intent().putExtra("bk_need_fit_access", false)).setup().get();
        // The unit system is picked first, so the pickers afterwards take height and weight in
        // that system's units, as the imperial test relies on.
        screen.findViewById(metric ? R.id.radio_mks : R.id.radio_lps).performClick();
        screen.findViewById(R.id.ll_select_height).performClick();
        ((NumberPicker) screen.findViewById(R.id.height_picker)).setValue(height);
        screen.findViewById(R.id.select_ok_height_view).performClick();
        screen.findViewById(R.id.ll_select_weight).performClick();
        ((NumberPicker) screen.findViewById(R.id.weight_picker_kg)).setValue(weight);
        ((NumberPicker) screen.findViewById(R.id.weight_picker_gram)).setValue(tenths);
        screen.findViewById(R.id.select_ok_weight_view).performClick();
        screen.findViewById(R.id.button_submit).performClick();
        settle();
        return screen;
    }

    @Test
    public void metricHeightAndWeightAreKeptAndUploaded() {
        AboutYouActivity screen = enter(true, 180, 72, 5);
        // Submitting closes the screen with RESULT_OK once the settled work has run.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(180f, prefs.getFloat("sp_user_height", 0), 0.01f);
        assertEquals(72.5f, prefs.getFloat("sp_user_weight", 0), 0.01f);
        assertTrue(prefs.getBoolean("is_user_height_submitted", false));
        assertTrue(prefs.getBoolean("mks_system_enabled", false));
        HashMap[] user = new HashMap[1];
        // The callback fills the one-element array only when settle runs below. If onFailure is
        // called instead, the entry stays null and the reads after it fail.
        FirestoreHelper.fetchLoginInfoById(FirestoreHelper.getCurrentUserId(), new MapCallback() {
            @Override
            public void onSuccess(HashMap map) {
                user[0] = map;
            }

            @Override
            public void onFailure(Exception e) {
            }
        });
        settle();
        assertEquals(180f, ((Number) user[0].get("user_height")).floatValue(), 0.01f);
        assertEquals(72.5f, ((Number) user[0].get("user_weight")).floatValue(), 0.01f);
    }

    @Test
    public void imperialInchesAndPoundsAreKeptInCentimetresAndKilograms() {
        enter(false, 70, 154, 0);
        // 70 inches × 2.54 = 177.8 cm and 154 pounds × 0.4536 ≈ 69.85 kg, so the imperial picks
        // are stored converted to metric.
        assertEquals(177.8f, prefs.getFloat("sp_user_height", 0), 0.1f);
        assertEquals(69.85f, prefs.getFloat("sp_user_weight", 0), 0.1f);
        assertFalse(prefs.getBoolean("mks_system_enabled", true));
        // Shown again in the unit chosen.
        AboutYouActivity again = Robolectric.buildActivity(AboutYouActivity.class).setup().get();
        // The fresh screen reads the stored 177.8 cm back and shows it as 70 with the inch unit,
        // following the saved imperial choice.
        assertEquals("70 " + again.getString(R.string.height_unit_inch),
                ((TextView) again.findViewById(R.id.tv_enter_height)).getText().toString());
    }

    @Test
    public void bmiCalculatorKeepsTheResultForTheHealthCard() {
        BmiCalculator screen = Robolectric.buildActivity(BmiCalculator.class,
                new Intent().putExtra("title", "BMI calculator")).setup().get();
        ((EditText) screen.findViewById(R.id.et_name)).setText("180");
        screen.findViewById(R.id.btn_submit).performClick();
        // With only et_name filled, submit stores no BMI yet.
        assertNull(prefs.getString("sp_bmi_last_calculated_value", null));

        ((EditText) screen.findViewById(R.id.et_email)).setText("81");
        // With 180 in et_name and 81 in et_email: 81 / (1.80 × 1.80) = 25.0. The result is shown
        // with the BMI suffix and kept as the text "25.0".
        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals("25.0 BMI", ((TextView) screen.findViewById(R.id.tv_error)).getText().toString());
        assertEquals("25.0", prefs.getString("sp_bmi_last_calculated_value", null));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
