/*
 * Runs the launch screen: on create it loads the shared preferences, sets the night mode, and
 * compares the stored app version with the installed one; after an upgrade it deletes the cached
 * database folder and resets some saved settings. It then either starts AppStartupTask with the
 * saved language, or resolves a language itself or through a selection dialog. English is saved
 * locally, while any other language is handed to LanguageLoader and needs a network.
 * startSplashFlow later queues FCM, notification and unzip work, settles ad consent through the
 * User Messaging Platform and opens HomeLoginActivity. The prefs, editor and dbUpdateAvailable
 * fields carry state between these stages, so initPreferencesAndRoute must run first.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.JobIntentService;
import androidx.core.os.ConfigurationCompat;
import androidx.databinding.DataBindingUtil;

import app.adapter.LanguageSelectAdapter;
import app.binding.ProgressBindingBase;
import callback.ConsentCallback;
import app.data.model.LanguageItem;
import app.notification.NotificationTask;
import app.startup.AppStartupTask;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmRegistrationIntentService;
import cc.seltavik.com.chefchili.services.UnzipService;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.SessionUtils;

import com.ma.cc.soups.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import app.language.LanguageRegistry;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public class SplashActivity extends AppCompatActivity {
    /**
     * Created in initPreferencesAndRoute from prefs. Writes use apply(), which updates the
     * in-memory preferences at once, so reads through prefs right after a write already see the
     * new value.
     */
    private SharedPreferences.Editor prefsEditor;
    public ProgressBindingBase binding;
    /**
     * Starts as the launching intent's extras and is refreshed by onNewIntent. openHomeActivity
     * forwards it to the home screen, creating it when needed to carry the database-update flag.
     */
    private Bundle extras;
    private SharedPreferences prefs;
    private int registeredVersion;
    private int currentVersion;
    /**
     * Set only after an upgrade, when a non-English language module was extracted under a
     * different version code. It forces the language check and makes the language search match the
     * saved locale instead of the device language.
     */
    private boolean isLanguageChanged;
    private int appVersionCode = 0;
    /**
     * True when the stored version differs from the installed one. It triggers the preference
     * resets during routing and the first-launch style setup in startSplashFlow, and it is
     * forwarded to home.
     */
    private boolean dbUpdateAvailable = false;
    /**
     * Only stored and returned here, through setDialogShown and getDialogShown.
     */
    private boolean dialogShown = false;

    // ===== Private helpers =====

    private void showNetworkErrorDialog(final LanguageItem item, final String currentLocale, final Dialog langDialog) {
        // Reapplies the saved locale to the base context before the dialog's strings are loaded.
        AppUtils.applySavedLocale(getBaseContext());
        // The dialog cannot be cancelled, so the user must pick retry, exit, or English, which
        // needs no download. Retry reshows this same dialog while the network is still missing.
        new AlertDialog.Builder(SplashActivity.this).setCancelable(false).setTitle(R.string.net_error_msg)
            .setPositiveButton(R.string.retry, (dialog, which) -> onNetworkRetry(langDialog, item, currentLocale, dialog, which))
            .setNegativeButton(R.string.exit, (dialog, which) -> onExitClicked(langDialog, dialog, which))
            .setNeutralButton(R.string.go_with_english_test, (dialog, which) -> onEnglishClicked(langDialog, currentLocale, dialog, which)).show();
    }

    /**
     * Resets session bookkeeping and logs the splash screen view. It returns false, so onCreate
     * goes on to bind the layout.
     */
    private boolean setupTracking() {
        SessionUtils.reset();
        SessionUtils.sessionState = 1;
        AnalyticsTracker.getInstance(this).trackScreen("Splash Page");
        return false;
    }

    private void showLanguageSelection(String currentLocale, String deviceDefaultLanguage) {
        // This flag is written first, so on later launches the post-locale-change clause in
        // checkLanguageAndProceed cannot reopen the selection.
        this.prefsEditor.putBoolean("is_language_preference_asked_after_locale_change", true).apply();

        ArrayList<LanguageItem> languages = new ArrayList<>();
        String[] languageList = getResources().getStringArray(R.array.language_list);
        // The device language gets sortId 1, and every other entry gets the next value from 3 up.
        // For three keys where only the second matches the device language, the ids are 3, 1 and
        // 4, so after sorting the device language comes first.
        int idx = 2;

        for (String key : languageList) {
            // Keys in the resource array that have no registry entry are skipped, so the list can
            // be shorter than the array.
            LanguageItem language = LanguageRegistry.LANGUAGES.get(key);
            if (language != null) {
                int sortId;
                if (language.getLocale().equalsIgnoreCase(deviceDefaultLanguage)) {
                    sortId = 1;
                } else {
                    sortId = ++idx;
                }
                languages.add(new LanguageItem(language.getName(), language.getLocale(), language.getPathPart(), language.getLabel(), sortId));
            }
        }

        // With only one language available there is nothing to choose: it is saved as the app
        // language and startup begins at once.
        if (languages.size() == 1) {
            this.prefsEditor.putString("sp_selected_app_language", languages.get(0).getName())
                .putString("sp_selected_app_language_path_part", languages.get(0).getPathPart())
                .putString("sp_selected_app_language_locale", languages.get(0).getLocale()).apply();
            AppUtils.applySavedLocale(getBaseContext());
            // The path part and the change flag are read back from prefs; apply() has already put
            // the new values in memory.
            new AppStartupTask(this, this.prefs.getString("sp_selected_app_language_path_part", ""), this.prefs.getBoolean("is_post_language_change_call", false)).execute2();
            return;
        }

        LanguageItem defaultLanguage = new LanguageItem();
        boolean isDefaultLanguageFound = false;
        Iterator<LanguageItem> it = languages.iterator();
        // The search stops at the first entry whose locale equals the saved locale after a
        // language change, or the device language otherwise, ignoring case.
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            LanguageItem language = it.next();
            if ((this.isLanguageChanged ? currentLocale : deviceDefaultLanguage).equalsIgnoreCase(language.getLocale())) {
                defaultLanguage = language;
                isDefaultLanguageFound = true;
                break;
            }
        }

        if (isDefaultLanguageFound) {
            // A match is applied without showing a dialog, so there is no dialog to dismiss and
            // null is passed.
            applyLanguage(defaultLanguage, currentLocale, null);
        } else {
            // Sorting by ascending sortId keeps the resource array order, moving the device
            // language first when it is present.
            Collections.sort(languages, (o1, o2) -> compareLanguageById(o1, o2));

            Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.dialog_select_language);

            ImageView close = dialog.findViewById(R.id.close);
            // The close button is offered only when a language is already saved, because closing
            // reapplies that saved language.
            if (currentLocale != null && !currentLocale.trim().equalsIgnoreCase("")) {
                close.setVisibility(View.VISIBLE);
            } else {
                close.setVisibility(View.GONE);
            }
            close.setOnClickListener(v -> selectSavedLanguage(languages, currentLocale, dialog, v));

            ImageView bg = dialog.findViewById(R.id.bg);
            bg.setVisibility(View.GONE);

            RelativeLayout layout = dialog.findViewById(R.id.rl_select_base_language);
            // Size the background to the laid-out dialog content
            layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself so the background is sized once, from the first
                    // complete layout of the dialog content. The background stays hidden until its
                    // height matches.
                    layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int height = layout.getMeasuredHeight();
                    bg.setVisibility(View.VISIBLE);
                    bg.getLayoutParams().height = height;
                    bg.requestLayout();
                }
            });

            ListView selectionList = dialog.findViewById(R.id.selection_list);
            // The adapter receives the current and device locales as well as the sorted list, so
            // row positions from clicks index into this same list.
            selectionList.setAdapter(new LanguageSelectAdapter(this, languages, currentLocale, deviceDefaultLanguage));
            selectionList.setOnItemClickListener((parent, view, position, id) -> onLanguageItemClicked(selectionList, languages, currentLocale, dialog, parent, view, position, id));

            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * Requests updated consent information, then shows the consent form if one is required. The
     * callback gets 1 when ads may be requested and 0 otherwise.
     */
    private void requestConsentAndProceed(final ConsentCallback callback) {
        final ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(this);
        // The update runs asynchronously. On success the form step runs; on failure the error is
        // logged and 0 is passed, so home still opens but without this path initializing ads.
        consentInformation.requestConsentInfoUpdate(this,
                new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build(),
                () -> loadConsentForm(consentInformation, callback),
                formError -> {
                    logGdprError(formError);
                    callback.onResult(0);
                });

        // This check runs right away, before either callback, so it reads consent state kept from
        // an earlier session and can start ads early.
        if (consentInformation.canRequestAds()) {
            GlobalApplication.needsRefreshCalendar = false;
            CentralizedActivity.initAds(this);
        }
    }

    private void checkLanguageAndProceed(String existingLanguage) {
        String currentLocale = this.prefs.getString("sp_selected_app_language_locale", null);
        // The device language comes from the system configuration's first locale, not from the
        // app's own overridden resources.
        String deviceDefaultLanguage = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0).getLanguage();

        // The selection path is taken when the language was never asked, no language is saved, a
        // language change is pending, or the locale-change prompt has not run and the device
        // language differs from the saved locale. The last flag defaults to true, so it only
        // matters when it was stored as false.
        if (!this.prefs.getBoolean("is_language_preference_asked", false) || existingLanguage == null
            || existingLanguage.trim().equalsIgnoreCase("") || this.isLanguageChanged
            || (!this.prefs.getBoolean("is_language_preference_asked_after_locale_change", true)
            && !deviceDefaultLanguage.equalsIgnoreCase(currentLocale))) {

            if (this.dbUpdateAvailable) {
                System.out.println("db update available, for language switch");
                // After an upgrade that goes through selection, the cross-app check time is zeroed
                // and diet preferences are marked unsynced, so both are refreshed.
                this.prefsEditor.putLong("sp_cross_app_last_check_time", 0)
                    .putBoolean("sp_is_type_of_diet_pref_sync", false).apply();
                AppUtils.resetAllergyValuesIfNeeded(this.prefs);
            }

            showLanguageSelection(currentLocale, deviceDefaultLanguage);
            return;
        }

        // Everything is settled, so startup runs with the saved path part and the pending
        // language-change flag.
        AppUtils.applySavedLocale(getBaseContext());
        new AppStartupTask(this, existingLanguage, this.prefs.getBoolean("is_post_language_change_call", false)).execute2();
    }

    private void openHomeActivity(boolean isPostLanguageChangeCall) {
        this.binding.progressView.setVisibility(View.GONE);
        // The unzipping flag is cleared only when no download is running, so an active download
        // keeps its marker.
        if (!AppUtils.isDownloadInProgress(this)) {
            this.prefsEditor.putBoolean("unzippingStatus", false);
            this.prefsEditor.apply();
        }
        this.prefsEditor.putBoolean("sp_org_allergy_value_check", false).apply();
        System.out.println("HomeLoginActivity/Home called on splash");
        Intent intent = new Intent(SplashActivity.this, HomeLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // The home screen is told the database changed after an upgrade or a language switch; the
        // extras bundle is created if the launch intent had none.
        if (this.dbUpdateAvailable || isPostLanguageChangeCall) {
            if (this.extras == null) {
                this.extras = new Bundle();
            }
            this.extras.putBoolean("bk_db_update_available", true);
        }
        if (this.extras != null) {
            intent.putExtras(this.extras);
        }
        // Request code 310 is the one onActivityResult checks for the exit signal from home.
        startActivityForResult(intent, 310);
        finish();
    }

    private boolean isFcmEnabled() {
        return true;
    }

    /**
     * Deletes depth-first because File.delete fails on a non-empty directory. A missing file is
     * ignored, and exceptions are printed and swallowed.
     */
    private void deleteRecursive(File file) {
        try {
            if (file.exists()) {
                if (file.isDirectory()) {
                    File[] files = file.listFiles();
                    for (File child : files) {
                        if (child.exists()) {
                            deleteRecursive(child);
                        }
                    }
                }
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The app's own package should always be found, so a lookup failure is turned into an
     * unchecked exception instead of a fallback value.
     */
    private int readVersionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    // ===== Methods referenced by lambdas =====

    private void proceedAfterConsent(boolean isPostLanguageChangeCall, int consentStatus) {
        // A consentStatus of 1 means onConsentInfoUpdated found that ads may be requested. A
        // status of 0 skips ad setup but still opens home.
        GlobalApplication.needsRefreshCalendar = false;
        if (consentStatus == 1) {
            CentralizedActivity.initAds(this);
        }
        openHomeActivity(isPostLanguageChangeCall);
    }

    private void onNetworkRetry(Dialog langDialog, LanguageItem item, String currentLocale, DialogInterface dialog, int which) {
        // Retrying dismisses the language dialog only once a network exists, then hands the
        // language to LanguageLoader.
        if (AppUtils.isNetworkAvailable(this)) {
            if (langDialog != null) langDialog.dismiss();
            launchLanguageLoader(item, currentLocale);
        } else {
            showNetworkErrorDialog(item, currentLocale, langDialog);
        }
        dialog.dismiss();
    }

    /**
     * Closes both dialogs and the splash screen; nothing is saved.
     */
    private void onExitClicked(Dialog langDialog, DialogInterface dialog, int which) {
        if (langDialog != null) langDialog.dismiss();
        dialog.dismiss();
        finish();
    }

    private void onEnglishClicked(Dialog langDialog, String currentLocale, DialogInterface dialog, int which) {
        if (langDialog != null) langDialog.dismiss();
        // The English fallback is looked up by its registry key and saved without any download.
        saveLanguageAndLaunch(LanguageRegistry.LANGUAGES.get("english"), currentLocale);
        dialog.dismiss();
    }

    private static int compareLanguageById(final LanguageItem o1, final LanguageItem o2) {
        // Sorts in ascending sortId order, so id 1 comes before 3, 4 and so on.
        return Long.valueOf(o1.getSortId()).compareTo(Long.valueOf(o2.getSortId()));
    }

    private void selectSavedLanguage(ArrayList<LanguageItem> languages, String currentLocale, Dialog dialog, View v) {
        // The close button reapplies the language whose saved path part matches a list entry. If
        // none matches, the blank LanguageItem from the default constructor is passed on.
        String selectedLanguagePath = this.prefs.getString("sp_selected_app_language_path_part", "");
        LanguageItem item = new LanguageItem();
        for (int i = 0; i < languages.size(); i++) {
            if (selectedLanguagePath.equalsIgnoreCase(languages.get(i).getPathPart())) {
                item = languages.get(i);
                break;
            }
        }
        applyLanguage(item, currentLocale, null);
        dialog.dismiss();
    }

    private void onLanguageItemClicked(ListView selectionList, ArrayList<LanguageItem> languages, String currentLocale, Dialog dialog, AdapterView<?> parent, View view, int position, long id) {
        // The choice is deferred to SelectionCallback, which disables the list while the press
        // animation runs and applies the language when it ends.
        AppUtils.pressScale(view, new SelectionCallback(this, selectionList, languages, position, currentLocale, dialog));
    }

    /**
     * Consent status values follow the User Messaging Platform: 0 unknown, 1 not required, 2
     * required, 3 obtained. Only 1 and 3 store flags, which let startSplashFlow skip the consent
     * request on later launches.
     */
    private void onConsentInfoUpdated(ConsentInformation consentInformation, ConsentCallback callback, FormError formError) {
        if (formError != null) {
            System.out.println(formError.getErrorCode() + " " + formError.getMessage());
        } else {
            System.out.println("consentInformation loadAndShowError not null");
        }
        if (consentInformation.canRequestAds()) {
            if (consentInformation.getConsentStatus() == 1) {
                System.out.println("consentInformation not required");
                this.prefsEditor.putBoolean("is_consent_not_required", true).apply();
                callback.onResult(1);
            } else if (consentInformation.getConsentStatus() == 3) {
                System.out.println("consentInformation obtained");
                this.prefsEditor.putBoolean("is_consent_asked", true).apply();
                callback.onResult(1);
            } else if (consentInformation.getConsentStatus() == 2) {
                System.out.println("consentInformation required");
                callback.onResult(1);
            } else if (consentInformation.getConsentStatus() == 0) {
                System.out.println("consentInformation unknown");
                callback.onResult(1);
            }
        } else {
            // Ads cannot be requested, so 0 is returned and no ad setup happens.
            callback.onResult(0);
        }
    }

    private void loadConsentForm(ConsentInformation consentInformation, ConsentCallback callback) {
        // The platform shows the form only when it is required, and it calls back either way, with
        // a null error when nothing failed.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(SplashActivity.this, formError -> onConsentInfoUpdated(consentInformation, callback, formError));
    }

    private static void logGdprError(FormError formError) {
        System.out.println("GDPR error code :- " + formError.getErrorCode() + " " + formError.getMessage());
    }

    // ===== Lifecycle =====

    private void initPreferencesAndRoute() {
        this.extras = getIntent().getExtras();
        // Both prefs and prefsEditor are assigned here; every later method relies on them.
        this.prefsEditor = (this.prefs = GlobalApplication.getPreferences(SplashActivity.this)).edit();
        applyThemeMode(this.prefs);
        this.binding.progressView.setVisibility(View.GONE);
        // Integer.MIN_VALUE is used when no version was stored, so a first install always counts
        // as an update.
        this.registeredVersion = this.prefs.getInt("my_app_version", Integer.MIN_VALUE);
        this.currentVersion = readVersionCode();
        if (this.registeredVersion != this.currentVersion) {
            this.dbUpdateAvailable = true;
            System.out.println("db update available" + ", registeredVersion:" + this.registeredVersion + " currentVersion:" + this.currentVersion);
            // The cached database folder is removed so the new version rebuilds it.
            deleteRecursive(new File(getFilesDir() + "/storageDB"));
            // A one-time reset, guarded by its own flag, clears the saved language so the user
            // chooses again.
            if (!this.prefs.getBoolean("is_new_bundle_structure_applied", false)) {
                this.prefsEditor.putBoolean("is_new_bundle_structure_applied", true)
                    .putString("sp_selected_app_language_locale", null)
                    .putString("sp_selected_app_language", null)
                    .putString("sp_selected_app_language_path_part", null).apply();
            }
            if (this.prefs.getBoolean("sp_module_extracted", false)) {
                String pathPart = this.prefs.getString("sp_selected_app_language_path_part", "");
                if (pathPart != null && !pathPart.equalsIgnoreCase("english")) {
                    // For example, a module extracted under version 40 and an install of version
                    // 41 mark the language as changed, sending the user back through selection.
                    this.isLanguageChanged = this.currentVersion != this.prefs.getInt("sp_module_extracted_version", 0);
                }
            }
            // The language routing is started before these first-launch values are reset, and the
            // resets are applied right after it.
            checkLanguageAndProceed(this.prefs.getString("sp_selected_app_language_path_part", ""));
            this.prefsEditor
                .putBoolean("sp_first_time_image_pack_alert_shown", false)
                .putBoolean("spVarientImagePackageDownloaded", false)
                .putLong("sp_lumen_first_app_launch_time", System.currentTimeMillis())
                .putString("device_unique_id", null).apply();
        } else {
            checkLanguageAndProceed(this.prefs.getString("sp_selected_app_language_path_part", ""));
        }
        // The version code is stored for getAppVersionCode; it stays 0 until this point.
        this.appVersionCode = readVersionCode();
    }

    /**
     * This method is package-visible so SelectionCallback can call it. English is applied locally,
     * any other language needs a network to go to LanguageLoader, and offline the error dialog is
     * shown.
     */
    final void applyLanguage(LanguageItem item, String currentLocale, Dialog dialog) {
        System.out.println("Selected language:" + item.getName() + " & locale:" + item.getLocale());
        if (item.getPathPart().equalsIgnoreCase("english")) {
            if (dialog != null) dialog.dismiss();
            saveLanguageAndLaunch(item, currentLocale);
        } else if (AppUtils.isNetworkAvailable(this)) {
            launchLanguageLoader(item, currentLocale);
        } else {
            showNetworkErrorDialog(item, currentLocale, dialog);
        }
    }

    private void saveLanguageAndLaunch(LanguageItem item, String currentLocale) {
        // Both paths clear the extracted-module flag and mark a language change only when the
        // chosen locale differs from the saved one.
        this.prefsEditor.putBoolean("sp_module_extracted", false).apply();
        if (!item.getLocale().equalsIgnoreCase(currentLocale)) {
            this.prefsEditor.putBoolean("is_post_language_change_call", true).apply();
        }
        AnalyticsTracker.getInstance(this).trackEvent("user_action", "Language selected", item.getName());
        // The cross-app check time is set to -1 and the language-to-Firebase flag is cleared, so
        // both are redone for the new language.
        this.prefsEditor.putString("sp_selected_app_language", item.getName())
            .putString("sp_selected_app_language_path_part", item.getPathPart())
            .putString("sp_selected_app_language_locale", item.getLocale())
            .putLong("sp_cross_app_last_check_time", -1)
            .putBoolean("is_user_language_added_to_firebase", false).apply();
        AppUtils.applySavedLocale(getBaseContext());
        new AppStartupTask(this, this.prefs.getString("sp_selected_app_language_path_part", ""), this.prefs.getBoolean("is_post_language_change_call", false)).execute2();
    }

    private void launchLanguageLoader(LanguageItem item, String currentLocale) {
        this.prefsEditor.putBoolean("sp_module_extracted", false).apply();
        if (!item.getLocale().equalsIgnoreCase(currentLocale)) {
            this.prefsEditor.putBoolean("is_post_language_change_call", true).apply();
        }
        // The selection travels as extras rather than preferences; LanguageLoader receives it
        // together with the current version code.
        Bundle bundle = new Bundle();
        bundle.putString("sp_selected_app_language", item.getName());
        bundle.putString("sp_selected_app_language_path_part", item.getPathPart());
        bundle.putString("sp_selected_app_language_locale", item.getLocale());
        bundle.putLong("sp_cross_app_last_check_time", -1);
        bundle.putString("bk_language_module_key", item.getPathPart());
        bundle.putBoolean("is_from_splash", true);
        // This version is what initPreferencesAndRoute later compares against to decide whether
        // the extracted module is stale.
        bundle.putInt("sp_module_extracted_version", this.currentVersion);
        Intent intent = new Intent().setClass(this, LanguageLoader.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void applyThemeMode(SharedPreferences prefs) {
        // Values follow AppCompatDelegate: -1 follows the system, 2 forces night mode and 1 forces
        // day mode, chosen from the app's own dark-mode setting.
        if (!prefs.getBoolean("is_theme_system_default", true)) {
            if (GlobalApplication.getInstance().isDarkModeEnabled()) {
                AppCompatDelegate.setDefaultNightMode(2);
            } else {
                AppCompatDelegate.setDefaultNightMode(1);
            }
        } else {
            AppCompatDelegate.setDefaultNightMode(-1);
        }
    }

    public void setDialogShown(boolean dialogShown) {
        this.dialogShown = dialogShown;
    }

    public void startSplashFlow() {
        // The change flag is read before it is cleared below, so this launch still passes it on to
        // home.
        boolean isPostLanguageChangeCall = this.prefs.getBoolean("is_post_language_change_call", false);
        // Storing the current version makes the next launch see no update, unless the installed
        // version changes again.
        this.prefsEditor.putBoolean("is_language_preference_asked", true)
            .putBoolean("is_post_language_change_call", false)
            .putInt("my_app_version", this.currentVersion).apply();

        // isFcmEnabled returns true, so registration is queued whenever no token has been
        // generated yet.
        if (!this.prefs.getBoolean("fcm_token_generated_new", false) && isFcmEnabled()) {
            JobIntentService.enqueueWork(this, FcmRegistrationIntentService.class, 1031, new Intent());
        }

        // Runs on a first launch or after an update. The notification flags default to on, and a
        // reminder is scheduled when either is on or no time is stored.
        if (this.prefs.getBoolean("firstAppLaunch", true) || this.dbUpdateAvailable) {
            this.prefsEditor.putBoolean("firstAppLaunch", false).apply();
            if (this.prefs.getBoolean("internalNotification", true)) {
                this.prefsEditor.putBoolean("internalNotification", true).apply();
            }
            boolean callNotification = false;
            if (this.prefs.getBoolean("showRecipeOfTheDayNotification", true)) {
                this.prefsEditor.putBoolean("showRecipeOfTheDayNotification", true).apply();
                callNotification = true;
            }
            // No reminder time stored yet: set the default and schedule it
            if (this.prefs.getInt("notification_rod_hour", -1) == -1) {
                this.prefsEditor.putInt("notification_rod_hour", 8)
                    .putInt("notification_rod_minute", 0).apply();
                callNotification = true;
            }
            if (callNotification) {
                System.out.println("RecipeOfTheDayNotification called from splash");
                this.prefsEditor.putBoolean("rod_call_for_first_time", true).apply();
                new NotificationTask(this).execute();
            } else {
                System.out.println("RecipeOfTheDayNotification not called from splash");
            }
        }
        // Unzip work is queued when fewer image packages are unzipped than downloaded.
        if (this.prefs.getInt("ImagePackagesUnzipCount", 0) < this.prefs.getInt("ImagePackagesDownloadedCount", 0)) {
            Intent ImageService = new Intent();
            JobIntentService.enqueueWork(this, UnzipService.class, 1004, ImageService);
        }
        this.prefsEditor.putBoolean("extraction_status", false).apply();
        // A stored consent result skips the consent request: ads are initialized and home opens at
        // once.
        if (this.prefs.getBoolean("is_consent_not_required", false) || this.prefs.getBoolean("is_consent_asked", false)) {
            System.out.println("no call GDPR");
            CentralizedActivity.initAds(this);
            openHomeActivity(isPostLanguageChangeCall);
            return;
        }
        // Otherwise the flow waits for the consent result before opening home.
        requestConsentAndProceed(consentStatus -> proceedAfterConsent(isPostLanguageChangeCall, consentStatus));
    }

    // ===== Overrides =====

    @Override
    public void finish() {
        super.finish();
    }

    public int getAppVersionCode() {
        return this.appVersionCode;
    }

    public boolean getDialogShown() {
        return this.dialogShown;
    }

    public boolean getDbUpdateAvailable() {
        return this.dbUpdateAvailable;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A resultCode of -1 is RESULT_OK. Only a successful result that carries data is checked
        // for the exit request.
        if (requestCode == 310 && resultCode == -1 && data != null) {
            boolean isToAppExit = data.getBooleanExtra("is_to_app_exit", false);
            System.out.println("SplashActivity onActivityResult call from home, to exit:" + isToAppExit);
            if (isToAppExit) {
                System.out.println("SplashActivity destroy call");
                this.prefsEditor.putBoolean("destroySplash", false).apply();
                finish();
                // The process is killed only when the prefs exist and no video upload is marked in
                // progress; otherwise just this activity finishes.
                if (this.prefs == null || this.prefs.getBoolean("sp_is_video_upload_in_progress", false)) {
                    System.out.println("Video upload in progress & app not exit");
                } else {
                    System.exit(0);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Feature 1 is Window.FEATURE_NO_TITLE, which must be requested before any content is set.
        getWindow().requestFeature(1);
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        if (setupTracking()) return;
        // The layout is bound before routing because initPreferencesAndRoute hides
        // binding.progressView.
        bindLayout();
        initPreferencesAndRoute();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent replaces the old one, so the extras forwarded to home come from the most
        // recent launch.
        setIntent(intent);
        this.extras = getIntent().getExtras();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 53322 marks the storage permission as asked and reruns the language
        // routing.
        if (requestCode == 53322) {
            this.prefsEditor.putBoolean("is_read_external_storage_asked", true).apply();
            checkLanguageAndProceed(this.prefs.getString("sp_selected_app_language_path_part", ""));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void bindLayout() {
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_splash);
    }
}
