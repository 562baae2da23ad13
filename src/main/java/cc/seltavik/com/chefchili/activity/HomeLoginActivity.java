/*
 * Shows the login page, or sends an already signed-in Firebase user straight on to the home flow.
 * Primary, email, guest and skip logins all go through startLogin, which builds one LoginCallback.
 * That callback switches between the loading state and the buttons, updates three progress
 * indicators, records the login type in analytics and then calls callHomeFilter2. The shared flags
 * do two jobs: isLoginRunning blocks the back key while a login runs, and isLoginInProgress keeps
 * the banner hidden when the skip dialog closes because a login started. The finish override
 * reports to the caller whether the user left without signing in.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import app.binding.RecipeDetailBinding;
import app.recipedb.RecipeDatabase;

import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;
import cc.seltavik.com.chefchili.utils.SessionUtils;

import com.ma.cc.soups.R;

import callbacks.LoginCallback;

public class HomeLoginActivity extends CentralizedActivity {
    /**
     * Login type codes passed to startLogin. trackNavigationLogin and setLoadingState compare
     * against the literal values 1, 2 and 3, so these constants must keep those values.
     */
    private final int loginTypePrimary = 1;
    private final int loginTypeGuest = 2;
    private final int loginTypeSkip = 3;
    private Bundle extras;
    private RecipeDetailBinding binding;
    /**
     * Preferences from getPrefs, read by callHomeFilter2 for the home filter flag. setupContent
     * assigns this field, so callHomeFilter2 cannot run before it.
     */
    private SharedPreferences prefs4;
    /**
     * isLoginInProgress decides whether closing the skip dialog shows the banner again.
     * isLoginRunning is true from the callback's start until onFinished or the delayed navigation;
     * while it is true, the back key shows a toast instead of starting another login.
     */
    private boolean isLoginInProgress, isLoginRunning;

    private void initBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home_login);
    }

    /**
     * Opens HomeActivity when the saved filter flag is true, otherwise the allergy and cuisine
     * filter screen. It passes the incoming extras along, using an empty Bundle when there were
     * none. When the user is signed in, it registers the current Firebase user with
     * FcmIntentService. It then starts the target and closes this screen.
     */
    private void callHomeFilter2() {
        System.out.println("HomeLoginActivity: callHomeFilter()");
        Intent i;
        boolean isFilterApplied = prefs4.getBoolean("sp_home_filter_applied", false);

        if (isFilterApplied) {
            i = new Intent(this, HomeActivity.class);
        } else i = new Intent(this, HomeFilterAllergyCuisineActivity.class);

        if (extras == null) extras = new Bundle();
        i.putExtras(extras);

        if (isFirebaseLogin()) {
            FcmIntentService.registerUser(FirestoreHelper.getCurrentUser());
        }

        startActivityForResult(i, 310);
        // This goes through the finish override below, which decides the result this screen
        // returns.
        finish();
    }

    /**
     * Primary logins hand the callback to launchFirebaseSignIn. Guest and skip logins call
     * loginWithFirebase, then drive the progress UI on timers: the loading bar is hidden at 10 ms,
     * and the header, secondary and bottom sections are completed at 30, 50 and 70 ms.
     */
    private void startLogin(int loginType, boolean isFromEmailLogin) {
        HomeLoginActivity activity = this;
        LoginCallback callback = new LoginCallback() {
            @Override
            public void start() {
                isLoginRunning = true;
                // false means loading: the loading bar becomes visible and the banner and skip
                // panel are hidden.
                setLoadingState(false, loginType);
            }

            @Override
            public void onProgress(int section, int progress) {
                // Each section code 101, 102 or 103 maps to one progress bar and image pair. The
                // bar is hidden and the image shown, and a negative progress swaps the image for
                // the cross drawable. Any other section code is ignored.
                switch (section) {
                    case 101:
                        binding.mDonateBannerProgressBar.setVisibility(View.GONE);
                        binding.mDonateImage.setVisibility(View.VISIBLE);

                        if (progress < 0)
                            binding.mDonateImage.setImageResource(R.drawable.cross);
                        break;
                    case 102:
                        binding.channelBannerRelativeLayoutprogressBar.setVisibility(View.GONE);
                        binding.imageView.setVisibility(View.VISIBLE);

                        if (progress < 0)
                            binding.imageView.setImageResource(R.drawable.cross);
                        break;
                    case 103:
                        binding.articleProgressBar.setVisibility(View.GONE);
                        binding.articleTitleImageView.setVisibility(View.VISIBLE);

                        if (progress < 0)
                            binding.articleTitleImageView.setImageResource(R.drawable.cross);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFinished() {
                isLoginRunning = false;
                setLoadingState(true, loginType);
            }

            @Override
            public void trackNavigationLogin() {
                String where;
                // Maps the login type code to its analytics label; any code other than 1, 2 or 3
                // gives an empty label.
                switch (loginType) {
                    case 1:
                        where = "Primary";
                        break;
                    case 2:
                        where = "Guest";
                        break;
                    case 3:
                        where = "Login skip";
                        break;
                    default:
                        where = "";
                        break;
                }

                AnalyticsTracker.getInstance(activity).trackEvent("login_behaviour", "Login type", where);
                AnalyticsTracker.getInstance(activity).setUserProperty("Login type", where);

                System.out.println("HomeLoginActivity: calling callHomeFilter() after login success");
                // Navigation waits 100 ms on the main looper. The running flag is cleared only
                // just before leaving, so a back press in that window still gets the toast.
                new Handler().postDelayed(() -> {
                    isLoginRunning = false;
                    callHomeFilter2();
                }, 100);
            }
        };

        if (loginType == loginTypePrimary) {
            launchFirebaseSignIn(true, true, true, isFromEmailLogin, callback);
        } else {
            loginWithFirebase(false, false, false, callback);
            // Each step reports progress 100, so onProgress shows the finished image rather than
            // the cross. With these delays the loading bar, posted at 10 ms, is hidden before any
            // section finishes.
            new Handler().postDelayed(() -> completeHeaderStep(callback), 30);
            new Handler().postDelayed(() -> completeSecondaryStep(callback), 50);
            new Handler().postDelayed(() -> completeBottomStep(callback), 70);
            new Handler().postDelayed(() -> activity.hideLoadingBar(), 10);
        }
    }

    /**
     * The three step helpers each report full progress for one section: header 103, secondary 102
     * and bottom 101.
     */
    private static void completeHeaderStep(LoginCallback callback) {
        callback.onProgress(103, 100);
    }

    private static void completeSecondaryStep(LoginCallback callback) {
        callback.onProgress(102, 100);
    }

    private static void completeBottomStep(LoginCallback callback) {
        callback.onProgress(101, 100);
    }

    private void hideLoadingBar() {
        binding.servingCuc.setVisibility(View.GONE);
    }

    private void onPrimaryLoginClick(View v) {
        if (AppUtils.checkNetwork(this, true)) startLogin(loginTypePrimary, false);
    }

    private void onEmailLoginClick(View v) {
        if (AppUtils.checkNetwork(this, true)) startLogin(loginTypePrimary, true);
    }

    private void onGuestLoginClick(View v) {
        if (AppUtils.checkNetwork(this, true)) startLogin(loginTypeGuest, false);
    }

    /**
     * Hides the banner while the dialog is up and resets isLoginInProgress, so a plain dismissal
     * brings the banner back. Each of the three rows starts a login only when the network check
     * passes, and only then closes the dialog.
     */
    private void showSkipDialog(View v) {
        binding.mDonateBanner.setVisibility(View.INVISIBLE);
        isLoginInProgress = false;
        Dialog dialog = new Dialog(new ContextThemeWrapper(this, R.style.dialogThemeWithParentWidth));
        dialog.setContentView(R.layout.dialog_firebase_login_skip);
        dialog.setOnDismissListener(this::onSkipDialogDismissed);
        LinearLayout emailLayout = dialog.findViewById(R.id.login_email_ll),
                guestLayout = dialog.findViewById(R.id.login_guest_ll),
                skipLayout = dialog.findViewById(R.id.login_later_ll);

        emailLayout.setOnClickListener(v1 -> onSkipEmailClick(dialog, v1));
        guestLayout.setOnClickListener(v1 -> onSkipGuestClick(dialog, v1));
        skipLayout.setOnClickListener(v1 -> onSkipLaterClick(dialog, v1));
        dialog.show();
    }

    private void onSkipDialogDismissed(DialogInterface dialog) {
        if (!isLoginInProgress)
            binding.mDonateBanner.setVisibility(View.VISIBLE);
    }

    private void onSkipEmailClick(Dialog dialog, View v) {
        if (AppUtils.checkNetwork(this, true)) {
            // Set before dismiss so that onSkipDialogDismissed, which runs on dismissal, leaves
            // the banner hidden.
            isLoginInProgress = true;
            startLogin(loginTypePrimary, false);
            dialog.dismiss();
        }
    }

    private void onSkipGuestClick(Dialog dialog, View v) {
        if (AppUtils.checkNetwork(this, true)) {
            isLoginInProgress = true;
            startLogin(loginTypeGuest, false);
            dialog.dismiss();
        }
    }

    private void onSkipLaterClick(Dialog dialog, View v) {
        if (AppUtils.checkNetwork(this, true)) {
            isLoginInProgress = true;
            startLogin(loginTypeSkip, false);
            dialog.dismiss();
        }
    }

    /**
     * stopLoading false shows the loading bar and hides the banner and skip panel; true does the
     * reverse. The extra progress bar is visible only while loading for a non-primary login. For
     * example, guest (2) with stopLoading false gives VISIBLE, while primary (1) always gives
     * GONE.
     */
    private void setLoadingState(boolean stopLoading, int loginType) {
        int show = !stopLoading ? View.VISIBLE : View.INVISIBLE, //false(show loading bar); true(show buttons)
                hide = stopLoading ? View.VISIBLE : View.INVISIBLE; //false(hide buttons); true(show buttons)

        binding.servingCuc.setVisibility(show);
        binding.mDonateBanner.setVisibility(hide);
        binding.macPanel.setVisibility(hide);
        binding.imageViewprogressBar.setVisibility(loginType != 1 && !stopLoading ? View.VISIBLE : View.GONE);
    }

    /**
     * Extras and preferences are read first because callHomeFilter2 uses both. A signed-in user is
     * forwarded at once. Otherwise the page is filled with the recipe count text, a credit title
     * chosen by the isChefchiliApp boolean resource, and a screen-view event. In both cases
     * onCreate goes on to attach the click listeners.
     */
    private void setupContent() {
        extras = getIntent().getExtras();
        prefs4 = getPrefs(this);
        System.out.println("HomeLoginActivity called");
        if (isFirebaseLogin()) {
            System.out.println("HomeLoginActivity: calling callHomeFilter() isFirebaseLogin already");
            callHomeFilter2();
        } else {
            setupFont();
            String text = AppUtils.formatCountPlus(RecipeDatabase.getInstance(this).countRecipes(false)) + " " + getString(R.string.app_login_message);
            binding.tvDefaultSubscription.setText(text);
            binding.titleText.setText(getResources().getBoolean(R.bool.isChefchiliApp) ?
                    R.string.by_edu_ven : R.string.by_chefchili);

            AnalyticsTracker.getInstance(this).trackScreen("Login Page");
        }
    }

    /**
     * Returns true when the session state is 0 after the refresh. The caller must then stop,
     * because the screen has already redirected and is finishing.
     */
    private boolean handleStartup() {
        SessionUtils.refreshSession();

        // the app state was lost, start over
        if (SessionUtils.sessionState == 0) {
            SessionUtils.redirectToLogin(this);
            finish();
            return true;
        } else return false;
    }

    private void setupFont() {
        //Servings Text as App Name
        Typeface font = AppUtils.createNormalTypefaceFromAsset(this, R.string.font_berkshire_swash);
        binding.tvServingCount.setTypeface(font);
        String textS = "    " + getString(R.string.app_name);
        binding.tvServingCount.setText(textS);

        binding.tvCount.setTypeface(font);
        binding.tvCount.setText(R.string.trademark_text);
    }

    private void setupClickListeners() {
        binding.ingredientCountLayout.setOnClickListener(this::onPrimaryLoginClick);
        binding.activityParentLinearLayout.setOnClickListener(this::onEmailLoginClick);
        binding.instructionCountLayout.setOnClickListener(this::onGuestLoginClick);
        binding.macPanel.setOnClickListener(this::showSkipDialog);
    }

    /**
     * When the user is not signed in, returns RESULT_OK with is_to_app_exit set to true. A
     * signed-in user leaves without a result being set. The exits through callHomeFilter2 and
     * handleStartup both pass through here.
     */
    @Override
    public void finish() {
        if (!isFirebaseLogin()) {
            Intent intent = new Intent();
            intent.putExtra("is_to_app_exit", true);
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // While a login runs, the back key only shows a toast. Otherwise it is logged as a page
        // skip and, if the network is available, starts a skip login instead of closing. Without
        // network the screen closes normally.
        if (!isLoginRunning) {
            System.out.println("HomeLogin: onBackPressed- applying firebase login skip algo");
            AnalyticsTracker.getInstance(this).trackEvent("login_behaviour", "Login page skip", "back key");

            if (AppUtils.checkNetwork(this, true))
                startLogin(loginTypeSkip, false);
            else super.onBackPressed();
        } else AppUtils.showToast(this, R.string.firebase_getting_detail_msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is set, which is why this comes
        // ahead of super.onCreate and initBinding.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        // Returns early when redirected, so the binding is never created in that case.
        if (handleStartup()) return;
        AppUtils.applySavedLocale(getBaseContext());
        initBinding();
        setupContent();
        setupClickListeners();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        System.out.println("HomeLogin: onTrimMemory");
        AnalyticsTracker.getInstance(this).trackEvent("login_behaviour", "Login page skip", "recent key");
    }
}
