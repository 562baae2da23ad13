/*
 * Runs the settings screen of a recipe app. onCreate first checks the session, then applies the
 * saved locale, inflates the data-bound layout, fills every row from stored preferences, and only
 * then attaches listeners, so setting the initial switch states writes nothing. Handlers write
 * back through one shared editor. Runtime permission results for storage, notifications and
 * microphone come in through onRequestPermissionsResult, and onResume checks notification
 * permission again. Changing the keto phase or the unit system restarts the app at the splash
 * screen, and changed beef or pork exclusions do the same on back press. Account deletion chains
 * two asynchronous callbacks before signing out.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import app.binding.SettingsBindingBase;
import app.dialogs.KnowHowDialog;
import app.dialogs.LanguageSelectDialog;
import app.dialogs.PhaseSelectionDialog;
import app.recipedb.RecipeDatabase;
import app.startup.BackgroundTask;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;
import cc.seltavik.com.chefchili.utils.PrintHtmlBuilder;
import cc.seltavik.com.chefchili.utils.SessionUtils;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.auth.FirebaseUser;
import com.ma.cc.soups.R;

import java.lang.ref.WeakReference;

import callbacks.ConsentCallback;
import callbacks.KetoPhaseListener;
import callbacks.ResultCallback;

import app.notification.NotificationTask;

public class SettingsActivity extends CentralizedActivity implements KetoPhaseListener {
    /**
     * prefs13 and prefsEditor9 are both assigned at the start of bindSettingsViews, and every
     * handler in the class reads or writes through them. The handlers can rely on them being set
     * because listeners are attached only after that method runs.
     */
    SharedPreferences prefs13;
    SharedPreferences.Editor prefsEditor9;
    private SettingsBindingBase binding;
    /**
     * Set when the recipe-of-the-day switch is turned on without notification permission. onResume
     * then checks permission again, which also covers permission granted from system settings. It
     * is cleared only when the switch is turned on while permission is already held.
     */
    private boolean notificationPermissionPending = false;
    /**
     * Beef and pork exclusion flags as they were when the screen was built. onBackPressed compares
     * them with the stored values to decide whether the app must restart.
     */
    private boolean initialBeefPref = false, initialPorkPref = false;

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {

            case 53322: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    binding.storagePermissionRow.setVisibility(View.GONE);
                    // The storage row is hidden and the request is remembered so the row need not
                    // be offered again.
                    prefsEditor9.putBoolean("is_read_external_storage_asked", true).apply();
                } else if (AppUtils.isROrLater()) {
                    // User deny the permission
                    AppUtils.showSettingsDialogAfterRepeat(this,"storage_permission_deny_count", R.string.permission_storage_msg);
                }
                break;
            }


            case 1029: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Turns on all three notification flags. The chained write that follows
                    // repeats two of them and adds internalNotification.
                    prefsEditor9.putBoolean("showRecipeOfTheDayNotification", true).apply();
                    prefsEditor9.putBoolean("rod_call_for_first_time", true).apply();
                    prefsEditor9.putBoolean("internalNotification", true)
                    .putBoolean("showRecipeOfTheDayNotification", true)
                    .putBoolean("rod_call_for_first_time", true).apply();
                    // The switch was reset to off when the request was made, so setChecked(true)
                    // changes its state and fires onRecipeNotificationToggled with true, which
                    // writes the same flags again now that permission is held.
                    binding.recipeOfDaySwitch.setChecked(true);
                    new NotificationTask(SettingsActivity.this).execute();
                    
                } else {
                    if (AppUtils.isROrLater()){
                        // User deny the permission
                        AppUtils.showSettingsDialogAfterRepeat(this,"notification_permission_deny_count", R.string.notification_permission_from_setting_msg);
                    }
                    // When permission is denied the feature flag is stored as off, but
                    // rod_call_for_first_time is still set to true.
                    prefsEditor9.putBoolean("showRecipeOfTheDayNotification", false).apply();
                    prefsEditor9.putBoolean("rod_call_for_first_time", true).apply();
                }
                break;
            }

            case 2022: {
                // confirm that permission has been granted
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission granted, so voice commands are stored as enabled. Before this
                    // point the toggle handler only asked for permission.
                    prefsEditor9.putBoolean("enableVoiceCommand", true).apply();
                } else {
                    // User deny the permission
                    binding.voiceCommandSwitch.setChecked(false);
                    prefsEditor9.putBoolean("enableVoiceCommand", false).apply();
                    if (AppUtils.isROrLater()) {
                        AppUtils.showSettingsDialogAfterRepeat(this, "record_audio_permission_deny_count", R.string.permission_record_audio_msg);
                    }
                }
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the main app build shows this label. It offers Stop while the DownloadImagePackages
        // flag is set and Start/Resume otherwise, and is refreshed each time the screen returns.
        if(getResources().getBoolean(R.bool.isMainApp)){
            if(prefs13.getBoolean("DownloadImagePackages", false)){
                binding.imagePackageText.setText(getString(R.string.stop) + " " + getString(R.string.image_packages_downloading));
            }else{
                binding.imagePackageText.setText(getString(R.string.start_resume) + " " + getString(R.string.image_packages_downloading));
            }
        }

        // Covers coming back from the permission prompt or from system settings. If permission is
        // now held, the switch and the saved time (default 8:00) are shown, the flags are enabled
        // and the notification is rescheduled. Otherwise the switch stays off.
        if (notificationPermissionPending) {
            if (AppUtils.hasNotificationPermission(SettingsActivity.this)){
                binding.recipeOfDaySwitch.setChecked(true);
                binding.notificationTimeText.setVisibility(View.VISIBLE);
                binding.notificationTimeText.setText(AppUtils.formatTime(this,String.valueOf(prefs13.getInt("notification_rod_hour", 8)),
                        String.valueOf(prefs13.getInt("notification_rod_minute", 0))));
                prefsEditor9.putBoolean("internalNotification", true)
                .putBoolean("showRecipeOfTheDayNotification", true)
                .putBoolean("rod_call_for_first_time", true).apply();
                new NotificationTask(SettingsActivity.this).execute();
            } else {
                binding.recipeOfDaySwitch.setChecked(false);
            }
        }
    }

    /**
     * Recomputes keto counts in the category tables after a beef or pork preference change. It
     * holds the activity only through a WeakReference, so the background work does not keep a
     * finished screen in memory. The update runs only when the user is logged in. The pre- and
     * post-execute hooks do nothing.
     */
    private static class CategoryRefreshTask extends BackgroundTask {
        private final WeakReference activityRef;

        public CategoryRefreshTask(SettingsActivity activity) {
            this.activityRef = new WeakReference(activity);
        }

        @Override
        protected void doInBackground() {
            if (GlobalApplication.isLoggedIn((Context) this.activityRef.get())) {
                RecipeDatabase.getInstance((Context) this.activityRef.get()).updateKetoCounts();
                System.out.println("Keto phase count updated in category tables on setting beef/pork pref change");
            }
        }

        @Override
        protected void onPostExecute() {
        }

        @Override
        protected void onPreExecute() {
        }
    }

    /**
     * Returns true when access is refused, meaning session state 0 after a refresh. In that case
     * it has already redirected to login and finished, and onCreate must return at once. Otherwise
     * it logs the screen view and returns false.
     */
    private boolean isAccessAllowed() {
        SessionUtils.refreshSession();
        if (SessionUtils.sessionState == 0) {
            SessionUtils.redirectToLogin(this);
            this.finish();
            return true;
        }
        AnalyticsTracker.getInstance(this).trackScreen("Setting page");
        return false;
    }

    private void bindClickListeners() {
        // Each row's click handler calls performClick on its switch or text, so a tap anywhere on
        // the row runs the same handler as tapping the control itself.
        binding.voiceCommandRow.setOnClickListener(view -> onVoiceRowClicked(view));
        binding.voiceCommandSwitch.setOnCheckedChangeListener((btn, checked) -> onVoiceCommandToggled(btn, checked));
        binding.languageRow.setOnClickListener(view -> onLanguageRowClicked(view));
        binding.changeLanguageText.setOnClickListener(this::showLanguageDialog);
        binding.changePreferenceText.setOnClickListener(this::openAllergyFilter);
        binding.changePreferenceRow.setOnClickListener(view -> onChangeRowClicked(view));
        binding.imagePackageText.setOnClickListener(view -> onImagePackageClicked(view));
        binding.recipeOfDayRow.setOnClickListener(view -> triggerNotificationToggle(view));
        binding.recipeOfDaySwitch.setOnCheckedChangeListener((btn, checked) -> onRecipeNotificationToggled(btn, checked));
        binding.notificationTimeText.setOnClickListener(view -> showTimePicker(view));
        // The unit radio group reports the newly checked id. onMksSystemChanged acts only when
        // that id differs from the stored unit system.
        binding.unitSystemGroup.setOnCheckedChangeListener((group, checkedId) -> onMksSystemChanged(group, checkedId));
        binding.removeAdsText.setOnClickListener(view -> openRemoveAdsPurchase(view));
        binding.unlockPremiumText.setOnClickListener(view -> openPremiumPurchase(view));
        binding.menuPlannerText.setOnClickListener(view -> openMenuPlanner(view));
        binding.disclaimerText.setOnClickListener(view -> openDisclaimer(view));
        binding.termsText.setOnClickListener(view -> openTermsPage(view));
        binding.privacyText.setOnClickListener(view -> openPrivacyPage(view));
        binding.beefRow.setOnClickListener(view -> onBeefRowClicked(view));
        binding.beefSwitch.setOnCheckedChangeListener((btn, checked) -> onBeefToggled(btn, checked));
        binding.porkRow.setOnClickListener(view -> onPorkRowClicked(view));
        binding.porkSwitch.setOnCheckedChangeListener((btn, checked) -> onPorkToggled(btn, checked));
        binding.ketoPhaseRow.setOnClickListener(view -> openKetoPhaseDialog(view));
        binding.deleteAccountText.setOnClickListener(view -> openDeleteAccountDialog(view));
        binding.logoutText.setOnClickListener(view -> onLogoutClicked(view));
    }

    private void bindSettingsViews() {
        // This must be the first step, because every line below and every handler reads prefs13 or
        // writes through prefsEditor9.
        prefsEditor9 = (prefs13 = getPrefs(this)).edit();

        setToolbarTitle(getString(R.string.sub_title_settings));
        // Sets the defaults first. The hidden options, storage and consent rows start hidden, and
        // the app-info text and its layout are hidden while still given a label and a click
        // target.
        binding.hiddenOptionsLayout.setVisibility(View.GONE);

        binding.languageRow.setVisibility(View.VISIBLE);
        binding.languageDivider.setVisibility(View.VISIBLE);
        binding.storagePermissionRow.setVisibility(View.GONE);
        binding.consentText.setVisibility(View.GONE);
        binding.consentDivider.setVisibility(View.GONE);
        binding.appInfoText.setText(getString(R.string.setting_app_info_text_prefix) + " " + getResources().getString(R.string.app_name));
        binding.appInfoDivider.setVisibility(View.GONE);
        binding.appInfoText.setVisibility(View.GONE);
        binding.appInfoLayout.setVisibility(View.GONE);
        binding.appInfoText.setOnClickListener(this::showKnowHowFragment);

        // Ads are set up only for non-premium users. Any exception is printed and swallowed so the
        // rest of the screen still builds.
        if (!GlobalApplication.isPremium(prefs13)) {
            try {
                setupAdView();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //finding visibility of zip
        if (!getResources().getBoolean(R.bool.isMainApp)) {
            // Non-main builds only. The package row is shown once the variant package is marked
            // downloaded. If it is not marked and the finished-download check returns false, the
            // label becomes Stop only when the stored url matches this variant's archive address,
            // and the row is hidden otherwise.
            if (prefs13.getBoolean("spVarientImagePackageDownloaded", false)) {
                binding.imagePackageLayout.setVisibility(View.VISIBLE);
            } else if (!AppUtils.isDownloadNotFinished(this)) {
                if (prefs13.getString("url", "").equalsIgnoreCase("https://media-downloads.example/recipe_data_archive/cc_curry_and_soup_recipe.zip")) {
                    binding.imagePackageText.setText(getString(R.string.stop) + " " + getString(R.string.image_packages_downloading));
                } else {
                    binding.imagePackageLayout.setVisibility(View.GONE);
                }
            } else {
                binding.imagePackageLayout.setVisibility(View.GONE);
            }
        } //end of Zip Downloading

        //Show the selected language locale next to the change language option
        String append_change_language = getString(R.string.change_language);
        // An empty stored locale means no language was chosen, and the plain label is shown. For a
        // code such as "es", the label becomes the change-language text followed by " - ES" in
        // bold italics, rendered through Html.fromHtml.
        String getCurrentLocale = prefs13.getString("sp_selected_app_language_locale", "");
        if (!getCurrentLocale.equalsIgnoreCase("")) {
            append_change_language = append_change_language + " - <b><i>" + getCurrentLocale.toUpperCase() + "</i></b>";
            binding.changeLanguageText.setText(Html.fromHtml(append_change_language));
        } else {
            binding.changeLanguageText.setText(append_change_language);
        }

        //show hide language change option based on availability of multiple language
        String[] languages = getResources().getStringArray(R.array.language_list);
        // The visibility set earlier is decided here: the language row appears only when the
        // language list has more than one entry.
        if (languages != null && languages.length > 1) {
            binding.languageRow.setVisibility(View.VISIBLE);
            binding.languageDivider.setVisibility(View.VISIBLE);
        } else {
            binding.languageRow.setVisibility(View.GONE);
            binding.languageDivider.setVisibility(View.GONE);
        }

        // Set the voice command toggle from the saved preference
        binding.voiceCommandSwitch.setChecked(prefs13.getBoolean("enableVoiceCommand", false));

        // The switch shows on only when the stored flag is set and notification permission is
        // currently held. If permission was revoked in system settings, the switch shows off while
        // the stored flag is left unchanged.
        boolean isRodNotificationChecked = prefs13.getBoolean("showRecipeOfTheDayNotification", false);

        if (AppUtils.hasNotificationPermission(this) && isRodNotificationChecked) {
            binding.recipeOfDaySwitch.setChecked(true);
            binding.notificationTimeText.setVisibility(View.VISIBLE);
            binding.notificationTimeText.setText(AppUtils.formatTime(this,String.valueOf(prefs13.getInt("notification_rod_hour", 8)),
                    String.valueOf(prefs13.getInt("notification_rod_minute", 0))));
        } else {
            binding.recipeOfDaySwitch.setChecked(false);
            binding.notificationTimeText.setVisibility(View.GONE);
        }

        binding.optionalSettingRow.setVisibility(View.GONE);
        binding.optionalSettingDivider.setVisibility(View.GONE);
        // The mks_system_enabled flag selects the mks radio, and the lps radio always takes the
        // opposite state.
        boolean isMksEnabled = prefs13.getBoolean("mks_system_enabled", false);
        binding.mksRadio.setChecked(isMksEnabled);
        binding.lpsRadio.setChecked(!isMksEnabled);

        // For premium users the remove-ads text and the premium layout are collapsed to zero
        // height and zero padding instead of being set to GONE.
        if (GlobalApplication.isPremium(prefs13)) {
            binding.removeAdsText.setHeight(0);
            binding.removeAdsDivider.setVisibility(View.GONE);
            binding.premiumLayout.getLayoutParams().height = 0;
            binding.premiumLayout.setPadding(0, 0, 0, 0);
        }

        if(GlobalApplication.isNoDailyLimitPremium(prefs13)){
            binding.dailyLimitLayout.setVisibility(View.GONE);
        }

        binding.preferenceHeader.setVisibility(View.GONE);
        binding.changePreferenceText.setText(getResources().getString(R.string.change_preference)); //setting Change Preference
        //Initializing Beef and Pork preference initial states
        initialBeefPref = GlobalApplication.isBeefExcluded(prefs13);
        initialPorkPref = GlobalApplication.isPorkExcluded(prefs13);
        binding.beefSwitch.setChecked(!initialBeefPref);
        binding.porkSwitch.setChecked(!initialPorkPref);
        //Keto phase preference initialization
        if (GlobalApplication.isLoggedIn(this)){
            binding.ketoPhaseRow.setVisibility(View.VISIBLE);
            binding.ketoPhaseDivider.setVisibility(View.VISIBLE);
            // The stored phase id (1 to 4) is turned into a label by buildKetoPhaseText. The row
            // is shown only to logged-in users.
            int phaseId = GlobalApplication.getKetoPhase(prefs13);
            binding.ketoPhaseText.setText(buildKetoPhaseText(phaseId));
        }else{
            binding.ketoPhaseRow.setVisibility(View.GONE);
            binding.ketoPhaseDivider.setVisibility(View.GONE);
        }
        //If premium user then no Consent info needed
        if (!GlobalApplication.isPremium(prefs13)) {
            //the consent option opens the consent flow only while consent is neither asked nor marked not required
            if(!prefs13.getBoolean("is_consent_not_required", false) && !prefs13.getBoolean("is_consent_asked", false)){
                // While consent has been neither asked nor marked not required, the consent text
                // is clickable and opens the consent flow. In the other branch the text is visible
                // but has no click handler.
                binding.consentText.setVisibility(View.VISIBLE);
                binding.consentDivider.setVisibility(View.VISIBLE);
                binding.consentText.setOnClickListener(this::openConsentFlow);
            } else{
                binding.consentText.setVisibility(View.VISIBLE);
                binding.consentDivider.setVisibility(View.VISIBLE);
            }
        }

        // If sign up by user then Delete Message Option will available otherwise not
        if (FirestoreHelper.isAnonymousUser()) {
            // Anonymous users cannot delete an account, so the delete layout is hidden for them.
            // The same check in confirmDeleteAccount also shows them a message.
            binding.deleteAccountLayout.setVisibility(View.GONE);
        } else {
            binding.deleteAccountLayout.setVisibility(View.VISIBLE);
        }

        // If sign up by user then Logout Message Option will available otherwise not
        if (prefs13.getBoolean("is_firebase_login", false)) {
            // The logout text is shown only when the is_firebase_login flag is set.
            binding.logoutText.setVisibility(View.VISIBLE);
        } else {
            binding.logoutText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The order matters here. The access check runs before anything is inflated, the saved
        // locale is applied before the layout is inflated, and listeners are bound last so that
        // the initial setChecked calls trigger no handler.
        super.onCreate(bundle);
        if(isAccessAllowed()){
            return;
        }
        AppUtils.applySavedLocale(getBaseContext());
        initBinding();
        bindSettingsViews();
        bindClickListeners();
    }

    private void initBinding() {
        // Inflates the layout and keeps the generated binding, which every view access in the
        // class goes through.
        binding = DataBindingUtil.setContentView(this, R.layout.settings_layout);
    }

    /**
     * Adds ": " and the short title for phases 1 to 4. For example, phase 2 gives the prefix
     * followed by ": " and the phase-2 short title. Any other value, such as 0, returns the prefix
     * alone.
     */
    private String buildKetoPhaseText(int phase) {
        String global_prefix = getString(R.string.keto_phase_text_on_setting);
        switch (phase) {
            case 1: global_prefix += ": " + getString(R.string.keto_phase_1_title_short);
                break;
            case 2: global_prefix += ": " + getString(R.string.keto_phase_2_title_short);
                break;
            case 3: global_prefix += ": " + getString(R.string.keto_phase_3_title_short);
                break;
            case 4: global_prefix += ": " + getString(R.string.keto_phase_all_title_short);
                break;
        }
        return global_prefix;
    }

    @Override
    public void onBackPressed() {
        // The current flags are read before super.onBackPressed closes the screen. If either
        // differs from its value when the screen opened, for example beef excluded going from
        // false to true after the switch is turned off, the app restarts at the splash screen so
        // that recipe lists reload.
        boolean beefExcludedPref = GlobalApplication.isBeefExcluded(prefs13);
        boolean porkExcludedPref = GlobalApplication.isPorkExcluded(prefs13);
        super.onBackPressed();
        //Check if there is any change from initial states of beef or pork prefs
        if ((initialBeefPref!=beefExcludedPref) || (initialPorkPref!=porkExcludedPref)) {
            AppUtils.openSplashActivity(SettingsActivity.this);
            finish();
        }
    }

    private void openKetoPhaseDialog(View view) {
        showKetoFragment(true);
    }

    /**
     * The flag only sets whether the dialog can be dismissed by back or outside touch. Its one
     * caller here passes true.
     */
    private void showKetoFragment(boolean showSkipButton) {
        DialogFragment newFragment = new PhaseSelectionDialog();
        newFragment.setCancelable(showSkipButton);
        newFragment.show(getFragmentManager(), "keto_fragment_tag");
    }

    @Override
    public void onKetoPhaseSelected(int ketoPhase) {
        // Zero, negative and unchanged phases are ignored. A new phase is saved along with the
        // current time in milliseconds under the first-open key, and the app restarts through the
        // splash screen so data is rebuilt for that phase.
        if (ketoPhase>0 && GlobalApplication.getKetoPhase(prefs13)!=ketoPhase) {
            binding.ketoPhaseText.setText(buildKetoPhaseText(ketoPhase));
            GlobalApplication.saveKetoPhase(prefs13, ketoPhase);
            prefsEditor9.putLong("sp_keto_phase_recipe_first_open_date",System.currentTimeMillis()).apply();
            System.out.println("Calling splash from setting after Keto Phase update");
            AppUtils.openSplashActivity(SettingsActivity.this);
            finish();
        }
    }

    private void showDeleteAccountDialog() {
        // A custom three-button dialog offers logout, delete account and cancel. Each handler
        // receives the dialog so that it can dismiss it before acting.
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_user_delete_account);
        ((TextView) dialog.findViewById(R.id.btn_logout)).setOnClickListener(v -> onLogoutConfirmed(dialog, v));
        ((TextView) dialog.findViewById(R.id.btn_delete_account)).setOnClickListener(v -> dismissAndConfirmDelete(dialog, v));
        ((TextView) dialog.findViewById(R.id.btn_cancel)).setOnClickListener(v -> dismissDialog(dialog, v));
        dialog.show();
    }

    private void onLogoutConfirmed(Dialog dialog, View v) {
        dialog.dismiss();
        logoutUser();
    }

    private void dismissAndConfirmDelete(Dialog dialog, View v) {
        dialog.dismiss();
        confirmDeleteAccount();
    }

    private void requestConsent(ConsentCallback callback) {
        // Starts an asynchronous consent update, with the under-age tag set to false. On success
        // the consent form is shown if needed, and errors are only logged.
        final ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(this);
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();
        consentInformation.requestConsentInfoUpdate(this, params, () -> showConsentForm(consentInformation, callback), error -> logConsentError(error));
        // This check runs right after the update is queued, so it reflects consent already stored
        // on the device, not the result of this request.
        if (consentInformation.canRequestAds()) {
            GlobalApplication.needsRefreshCalendar = false;
            CentralizedActivity.initAds(this);
        }
    }

    private void showConsentForm(ConsentInformation consentInformation, ConsentCallback callback) {
        // The consent library calls back after the form is dismissed, or at once when no form is
        // needed, passing a FormError that is null on success.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(this, formError -> applyConsentStatus(consentInformation, callback, formError));
    }

    private void applyConsentStatus(ConsentInformation consentInformation, ConsentCallback callback, FormError formError) {
        // When the form failed, its error code and message are logged. The status checks below run
        // in both cases.
        if (formError != null) {
            System.out.println(formError.getErrorCode() + " " + formError.getMessage());
        }else {
            System.out.println("loadAndShowError not null");
        }

        // Consent has been gathered.
        if (consentInformation.canRequestAds()) {
            // The callback is called only when ads may be requested. NOT_REQUIRED stores
            // is_consent_not_required and passes that status. OBTAINED stores is_consent_asked and
            // passes 1. REQUIRED and UNKNOWN pass 1 without storing anything. The two stored flags
            // stop the consent text from being clickable the next time the screen is built.
            if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.NOT_REQUIRED) {
                // User is not required to provide consent.
                prefsEditor9.putBoolean("is_consent_not_required", true).apply();
                callback.onConsentStatus(ConsentInformation.ConsentStatus.NOT_REQUIRED);

            } else if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
                // Consent has been given.
                prefsEditor9.putBoolean("is_consent_asked", true).apply();
                callback.onConsentStatus(1);
            } else if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                callback.onConsentStatus(1);
            } else if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.UNKNOWN) {
                // Consent status is unknown; proceed with default action.
                callback.onConsentStatus(1);
            }
        }
    }

    /**
     * Failure handler for the consent update. It prints the error code and message and nothing
     * else.
     */
    private static void logConsentError(FormError error) {
        System.out.println(error.getErrorCode() + " " + error.getMessage());
    }

    /**
     * Positive button of the download prompt. It starts the image package download, changes the
     * label to offer stopping it, and closes the dialog.
     */
    private void stopImageDownload(DialogInterface dialog, int which) {
        AppUtils.startImagesPackageDownload(this);
        binding.imagePackageText.setText(getString(R.string.stop) + " " + getString(R.string.image_packages_downloading));
        dialog.dismiss();
    }

    /**
     * Shows a progress dialog that cannot be cancelled, then marks the account deleted remotely.
     * When the user has no email, the display name is used for the notification text instead. With
     * no current user, a failure toast is shown and the progress dialog is closed.
     */
    private void deleteAccount(DialogInterface dialog, int which) {
        ProgressDialog progressDialog = new ProgressDialog(SettingsActivity.this);
        progressDialog.setMessage(getString(R.string.user_account_delete_progress));
        progressDialog.setCancelable(false);
        progressDialog.show();

        FirebaseUser currentUser = FirestoreHelper.getCurrentUser();
        if (currentUser != null) {
            String userEmail = currentUser.getEmail();
            if (userEmail == null) {
                userEmail = FirestoreHelper.getUserDisplayName(SettingsActivity.this);
            }
            FirestoreHelper.markUserAccountDeleted(FirestoreHelper.getCurrentUserId(), new DeleteAccountCallback(this, progressDialog, userEmail));
        } else {
            AppUtils.showToast(SettingsActivity.this, R.string.download_unsuccessful_msg);
            progressDialog.dismiss();
        }
    }

    /**
     * Runs from the show listener, because the dialog's buttons are reachable only once it is
     * shown. It colours the delete button red.
     */
    private void styleNegativeButton(AlertDialog dialog, DialogInterface dialogInterface) {
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.holo_red_light));
    }

    private static void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Does nothing without a network. Non-main builds either offer the download with the package
     * size in MB (the message differs when a package was downloaded before), or, in the other
     * branch, cancel the stored download when its url matches the variant archive, or else report
     * a download in progress. Once the network check passes, the first-alert flag is set in every
     * build.
     */
    private void handleImagePackageDownload() {
        if (AppUtils.checkNetwork(this, true)) {
            if (!getResources().getBoolean(R.bool.isMainApp)) {
                if (AppUtils.isDownloadNotFinished(this)) {
                    int zipSize = RecipeDatabase.getInstance(this).getZipSize();
                    String alertText = prefs13.getBoolean("spVarientImagePackageDownloaded", false)
                            ? getString(R.string.variant_image_package_download_again_msg) + " " + zipSize + " " + getString(R.string.mb)
                            : getString(R.string.variant_image_package_download_msg) + " " + zipSize + " " + getString(R.string.mb);

                    new AlertDialog.Builder(this)
                            .setMessage(alertText)
                            .setPositiveButton(R.string.download_now_msg, (dialog, which) -> stopImageDownload(dialog, which))
                            .setNegativeButton(R.string.download_later_msg, (dialog, which) -> dismissLater(dialog, which)).show();
                } else {
                    if (prefs13.getString("url", "").equalsIgnoreCase("https://media-downloads.example/recipe_data_archive/cc_curry_and_soup_recipe.zip")) {
                        // Removes the download whose id is stored under downLoadId, using 0 when
                        // none is stored, and resets the label to Start/Resume.
                        AppUtils.removeDownload(this, prefs13.getLong("downLoadId", 0));
                        binding.imagePackageText.setText(getString(R.string.start_resume) + " " + getString(R.string.image_packages_downloading));
                    } else {
                        AppUtils.showToast(this, R.string.download_in_progress_msg);
                    }
                }
            }
            prefsEditor9.putBoolean("sp_first_time_image_pack_alert_shown", true).apply();
        }
    }

    private void openConsentFlow(View view) {
        // The callback ignores the status value it receives and always initialises ads once it is
        // called.
        requestConsent(consentStatus -> {
            GlobalApplication.needsRefreshCalendar = false;
            CentralizedActivity.initAds(SettingsActivity.this);
        });
    }

    private void confirmDeleteAccount() {
        // Guests only get a message. Registered users must have a network, then choose between
        // sign out (positive), cancel (neutral) and delete (negative).
        if (FirestoreHelper.isAnonymousUser()) {
            AppUtils.showToast(this, R.string.user_account_delete_guest_message);
        } else if (AppUtils.checkNetwork(this, true)) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

            alertDialog.setTitle(R.string.user_account_delete_title)
                .setMessage(R.string.user_account_delete_msg)
                .setPositiveButton(R.string.sign_out, (dialog, which) -> confirmSignOut(dialog, which))
                .setNeutralButton(R.string.cancel_button_alert_text, (dialog, which) -> dismissNeutral(dialog, which))
                .setNegativeButton(R.string.user_account_delete_button_text, (dialog, which) -> deleteAccount(dialog, which));

            AlertDialog dialog = alertDialog.create();
            dialog.setOnShowListener(dialogInterface -> styleNegativeButton(dialog, dialogInterface));
            dialog.show();
        }
    }

    private static void dismissNeutral(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void confirmSignOut(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Signs out without deleting the account. The false argument is the same one the deletion
        // path uses after a successful wipe.
        unsubscribeAndSignOut(false);
    }

    private void onImagePackageClicked(View v) {
        handleImagePackageDownload();
    }

    private static void dismissLater(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Empty listener installed on the language dialog, so its dismissal has no effect here.
     */
    private static void noopDismiss(DialogInterface dialog) {
    }

    /**
     * First stage of account deletion. As an inner class it writes through the activity's
     * prefsEditor9 and reads prefs13. It keeps the progress dialog open across the asynchronous
     * calls and keeps the email for the request notification.
     */
    class DeleteAccountCallback implements ResultCallback {
        final SettingsActivity activity;
        final ProgressDialog dialog;
        final String email;

        DeleteAccountCallback(SettingsActivity activity, ProgressDialog progressDialog, String email) {
            this.activity = activity;
            this.dialog = progressDialog;
            this.email = email;
        }

        @Override
        public void onSuccess() {
            // The deleted flag is stored before the auth account is removed. A failure in the next
            // stage leaves it set. The wipe is posted 50 ms later on the Looper of the thread
            // running this callback.
            prefsEditor9.putBoolean("sp_user_account_deleted", true).apply();
            new Handler().postDelayed(() -> wipeAccountData(dialog), 50);
            // send the user account delete request using FCM
            try {
                // Sends a topic notification carrying the email and user id. Any exception is
                // printed and swallowed, so the deletion continues.
                FcmIntentService.sendTopicNotification(activity, "User account delete request : " + email, "UserId : " + FirestoreHelper.getCurrentUserId(), "UserAccountDelete", prefs13);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Exception e) {
            // If marking the account deleted fails, the toast is shown, the progress dialog
            // closes, and no flag is written.
            AppUtils.showToast(activity, R.string.download_unsuccessful_msg);
            dialog.dismiss();
        }

        private void wipeAccountData(ProgressDialog progressDialog) {
            // Second stage of deletion. It removes the auth account and reports to
            // WipeDataCallback, which must close the progress dialog whatever the outcome.
            FirestoreHelper.deleteAuthAccount(new WipeDataCallback(this, progressDialog));
        }

        /**
         * Final stage of deletion. On success it shows a toast, signs out through the outer
         * activity, and closes the progress dialog. On failure it only shows a toast and closes
         * the dialog.
         */
        class WipeDataCallback implements ResultCallback {
            final DeleteAccountCallback callback;
            final ProgressDialog dialog;

            WipeDataCallback(DeleteAccountCallback deleteAccountCallback, ProgressDialog progressDialog) {
                this.callback = deleteAccountCallback;
                this.dialog = progressDialog;
            }

            @Override
            public void onFailure(Exception e) {
                AppUtils.showToast(callback.activity, R.string.download_unsuccessful_msg);
                dialog.dismiss();
            }

            @Override
            public void onSuccess() {
                AppUtils.showToast(callback.activity, R.string.user_account_delete_success_message);
                callback.activity.unsubscribeAndSignOut(false);
                dialog.dismiss();
            }
        }
    }

    // Method for formatting time and updating UI
    private void updateNotificationTimeUI(int hourOfDay, int minute24) {
        // The picker reports time in 24-hour form, so 7:05 PM arrives as hour 19 and minute 5.
        // Those are stored, the label is formatted for display, and NotificationTask reschedules
        // with the new time.
        binding.notificationTimeText.setText(AppUtils.formatTime(this,String.valueOf(hourOfDay), String.valueOf(minute24)));
        prefsEditor9.putBoolean("rod_call_for_first_time", true)
                    .putInt("notification_rod_hour", hourOfDay)
                    .putInt("notification_rod_minute", minute24).apply();
        new NotificationTask(SettingsActivity.this).execute();
    }

    private void triggerNotificationToggle(View v) {
        // performClick toggles the switch, which fires onRecipeNotificationToggled with the new
        // state.
        binding.recipeOfDaySwitch.performClick();
    }

    private void onRecipeNotificationToggled(CompoundButton buttonView, boolean isChecked) {
        // Turning the switch off shows a warning, hides the time, clears all three flags, and runs
        // NotificationTask so the schedule follows the stored flags.
        if (!isChecked) {
            AppUtils.showToast(this, R.string.all_your_notification_might_be_turned_off);
            binding.notificationTimeText.setVisibility(View.GONE);
            prefsEditor9.putBoolean("internalNotification", isChecked)
            .putBoolean("showRecipeOfTheDayNotification", isChecked)
            .putBoolean("rod_call_for_first_time", isChecked).apply();
            new NotificationTask(this).execute();
        } else {
            if (AppUtils.hasNotificationPermission(SettingsActivity.this)) {
                binding.notificationTimeText.setVisibility(View.VISIBLE);
                binding.notificationTimeText.setText(AppUtils.formatTime(this,String.valueOf(prefs13.getInt("notification_rod_hour", 8)),
                String.valueOf(prefs13.getInt("notification_rod_minute", 0))));
                prefsEditor9.putBoolean("internalNotification", isChecked)
                .putBoolean("showRecipeOfTheDayNotification", isChecked).
                putBoolean("rod_call_for_first_time", isChecked).apply();
                notificationPermissionPending = false;
                new NotificationTask(this).execute();
            } else {
                // Without permission the request is made with code 1029 and the switch is reset to
                // off. That setChecked(false) fires this handler again with false, which shows the
                // warning toast and writes all three flags as off until the permission result or
                // onResume turns them on.
                notificationPermissionPending = true;
                AppUtils.requestNotificationPermission(this, 1029);
                binding.recipeOfDaySwitch.setChecked(false);
            }
        }
    }

    private void showTimePicker(View view) {
        // The picker always opens at 8:00, not at the saved time. The 24-hour display follows the
        // device setting.
        final int[] hourOfDay = {8};
        int minute = 0;
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, (timePicker, i, i2) -> updateNotificationTimeUI(i, i2), hourOfDay[0], minute, DateFormat.is24HourFormat(this));
        timePickerDialog.show();
    }

    private void showKnowHowFragment(View view) {
        KnowHowDialog dialog = new KnowHowDialog();
        // KnowHowDialog is shown through the support fragment manager, unlike the phase and
        // language dialogs, which use the framework manager.
        dialog.show(getSupportFragmentManager(), "knowhowfragment");
    }

    private void openAllergyFilter(View v) {
        // The extra tells the filter screen it was opened from settings.
        Intent intent = new Intent(this, HomeFilterAllergyCuisineActivity.class);
        intent.putExtra("intentFromPage", "bk_from_Settings_page");
        startActivity(intent);
    }

    private void onChangeRowClicked(View v) {
        binding.changePreferenceText.performClick();
    }

    private void openPrivacyPage(View v) {
        AppUtils.openCustomTab(this, "https://www.studio.example/privacy.php");
    }

    private void openTermsPage(View v) {
        AppUtils.openCustomTab(this, "https://www.studio.example/terms.php");
    }

    private void openDisclaimer(View v) {
        // Theme mode 1 gets a light background with black text, and any other mode gets a dark one
        // with white text. If building the HTML throws, the viewer still opens with an empty
        // string. The HTML content is passed under the url key with bk_has_file set to false.
        String html = "";
        try {
            String bkBgColor = "#1C2833";
            String bkTextColor = "white";
            if (AppUtils.getThemeMode(this)==1) {
                bkBgColor = "#F8F9F9";
                bkTextColor = "black";
            }
            html = new PrintHtmlBuilder().buildHtml(bkBgColor, bkTextColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(this, HtmlOpener.class);
        Bundle mBundle = new Bundle();
        mBundle.putString("title", getString(R.string.app_name));
        mBundle.putString("bk_event_key", "Disclaimer Page");
        mBundle.putBoolean("bk_has_file", false);
        mBundle.putString("url", html);
        intent.putExtras(mBundle);
        startActivity(intent);
    }

    private void applyMksChange(boolean mksSystemChecked) {
        // Keeps the two radios opposite, stores the choice, and sets result 1001 before restarting
        // through the splash screen so that quantities are shown in the new unit system.
        binding.mksRadio.setChecked(mksSystemChecked);
        binding.lpsRadio.setChecked(!mksSystemChecked);
        prefsEditor9.putBoolean("mks_system_enabled", mksSystemChecked).apply();
        setResult(1001);
        System.out.println("Calling splash from setting lps/mks");
        AppUtils.openSplashActivity(this);
        finish();
    }

    private void onMksSystemChanged(RadioGroup group, int checkedId) {
        // Each branch acts only when the selected system differs from the stored one. For example,
        // choosing lps while mks_system_enabled is true calls applyMksChange(false). Choosing the
        // system already stored does nothing, so no needless restart happens.
        if (checkedId == binding.lpsRadio.getId()) {
            boolean mksEnabled = prefs13.getBoolean("mks_system_enabled", false);
            if (mksEnabled) {
                applyMksChange(false);
            }
        } else if (checkedId == binding.mksRadio.getId()) {
            boolean mksDisabled = !prefs13.getBoolean("mks_system_enabled", false);
            if (mksDisabled) {
                applyMksChange(true);
            }
        }
    }

    private void openRemoveAdsPurchase(View v) {
        // Starts the remove-ads purchase flow with this product id. The helper is given the
        // product id and decides about network availability.
        AppUtils.openPremiumIfOnline(this, "com.ma.chefchili.removeads");
    }

    private void openPremiumPurchase(View v) {
        AppUtils.openPremiumIfOnline(this, "com.ma.chefchili.premium");
    }

    private void openMenuPlanner(View v) {
        Intent intent = new Intent(this, MenuPlannerListActivity.class);
        startActivity(intent);
    }

    private void onBeefRowClicked(View v) {
        binding.beefSwitch.performClick();
    }

    private void onBeefToggled(CompoundButton buttonView, boolean isChecked) {
        // A checked switch means beef is included, so the stored exclusion is the negation. The
        // category keto counts are then rebuilt in the background. The app restart happens later,
        // in onBackPressed.
        GlobalApplication.saveBeefExcluded(prefs13, !isChecked);
        new CategoryRefreshTask(this).execute2();
    }

    private void onPorkRowClicked(View v) {
        binding.porkSwitch.performClick();
    }

    private void onPorkToggled(CompoundButton buttonView, boolean isChecked) {
        GlobalApplication.savePorkExcluded(prefs13, !isChecked);
        // Mirrors onBeefToggled for pork: it stores the negated switch state and refreshes the
        // counts in the background.
        new CategoryRefreshTask(this).execute2();
    }

    private void openDeleteAccountDialog(View v) {
        showDeleteAccountDialog();
    }

    private void onLogoutClicked(View v) {
        logoutUser();
    }

    private void onVoiceRowClicked(View v) {
        binding.voiceCommandSwitch.performClick();
    }

    private void onVoiceCommandToggled(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Enabling marks firstTimeStartCooking false. If the microphone permission is missing,
            // the request is made with code 2022 and the enable flag is written later by
            // onRequestPermissionsResult. The single apply at the end commits whichever edits were
            // queued.
            prefsEditor9.putBoolean("firstTimeStartCooking", false);
            if (AppUtils.hasAudioPermission(this)) {
                prefsEditor9.putBoolean("enableVoiceCommand", true);
            } else {
                AppUtils.requestAudioPermission(this, 2022);
            }
        } else {
            prefsEditor9.putBoolean("enableVoiceCommand", false);
        }
        prefsEditor9.apply();
    }

    private void onLanguageRowClicked(View v) {
        binding.changeLanguageText.performClick();
    }

    private void showLanguageDialog(View v) {
        LanguageSelectDialog dialog = new LanguageSelectDialog();
        // The dismiss listener is attached after show and has an empty body.
        dialog.show(getFragmentManager(), "langSelection");
        dialog.setDismissListener(dialogInterface -> noopDismiss(dialogInterface));
    }

}
