/*
 * Exercises the rows of SettingsActivity under Robolectric: each test clicks a row, then checks
 * what it wrote to GlobalApplication's shared preferences, which activity it started, or which
 * dialog it showed. setUp signs in as a guest and fetches the preferences before every test.
 * tearDown returns the app to a fresh install so no test sees another's settings or account. Tests
 * needing an email account link one through GuestStart and set is_firebase_login themselves before
 * opening settings.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.ma.cc.soups.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import cc.seltavik.com.chefchili.GuestStart;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;

/** Settings, row by row, as a guest (or an email account where the row needs one). */
@RunWith(RobolectricTestRunner.class)
public class SettingsRowsTest {

    /**
     * The same preferences the screens write, so tests read results directly and can seed flags
     * with commit before opening settings.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        GuestStart.signInAsGuest();
        prefs = GlobalApplication.getPreferences(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        GuestStart.freshInstall();
    }

    /**
     * setup runs the activity to resumed, so row visibility and toggle state reflect the
     * preferences and permissions in place at this call.
     */
    private static SettingsActivity openSettings() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /**
     * Runs main-looper tasks due within the next 2 seconds of looper time; it does not wait for
     * work on other threads.
     */
    private static void idle() {
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
    }

    /**
     * Opened from settings, the allergy filter hides its skip button, and when it finishes it
     * starts no other screen. After the nut row is picked and next is pressed twice, the loop
     * idles and sleeps up to 50 rounds, at most 2.5 s of real sleep, until the screen finishes.
     * The saved allergy list must then contain 52.
     */
    @Test
    public void filterRowEditsTheAllergiesAndClosesWithoutGoingHome() throws Exception {
        SettingsActivity settings = openSettings();
        settings.findViewById(R.id.change_food_preferences_layout).performClick();
        Intent filter = shadowOf(settings).getNextStartedActivity();
        assertEquals(HomeFilterAllergyCuisineActivity.class.getName(), filter.getComponent().getClassName());

        HomeFilterAllergyCuisineActivity screen = Robolectric.buildActivity(HomeFilterAllergyCuisineActivity.class, filter).setup().get();
        assertEquals(View.GONE, screen.findViewById(R.id.skip).getVisibility());
        screen.findViewById(R.id.rl_allergies_nut).performClick();
        screen.findViewById(R.id.filter_next).performClick();
        screen.findViewById(R.id.filter_next).performClick();
        for (int i = 0; i < 50 && !screen.isFinishing(); i++) {
            idle();
            Thread.sleep(50);
        }

        assertTrue(screen.isFinishing());
        // getNextStartedActivity returns null when the screen started nothing, which shows
        // finishing did not open another activity.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(prefs.getString("sp_home_filter_allergy_list", "").contains("52"));
    }

    /**
     * With the notification permission granted, the toggle starts on. Clicking the whole row turns
     * it off and hides the time, and clicking the toggle turns it back on. Picking 19:30 stores
     * hour and minute under separate keys and shows the label as AppUtils.formatTime formats those
     * values.
     */
    @Test
    public void recipeOfTheDayTurnsOffAndOnAtTheChosenTime() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        SettingsActivity settings = openSettings();
        CompoundButton toggle = settings.findViewById(R.id.notifications_checkbox);
        TextView time = settings.findViewById(R.id.tv_time_notification);
        assertTrue(toggle.isChecked());

        settings.findViewById(R.id.rl_notification_group).performClick();
        // Reading with a default of true makes the check fail if the key was never written.
        assertFalse(prefs.getBoolean("showRecipeOfTheDayNotification", true));
        assertEquals(View.GONE, time.getVisibility());

        toggle.performClick();
        assertTrue(prefs.getBoolean("showRecipeOfTheDayNotification", false));
        time.performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(19, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // Defaults of 8 and 0 differ from the picked time, so an unsaved pick fails.
        assertEquals(19, prefs.getInt("notification_rod_hour", 8));
        assertEquals(30, prefs.getInt("notification_rod_minute", 0));
        assertEquals(AppUtils.formatTime(settings, "19", "30"), time.getText().toString());
    }

