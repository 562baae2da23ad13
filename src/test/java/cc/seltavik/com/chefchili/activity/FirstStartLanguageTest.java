/*
 * With the locale qualifier de, the splash shows a two-entry language dialog, which the tests
 * answer by position: 0 for English and 1 for French. English goes straight to login; the test
 * checks the saved language path, the database file, the consent flag, and the FCM work that
 * stores a token. French goes through LanguageLoader. With the zip uploaded to Storage, it
 * extracts the database and starts the splash again, which then reaches login. With nothing
 * uploaded, it shows a toast, finishes and starts nothing. Each test begins and ends with a new
 * install.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.widget.ListView;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmRegistrationIntentService;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

/**
 * First start on a device whose language the app doesn't offer: the splash asks for the language.
 * English sets up the shipped data; French is fetched from Storage by LanguageLoader.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "de")
public class FirstStartLanguageTest {

    /** The app's statics outlive a test: the next test finds a new install. */
    @After
    public void leaveANewInstall() throws Exception {
        FreshStartSteps.newInstall();
    }

    /**
     * The French test uploads to this Storage path and deletes it afterwards; LanguageLoader must
     * download from the same path for the upload to be found.
     */
    private static final String FRENCH_DB = "app_database/27/french/chefchili.zip";

    private SharedPreferences prefs;
    private Activity splash;

    @Before
    public void startSplash() throws Exception {
        // The reset runs before each test as well as after, so the first test run in this class
        // also starts from a new install.
        FreshStartSteps.newInstall();
        prefs = GlobalApplication.getPreferences(RuntimeEnvironment.getApplication());
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private void pickLanguage(int position) {
        // Idling lets the splash show its dialog, which getLatestDialog then returns.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView list = dialog.findViewById(R.id.selection_list);
        // The tests rely on exactly two entries, with English at position 0 and French at position
        // 1.
        assertEquals(2, list.getAdapter().getCount());
        // The position is passed as both position and id, and performItemClick calls the list's
        // item click listener with the child at that position.
        list.performItemClick(list.getChildAt(position), position, position);
    }

    @Test
    public void englishSetsUpShippedDataAsksConsentAndRegistersForPush() throws Exception {
        pickLanguage(0);
        FreshStartSteps.open(FreshStartSteps.next(splash), HomeLoginActivity.class);

        assertEquals("english", prefs.getString("sp_selected_app_language_path_part", null));
        assertTrue(new File(splash.getFilesDir(), "chefchili.db").isFile());
        assertTrue(prefs.getBoolean("is_consent_not_required", false));
        // This returns true only if FcmRegistrationIntentService work was queued. Running it
        // stores the token and its flag before they are read below.
        assertTrue(FreshStartSteps.runQueuedWork(FcmRegistrationIntentService.class));
        assertNotNull(prefs.getString("fcm_token", null));
        assertTrue(prefs.getBoolean("fcm_token_generated_new", false));
    }

    @Test
    public void frenchIsFetchedFromStorageExtractedAndTheSplashRunsAgain() throws Exception {
        StorageReference stored = FirebaseStorage.getInstance().getReference().child(FRENCH_DB);
        // The path is relative to the directory the tests run in, so the uploaded bytes are the
        // French zip from the assets folder.
        stored.putBytes(Files.readAllBytes(Paths.get("src/main/assets/french/chefchili.zip")));
        // The finally block removes the upload, so the missing-file test never finds it.
        try {
            pickLanguage(1);
            Activity loader = FreshStartSteps.open(FreshStartSteps.next(splash), LanguageLoader.class);
            // After extracting, LanguageLoader's next screen is the splash again.
            Activity again = FreshStartSteps.open(FreshStartSteps.next(loader), SplashActivity.class);

            assertEquals("fr", prefs.getString("sp_selected_app_language_locale", null));
            assertTrue(prefs.getBoolean("sp_module_extracted", false));
            assertTrue(new File(loader.getFilesDir(), "chefchili.db").isFile());
            FreshStartSteps.open(FreshStartSteps.next(again), HomeLoginActivity.class);
        } finally {
            stored.delete();
        }
    }

    @Test
    public void frenchMissingFromStorageEndsWithTheDownloadError() throws Exception {
        pickLanguage(1);
        Activity loader = FreshStartSteps.open(FreshStartSteps.next(splash), LanguageLoader.class);
        // Idling lets the failed download's callback run before its effects are checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertNotNull(ShadowToast.getLatestToast());
        assertTrue(loader.isFinishing());
        assertTrue(prefs.getBoolean("destroySplash", false));
        assertFalse(prefs.getBoolean("sp_module_extracted", false));
        // getNextStartedActivity returns null when the loader started no screen.
        assertTrue(shadowOf(loader).getNextStartedActivity() == null);
    }
}
