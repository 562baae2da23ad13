/*
 * These tests cover later launches of an install that already chose English while the device runs
 * in German, driven through SplashActivity. Each test starts from a new install, seeds preferences
 * marking language and consent as settled, then changes one thing (the stored app version, a
 * signed-in reload, or a locale broadcast). Each test checks where the splash goes next or what
 * dialog it shows. The install is reset again afterwards.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import cc.seltavik.com.chefchili.application.GlobalApplication;

import com.ma.cc.soups.R;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

/** Later starts of an install that already chose English: an app update, a device locale change. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "de")
public class LaterStartTest {

    /** The app's statics outlive a test: the next test finds a new install. */
    @After
    public void leaveANewInstall() throws Exception {
        FreshStartSteps.newInstall();
    }

    private SharedPreferences prefs;

    @Before
    public void englishChosenEarlier() throws Exception {
        // Resetting first means preferences and files written by an earlier test class cannot
        // change what the splash decides.
        FreshStartSteps.newInstall();
        prefs = GlobalApplication.getPreferences(RuntimeEnvironment.getApplication());
        // Committing synchronously ensures the splash reads these values when it is built.
        prefs.edit().putBoolean("is_new_bundle_structure_applied", true)
                .putBoolean("is_language_preference_asked", true)
                .putBoolean("is_consent_not_required", true)
                .putString("sp_selected_app_language", "English")
                .putString("sp_selected_app_language_path_part", "english")
                .putString("sp_selected_app_language_locale", "en")
                .putInt("my_app_version", 0).commit();
    }

    @Test
    public void afterAnUpdateTheSplashRefreshesAndTellsTheNextScreen() throws Exception {
        // A stored version of 7 makes the splash treat this start as an update. The assertions
        // expect it reset to 0 afterwards.
        prefs.edit().putInt("my_app_version", 7).commit();
        // storageDB/french is created so its removal can be checked; the whole storageDB directory
        // must be gone after the update.
        File oldData = new File(RuntimeEnvironment.getApplication().getFilesDir(), "storageDB/french");
        assertTrue(oldData.mkdirs());

        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent login = FreshStartSteps.next(splash);

        assertEquals(HomeLoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("bk_db_update_available", false));
        assertEquals(0, prefs.getInt("my_app_version", -1));
        assertFalse(oldData.getParentFile().exists());
        // The update path must not show any dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aSignedInUsersDataReloadWithoutAHomeFilterGoesOnPastTheSplash() throws Exception {
        com.google.firebase.auth.FirebaseAuth.getInstance().signInAnonymously();
        // A signed-in Firebase user plus a pending post-language-change reload should still lead
        // straight to HomeLoginActivity.
        prefs.edit().putBoolean("is_firebase_login", true).putBoolean("is_post_language_change_call", true).commit();

        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertEquals(HomeLoginActivity.class.getName(), FreshStartSteps.next(splash).getComponent().getClassName());
    }

    @Test
    public void aDeviceLocaleChangeMakesTheSplashAskForTheLanguageAgain() throws Exception {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        // One second of looper time lets the broadcast reach its receiver. The default of true in
        // the read means false can only come from a written value.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(prefs.getBoolean("is_language_preference_asked_after_locale_change", true));

        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The language dialog reopens with its close button visible, and no next screen is started
        // while it is showing.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.close).getVisibility());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