    /**
     * With the permission denied, the toggle starts off, and clicking it asks for
     * POST_NOTIFICATIONS instead of turning on. The test then delivers the denial itself by
     * calling onRequestPermissionsResult with code 1029, and the flag must remain false.
     */
    @Test
    public void recipeOfTheDayWithoutPermissionAsksAndStaysOff() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        SettingsActivity settings = openSettings();
        CompoundButton toggle = settings.findViewById(R.id.notifications_checkbox);
        assertFalse(toggle.isChecked());

        toggle.performClick();

        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(settings).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(toggle.isChecked());
        settings.onRequestPermissionsResult(1029, new String[]{Manifest.permission.POST_NOTIFICATIONS},
                new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        assertFalse(prefs.getBoolean("showRecipeOfTheDayNotification", true));
    }

    /**
     * Choosing the metric radio saves mks_system_enabled and restarts through SplashActivity at
     * once, finishing settings.
     */
    @Test
    public void metricUnitsRestartTheAppThroughTheSplash() {
        SettingsActivity settings = openSettings();
        settings.findViewById(R.id.radio_mks).performClick();

        assertTrue(prefs.getBoolean("mks_system_enabled", false));
        assertEquals(SplashActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

    /**
     * Excluding beef sets only the beef flag. Unlike the unit change, the restart through
     * SplashActivity comes only when the user leaves with back.
     */
    @Test
    public void excludingBeefRestartsOnBackAndPorkStaysIncluded() {
        SettingsActivity settings = openSettings();
        settings.findViewById(R.id.beef_layout).performClick();

        assertTrue(GlobalApplication.isBeefExcluded(prefs));
        assertFalse(GlobalApplication.isPorkExcluded(prefs));
        settings.onBackPressed();
        assertEquals(SplashActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The keto phase row is visible for a guest, and its dialog keeps the start button disabled
     * until a phase card is chosen. Choosing phase 2 and starting saves 2, read with default -1 so
     * a missing value fails, and restarts through the splash.
     */
    @Test
    public void ketoPhaseChosenInTheDialogIsSavedAndRestarts() {
        SettingsActivity settings = openSettings();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rl_keto_phase).getVisibility());
        settings.findViewById(R.id.rl_keto_phase).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View start = dialog.findViewById(R.id.phase_start);
        assertFalse(start.isEnabled());
        dialog.findViewById(R.id.phase_2_card).performClick();
        idle();
        assertTrue(start.isEnabled());
        start.performClick();
        idle();

        assertEquals(2, prefs.getInt("sp_current_keto_phase", -1));
        assertEquals(SplashActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The disclaimer opens HtmlOpener with bk_has_file false and the page's HTML itself in the url
     * extra. The opener passes that string to loadDataWithBaseURL, which the shadow WebView
     * records, rather than loading it as an address.
     */
    @Test
    public void disclaimerOpensAsAnHtmlPage() {
        SettingsActivity settings = openSettings();
        settings.findViewById(R.id.disclaimer).performClick();
        Intent page = shadowOf(settings).getNextStartedActivity();
        assertEquals(HtmlOpener.class.getName(), page.getComponent().getClassName());
        assertFalse(page.getBooleanExtra("bk_has_file", true));

        HtmlOpener opener = Robolectric.buildActivity(HtmlOpener.class, page).setup().get();
        WebView web = opener.findViewById(R.id.web_view);
        assertEquals(page.getStringExtra("url"), shadowOf(web).getLastLoadDataWithBaseURL().data);
        assertTrue(page.getStringExtra("url").contains("<html"));
    }

    /**
     * The terms row leaves the app with a plain ACTION_VIEW intent whose data is the terms page
     * address.
     */
    @Test
    public void termsOpenInTheBrowser() {
        SettingsActivity settings = openSettings();
        settings.findViewById(R.id.terms).performClick();
        Intent browser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.studio.example/terms.php", browser.getDataString());
    }

    /**
     * After idling, the consent row has stored is_consent_not_required as true.
     */
    @Test
    public void consentRowRecordsThatConsentIsNotRequired() {
        SettingsActivity settings = openSettings();
        settings.findViewById(R.id.eea_consent).performClick();
        idle();
        assertTrue(prefs.getBoolean("is_consent_not_required", false));
    }

    /**
     * Clicking position 1 in the language list must start LanguageLoader with french as
     * bk_language_module_key, so the test depends on the list order putting that language second.
     */
    @Test
    public void languageRowOpensTheLoaderForTheChosenLanguage() {
        SettingsActivity settings = openSettings();
        settings.findViewById(R.id.change_language_layout).performClick();
        idle();
        android.widget.ListView languages = ShadowDialog.getLatestDialog().findViewById(R.id.selection_list);
        languages.performItemClick(languages.getChildAt(1), 1, 1);
        idle();

        Intent loader = shadowOf(settings).getNextStartedActivity();
        assertEquals(LanguageLoader.class.getName(), loader.getComponent().getClassName());
        assertEquals("french", loader.getStringExtra("bk_language_module_key"));
    }

    /**
     * Puts half of the bundled French archive at the storage path child
     * app_database/27/french/chefchili.zip, then picks French. The loader must then go on to
     * SplashActivity with the recipe database file the same size as before and english still the
     * selected language. The finally block deletes the upload so later tests see the store without
     * it.
     */
    @Test
    public void aBrokenLanguageDownloadKeepsTheRecipeDataAndLanguage() throws Exception {
        java.io.File recipes = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "chefchili.db");
        long size = recipes.length();
        byte[] zip = java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("src/main/assets/french/chefchili.zip"));
        com.google.firebase.storage.StorageReference stored = com.google.firebase.storage.FirebaseStorage.getInstance()
                .getReference().child("app_database/27/french/chefchili.zip");
        // zip.length / 2 keeps, for example, the first 500 bytes of a 1000-byte archive; a zip cut
        // short loses the directory stored at its end.
        stored.putBytes(java.util.Arrays.copyOf(zip, zip.length / 2));
        try {
            SettingsActivity settings = openSettings();
            settings.findViewById(R.id.change_language_layout).performClick();
            idle();
            android.widget.ListView languages = ShadowDialog.getLatestDialog().findViewById(R.id.selection_list);
            languages.performItemClick(languages.getChildAt(1), 1, 1);
            android.app.Activity loader = FreshStartSteps.open(FreshStartSteps.next(settings), LanguageLoader.class);
            assertEquals(SplashActivity.class.getName(), FreshStartSteps.next(loader).getComponent().getClassName());

            // Equal length is how the test checks that the existing database was neither replaced
            // nor truncated.
            assertEquals(size, recipes.length());
            assertEquals("english", prefs.getString("sp_selected_app_language_path_part", null));
        } finally {
            stored.delete();
        }
    }

    /**
     * With an email linked and is_firebase_login set, the logout text is shown. Confirming with
     * the dialog's positive button (android.R.id.button1) signs out of FirebaseAuth and clears the
     * flag.
     */
    @Test
    public void anEmailAccountLogsOut() {
        GuestStart.linkEmail();
        prefs.edit().putBoolean("is_firebase_login", true).commit();
        SettingsActivity settings = openSettings();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.txt_logout).getVisibility());
        settings.findViewById(R.id.txt_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        idle();

        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertFalse(prefs.getBoolean("is_firebase_login", true));
    }

    /**
     * The uid is kept before deleting because getCurrentUser returns null afterwards. The privacy
     * dialog's delete button opens a second dialog, and clicking its android.R.id.button2 carries
     * out the deletion. The user ends signed out, and the users document records
     * user_account_delete_status 1.
     */
    @Test
    public void anEmailAccountIsDeletedThroughTheDialog() throws Exception {
        GuestStart.linkEmail();
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        prefs.edit().putBoolean("is_firebase_login", true).commit();
        SettingsActivity settings = openSettings();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rl_user_app_privacy).getVisibility());
        settings.findViewById(R.id.user_app_privacy).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete_account).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();
        idle();

        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        com.google.android.gms.tasks.Task<com.google.firebase.firestore.DocumentSnapshot> account =
                FirebaseFirestore.getInstance().collection("users").document(uid).get();
        idle();
        // Compared through Number.longValue because Firestore returns whole numbers as Long.
        assertEquals(1L, ((Number) account.getResult().get("user_account_delete_status")).longValue());
    }
}
