/*
 * Each test starts from cleared preferences, hosts HomeHealthActivitiesFragment in a bare
 * activity, and drives it with clicks on the main looper. The card tests read the next started
 * activity to see where a tap leads, given the stored profile and permission state. The counter
 * test signs in anonymously and taps the water and sleep buttons. It then reads the current day's
 * record back through FirestoreHelper.fetchMisc.
 */
package app.dialogs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cc.seltavik.com.chefchili.activity.AboutYouActivity;
import cc.seltavik.com.chefchili.activity.BmiCalculator;
import cc.seltavik.com.chefchili.activity.HomeHealthFitPermissionActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.google.firebase.auth.FirebaseAuth;
import com.ma.cc.soups.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import callbacks.MapCallback;

/** The health cards of the home screen: where each card leads, and the water and sleep counters. */
@RunWith(RobolectricTestRunner.class)
public class HomeHealthCardsTest {

    private AppCompatActivity host;

    @org.junit.Before
    public void newUser() {
        // Runs before every test, so values stored by one test, such as the BMI result, do not
        // leak into the next.
        GlobalApplication.getPreferences(org.robolectric.RuntimeEnvironment.getApplication()).edit().clear().commit();
    }

    /**
     * commitNow attaches the fragment so its views exist on return; settle then runs the work
     * posted while it was being created.
     */
    private void showCards() {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new HomeHealthActivitiesFragment()).commitNow();
        settle();
    }

    /**
     * Advances the main looper by two seconds of fake time, running delayed posts that fall due in
     * that span, then runs whatever is still queued.
     */
    private static void settle() {
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String tapAndNext(int cardId) {
        host.findViewById(cardId).performClick();
        settle();
        // getNextStartedActivity returns null when nothing was started, so a tap that opens no
        // screen fails here with a NullPointerException rather than a mismatch.
        Intent next = shadowOf(host).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void dailyActivityCardWithoutHeightOrWeightOpensAboutYou() {
        showCards();
        // Preferences were cleared, so no height or weight is stored, and the card sends the user
        // to enter them first.
        assertEquals(AboutYouActivity.class.getName(), tapAndNext(R.id.card_view_daily_activity));
    }

    @Test
    public void bmiCardShowsTheLastResultAndOpensTheCalculator() {
        GlobalApplication.getPreferences(org.robolectric.RuntimeEnvironment.getApplication()).edit()
                .putString("sp_bmi_last_calculated_value", "22.9")
                .putLong("sp_bmi_last_calculated_time", System.currentTimeMillis()).commit();
        showCards();
        assertEquals("22.9 BMI", ((TextView) host.findViewById(R.id.tv_bmi)).getText().toString());
        assertEquals(BmiCalculator.class.getName(), tapAndNext(R.id.card_view_bmi_calculator));
    }

    @Test
    public void stepsCardWithoutActivityPermissionAsksForFit() {
        showCards();
        assertEquals(HomeHealthFitPermissionActivity.class.getName(), tapAndNext(R.id.card_view_steps));
    }

    @Test
    public void waterAndSleepCountersAreSavedForToday() {
        // Signs in before the cards are shown, and settle lets the sign-in finish, so the counters
        // are saved for a signed-in user.
        FirebaseAuth.getInstance().signInAnonymously();
        settle();
        showCards();
        host.findViewById(R.id.water_quantity_plus).performClick();
        host.findViewById(R.id.water_quantity_plus).performClick();
        // Sleep starts at zero, so this minus tap is refused with the check-value toast instead of
        // going negative.
        host.findViewById(R.id.sleeping_quantity_minus).performClick();
        assertEquals(host.getString(R.string.calculator_check_value), ShadowToast.getTextOfLatestToast());
        host.findViewById(R.id.sleeping_quantity_plus).performClick();
        settle();
        // Two plus taps from zero give 2.
        assertEquals("2", ((TextView) host.findViewById(R.id.water_quantity_text)).getText().toString());
        // A one-element array lets the anonymous callback hand its map out; it stays null if
        // onFailure runs, and the asserts below then throw.
        HashMap[] day = new HashMap[1];
        // Passes the current time as text; the test relies on fetchMisc resolving it to the
        // current day's record.
        FirestoreHelper.fetchMisc(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date()), new MapCallback() {
            @Override
            public void onSuccess(HashMap map) {
                day[0] = map;
            }

            @Override
            public void onFailure(Exception e) {
            }
        });
        settle();
        // Net counts: water is 0 + 1 + 1 = 2, and sleep, after the refused minus and one plus, is
        // 1.
        assertEquals(2, ((Number) day[0].get("water_intake")).intValue());
        assertEquals(1, ((Number) day[0].get("sleeping_time")).intValue());
    }
}
