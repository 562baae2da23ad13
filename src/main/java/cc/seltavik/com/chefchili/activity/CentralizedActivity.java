/*
 * Serves as the shared base activity that screens extend to get a navigation drawer, a toolbar,
 * AdMob banner and interstitial ads, Firebase sign-in (email, guest and account linking) and
 * sign-out, and drawer entries and flyers driven by promotion data. Preferences, ad state,
 * promotion lists and menu-visibility flags live in static fields, so every instance in the
 * process reads and writes the same values. After a successful login, postFirebaseLoginWork
 * refreshes the drawer header and starts the entitlement check, and syncUserData runs several
 * background syncs whose finishes are counted so the login listener learns when all have reported.
 * onCreate must run first because it fills the static preferences and device id that most methods
 * read; setupToolbar then posts setupDrawer, which wires the drawer.
 */
package cc.seltavik.com.chefchili.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.articles.activity.ArticleListActivity;
import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import cc.seltavik.com.chefchili.services.SyncCrossAppFirebaseService;
import cc.seltavik.com.chefchili.services.SyncEdubankWithFirebaseTask;
import cc.seltavik.com.chefchili.userChannel.activity.ActivityDescription;
import cc.seltavik.com.chefchili.userChannel.activity.ActivityEditChannelPost;
import cc.seltavik.com.chefchili.userChannel.activity.ActivityEditChannelProfile;
import cc.seltavik.com.chefchili.userChannel.activity.ActivityPostComments;
import cc.seltavik.com.chefchili.userChannel.activity.ActivitySeeDescription;
import cc.seltavik.com.chefchili.userChannel.activity.AddChannelPost;
import cc.seltavik.com.chefchili.userChannel.activity.Channel;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.android.billingclient.api.Purchase;
import com.bumptech.glide.Glide;
import com.firebase.ui.auth.AuthUI;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.SignInMethodQueryResult;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.ma.cc.soups.R;
import com.squareup.picasso.Picasso;

import viewmodel.SyncViewModel;

import app.startup.ApiKeyFetchTask;
import app.startup.BackgroundTask;
import app.startup.ConfigSyncTask;
import app.startup.DataRefreshTask;
import app.startup.ReviewSyncTask;

import app.data.model.Banner;
import app.data.model.Contact;
import app.data.model.CrossAppUsed;
import app.data.model.Item;
import app.data.model.LanguageItem;
import app.dialogs.GetInTouchSheet;
import app.dialogs.LanguageSelectDialog;
import app.dialogs.ThemeSelectSheet;
import app.recipedb.AppSession;

import app.callbacks.ActionCallback2;
import callbacks.DocumentCallback;
import callbacks.EmailExistsCallback;
import callbacks.FollowersCallback;
import callbacks.InterstitialCallback;
import callbacks.LoginCallback;
import callbacks.MapCallback;
import callbacks.MigrationPromptListener;
import callbacks.PurchaseCallback;
import callbacks.ResultCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Subclasses inherit the drawer listener, the login and sign-out flows and the ad handling, and
 * several methods branch on instanceof checks for HomeActivity, RecipeListActivity,
 * RecipeDetailActivity, SettingsActivity and the channel screens to add screen-specific steps.
 */
public class CentralizedActivity extends AppCompatActivity implements
        NavigationView.OnNavigationItemSelectedListener, GetInTouchSheet.GetInTouchListener, ThemeSelectSheet.ThemeListener {

    /**
     * Guards MobileAds.initialize so the SDK is started at most once per process, whichever
     * activity reaches initMobileAds first.
     */
    private static final AtomicBoolean mobileAdsInitialized = new AtomicBoolean(false);
    /**
     * List of single-entry maps kept up to date by storeMapEntry; it is created in onCreate, so
     * storeMapEntry must not run before the first onCreate in the process.
     */
    public static ArrayList sessionMaps;
    /**
     * When above zero at sign-out, onSignOutConfirm calls incrementRecipeViewCount with -1 and
     * hands control to its callback instead of calling unsubscribeAndSignOut directly.
     */
    public static int lastBenefitId;
    /**
     * Read from preferences once per process in onCreate, or generated from the Android ID and
     * stored under device_unique_id when absent; passed to the blocked-user check and to
     * saveUserDetails.
     */
    public static String deviceId;
    /**
     * Shared by all instances; filled lazily in onCreate or getPrefs. Most methods read it without
     * a null check, so they rely on onCreate having run at least once in the process.
     */
    static SharedPreferences prefs;
    /**
     * One editor reused for every write in this class; each write ends with apply, so changes are
     * committed asynchronously and later reads through prefs already see them.
     */
    static SharedPreferences.Editor prefsEditor;
    /**
     * Preloaded interstitial shared across activities; loadInterstitialAd skips loading while it
     * is non-null, and showInterstitialAd sets it back to null after the ad is dismissed or fails
     * to show, so each loaded ad is shown once.
     */
    private static InterstitialAd interstitialAd;
    /**
     * Promotions flagged featured, rebuilt by processPromotions; the drawer's five more-apps slots
     * show their titles, and openFeaturedApp opens the entry whose index matches the tapped slot.
     */
    private static ArrayList featuredItems;
    /**
     * Promotions flagged pinned; the pool from which showAppFlyer picks one at random.
     */
    private static ArrayList flyerList;
    /**
     * Entries from the secondary sync data; index i backs drawer feature slot i+1 through
     * updateFeatureMenu and openFeatureRecipes.
     */
    private static ArrayList featureItems;
    /**
     * Static, so the flyer check in processPromotions runs at most once per process however many
     * activities receive promotion data.
     */
    private static boolean flyerShown;
    /**
     * Each nullable Boolean stays null until its shouldShow method first reads the matching
     * preference, after which that cached value is returned for the rest of the process;
     * resetCachedFlags clears only englishCache and changeLanguageTitle.
     */
    private static Boolean showCourseCache;
    private static Boolean showFoodTypeCache;
    private static Boolean showApplianceCache;
    private static Boolean showCookingTypeCache;
    private static Boolean showTasteBudCache;
    /**
     * Mirrors the is_firebase_login preference; setFirebaseLogin writes both together so
     * isFirebaseLogin does not have to re-read preferences once it has loaded the value.
     */
    private static Boolean firebaseLoginCache;
    private static Boolean englishCache;
    /**
     * HTML title for the language menu item, built once by getChangeLanguageTitle; an empty string
     * tells setupDrawer to hide the item.
     */
    private static String changeLanguageTitle;
    /**
     * Set in initCrossAppSync: the primary observer feeds processPromotions and the secondary
     * feeds setFeatureList; both are attached only after the cross-app sync completes.
     */
    private Observer primaryDataObserver;
    private Observer secondaryDataObserver;
    private SyncViewModel syncViewModel;
    /**
     * Step flag for the link dialog: false means the next button tap checks whether the email is
     * registered, true means it submits the credentials.
     */
    private boolean emailChecked;
    /**
     * Set from the email check: true when the address already has sign-in methods, so submit signs
     * in; false makes submit link the current account with a new email credential.
     */
    boolean isSignIn;
    private AppUpdateManager appUpdateManager;
    /**
     * When true, the login listener is told of success only through postSyncCall once the sync
     * counters match; when false it is told as soon as sign-in succeeds.
     */
    private boolean waitForSync;
    /**
     * Counters compared by postSyncCall: the request count rises when each sync starts and the
     * response count when it succeeds or fails, so equal values mean every started sync has
     * answered.
     */
    private int syncRequestCount;
    private int syncResponseCount;
    /**
     * Target screen held while AboutYouActivity collects the user's details; replayed in
     * onActivityResult when that screen returns OK, and cleared on the other fitness-related
     * results.
     */
    private Intent pendingIntent;
    /**
     * Set by setupDrawer when a logged-in user has no display name, so a tap on the header name
     * opens the name dialog instead of doing nothing.
     */
    private boolean needDisplayName;
    /**
     * Full promotion list from the last sync; initCrossAppSync only starts a sync while this is
     * still null.
     */
    private ArrayList promotions;
    /**
     * Counts consecutive interstitial load failures; a successful load sets it back to zero.
     */
    private int interstitialFailCount = 0;
    private LinearLayout adContainer;
    /**
     * Current banner view, recreated on each loadBannerAd call and paused, resumed and destroyed
     * with the activity lifecycle.
     */
    private AdView bannerAd;
    /**
     * Taken from the first promotion's views value; flyerThreshold is taken from its likes value
     * and sets how many eligible runs pass before the flyer is shown.
     */
    private int promoCount = 0;
    private int flyerThreshold = 0;
    private ActionBar actionBar;
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    private NavigationView navigationView;
    private View navHeader;
    private Menu navMenu;
    /**
     * Listener from the most recent login call; it receives progress reports, success through
     * trackNavigationLogin and failure through onFinished.
     */
    private LoginCallback loginListener;
    /**
     * Chosen by the login entry points to decide which optional syncs syncUserData starts: guest
     * login turns both on, launchFirebaseSignIn takes them from its two consent flags.
     */
    boolean needReviewSync;
    boolean needEdubankSync;
    TextView userNameView;
    /**
     * Fixed zero used throughout as the starting index, the counter reset value and the no-benefit
     * marker.
     */
    private final int baseValue = 0;
    private ImageView userImageView;
    /**
     * Fixed true, used wherever a true flag is written or passed.
     */
    private final boolean defaultEnabled = true;

    /**
     * Finds the user's entitlement after a registered login and reports it: onPendingCount with
     * the chosen benefit id when a known product was bought, otherwise onMigrationReady. It first
     * asks Firestore for the stored purchase list; only if that fails are purchases restored from
     * the billing client, copied to Firestore and evaluated instead. An exception while evaluating
     * either list also ends in onMigrationReady, so the login flow can continue after a parse
     * error.
     */
    private void checkInAppBenefit(Context context, MigrationPromptListener listener) {
        String appId = getString(R.string.app_name_english_sort);

        FirestoreHelper.fetchInAppDetails(
                appId,
                new DocumentCallback() {

                    @Override
                    public void onSuccess(ArrayList listOfPurchased) {
                        System.out.println("Inapp: after login, getInAppDetailsFromFirebase success, checking benefit");
                        int benefitId = baseValue;

                        try {
                            // Marks that the purchase list was obtained; clearUserData resets this
                            // flag on logout.
                            prefsEditor.putBoolean("get_purchased_inapp_billing_client", defaultEnabled).apply();

                            // Ids from Firestore are matched with this app-specific prefix, while
                            // the billing-client path below compares bare product ids.
                            String prefix = "food_" + appId + "_";
                            ArrayList<Integer> benefitIds = new ArrayList<>();

                            // Product ids other than the two known ones are ignored, so an
                            // unrelated purchase leaves the list empty.
                            for (String productId : (ArrayList<String>) listOfPurchased) {
                                if ((prefix + "com.ma.chefchili.premium").equalsIgnoreCase(productId)) {
                                    benefitIds.add(101);
                                } else if ((prefix + "com.ma.chefchili.removeads").equalsIgnoreCase(productId)) {
                                    benefitIds.add(102);
                                }
                            }

                            // Sorting ascending and taking the first element picks the smallest
                            // matched id: a list holding both products yields 101 (premium) rather
                            // than 102 (remove ads).
                            if (benefitIds.size() > 0) {
                                Collections.sort(benefitIds);
                                for (int id : benefitIds) {
                                    System.out.println("Inapp: after login, setting Benefit of app (using firestore) for id:" + id);
                                    benefitId = id;
                                    break;
                                }
                            }

                            // benefitId stays at zero when nothing matched, which routes to
                            // onMigrationReady.
                            if (benefitId > 0) {
                                listener.onPendingCount(benefitId);
                            } else {
                                listener.onMigrationReady();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onMigrationReady();
                        }
                    }

                    @Override
                    public void onFailure() {
                        System.out.println("Inapp: after login, getInAppDetailsFromFirebase fail, checking checkInappPurchaseStatus");

                        // Fallback when Firestore returns no purchase list: the billing client's
                        // restored purchases are evaluated instead.
                        AppUtils.restoreInAppPurchases(context, new PurchaseCallback() {
                            @Override
                            public void onPurchasesLoaded(List list) {
                                System.out.println("Inapp: after login, getInAppDetailsFromFirebase fail, checkInappPurchaseStatus success");
                                int benefitId = baseValue;

                                try {
                                    ArrayList<String> listOfId = new ArrayList<>();
                                    // Collects the first SKU of each purchase; a purchase carrying
                                    // several SKUs contributes only its first one.
                                    for (int j = baseValue; j < list.size(); j++) {
                                        System.out.println("Inapp listOfPurchased at home Activity " + ((Purchase) list.get(j)).getSkus().get(baseValue));
                                        listOfId.add(((Purchase) list.get(j)).getSkus().get(baseValue));
                                    }

                                    // Copies the restored purchases to Firestore under this app's
                                    // id, so the Firestore path can find them on a later login.
                                    FirestoreHelper.storeInAppPurchases(getString(R.string.app_name_english_sort), list);

                                    prefsEditor.putBoolean("get_purchased_inapp_billing_client", defaultEnabled).apply();

                                    ArrayList<Integer> benefitIds = new ArrayList<>();

                                    // Same mapping as the Firestore path, but against unprefixed
                                    // product ids.
                                    for (String productId : listOfId) {
                                        if ("com.ma.chefchili.premium".equalsIgnoreCase(productId)) {
                                            benefitIds.add(101);
                                        } else if ("com.ma.chefchili.removeads".equalsIgnoreCase(productId)) {
                                            benefitIds.add(102);
                                        }
                                    }

                                    if (benefitIds.size() > 0) {
                                        Collections.sort(benefitIds);
                                        for (int id : benefitIds) {
                                            System.out.println("Inapp: after login, setting Benefit of app (using play store) for id:" + id);
                                            benefitId = id;
                                            break;
                                        }
                                    }

                                    if (benefitId > 0) {
                                        listener.onPendingCount(benefitId);
                                    } else {
                                        listener.onMigrationReady();
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    listener.onMigrationReady();
                                }
                            }
                        });
                    }
                }
        );
    }

    /**
     * Replaces the static feature list, treating null or empty input as an empty list, and redraws
     * the drawer's feature slots only once setupDrawer has set navMenu; before that, setupDrawer
     * applies the stored list itself.
     */
    private void setFeatureList(ArrayList featureItems) {
        this.featureItems = new ArrayList();
        if ((featureItems != null) && (featureItems.size() > 0)) {
            this.featureItems = featureItems;
        }
        if (this.navMenu != null) {
            updateFeatureMenu(this.featureItems);
        }
    }

    /**
     * Header name tap: a logged-in user without a display name gets the name dialog; a logged-out
     * user gets the login prompt with both optional syncs on and no waiting; a guest account gets
     * the link-account dialog. A registered user who already has a name gets no action.
     */
    private void onUserNameClick(DrawerLayout drawer, View view) {
        if (needDisplayName) {
            showNameDialog();
        } else if (!isFirebaseLogin()) {
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            }
            showLoginPrompt(true, null, null, true, true, false, new NavigationLoginListener(this));
        } else if (FirestoreHelper.isAnonymousUser()) {
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            }
            showLinkAccountDialog(null);
        }
    }

    /**
     * Only the positive button continues to onSignOutConfirm; the negative button just closes the
     * dialog.
     */
    private void confirmSignOut() {
        AlertDialog.Builder builder = new AlertDialog.Builder(CentralizedActivity.this);
        AlertDialog.Builder messageDialog = builder
                .setTitle(R.string.sign_out_title)
                .setMessage(R.string.sign_out_msg)
                .setPositiveButton(R.string.sign_out_button_text, (dialog, which) -> onSignOutConfirm(dialog, which))
                .setNegativeButton(R.string.cancel_button_alert_text, (dialog, which) -> dismissOnNegative(dialog, which));
        messageDialog.create().show();
    }

    /**
     * Closes a RecipeDetailActivity first, then signs out through FirebaseUI; success runs
     * onLogoutComplete and failure runs onLogoutFailed with the clearLocally choice.
     */
    private void signOutFirebase(boolean clearLocally) {
        if (CentralizedActivity.this instanceof RecipeDetailActivity) {
            ((RecipeDetailActivity) CentralizedActivity.this).closeScreen();
        }

        AuthUI.getInstance()
                .signOut(CentralizedActivity.this)
                .addOnCompleteListener(CentralizedActivity.this, task -> onLogoutComplete(task))
                .addOnFailureListener(CentralizedActivity.this, e -> onLogoutFailed(clearLocally, e));
    }

    /**
     * Forwards the avatar tap to the name view so both behave the same; with no name view the tap
     * is ignored.
     */
    private void onUserImageClick(View view) {
        if (userNameView != null) {
            userNameView.performClick();
        }
    }

    /**
     * Runnable targets posted by setupToolbar and setupToolbarGradient so the drawer is configured
     * after the current layout work.
     */
    private void setupDrawerAfterLayout(DrawerLayout drawer) {
        setupDrawer(drawer);
    }

    private void setupDrawerAfterActionBar(DrawerLayout drawer) {
        setupDrawer(drawer);
    }

    /**
     * Only logs the outcome of the review flow; nothing else depends on it.
     */
    private static void logReviewResult(String source, Task task) {
        if (task.isSuccessful()) {
            System.out.println("InAppReview: Rate App: launchReviewFlow successful for:" + source);
        } else {
            System.out.println("InAppReview: Rate App: launchReviewFlow not successful for:" + source + ", exception:" + task.getException());
        }
    }

    /**
     * Second step of requestInAppReview. On success it raises the stored show counter before
     * launching the flow, so the limit counts launches rather than reviews written. On failure it
     * opens the store listing, trying the market scheme first and the web listing when no app
     * handles that. The context must be an Activity because launchReviewFlow is called with it.
     */
    private static void onReviewInfoReceived(int showCount, ReviewManager manager, Context context, String source, Task task) {
        if (task.isSuccessful()) {
            prefsEditor.putInt("sp_inapp_review_show_counter", showCount + 1).apply();
            ReviewInfo reviewInfo = (ReviewInfo) task.getResult();
            Task<Void> flow = manager.launchReviewFlow((Activity) context, reviewInfo);
            flow.addOnCompleteListener(t -> logReviewResult(source, t));
        } else {
            // There was some problem, fall back to the store page.
            System.out.println("InAppReview: Rate App: task not successful for:" + source + ", exception:" + task.getException());
            if (AppUtils.checkNetwork(context, true)) {
                try {
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
                    context.startActivity(marketIntent);
                } catch (ActivityNotFoundException ex) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                            "https://play.google.com/store/apps/details?id=" + context.getPackageName())));
                }
            }
        }
    }

    private static void enableLinkButton(Button button) {
        button.setEnabled(true);
    }

    private static void enableSubmitButton(Button button) {
        button.setEnabled(true);
    }

    /**
     * Computes the banner width in dp as display width in pixels divided by density; for example
     * 1080 px at density 2.625 gives 411 dp, from which the adaptive anchored size picks a
     * matching height.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Runs when the profile update finishes; on success shows the typed name in the drawer header
     * and stops further name prompts. A failure leaves the header and needDisplayName unchanged.
     */
    private void onDisplayNameUpdated(Dialog dialog, EditText nameField, Task task) {
        if (task.isSuccessful()) {
            System.out.println("Display name updated:" + FirestoreHelper.getUserDisplayName(dialog.getContext()));
            userNameView.setText(nameField.getText().toString());
            needDisplayName = false;
        }
    }

    /**
     * The stored result code lets onActivityResult replay this intent with startActivityForResult
     * after the details screen, so its return lands in the 1919 branch.
     */
    private Intent buildCaloriesIntent() {
        Intent caloriesIntent = new Intent(this, CaloriesActivity.class);
        String caloriesTitle = getString(R.string.home_calories_text);
        caloriesIntent.putExtra("title", caloriesTitle);
        caloriesIntent.putExtra("bk_activity_result_code", 1919);
        return caloriesIntent;
    }

    private static void dismissDialog(Dialog dialog) {
        dialog.dismiss();
    }

    /**
     * Same pattern as the calories intent, with 1921 as the stored result code.
     */
    private Intent buildDailyActivityIntent() {
        Intent dailyActivityIntent = new Intent(this, DailyActivities.class);
        String dailyActivityTitle = getString(R.string.home_daily_activity_text);
        dailyActivityIntent.putExtra("title", dailyActivityTitle);
        dailyActivityIntent.putExtra("bk_activity_result_code", 1921);
        return dailyActivityIntent;
    }

    /**
     * Save button of the name dialog. The button is disabled for 2 s as a double-tap guard, and
     * for 4 s once a valid name is sent. A blank name shows an error and keeps the dialog open;
     * otherwise the Firebase profile is updated and the dialog is dismissed after 300 ms without
     * waiting, leaving the result to onDisplayNameUpdated.
     */
    private void onSaveDisplayName(Button button, EditText nameField, Dialog dialog, View view) {
        button.setEnabled(false);
        (new Handler()).postDelayed(() -> enableLinkButton(button), 2000);
        AppUtils.fadeInAnimation(view, 600, null);
        if (AppUtils.checkNetwork(CentralizedActivity.this, true)) {
            if (TextUtils.isEmpty(nameField.getText().toString().trim())) {
                nameField.setError(getString(R.string.sign_in_name_error_msg));
            } else {
                button.setEnabled(false);
                (new Handler()).postDelayed(() -> enableSubmitButton(button), 4000);

                UserProfileChangeRequest profileUpdates = new UserProfileChangeRequest.Builder()
                        .setDisplayName(nameField.getText().toString())
                        .build();

                FirebaseAuth.getInstance()
                        .getCurrentUser()
                        .updateProfile(profileUpdates)
                        .addOnCompleteListener((Task<Void> task) -> onDisplayNameUpdated(dialog, nameField, task));

                (new Handler()).postDelayed(() -> dismissDialog(dialog), 300);
            }
        }
    }

    /**
     * Builds and caches the language menu title. With more than one configured language and a
     * saved locale, the locale code follows the base text upper-cased in bold italic HTML, e.g. a
     * saved "fr" gives "... - <b><i>FR</i></b>"; with no saved locale only the base text is used;
     * with one or no languages the title is empty and the item is hidden.
     */
    private String getChangeLanguageTitle() {
        if (changeLanguageTitle == null) {
            String[] languageArray = getResources().getStringArray(R.array.language_list);
            if (languageArray != null && languageArray.length > 1) {
                String selectedLocale = prefs.getString("sp_selected_app_language_locale", "");
                if (!selectedLocale.equalsIgnoreCase("")) {
                    String selectedText = selectedLocale.toUpperCase();
                    changeLanguageTitle = getString(R.string.change_language) + " - <b><i>" + selectedText + "</i></b>";
                } else {
                    changeLanguageTitle = getString(R.string.change_language);
                }
            } else {
                changeLanguageTitle = "";
            }
        }
        return changeLanguageTitle;
    }

    private static void dismissDialogOnClick(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Guest sign-out prompt, positive choice: link the guest account instead of leaving it.
     */
    private void onLinkAccountPromptClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        showLinkAccountDialog(null);
    }

    /**
     * Guest sign-out prompt, negative choice: continue to the normal sign-out confirmation.
     */
    private void onSignOutPromptClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        confirmSignOut();
    }

    /**
     * Acts only while the cached login flag is set. With a benefit id above zero,
     * incrementRecipeViewCount is called with -1 and the callback object takes over; otherwise
     * topics are unsubscribed and the user is signed out with clearLocally false, so a failed
     * sign-out shows a toast and keeps local data.
     */
    private void onSignOutConfirm(DialogInterface dialog, int which) {
        if (isFirebaseLogin()) {
            if (lastBenefitId > baseValue) {
                FirestoreHelper.incrementRecipeViewCount(lastBenefitId, -1, new RecipeViewCountCallback(CentralizedActivity.this));
            } else {
                unsubscribeAndSignOut(false);
            }
        }
        dialog.dismiss();
    }

    private static void dismissOnNegative(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Initialization needs no follow-up, so the completion callback is empty.
     */
    private static void onMobileAdsInitialized(InitializationStatus initializationStatus) {
        // Called when the mobile ads SDK has finished initializing.
    }

    /**
     * Signs in an existing email account; the outcome goes to resultCallback. An exception thrown
     * while starting the request is only printed, so in that case the callback hears nothing.
     */
    private void signInWithEmail(String email, String password, ResultCallback resultCallback) {
        try {
            FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
            firebaseAuth.signInWithEmailAndPassword(email, password)
                    .addOnCompleteListener((Task<AuthResult> task) -> onEmailSignInComplete(email, resultCallback, task));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void enableLoginButton(Button button) {
        button.setEnabled(true);
    }

    /**
     * Attaches an email/password credential to the current user, which keeps the guest account's
     * uid and data under the new email; the result goes to resultCallback. Needs a signed-in
     * current user.
     */
    private void linkEmailAccount(String email, String password, ResultCallback resultCallback) {
        AuthCredential credential = EmailAuthProvider.getCredential(email, password);
        FirebaseAuth instance = FirebaseAuth.getInstance();
        instance.getCurrentUser()
                .linkWithCredential(credential)
                .addOnCompleteListener((Task<AuthResult> task) -> onEmailAccountLinked(email, resultCallback, task));
    }

    /**
     * Moves focus to the next field to fill after the email check: the name-field argument when
     * the email exists, otherwise the email-field argument; a hidden field is skipped.
     */
    private static void focusFieldDelayed(boolean emailExists, TextInputEditText nameField, EditText emailField) {
        if (emailExists) {
            if (nameField.getVisibility() == View.VISIBLE) {
                nameField.requestFocus();
            }
        } else if (emailField.getVisibility() == View.VISIBLE) {
            emailField.requestFocus();
        }
    }

    /**
     * Handles the email-existence answer: marks the check done so the next tap submits, records
     * whether this is a sign-in, reveals the views passed in, swaps the spinner back for the
     * buttons and relabels the main button OK. For an unregistered address the views in the first
     * two slots are shown too.
     */
    private void onEmailChecked(EditText emailField, TextInputLayout nameParent, TextInputEditText nameField, ProgressBar progressBar, Button loginButton, Button laterButton, TextInputLayout passwordLayout, boolean exists) {
        emailChecked = true;
        isSignIn = exists;
        if (!exists) {
            emailField.setVisibility(View.VISIBLE);
            nameParent.setVisibility(View.VISIBLE);
        }
        (new Handler()).postDelayed(() -> focusFieldDelayed(exists, nameField, emailField), 20);
        progressBar.setVisibility(View.GONE);
        loginButton.setVisibility(View.VISIBLE);
        laterButton.setVisibility(View.VISIBLE);
        nameField.setVisibility(View.VISIBLE);
        passwordLayout.setVisibility(View.VISIBLE);
        loginButton.setText(getString(R.string.ok_title_case));
    }

    /**
     * Creates a fresh AdView on each call and makes it the only child of the container, sized
     * adaptively for the current width. Errors while building or sending the request are printed
     * and leave the view empty; a failed load collapses the container to zero height.
     */
    protected void loadBannerAd() {
        bannerAd = new AdView(this);
        AdRequest.Builder adBuilder = new AdRequest.Builder();
        String bannerId = getString(R.string.admob_banner_id);
        bannerAd.setAdUnitId(bannerId);
        adContainer.removeAllViews();
        adContainer.addView(bannerAd);
        AdSize adSize = getAdSize();
        bannerAd.setAdSize(adSize);
        bannerAd.setVisibility(View.VISIBLE);

        try {
            addAdKeywords(adBuilder);
            addAdContentRating(adBuilder);
            AdRequest adRequest = adBuilder.build();
            bannerAd.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }

        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
                super.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
                super.onAdFailedToLoad(adError);
                // Collapses the reserved space so no empty strip is left where the banner would
                // be.
                adContainer.getLayoutParams().height = 0;
            }

            @Override
            public void onAdImpression() {
                // Code to be executed when an impression is recorded
                // for an ad.
                super.onAdImpression();
            }

            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
                super.onAdOpened();
            }
        });
    }

    /**
     * Timeout fallback after a submit: if the dialog is still showing after 6 s, the controls come
     * back so the user can retry even when no callback has arrived.
     */
    private static void reenableDialogButtons(Dialog dialog, Button loginButton, ProgressBar progressBar, Button laterButton) {
        if (dialog != null && dialog.isShowing()) {
            loginButton.setEnabled(true);
            progressBar.setVisibility(View.GONE);
            laterButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * CLEAR_TOP reuses an AppliancesList already in the task, finishing the screens above it,
     * instead of stacking another copy.
     */
    private void openAppliances(String title) {
        Intent intent = new Intent(CentralizedActivity.this, AppliancesList.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("title", title);
        startActivity(intent);
        AnalyticsTracker.getInstance(CentralizedActivity.this).trackEvent("user_action", "appliance clicked", "from navigation");
    }

    /**
     * One button drives both steps of the link dialog. Step one (emailChecked false) validates the
     * email and asks Firebase whether it is registered. Step two re-validates the email, requires
     * a non-blank name only while the name field is visible, checks the password, then signs in
     * when isSignIn is set or links the guest account otherwise. The user id from before sign-in
     * is captured and handed to EmailLoginCallback.
     */
    private void onSignInButtonClick(Button loginButton, EditText emailField, ProgressBar progressBar, EditText nameField, TextInputLayout nameParent, TextInputEditText passwordField, Button laterButton, TextInputLayout passwordLayout, Dialog dialog, LoginCallback loginCallback, View view) {
        loginButton.setEnabled(false);
        (new Handler()).postDelayed(() -> enableLoginButton(loginButton), 2000);
        AppUtils.fadeInAnimation(view, 600, null);
        if (AppUtils.checkNetwork(this, true)) {
            if (!emailChecked) {
                if (!AppUtils.isValidEmail(emailField.getText())) {
                    emailField.setError(getString(R.string.sign_in_email_error_msg));
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    loginButton.setVisibility(View.GONE);
                    checkEmailExists(emailField.getText().toString(), (boolean exists) -> onEmailChecked(nameField, nameParent, passwordField, progressBar, loginButton, laterButton, passwordLayout, exists));
                }
            } else if (!AppUtils.isValidEmail(emailField.getText())) {
                emailField.setError(getString(R.string.sign_in_email_error_msg));
            } else if ((nameField.getVisibility() == View.VISIBLE) && TextUtils.isEmpty(nameField.getText().toString().trim())) {
                nameField.setError(getString(R.string.sign_in_name_error_msg));
            } else if (!AppUtils.isValidPassword(passwordField.getText())) {
                // The visibility toggle is turned off while the password error is shown; the
                // dialog's text watcher turns it back on once the field is empty.
                passwordLayout.setPasswordVisibilityToggleEnabled(false);
                passwordField.setError(getString(R.string.sign_in_password_error_msg));
            } else {
                loginButton.setEnabled(false);
                progressBar.setVisibility(View.VISIBLE);
                laterButton.setVisibility(View.INVISIBLE);
                (new Handler()).postDelayed(() -> reenableDialogButtons(dialog, loginButton, progressBar, laterButton), 6000);
                if (isSignIn) {
                    String previousUserId = FirestoreHelper.getCurrentUserId();
                    signInWithEmail(emailField.getText().toString(), passwordField.getText().toString(), new EmailLoginCallback(this, dialog, previousUserId, loginCallback, passwordField, passwordLayout));
                } else {
                    linkEmailAccount(emailField.getText().toString(), passwordField.getText().toString(), new DisplayNameUpdateCallback(this, dialog, nameField, loginCallback, passwordField));
                }
            }
        }
    }

    /**
     * Opens a category list for one table; course, food type, cooking type and taste bud items all
     * use it, and the analytics label is built from the table name, e.g. "course clicked".
     */
    private void openCourseList(String type, String listTitle) {
        String _tableName = type;
        String _title = listTitle;
        Intent intent = new Intent(CentralizedActivity.this, CourseListActivity.class);
        intent.putExtra("tableName", _tableName);
        intent.putExtra("title", _title);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        AnalyticsTracker.getInstance(CentralizedActivity.this).trackEvent("user_action", _tableName + " clicked", "from navigation");
    }

    private static void dismissDialogOnTap(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Any editor action on the password field acts as a tap on the submit button.
     */
    private static boolean onPasswordEditorAction(Button loginButton, TextView textView, int actionId, KeyEvent event) {
        return loginButton.performClick();
    }

    private static boolean onEmailEditorAction(Button loginButton, TextView textView, int actionId, KeyEvent event) {
        return loginButton.performClick();
    }

    /**
     * Records the tapped flyer locally: any row with the same id (the banner's sort order) is
     * deleted before the new one is inserted, so each promotion is stored once. Runs on a
     * background executor from onFlyerClick; failures are only printed.
     */
    private void logFlyerClick(Banner banner) {
        System.out.println("Post flyer click call");
        if (banner != null) {
            try {
                CrossAppUsed crossAppUsed = new CrossAppUsed();
                crossAppUsed.setId(banner.getSortOrder());
                crossAppUsed.setTitle(banner.getTitle());
                crossAppUsed.setCategory(banner.getCategory());
                GlobalApplication.getPrimaryRepository().deleteTag(crossAppUsed.getId());
                GlobalApplication.getPrimaryRepository().insertCrossAppUsed(crossAppUsed);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void focusIfVisible(TextInputEditText nameField) {
        if (nameField.getVisibility() == View.VISIBLE) {
            nameField.requestFocus();
        }
    }

    /**
     * Reports one sync result and, while waiting for sync, checks completion. The first argument
     * names the sync (101 review, 102 Edubank, 103 diet config, 104 height and weight, 0 for
     * guests) and status is 100 on success or -1 on failure. Each call made while the two counters
     * are equal triggers trackNavigationLogin.
     */
    private void postSyncCall(int f, int status) {
        System.out.println("postSyncCall from:" + f);
        if (waitForSync) {
            if (loginListener != null) {
                loginListener.onProgress(f, status);
            }

            if (syncRequestCount == syncResponseCount) {
                System.out.println("Called loginListener success() : firebaseSyncRequestCall == firebaseSyncResponseCall");
                if (loginListener != null) {
                    loginListener.trackNavigationLogin();
                }
            }
        }
    }

    /**
     * Editor action on the name field moves focus to the field passed in after 20 ms; returning
     * whether the runnable was queued marks the action as handled.
     */
    private static boolean onNameEditorAction(TextInputEditText nameField, TextView textView, int actionId, KeyEvent event) {
        return (new Handler()).postDelayed(() -> focusIfVisible(nameField), 20);
    }

    /**
     * Logs the user out locally: clears the login flag and resets per-user preferences, daily
     * usage counters and home filters, restores the drawer header, drops in-memory caches, empties
     * local tables on a background thread, and 20 ms later finishes this activity and opens the
     * splash screen. Inside SettingsActivity the sign-out menu item is left untouched.
     */
    private void clearUserData() {
        setFirebaseLogin(false);
        prefsEditor.putInt("sp_user_block_status", baseValue)
                .putInt("sp_firebase_user_status_check_counter", baseValue)
                .putLong("sp_cross_app_last_check_time", 0L)
                .putBoolean("sp_is_type_of_diet_pref_sync", false)
                .putBoolean("sp_guest_login_show", false)
                .putFloat("sp_user_height", 0f)
                .putFloat("sp_user_weight", 0f)
                .putBoolean("is_user_height_submitted", false)
                .putBoolean("sp_home_filter_applied", false)
                .putBoolean("channel_status", false)
                .putBoolean("channel_verification_in_progress", false)
                .putBoolean("channel_status_check_first_time", defaultEnabled)
                .putBoolean("channel_repost_status", false)
                .putBoolean("get_purchased_inapp_billing_client", false)
                .putInt("sp_demographic_show_count", baseValue)
                .putBoolean("is_user_language_added_to_firebase", false)
                .putBoolean("is_posts_liked_already_synced", false)
                .putBoolean("is_channel_interaction_done", false)
                .putBoolean("mks_system_enabled", false)
                .putBoolean("is_mks_system_asked", false)
                .putBoolean("sp_user_account_deleted", false)
                .putInt("edubank_daily_value", baseValue)
                .putInt("recipe_filter_daily_value", baseValue)
                .putInt("turbo_search_use_value", baseValue)
                .putInt("ingredient_search_daily_use_value", baseValue)
                .putInt("recipe_print_use_value", baseValue)
                .putInt("menu_planner_daily_value", baseValue)
                .putInt("nutrition_view_daily_value", baseValue)
                .putInt("view_tips_daily_use_value", baseValue)
                .putInt("cook_with_daily_value", baseValue)
                .apply();
        System.out.println("Removing all preferences data while log out");
        AppUtils.saveList(prefs, "sp_home_filter_cuisine_list", null);
        AppUtils.saveList(prefs, "sp_home_filter_allergy_list", null);
        AppUtils.saveList(prefs, "sp_home_filter_course_list", null);
        AppUtils.saveList(prefs, "sp_home_filter_diet_list", null);
        // Food preference returns to "foodPrefAll" and the beef, pork, no-daily-limit and premium
        // flags to false, the values of a fresh install.
        GlobalApplication.saveUserPrefFood(prefs, "foodPrefAll");
        GlobalApplication.saveBeefExcluded(prefs, false);
        GlobalApplication.savePorkExcluded(prefs, false);
        GlobalApplication.saveNoDailyLimitPremium(prefsEditor, false);
        GlobalApplication.savePremium(prefsEditor, false);

        try {
            if (userNameView != null) {
                userNameView.setText(getString(R.string.hello_signin_text));
            }
            if (userImageView != null) {
                AppUtils.loadImagePicasso(this, R.drawable.user, userImageView, true);
            }
            if (this instanceof SettingsActivity) {
                System.out.println("user log out call from setting");
            } else {
                navMenu.findItem(R.id.nav_sign_out).setVisible(false);
            }
            GlobalApplication.resetAllCaches();
            System.out.println("Removing all user data while log out");
            // Table clearing runs off the main thread; the splash screen is opened on a separate
            // 20 ms timer and does not wait for it to finish.
            Executors.newSingleThreadExecutor().execute(() -> clearLocalData());
            (new Handler()).postDelayed(() -> onUserDataCleared(), 20);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The close tap is tracked separately from flyer opens.
     */
    private void onFlyerClose(Dialog dialog, View view) {
        AnalyticsTracker.getInstance(this).trackEvent("custom_event_misc", "Flyer clicked", "Flyer close");
        dialog.dismiss();
    }

    private void logFlyerEvent(Banner banner) {
        logFlyerClick(banner);
    }

    /**
     * Opens the flyer's category value as a URI in whatever app handles it, logs the click locally
     * off the main thread and to analytics. The dialog is dismissed first, so it closes even when
     * offline.
     */
    private void onFlyerClick(Dialog dialog, Banner flyer, View view) {
        dialog.dismiss();

        try {
            if (AppUtils.checkNetwork(this, true)) {
                if (flyer != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(flyer.getCategory()));
                    startActivity(intent);
                    Executors.newSingleThreadExecutor().execute(() -> logFlyerEvent(flyer));
                    AnalyticsTracker.getInstance(this).trackEvent("custom_event_misc", "Flyer clicked", flyer.getTitle());
                    dialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onLinkGuestConfirm(LoginCallback loginCallback, DialogInterface dialog, int which) {
        dialog.dismiss();
        showLinkAccountDialog(loginCallback);
    }

    private static void dismissOnNegativeGuest(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Treats an address as registered when Firebase returns at least one sign-in method; a failed
     * lookup is reported as unregistered, so the dialog moves on to the create-and-link step.
     */
    private static void onAccountLinkedCheck(EmailExistsCallback resultCallback, Task task) {
        boolean exists = false;
        if (task.isSuccessful()) {
            SignInMethodQueryResult result = (SignInMethodQueryResult) task.getResult();
            exists = result.getSignInMethods().size() > 0;
        }
        resultCallback.onResult(exists);
    }

    /**
     * Drops the cached yoga flag and language title so the next setupDrawer recomputes them.
     */
    public static void resetCachedFlags() {
        englishCache = null;
        changeLanguageTitle = null;
    }

    /**
     * Runs on a background executor from syncLikedPosts.
     */
    private static void clearGlobalCache() {
        GlobalApplication.getMealPlanDao().clear();
    }

    /**
     * Adds nothing to the builder; called while building the interstitial request, like the other
     * empty ad-request helpers below.
     */
    private void addAdTargeting(AdRequest.Builder adBuilder) {
    }

    /**
     * Only a successful sign-out clears the stored channel name and user data; a failed task
     * leaves everything to onLogoutFailed.
     */
    private void onLogoutComplete(Task task) {
        if (!task.isSuccessful()) {
            return;
        }
        System.out.println("User logged out");
        prefsEditor.putString("my_channel_name", "").apply();
        clearUserData();
    }

    private void addAdExtras(AdRequest.Builder adBuilder) {
    }

    /**
     * With clearLocally the local data is wiped anyway so the device ends up logged out; otherwise
     * a toast reports the failure and the session stays.
     */
    private void onLogoutFailed(boolean clearLocally, Exception e) {
        System.out.println("User log out FAIL");
        e.printStackTrace();
        if (clearLocally) {
            clearUserData();
        } else {
            AppUtils.showToast(this, R.string.download_unsuccessful_msg);
        }
    }

    private void addAdKeywords(AdRequest.Builder adBuilder) {
    }

    /**
     * Result of guest sign-in. Success runs postFirebaseLoginWork with a resume call; the listener
     * hears success at once only when not waiting for syncs, otherwise postSyncCall decides.
     * Failure calls onFinished.
     */
    private void onAnonymousLogin(Task task) {
        if (task.isSuccessful()) {
            System.out.println("AnonymousLogin succeeded-- Uid: " + ((AuthResult) task.getResult()).getUser().getUid());
            postFirebaseLoginWork(true);
            if ((loginListener != null) && (!waitForSync)) {
                loginListener.trackNavigationLogin();
                System.out.println("AnonymousLogin succeeded : success call without waitForSync");
            }
        } else {
            System.out.println("--AnonymousLogin failed--: " + task.getException());
            if (loginListener != null) {
                loginListener.onFinished();
            }
        }
    }

    /**
     * Reads show_appliance once per process and then answers from the static cache, defaulting to
     * hidden; the other shouldShow methods below follow the same pattern.
     */
    private boolean shouldShowAppliance() {
        if (showApplianceCache == null) {
            showApplianceCache = prefs.getBoolean("show_appliance", false);
        }
        return showApplianceCache;
    }

    private void addAdContentRating(AdRequest.Builder adBuilder) {
    }

    /**
     * Dialog choice: full email sign-in; the dialog is dismissed after the sign-in screen is
     * launched.
     */
    private void onLoginEmailClick(boolean acceptEmailConsent, boolean acceptMediaScanConsent, boolean waitForSync, LoginCallback loginCallback, Dialog dialog, View view) {
        startLoginFlow(acceptEmailConsent, acceptMediaScanConsent, waitForSync, loginCallback);
        dialog.dismiss();
    }

    private boolean shouldShowCookingType() {
        if (showCookingTypeCache == null) {
            showCookingTypeCache = prefs.getBoolean("show_cooking_type", false);
        }
        return showCookingTypeCache;
    }

    private void addAdRequestOptions(AdRequest.Builder adBuilder, boolean v) {
    }

    /**
     * Dialog choice: anonymous guest sign-in, dismissing the dialog afterwards.
     */
    private void onLoginGuestClick(boolean acceptEmailConsent, boolean acceptMediaScanConsent, boolean waitForSync, LoginCallback loginCallback, Dialog dialog, View view) {
        loginWithFirebase(acceptEmailConsent, acceptMediaScanConsent, waitForSync, loginCallback);
        dialog.dismiss();
    }

    private boolean shouldShowCourse() {
        if (showCourseCache == null) {
            showCourseCache = prefs.getBoolean("show_course", false);
        }
        return showCourseCache;
    }

    /**
     * Once-per-process gate: GlobalApplication.needsRefreshCalendar is set to true on the first
     * call, so later onCreate calls skip. The ads SDK starts only for a non-premium user; a
     * premium user at that first call leaves it uninitialized for the rest of the process.
     */
    public static void initAds(Context context) {
        if (!GlobalApplication.needsRefreshCalendar) {
            GlobalApplication.needsRefreshCalendar = true;
            if (!GlobalApplication.isPremium(GlobalApplication.getPreferences(context))) {
                initMobileAds(context);
            }
        }
    }

    private static void dismissDialogOnLater(Dialog dialog, View view) {
        dialog.dismiss();
    }

    private boolean shouldShowFoodType() {
        if (showFoodTypeCache == null) {
            showFoodTypeCache = prefs.getBoolean("show_food_type", false);
        }
        return showFoodTypeCache;
    }

    /**
     * On API 28 and later a process other than the main one gets its own WebView data directory
     * suffix, since WebView cannot share one directory between processes. getAndSet then lets only
     * the first caller initialize the SDK.
     */
    private static void initMobileAds(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            String packageName = context.getPackageName();
            try {
                if (!packageName.equalsIgnoreCase(processName)) {
                    WebView.setDataDirectorySuffix(processName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Initialize the Google Mobile Ads SDK only once.
        if (mobileAdsInitialized.getAndSet(true)) {
            return;
        }
        MobileAds.initialize(context, initializationStatus -> onMobileAdsInitialized(initializationStatus));
    }

    /**
     * Logs the install status; progress while downloading produces no output.
     */
    private static void logInstallStatus(InstallState state) {
        if (state.installStatus() == InstallStatus.DOWNLOADING) {
            state.bytesDownloaded();
            state.totalBytesToDownload();
        }

        switch (state.installStatus()) {
            case InstallStatus.DOWNLOADED: {
                System.out.println("InAppUpdate : " + "InstallStatus.DOWNLOADED");
                break;
            }
            case InstallStatus.INSTALLED: {
                System.out.println("InAppUpdate : " + "InstallStatus.INSTALLED");
                break;
            }
            case InstallStatus.FAILED: {
                System.out.println("InAppUpdate : " + "InstallStatus.FAILED");
                break;
            }
            case InstallStatus.CANCELED: {
                System.out.println("InAppUpdate : " + "InstallStatus.CANCELED");
                break;
            }
            case InstallStatus.UNKNOWN: {
                System.out.println("InAppUpdate : " + "InstallStatus.UNKNOWN");
                break;
            }
        }
    }

    /**
     * Fills the five more-apps slots: all are hidden first, then slot i gets featured[i]'s title
     * and becomes visible while i is below both five and the list size, so three entries show
     * slots 1 to 3 and leave 4 and 5 hidden. A non-blank subtitle is loaded as the icon, with the
     * default icon as placeholder and on failure. An exception, such as a null navMenu, is printed
     * and leaves the menu as it was.
     */
    private void updateMoreAppsMenu(ArrayList featured) {
        try {
            ArrayList<MenuItem> menuItems = new ArrayList<>();
            menuItems.add(navMenu.findItem(R.id.nav_more_apps1));
            menuItems.add(navMenu.findItem(R.id.nav_more_apps2));
            menuItems.add(navMenu.findItem(R.id.nav_more_apps3));
            menuItems.add(navMenu.findItem(R.id.nav_more_apps4));
            menuItems.add(navMenu.findItem(R.id.nav_more_apps5));

            for (MenuItem item : menuItems) {
                if (item != null) {
                    item.setVisible(false);
                }
            }

            if ((featured != null) && (featured.size() > 0)) {
                int i = baseValue;

                while (i < menuItems.size() && i < featured.size()) {
                    if (menuItems.get(i) != null) {
                        menuItems.get(i).setTitle(((Banner) featured.get(i)).getTitle());
                        String imageUrl = ((Banner) featured.get(i)).getSubtitle();
                        if (imageUrl != null && !imageUrl.trim().equalsIgnoreCase("")) {
                            // Copies the loop index into an effectively final local so the image
                            // callback can use it.
                            int index = i;
                            Picasso.get()
                                    .load(imageUrl)
                                    .placeholder(R.drawable.more_apps)
                                    .into(new com.squareup.picasso.Target() {
                                        @Override
                                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                            menuItems.get(index).setIcon(new BitmapDrawable(getResources(), bitmap));
                                        }

                                        @Override
                                        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                                            menuItems.get(index).setIcon(R.drawable.more_apps);
                                        }

                                        @Override
                                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                                        }
                                    });
                        }
                        // A slot becomes visible even when its icon URL is blank; it then keeps
                        // the menu's default icon.
                        menuItems.get(i).setVisible(true);
                    }
                    i++;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void logAppUpdateFailure(Exception task) {
        System.out.println("InAppUpdate : " + "appUpdateInfoTask.addOnFailureListener : " + task);
    }

    /**
     * Stores the wanted screen in pendingIntent and opens AboutYouActivity first, passing the
     * fitness-access flag through; onActivityResult with code 1920 then opens the stored screen.
     */
    private void startAboutYouForResult(Intent intent) {
        pendingIntent = intent;
        boolean accessFitness = intent.getBooleanExtra("bk_need_fit_access", false);
        Intent aboutIntent = new Intent(CentralizedActivity.this, AboutYouActivity.class);
        aboutIntent.putExtra("bk_need_fit_access", accessFitness);
        startActivityForResult(aboutIntent, 1920);
    }

    /**
     * Success handler of the update query: registers the install listener and, when an update is
     * available, starts the immediate (full-screen, blocking) update flow, whose result returns
     * with request code 10124.
     */
    private void onAppUpdateInfo(InstallStateUpdatedListener listener, AppUpdateInfo appUpdateInfo) {
        appUpdateManager.registerListener(listener);
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            try {
                appUpdateManager.registerListener(listener);
                appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        AppUpdateType.IMMEDIATE,
                        CentralizedActivity.this,
                        10124);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
                System.out.println("InAppUpdate : " + "appUpdateInfoTask.addOnSuccessListener : SendIntentException");
            }
        }
    }

    private void startDailyActivity(Intent intent) {
        AnalyticsTracker.getInstance(CentralizedActivity.this).trackEvent("health_fitness", "Daily Activity clicked", "from navigation");
        startActivityForResult(intent, 1921);
    }

    /**
     * Reports the sign-in outcome; a failure passes the Firebase exception to the callback.
     */
    private static void onEmailSignInComplete(String email, ResultCallback resultCallback, Task task) {
        if (task.isSuccessful()) {
            System.out.println("Firebase account linked with email: " + email);
            resultCallback.onSuccess();
        } else {
            resultCallback.onFailure(task.getException());
        }
    }

    /**
     * Opens the all-recipes list. The menu id goes into RecipeFrom as its tag; the boolean marks a
     * drawer menu-feature launch and also decides whether the analytics event is sent.
     */
    private void openRecipeList(String title, boolean bookMarkedRecipe, String menu) {
        String listTitle = title;
        boolean fromMenuFeature = bookMarkedRecipe;
        String menuId = menu;
        Intent intent = new Intent(CentralizedActivity.this, RecipeListActivity.class);
        Bundle bundle = new Bundle();
        RecipeFrom recipeFrom = new RecipeFrom.Builder("AllRecipes")
                .setTag(menuId)
                .build();
        bundle.putParcelable("recipe_from_parcelable", recipeFrom);
        bundle.putBoolean("AllRecipes", true);
        bundle.putString("title", listTitle);
        bundle.putBoolean("bk_for_menu_feature", fromMenuFeature);
        bundle.putBoolean("bk_check_keto_phase", true);
        intent.putExtras(bundle);
        startActivity(intent);
        if (bookMarkedRecipe) {
            AnalyticsTracker.getInstance(CentralizedActivity.this).trackEvent("custom_event_misc", "Menu Feature", listTitle);
        }
    }

    private static void onEmailAccountLinked(String email, ResultCallback resultCallback, Task task) {
        if (task.isSuccessful()) {
            System.out.println("Firebase account linked with email: " + email);
            resultCallback.onSuccess();
        } else {
            resultCallback.onFailure(task.getException());
        }
    }

    private boolean shouldShowTasteBud() {
        if (showTasteBudCache == null) {
            showTasteBudCache = prefs.getBoolean("show_tase_buds", false);
        }
        return showTasteBudCache;
    }

    private void startCalorieActivity(Intent intent) {
        AnalyticsTracker.getInstance(CentralizedActivity.this).trackEvent("health_fitness", "Calorie Activity clicked", "from navigation");
        startActivityForResult(intent, 1919);
    }

    /**
     * Wraps loadBannerAd so a failure inside the posted runnable collapses the ad container
     * instead of propagating.
     */
    private void loadBannerAdSafely() {
        try {
            loadBannerAd();
        } catch (Exception e) {
            e.printStackTrace();
            adContainer.getLayoutParams().height = 0;
        }
    }

    private boolean shouldShowYoga() {
        // The cache is always set to true here, so the language check below never runs.
        if ((englishCache = Boolean.TRUE) == null) {
            LanguageItem selectedLanguage = AppUtils.getSelectedAppLanguage(prefs);
            englishCache = selectedLanguage != null && selectedLanguage.getName().equalsIgnoreCase("english");
        }
        return englishCache;
    }

    /**
     * Feature slot n maps to index n-1; an out-of-range index does nothing. The entry's code
     * becomes the list title and its phone value the menu tag, passed to openRecipeList with the
     * menu-feature flag set.
     */
    private void openFeatureRecipes(int position) {
        int index = position;
        try {
            if (featureItems != null && featureItems.size() > index) {
                openRecipeList(((Contact) featureItems.get(index)).getCode(), true, ((Contact) featureItems.get(index)).getPhone());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismissal needs no handling, so the listener is empty.
     */
    private static void onLanguageSelected(DialogInterface dialog) {

    }

    /**
     * Starts the post-login syncs and counts them so postSyncCall can report when all have
     * answered. The counters are reset first; the height and weight fetch is counted at once,
     * while the diet config, Edubank and review tasks count themselves in their onStart callbacks.
     * Edubank and review syncs run only when the login path set their flags; syncReviewRelation
     * runs uncounted.
     */
    final void syncUserData(FirebaseUser currentUser) {
        FirestoreHelper.checkBlockedUserList(currentUser.getUid(), deviceId, prefsEditor, null);
        FirestoreHelper.reportUser(currentUser.getUid(), null);
        syncRequestCount = baseValue;
        syncResponseCount = baseValue;
        System.out.println("Sync UserHeightWeight start after login");
        syncRequestCount++;
        // Copies user_height and user_weight from the stored login info into preferences; other
        // keys are ignored, and one bad value does not stop the rest. The response is counted on
        // success and failure alike, so a failed fetch still lets the counters match.
        FirestoreHelper.fetchLoginInfoById(currentUser.getUid(), new MapCallback() {

            @Override
            public void onSuccess(HashMap map) {
                syncResponseCount++;
                GlobalApplication.needsRefreshProfile = true;
                System.out.println("Sync UserHeightWeight sucess, postSyncCall");

                if (map != null) {
                    try {
                        Set<Map.Entry> entrySet = map.entrySet();
                        for (Map.Entry entry : entrySet) {
                            try {
                                System.out.println("getUserHeightWeight: " + ((String) entry.getKey()) + " : " +
                                        entry.getValue());
                                if (((String) entry.getKey()).equalsIgnoreCase("user_height")) {
                                    prefsEditor.putFloat("sp_user_height", AppUtils.toFloatSafe(entry.getValue())).apply();
                                } else if (((String) entry.getKey()).equalsIgnoreCase("user_weight")) {
                                    prefsEditor.putFloat("sp_user_weight", AppUtils.toFloatSafe(entry.getValue())).apply();
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                postSyncCall(104, 100);
            }

            @Override
            public void onFailure(Exception e) {
                System.out.println("Sync UserHeightWeight fail, but postSyncCall");
                syncResponseCount++;
                postSyncCall(104, -1);
            }
        });

        // Diet-preference config sync; on success it marks the preference synced and lets
        // HomeActivity refresh its diet section before reporting.
        new ConfigSyncTask(new ActionCallback2() {

            @Override
            public void onStart() {
                syncRequestCount++;
                System.out.println("Sync Healthy diet started");
            }

            @Override
            public void onFailure() {
                syncResponseCount++;
                System.out.println("Sync Healthy diet pref fail: postSyncCall");
                postSyncCall(103, -1);
            }

            @Override
            public void onComplete() {
                syncResponseCount++;
                System.out.println("Sync Healthy diet pref completed: postSyncCall");
                prefsEditor.putBoolean("sp_is_type_of_diet_pref_sync", defaultEnabled).apply();
                if (CentralizedActivity.this instanceof HomeActivity) {
                    ((HomeActivity) CentralizedActivity.this).refreshDietSection();
                }
                postSyncCall(103, 100);
            }
        }).execute2();

        // Edubank is marked unsynced before the task starts; on success the current screen reloads
        // its data when it is HomeActivity or RecipeListActivity.
        if (needEdubankSync) {
            GlobalApplication.isEdubankSynced = false;
            String appName = (getString(R.string.app_name));
            new SyncEdubankWithFirebaseTask(appName, new ActionCallback2() {

                @Override
                public void onStart() {
                    System.out.println("Sync Edubank start");
                    syncRequestCount++;
                }

                @Override
                public void onFailure() {
                    syncResponseCount++;
                    System.out.println("Sync Edubank fail: postSyncCall");
                    postSyncCall(102, -1);
                }

                @Override
                public void onComplete() {
                    syncResponseCount++;
                    System.out.println("Sync Edubank complete: postSyncCall");
                    postSyncCall(102, 100);

                    if (CentralizedActivity.this instanceof HomeActivity) {
                        System.out.println("CentralizedActivity: call Home loadHomeUiData after edubankSync");
                        ((HomeActivity) CentralizedActivity.this).loadHomeUiData();
                    } else if (CentralizedActivity.this instanceof RecipeListActivity) {
                        System.out.println("CentralizedActivity: edubank onRefreshComplete RecipeListActivity : getListLiveDataAndObserve() called");
                        ((RecipeListActivity) CentralizedActivity.this).reloadRecipes();
                    }
                }
            }).execute2();
        }

        syncReviewRelation();

        // Review sync, started only when the login path requested it.
        if (needReviewSync) {
            new ReviewSyncTask(new ActionCallback2() {

                @Override
                public void onStart() {
                    System.out.println("Sync Review start");
                    syncRequestCount++;
                }

                @Override
                public void onFailure() {
                    syncResponseCount++;
                    System.out.println("Sync Review fail: postSyncCall");
                    postSyncCall(101, -1);
                }

                @Override
                public void onComplete() {
                    syncResponseCount++;
                    System.out.println("Sync Review complete: postSyncCall");
                    postSyncCall(101, 100);
                }
            }).execute2();
        }
    }

    /**
     * Picks one pinned promotion at random and shows it as a full-image dialog. The author field
     * carries the image URL, possibly several separated by "|", one of which is chosen at random;
     * "a|b|c" splits into three candidates. The dialog cannot be cancelled until the image loads,
     * and a failed load dismisses it. With a blank URL no dialog is shown.
     */
    private void showAppFlyer(ArrayList flyerList) {
        if ((flyerList != null && flyerList.size() > 0)) {
            int index = AppUtils.randomInRange(0, flyerList.size() - 1);
            Banner flyer = (Banner) flyerList.get(index);
            Dialog dialog = new Dialog(CentralizedActivity.this);
            dialog.setContentView(R.layout.dialog_app_flyer);

            ImageView closeView = (ImageView) dialog.findViewById(R.id.cross);
            ImageView imageView = (ImageView) dialog.findViewById(R.id.flyer);
            ProgressBar progressBar = dialog.findViewById(R.id.progress_bar);
            progressBar.setVisibility(View.VISIBLE);

            closeView.setOnClickListener(v -> onFlyerClose(dialog, v));
            imageView.setOnClickListener(v -> onFlyerClick(dialog, flyer, v));

            String imageUrl = flyer.getAuthor();
            if (imageUrl != null && !imageUrl.trim().equalsIgnoreCase("")) {
                if (imageUrl.contains("|")) {
                    // The pipe is escaped because split takes a regular expression.
                    String[] images = imageUrl.split("\\|");
                    int randomIndex = AppUtils.randomInRange(0, images.length - 1);
                    imageUrl = images[randomIndex];
                }
                Glide.with(CentralizedActivity.this)
                        .load(imageUrl)
                        .listener(new com.bumptech.glide.request.RequestListener<Drawable>() {

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                                if (progressBar != null) {
                                    progressBar.setVisibility(View.GONE);
                                }
                                if (dialog != null) {
                                    dialog.setCancelable(defaultEnabled);
                                }
                                // Returning false lets Glide continue and set the image on the
                                // view.
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                                System.out.println("Flyer gif load failed");
                                if (dialog != null) {
                                    progressBar.setVisibility(View.GONE);
                                    dialog.dismiss();
                                }
                                return false;
                            }
                        })
                        .apply(com.bumptech.glide.request.RequestOptions.diskCacheStrategyOf(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE))
                        .into(imageView);
                dialog.setCancelable(false);
                dialog.show();
            }
        }
    }

    /**
     * Only logs when a downloaded update is waiting on resume.
     */
    private static void onAppUpdateResume(AppUpdateInfo appUpdateInfo) {
        if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
            System.out.println("InAppUpdate : " + "onResume : InstallStatus.DOWNLOADED");
        }
    }

    /**
     * Stores key and value as a new one-entry map. It scans every map for the key holding a
     * non-zero value and remembers the last such index; that map is replaced, otherwise the new
     * map is appended. Example: with [{5=3},{7=0}], storeMapEntry(5,4) replaces index 0, while
     * storeMapEntry(7,9) appends because a zero value does not count as present.
     */
    public void storeMapEntry(int key, int value) {
        HashMap<Integer, Integer> sessionMap = new HashMap<>();
        sessionMap.put(key, value);

        boolean has = false;
        int mapIndex = 0;

        for (int i = 0; i < sessionMaps.size(); i++) {
            Object obj = ((HashMap) sessionMaps.get(i)).get(key);
            if (obj != null && ((int) obj) != baseValue) {
                has = true;
                mapIndex = i;
            }
        }

        if (has) {
            sessionMaps.set(mapIndex, sessionMap);
        } else {
            sessionMaps.add(sessionMap);
        }
    }

    /**
     * Opens the featured promotion at the tapped slot's index by treating its category as a URI;
     * offline or a missing entry does nothing, and a launch failure is printed.
     */
    private void openFeaturedApp(int index) {
        if (AppUtils.checkNetwork(this, true)) {
            if (featuredItems != null && featuredItems.size() > index) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(((Banner) featuredItems.get(index)).getCategory()));
                    startActivity(intent);
                    AnalyticsTracker.getInstance(this).trackEvent("custom_event_misc", "Featured clicked", ((Banner) featuredItems.get(index)).getTitle());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Runs on a background executor from clearUserData. Each step has its own try so one failing
     * table does not stop the others: the session is cleared, pantry items are reset, then
     * favorites, shopping list, cache, recipes, meal plans and the meal-plan DAO are cleared.
     */
    private void clearLocalData() {
        try {
            AppSession.getInstance(this)
                    .clear();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            GlobalApplication.getPrimaryRepository()
                    .countFavorites();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            GlobalApplication.getPrimaryRepository()
                    .countAllRecipes();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Pantry items are reset one by one, not deleted, and written back through
            // insertItem.
            ArrayList<Item> ingredients = (ArrayList) GlobalApplication.getPrimaryRepository()
                    .listPantryItems();
            for (Item ingredient : ingredients) {
                ingredient.setEnabled(false);
                ingredient.setCount(0);
                ingredient.setDepth(baseValue);
                ingredient.setFeatured(false);
                GlobalApplication.getPrimaryRepository()
                        .insertItem(ingredient);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            GlobalApplication.getPrimaryRepository()
                    .clearFavorites();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            GlobalApplication.getPrimaryRepository()
                    .clearShoppingList();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            GlobalApplication.getPrimaryRepository()
                    .clearCache();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            GlobalApplication.getPrimaryRepository()
                    .clearRecipes();
            GlobalApplication.getPrimaryRepository()
                    .clearMealPlans();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            GlobalApplication.getMealPlanDao()
                    .clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the static cache and the stored flag in step; writing the preference directly instead
     * would leave isFirebaseLogin returning the old cached value.
     */
    private void setFirebaseLogin(boolean loggedIn) {
        firebaseLoginCache = loggedIn;
        prefsEditor.putBoolean("is_firebase_login", loggedIn).apply();
    }

    /**
     * Finishes this screen and restarts the app flow from the splash activity.
     */
    private void onUserDataCleared() {
        finish();
        AppUtils.openSplashActivity(this);
        System.out.println("Post User log out Splash called");
    }

    /**
     * Dialog for a missing display name; only the name field and save button are used, and Later
     * simply closes it.
     */
    private void showNameDialog() {
        Dialog dialog = new Dialog(
                (new ContextThemeWrapper(CentralizedActivity.this, R.style.dialogThemeWithParentWidth)));
        dialog.setContentView(R.layout.dialog_firebase_add_detail);

        EditText nameField = dialog.findViewById(R.id.edit_name);
        nameField.setVisibility(View.VISIBLE);
        Button button = (Button) dialog.findViewById(R.id.btn_ok_link);
        button.setVisibility(View.VISIBLE);
        Button laterButton = (Button) dialog.findViewById(R.id.btn_later);
        ProgressBar progressBar = dialog.findViewById(R.id.progress);
        progressBar.setVisibility(View.GONE);

        button.setOnClickListener(v -> onSaveDisplayName(button, nameField, dialog, v));

        laterButton.setOnClickListener(v -> dismissDialogOnClick(dialog, v));

        dialog.show();
    }

    /**
     * Asks Firebase which sign-in methods exist for the address; the answer arrives asynchronously
     * through onAccountLinkedCheck.
     */
    private void checkEmailExists(String email, EmailExistsCallback resultCallback) {
        FirebaseAuth instance = FirebaseAuth.getInstance();
        instance.fetchSignInMethodsForEmail(email)
                .addOnCompleteListener((Task<SignInMethodQueryResult> task) -> onAccountLinkedCheck(resultCallback, task));
    }

    /**
     * Observer target for the primary sync data. Resets the three promotion lists, then splits the
     * new list: featured items feed the more-apps slots and pinned items the flyer. The first
     * promotion also carries the counters: its views go to promoCount and its likes to
     * flyerThreshold.
     */
    private void processPromotions(ArrayList promoList) {
        promotions = new ArrayList();
        featuredItems = new ArrayList();
        flyerList = new ArrayList();
        if ((promoList != null) && (promoList.size() > 0)) {
            promotions = promoList;
            promoCount = ((Banner) promotions.get(baseValue)).getViews();
            flyerThreshold = ((Banner) promotions.get(baseValue)).getLikes();
            for (Banner promo : (ArrayList<Banner>) promotions) {
                if (promo.isFeatured()) {
                    featuredItems.add(promo);
                }
                if (promo.isPinned()) {
                    flyerList.add(promo);
                }
            }
            if (navMenu != null) {
                updateMoreAppsMenu(featuredItems);
            }
            // Flyer cadence for non-premium users: a stored counter grows by one per eligible run
            // until it reaches the threshold, then the flyer shows and the counter resets. With a
            // threshold of 2 the counter goes 0 to 1, 1 to 2, and at 2 the flyer shows, so it
            // appears every third run; a threshold of 0 shows it every run. flyerShown is set for
            // premium users too, ending the check for this process.
            if (flyerList.size() > 0 && (!flyerShown)) {
                flyerShown = true;
                if (!GlobalApplication.isPremium(prefs)) {
                    int count = prefs.getInt("sp_app_flyer_counter", baseValue);
                    if (count < flyerThreshold) {
                        prefsEditor.putInt("sp_app_flyer_counter", ++count).apply();
                    } else {
                        showAppFlyer(flyerList);
                        prefsEditor.putInt("sp_app_flyer_counter", baseValue).apply();
                    }
                }
            }
        }
    }

    /**
     * Entry from the drawer's sign-out item. Guests are offered to link their account or sign out
     * anyway; registered users go straight to the confirmation. With no current user the getUid
     * call throws and the catch only prints it, so no dialog appears.
     */
    public void logoutUser() {
        System.out.println("User logout called");
        if (AppUtils.checkNetwork(this, true)) {
            try {
                FirebaseAuth instance = FirebaseAuth.getInstance();
                String uid = null;
                if (instance != null) {
                    uid = instance.getCurrentUser().getUid();
                }
                if (uid != null) {
                    if (instance.getCurrentUser().isAnonymous()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle(R.string.sign_in_guest_text)
                                .setMessage(R.string.sign_in_guest_link_msg)
                                .setPositiveButton(R.string.sign_in_guest_link_title, (dialog, which) -> onLinkAccountPromptClick(dialog, which))
                                .setNegativeButton(R.string.sign_out_button_text, (dialog, which) -> onSignOutPromptClick(dialog, which))
                                .show();
                    } else {
                        confirmSignOut();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unsubscribes from push topics before signing out: one follower topic per followed channel,
     * each on its own background executor, then the user's own topic. If the followed-channel
     * lookup fails, sign-out goes ahead without unsubscribing.
     */
    public void unsubscribeAndSignOut(boolean clearLocally) {
        String userId = FirestoreHelper.getCurrentUserId();
        FirestoreHelper.getFollowingChannelIds(userId, new FollowersCallback() {

            private static void unsubscribeFollower(String channelId) {
                FcmIntentService.unsubscribeTopic("Follower_" + channelId);
            }

            @Override
            public void onSuccess(ArrayList list) {
                if ((list != null) && (list.size() > 0)) {
                    for (int i = baseValue; i < list.size(); i++) {
                        String channelId = list.get(i).toString();
                        Executors.newSingleThreadExecutor().execute(() -> unsubscribeFollower(channelId));
                    }
                    FcmIntentService.unsubscribeTopic(userId);
                    signOutFirebase(clearLocally);
                } else {
                    FcmIntentService.unsubscribeTopic(userId);
                    signOutFirebase(clearLocally);
                }
            }

            @Override
            public void onFailure(Exception e) {
                signOutFirebase(clearLocally);
            }
        });
    }

    /**
     * Clears the meal-plan DAO on a background thread and syncs the follower list; only success
     * sets is_posts_liked_already_synced, and a failure is ignored so a later call can retry.
     */
    public void syncLikedPosts(String userId) {
        Executors.newSingleThreadExecutor().execute(() -> clearGlobalCache());
        FirestoreHelper.syncFollowerList(userId, new ResultCallback() {

            @Override
            public void onSuccess() {
                prefsEditor.putBoolean("is_posts_liked_already_synced", defaultEnabled).apply();
            }

            @Override
            public void onFailure(Exception e) {
            }
        });
    }

    /**
     * Guest login: after a network check, signs in anonymously. This path always requests both the
     * review and Edubank syncs and calls loginCallback.start before the request; the result goes
     * to onAnonymousLogin.
     */
    public void loginWithFirebase(boolean acceptEmailConsent, boolean acceptMediaScanConsent, boolean waitForSync, LoginCallback loginCallback) {
        if (AppUtils.checkNetwork(this, true)) {
            loginListener = loginCallback;
            this.waitForSync = waitForSync;
            needReviewSync = defaultEnabled;
            this.needEdubankSync = defaultEnabled;
            if (loginCallback != null) {
                loginCallback.start();
            }
            FirebaseAuth.getInstance()
                    .signInAnonymously()
                    .addOnCompleteListener(this, (Task<AuthResult> task) -> onAnonymousLogin(task));
        }
    }

    /**
     * Email sign-in without forcing a credential reset, so Smart Lock stays on.
     */
    public void startLoginFlow(boolean acceptEmailConsent, boolean acceptMediaScanConsent, boolean waitForSync, LoginCallback loginCallback) {
        launchFirebaseSignIn(acceptEmailConsent, acceptMediaScanConsent, waitForSync, false, loginCallback);
    }

    /**
     * Launches the FirebaseUI email sign-in screen; the result returns to onActivityResult with
     * request code 1007. The two consent flags choose the review and Edubank syncs, and
     * forceResetCredential turns Smart Lock off so saved credentials are not offered. Offline,
     * nothing happens and the listener is not replaced.
     */
    public void launchFirebaseSignIn(boolean acceptEmailConsent, boolean acceptMediaScanConsent, boolean waitForSync, boolean forceResetCredential, LoginCallback loginCallback) {
        if (AppUtils.checkNetwork(this, true)) {
            loginListener = loginCallback;
            this.waitForSync = waitForSync;
            needReviewSync = acceptEmailConsent;
            needEdubankSync = acceptMediaScanConsent;
            List<AuthUI.IdpConfig> providers = Arrays.asList(
                    new AuthUI.IdpConfig.EmailBuilder().build()
            );
            try {
                // Create and launch sign-in intent
                startActivityForResult(
                        AuthUI.getInstance()
                                .createSignInIntentBuilder()
                                .setAvailableProviders(providers)
                                .setTosAndPrivacyPolicyUrls(
                                        "https://www.recipes.example/terms.php",
                                        "https://www.recipes.example/privacy.php")
                                .setIsSmartLockEnabled(!forceResetCredential)
                                .setLogo(R.mipmap.ic_launcher)
                                .setTheme(R.style.MyAppTheme)
                                .build(),
                        1007);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing for an already logged-in user. With needPrompt a non-cancellable dialog offers
     * email sign-in, guest sign-in or later, using the given message and later text or their
     * defaults; without it the email flow starts directly.
     */
    public void showLoginPrompt(boolean needPrompt, String messageText, String laterText, boolean acceptEmailConsent, boolean acceptMediaScanConsent, boolean waitForSync, LoginCallback loginCallback) {
        if (!isFirebaseLogin()) {
            if (needPrompt) {
                Dialog dialog = new Dialog((new ContextThemeWrapper(CentralizedActivity.this, R.style.dialogThemeWithParentWidth)));
                dialog.setContentView(R.layout.dialog_firebase_login);
                TextView title = (TextView) dialog.findViewById(R.id.login_title);
                title.setText(R.string.hello_signin_text);
                TextView message = (TextView) dialog.findViewById(R.id.login_msg);
                message.setText(messageText != null ? messageText : getString(R.string.sign_in_msg));
                LinearLayout emailLayout = (LinearLayout) dialog.findViewById(R.id.login_email_ll);
                TextView emailText = (TextView) dialog.findViewById(R.id.login_email);
                emailText.setText(R.string.sign_in);
                LinearLayout guestLayout = (LinearLayout) dialog.findViewById(R.id.login_guest_ll);
                TextView guestText = (TextView) dialog.findViewById(R.id.login_guest);
                guestText.setText(R.string.sign_in_guest_login_text);
                TextView laterButton = (TextView) dialog.findViewById(R.id.login_later);
                String textOfLater = laterText != null ? laterText : getString(R.string.later_button_alert_text);
                SpannableString content = new SpannableString(textOfLater);
                content.setSpan(new UnderlineSpan(), baseValue, content.length(), baseValue);
                laterButton.setText(content);

                emailLayout.setOnClickListener(v -> onLoginEmailClick(acceptEmailConsent, acceptMediaScanConsent, waitForSync, loginCallback, dialog, v));
                guestLayout.setOnClickListener(v -> onLoginGuestClick(acceptEmailConsent, acceptMediaScanConsent, waitForSync, loginCallback, dialog, v));
                laterButton.setOnClickListener(v -> dismissDialogOnLater(dialog, v));
                dialog.setCancelable(false);
                dialog.show();
            } else {
                startLoginFlow(acceptEmailConsent, acceptMediaScanConsent, waitForSync, loginCallback);
            }
        }
    }

    /**
     * Shortens counts with metric suffixes: exp is the integer part of log base 1000 of count, and
     * the value is divided by 1000^exp and printed with one decimal. 1500 gives "1.5k"; 2000 gives
     * "2.0k", trimmed to "2k"; 2,500,000 gives "2.5M". Only ".0k" is trimmed, so 3,000,000 prints
     * "3.0M". Counts under 1000, negatives included, are returned as plain text.
     */
    public String formatCompactNumber(int count) {
        if (count < 1000)
            return "" + count;
        int exp = (int) (Math.log(count) / Math.log(1000));
        return String.format("%.1f%c", count / Math.pow(1000, exp), "kMGTPE".charAt(exp - 1)).replace(".0k", "k");
    }

    /**
     * Posts a notification with a fixed id, so each call replaces the previous one. On Oreo and
     * later the channel is created first; creating it again with the same id is allowed. The
     * channel id, which begins with a space, must stay identical in builder and channel. Nothing
     * is posted unless the notification permission is granted.
     */
    public void showActivityTrackerNotification(String message) {
        String channelID = " chefchili_activity_tracker_notifications";
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(CentralizedActivity.this);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(CentralizedActivity.this, channelID);
        builder.setSmallIcon(AppUtils.getIconResId())
                .setTicker(getString(R.string.app_name))
                .setAutoCancel(defaultEnabled)
                .setColor(ContextCompat.getColor(this, R.color.headerColor))
                .setDefaults(-1)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentText(message)
                .setSubText(getString(R.string.food_channel))
                .setOnlyAlertOnce(defaultEnabled);

        if (AppUtils.isOreoOrLater()) {
            String channelName = getString(R.string.app_name) + getString(R.string.food_channel);
            NotificationChannel notificationChannel = new NotificationChannel(
                    channelID,
                    channelName,
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription("Activity Tracker Notifications");
            notificationChannel.enableLights(defaultEnabled);
            notificationChannel.setLightColor(Color.BLUE);
            notificationChannel.enableVibration(defaultEnabled);
            notificationManager.createNotificationChannel(notificationChannel);

        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            notificationManager.notify(1249, builder.build());
        }
    }

    /**
     * Lazily creates the shared static editor from getPrefs.
     */
    public SharedPreferences.Editor getPrefsEditor(Context context) {
        if (prefsEditor == null) {
            prefsEditor = getPrefs(context).edit();
        }
        return prefsEditor;
    }

    /**
     * Lazily loads the shared static preferences from GlobalApplication.
     */
    public SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            prefs = GlobalApplication.getPreferences(context);
        }
        return prefs;
    }

    /**
     * Queries Play for an update; the manager is kept in appUpdateManager so onResume can check
     * for a downloaded update later.
     */
    public void initAppUpdate() {
        appUpdateManager = AppUpdateManagerFactory.create(this);
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        InstallStateUpdatedListener listener = CentralizedActivity::logInstallStatus;
        appUpdateInfoTask.addOnFailureListener(t -> logAppUpdateFailure(t))
                .addOnSuccessListener(appUpdateInfo -> onAppUpdateInfo(listener, appUpdateInfo));
    }

    /**
     * Cached login state: the first call reads is_firebase_login and later calls return the cached
     * value until setFirebaseLogin changes it. Needs prefs, so onCreate must have run.
     */
    public boolean isFirebaseLogin() {
        if (firebaseLoginCache == null) {
            firebaseLoginCache = prefs.getBoolean("is_firebase_login", false);
        }
        return firebaseLoginCache;
    }

    /**
     * Prepares the banner slot in the layout's adView container, if the layout has one. Premium
     * users get a zero-height container; others get a visible wrap-content container, and the ad
     * load is posted to run after the container is laid out. Errors collapse the container.
     */
    public void setupAdView() {
        try {
            this.adContainer = (LinearLayout) findViewById(R.id.adView);
            if (adContainer == null) {
                return;
            }
            adContainer.setGravity(Gravity.CENTER);

            adContainer.setVisibility(View.GONE);
            if (!GlobalApplication.isPremium(prefs)) {
                adContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                adContainer.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                adContainer.setVisibility(View.VISIBLE);
                adContainer.post(() -> loadBannerAdSafely());
            } else {
                adContainer.getLayoutParams().height = 0;
            }

        } catch (Exception e) {
            e.printStackTrace();
            adContainer.getLayoutParams().height = 0;
        }
    }

    /**
     * Preloads one interstitial for non-premium users when none is cached; success stores it in
     * the static field and resets the failure count, failure clears it and counts up. Callers load
     * ahead and show later with showInterstitialAd.
     */
    public void loadInterstitialAd() {
        if (!GlobalApplication.isPremium(prefs)) {
            if (interstitialAd == null) {
                String adUnitId = getResources().getString(R.string.admob_interstitial_id);
                AdRequest.Builder adBuilder = new AdRequest.Builder();
                addAdTargeting(adBuilder);
                addAdKeywords(adBuilder);
                addAdContentRating(adBuilder);
                addAdExtras(adBuilder);
                addAdRequestOptions(adBuilder, false);
                InterstitialAd.load(this,
                        adUnitId,
                        adBuilder.build(),
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(InterstitialAd nInterstitialAd) {
                                super.onAdLoaded(nInterstitialAd);
                                interstitialAd = nInterstitialAd;
                                interstitialFailCount = baseValue;
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                super.onAdFailedToLoad(loadAdError);
                                interstitialAd = null;
                                System.out.println("admob onAdFailedToLoad " + loadAdError.getCode());
                                interstitialFailCount++;
                            }
                        });
            }
        }
    }

    /**
     * Shared after-login step for email and guest logins. Shows the sign-out item, subscribes to
     * the user's topic, stores the login flag, refreshes the header name and photo, saves user
     * details and fetches API keys. Guests then report a sync result at once; registered users go
     * through checkInAppBenefit. With needResumeCall it calls onResume directly to rerun resume
     * work.
     */
    public void postFirebaseLoginWork(boolean needResumeCall) {
        System.out.println("postFirebaseLoginWork called");
        FirebaseAuth auth = FirebaseAuth.getInstance();
        if (auth != null) {
            FirebaseUser firebaseUser = auth.getCurrentUser();
            if (navMenu != null) {
                navMenu.findItem(R.id.nav_sign_out).setVisible(true);
            }
            if (firebaseUser != null) {
                FcmIntentService.subscribeTopic(FirestoreHelper.getCurrentUserId());
                setFirebaseLogin(true);
                prefsEditor.putInt("sp_firebase_user_status_check_counter", baseValue).apply();
                try {
                    FirestoreHelper.fetchMediaVerificationConfig(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (userNameView != null) {
                        String name = FirestoreHelper.getUserDisplayName(this);
                        if (name != null) {
                            userNameView.setText(name);
                        }
                    }
                    if (userImageView != null) {
                        String photoUrl = FirestoreHelper.getCurrentUserPhotoUrl();
                        if (photoUrl != null) {
                            AppUtils.loadImageUrl(this, photoUrl, userImageView, R.drawable.user, true);
                        } else {
                            AppUtils.loadImagePicasso(this, R.drawable.user, userImageView, true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                FirestoreHelper.saveUserDetails(firebaseUser, this, deviceId);
                new ApiKeyFetchTask(prefsEditor, null).execute2();

                if (FirestoreHelper.isAnonymousUser()) {
                    GlobalApplication.setRefreshFlags();
                    // Guests start no counted syncs, so this call lets postSyncCall decide on the
                    // current counter values.
                    postSyncCall(baseValue, baseValue);
                } else {
                    checkInAppBenefit(this, new MigrationPromptCallback(this, CentralizedActivity.this, firebaseUser));
                }
            }
        }
        if (needResumeCall) {
            System.out.println("CentralizedActivity: post postFirebaseLoginWork: needResumeCall onResume() called");
            onResume();
        }
    }

    /**
     * Keeps only the requested uiMode (the night-mode bits) and takes every other field from the
     * base context's configuration, so the override changes nothing but the day or night
     * appearance.
     */
    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        if (overrideConfiguration != null) {
            int uiMode = overrideConfiguration.uiMode;
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    /**
     * Drawer item handler; after any branch the drawer is closed if open and true is returned, so
     * every item counts as handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            // Fitness screens need height and weight first: without is_user_height_submitted the
            // details screen opens and the target is replayed afterwards.
            case R.id.nav_activity_tracker:
                pendingIntent = null;
                if (prefs.getBoolean("is_user_height_submitted", false)) {
                    startDailyActivity(buildDailyActivityIntent());
                } else {
                    startAboutYouForResult(buildDailyActivityIntent());
                }
                break;
            case R.id.nav_all_recipes:
                openRecipeList(getString(R.string.all_recipes), false, null);
                AnalyticsTracker.getInstance(CentralizedActivity.this).trackEvent("user_action", "All Recipe clicked", "from navigation");
                break;
            case R.id.nav_appliance:
                openAppliances(getString(R.string.appliances_recipe_list_subtitle));
                break;
            case R.id.nav_article: {
                startActivity(new Intent(CentralizedActivity.this, ArticleListActivity.class));
                break;
            }
            case R.id.nav_bmi_calc: {
                Intent intent = new Intent(CentralizedActivity.this, BmiCalculator.class);
                String title = getString(R.string.bmi_calc);
                intent.putExtra("title", title);
                startActivityForResult(intent, 1129);
                AnalyticsTracker.getInstance(CentralizedActivity.this).trackEvent("health_fitness", "BMI clicked", "from navigation");
                break;
            }
            case R.id.nav_calories: {
                pendingIntent = null;
                if (prefs.getBoolean("is_user_height_submitted", false)) {
                    startCalorieActivity(buildCaloriesIntent());
                } else {
                    startAboutYouForResult(buildCaloriesIntent());
                }
                break;
            }
            case R.id.nav_change_food_preferences: {
                Intent intent = new Intent(CentralizedActivity.this, HomeFilterAllergyCuisineActivity.class);
                intent.putExtra("intentFromPage", "bk_from_Settings_page");
                startActivity(intent);
                break;
            }
            case R.id.nav_change_language:
                LanguageSelectDialog languageSelectDialogFragment = new LanguageSelectDialog();
                languageSelectDialogFragment.show(getFragmentManager(), "langSelection");
                languageSelectDialogFragment.setDismissListener(dialog -> onLanguageSelected(dialog));
                break;
            // For a signed-in user, a false block check stops here without opening the screen;
            // signed-out users go straight through.
            case R.id.nav_contribute:
                if (FirestoreHelper.getCurrentUserId() != null) {
                    if (!AppUtils.checkUserNotBlocked(this, null)) {
                        break;
                    }
                }
                startActivity(new Intent(CentralizedActivity.this, ContributeActivity.class));
                break;
            case R.id.nav_cook_with: {
                Intent intent = new Intent(CentralizedActivity.this, CookWithActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", getString(R.string.sub_title_cook_with));
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            }
            case R.id.nav_cooking_type:
                openCourseList("action", getString(R.string.cooking_type_title));
                break;
            case R.id.nav_course:
                openCourseList("course", getString(R.string.sub_title_courses_list));
                break;
            case R.id.nav_edubank: {
                Bundle _bundle = new Bundle();
                RecipeFrom _recipeFrom = new RecipeFrom
                        .Builder("EduBank")
                        .build();
                _bundle.putParcelable("recipe_from_parcelable", _recipeFrom);
                _bundle.putString("title", getString(R.string.edubank));
                _bundle.putBoolean("fromFavorites", defaultEnabled);
                Intent intent = new Intent(CentralizedActivity.this, RecipeListActivity.class);
                intent.putExtras(_bundle);
                startActivity(intent);
                setResult(2);
                break;
            }
            // Feature slots 1 to 5 map to feature list indexes 0 to 4.
            case R.id.nav_feature1: {
                openFeatureRecipes(baseValue);
                break;
            }
            case R.id.nav_feature2: {
                openFeatureRecipes(1);
                break;
            }
            case R.id.nav_feature3: {
                openFeatureRecipes(2);
                break;
            }
            case R.id.nav_feature4: {
                openFeatureRecipes(3);
                break;
            }
            case R.id.nav_feature5: {
                openFeatureRecipes(4);
                break;
            }
            case R.id.nav_food_channel:
                boolean hasActiveInternetConnection = AppUtils.checkNetwork(getApplicationContext(), true);
                if (hasActiveInternetConnection) {
                    Bundle bundle4 = new Bundle();
                    bundle4.putString("title", getString(R.string.text_your_channel));
                    AnalyticsTracker.getInstance(CentralizedActivity.this).trackEvent("user_action", "Channel clicked", "from navigation");
                    Intent intent = new Intent(CentralizedActivity.this, Channel.class);
                    intent.putExtras(bundle4);
                    startActivity(intent);
                }
                break;
            case R.id.nav_food_type:
                openCourseList("food_type", getString(R.string.food_type_name));
                break;
            case R.id.nav_get_in_touch: {
                GetInTouchSheet.newInstance().show(getSupportFragmentManager(), "GET_IN_TOUCH_DIALOG");
                break;
            }
            case R.id.nav_home: {
                Intent intent = new Intent(CentralizedActivity.this, HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("bk_stop_scroll", defaultEnabled);
                startActivity(intent);
                break;
            }
            case R.id.nav_menu_planner:
                startActivity(new Intent(CentralizedActivity.this, MenuPlannerListActivity.class));
                break;
            case R.id.nav_more_apps: {
                try {
                    if (AppUtils.checkNetwork(this, defaultEnabled)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID"));
                        startActivity(intent);
                        AnalyticsTracker.getInstance(CentralizedActivity.this).trackEvent("custom_event_misc", "Featured clicked", "Other apps");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            // More-apps slots 1 to 5 map to featured list indexes 0 to 4.
            case R.id.nav_more_apps1: {
                openFeaturedApp(baseValue);
                break;
            }
            case R.id.nav_more_apps2: {
                openFeaturedApp(1);
                break;
            }
            case R.id.nav_more_apps3: {
                openFeaturedApp(2);
                break;
            }
            case R.id.nav_more_apps4: {
                openFeaturedApp(3);
                break;
            }
            case R.id.nav_more_apps5: {
                openFeaturedApp(4);
                break;
            }
            case R.id.nav_rate:
                boolean hasActiveInternetConnection1 = AppUtils.checkNetwork(this, true);
                if (hasActiveInternetConnection1) {
                    try {
                        final String appPackageName = getPackageName();
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Loads recent recipes on a background task before opening the list.
            case R.id.nav_recent_recipes:
                new RecentRecipesTask(CentralizedActivity.this).execute2();
                break;
            case R.id.nav_search: {
                Intent searchIntent = new Intent(CentralizedActivity.this, SearchActivity.class);
                searchIntent.putExtra("bk_for_turbo_search", defaultEnabled);
                startActivity(searchIntent);
                break;
            }
            case R.id.nav_send_feedback:
                boolean hasActiveInternetConnection2 = AppUtils.checkNetwork(this, true);
                if (hasActiveInternetConnection2) {
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("mailto:"));
                    String[] emailRecipients = new String[]{"support@recipes.example"};
                    intent.putExtra(Intent.EXTRA_EMAIL, emailRecipients);
                    String recipeName = getString(R.string.app_name) + " " + getString(R.string.android);
                    intent.putExtra(Intent.EXTRA_SUBJECT, recipeName);
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(Intent.createChooser(intent, "Email via..."));
                    }
                }
                break;
            case R.id.nav_settings:
                startActivity(new Intent(CentralizedActivity.this, SettingsActivity.class));
                break;
            case R.id.nav_share:
                boolean hasActiveInternetConnection3 = AppUtils.checkNetwork(this, true);
                if (hasActiveInternetConnection3) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    String subject = getString(R.string.app_share_msg) +
                            " " + getResources().getString(R.string.app_name);
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    String uri = "https://play.google.com/store/apps/details?id=" + getPackageName();
                    shareIntent.putExtra(Intent.EXTRA_TEXT, uri);
                    startActivity(Intent.createChooser(shareIntent, getString(R.string.share_app_via)));
                }
                break;
            case R.id.nav_shopping_list:
                startActivity(new Intent(this, ShoppingListActivity.class));
                break;
            case R.id.nav_sign_out:
                logoutUser();
                break;
            case R.id.nav_taste_bud:
                openCourseList("taste_bud", getString(R.string.taste_bud_title));
                break;
            case R.id.nav_theme_setting:
                drawerLayout.closeDrawers();
                ThemeSelectSheet themeSelectSheet = new ThemeSelectSheet();
                themeSelectSheet.show(getSupportFragmentManager(), "bottomSheetThemeDialog");
                break;
            case R.id.nav_tips:
                startActivity(new Intent(CentralizedActivity.this, TipsActivity.class));
                break;
            case R.id.nav_upgrade_to_premium:
                AppUtils.openPremiumIfOnline(this, "com.ma.chefchili.premium");
                break;
            // Logged-in users open reviews directly; others get a login prompt with a
            // review-specific message, the Edubank sync on and no waiting, and reviews open once
            // the listener reports success.
            case R.id.nav_user_reviews:
                Intent intent = new Intent(CentralizedActivity.this, UserReviewsActivity.class);
                if (isFirebaseLogin()) {
                    startActivity(intent);
                } else {
                    boolean hasActiveInternetConnection4 = AppUtils.checkNetwork(this, true);
                    if (hasActiveInternetConnection4) {
                        showLoginPrompt(
                                defaultEnabled,
                                getString(R.string.sign_in_msg_review),
                                null,
                                false,
                                defaultEnabled,
                                false,
                                new LoginCallback() {

                                    @Override
                                    public void onProgress(int syncType, int progress) {
                                    }

                                    @Override
                                    public void start() {
                                    }

                                    @Override
                                    public void trackNavigationLogin() {
                                        AnalyticsTracker.getInstance(CentralizedActivity.this).trackEvent("login_behaviour", "Firebase login", "from reviews");
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onFinished() {
                                    }
                                });
                    }
                }
                break;
            case R.id.nav_yoga:
                startActivity(new Intent(CentralizedActivity.this, YogaActivity.class));
                break;

        }
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
        return defaultEnabled;
    }

    /**
     * Sets the app-wide night mode: follow the system when is_theme_system_default is true or
     * unset, otherwise dark or light from GlobalApplication.isDarkModeEnabled.
     */
    public void applyThemeSetting(SharedPreferences prefs, Context context) {

        boolean isSystemDefault = prefs.getBoolean("is_theme_system_default", defaultEnabled);

        if (!isSystemDefault) {
            GlobalApplication instance = GlobalApplication.getInstance();

            if (instance.isDarkModeEnabled()) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            }
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
    }

    /**
     * Starts the cross-app promotion sync only while no promotions are loaded. needsRefreshSearch
     * acts as an in-progress flag and needsRefreshHome as a done flag: from both false, the first
     * call sets search true, and onComplete sets home true and search false, so later calls skip.
     * A failure leaves home false and search true, which also blocks further calls until the flags
     * are reset.
     */
    protected void initCrossAppSync() {
        syncViewModel = (SyncViewModel) (new ViewModelProvider(CentralizedActivity.this)).get(SyncViewModel.class);
        primaryDataObserver = given -> processPromotions((ArrayList) given);
        secondaryDataObserver = given -> setFeatureList((ArrayList) given);

        if (promotions == null && !GlobalApplication.needsRefreshHome && !GlobalApplication.needsRefreshSearch) {
            GlobalApplication.needsRefreshSearch = true;

            String lang = prefs.getString("sp_selected_app_language_path_part", "english");
            Intent intent = new Intent(CentralizedActivity.this, SyncCrossAppFirebaseService.class);
            SyncCrossAppFirebaseService.startSync(CentralizedActivity.this, intent, lang, new ActionCallback2() {

                // Attaches the observers on the main thread after the sync finishes; LiveData then
                // delivers the current value and later ones while this activity is started.
                private void observeViewModelData() {
                    syncViewModel.getPrimaryData()
                            .observe(CentralizedActivity.this, primaryDataObserver);
                    syncViewModel.getSecondaryData()
                            .observe(CentralizedActivity.this, secondaryDataObserver);
                }

                @Override
                public void onStart() {
                    GlobalApplication.needsRefreshHome = false;
                }

                @Override
                public void onFailure() {
                    GlobalApplication.needsRefreshHome = false;
                    System.out.println("Cross app sync failed call");
                }

                @Override
                public void onComplete() {
                    GlobalApplication.needsRefreshHome = true;
                    GlobalApplication.needsRefreshSearch = false;
                    runOnUiThread(() -> observeViewModelData());
                }
            });
        }
    }

    /**
     * Wires the drawer toggle, header and menu. Needs a NavigationView with id nv in the current
     * layout. The header shows the display name (or a default name, setting needDisplayName) and
     * photo for logged-in users, or a sign-in prompt; optional items follow the cached preference
     * flags, the upgrade item hides for no-daily-limit premium users, and the home group hides on
     * HomeActivity. Finally the promotion slots are filled from the static lists.
     */
    protected void setupDrawer(DrawerLayout drawer) {
        drawerLayout = drawer;
        if (drawerLayout != null) {
            drawerToggle = new ActionBarDrawerToggle(CentralizedActivity.this, drawerLayout, R.string.open, R.string.close);
            drawerLayout.addDrawerListener(drawerToggle);
            drawerToggle.syncState();
            navigationView = (NavigationView) findViewById(R.id.nv);
            navigationView.setNavigationItemSelectedListener(this);
            navMenu = navigationView.getMenu();
            navHeader = navigationView.getHeaderView(baseValue);
            userNameView = navHeader.findViewById(R.id.user_name);
            userImageView = navHeader.findViewById(R.id.user_image);

            if (userNameView != null) {
                if (isFirebaseLogin()) {
                    String name = FirestoreHelper.getUserDisplayName(this);
                    // A null or blank name falls back to the default user label and flags the
                    // header for the name dialog.
                    if (name == null || name.trim().length() == 0) {
                        name = getString(R.string.chefchili_user_text);
                        needDisplayName = defaultEnabled;
                    }
                    userNameView.setText(name);
                    navMenu.findItem(R.id.nav_sign_out).setVisible(defaultEnabled);
                } else {
                    userNameView.setText(getString(R.string.hello_signin_text));
                    navMenu.findItem(R.id.nav_sign_out).setVisible(false);
                }
                userNameView.setOnClickListener(v -> onUserNameClick(drawer, v));
            }

            if (userImageView != null) {
                if (isFirebaseLogin()) {
                    String photoUrl = FirestoreHelper.getCurrentUserPhotoUrl();
                    if (photoUrl != null) {
                        AppUtils.loadImageUrl(this, photoUrl, userImageView, R.drawable.user, true);
                    } else {
                        AppUtils.loadImagePicasso(this, R.drawable.user, userImageView, true);
                    }
                } else {
                    AppUtils.loadImagePicasso(this, R.drawable.user, userImageView, true);
                }
                userImageView.setOnClickListener(v -> onUserImageClick(v));
            }

            try {
                if (navMenu.findItem(R.id.nav_upgrade_to_premium) != null) {
                    // The upgrade item stays visible unless the user holds the no-daily-limit
                    // premium flag.
                    navMenu.findItem(R.id.nav_upgrade_to_premium).setVisible(!GlobalApplication.isNoDailyLimitPremium(prefs));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (navMenu.findItem(R.id.nav_course) != null) {
                    navMenu.findItem(R.id.nav_course).setVisible(shouldShowCourse());
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }

            try {
                if (navMenu.findItem(R.id.nav_food_type) != null) {
                    navMenu.findItem(R.id.nav_food_type).setVisible(shouldShowFoodType());
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }

            try {
                if (navMenu.findItem(R.id.nav_appliance) != null) {
                    navMenu.findItem(R.id.nav_appliance).setVisible(shouldShowAppliance());
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }

            try {
                if (navMenu.findItem(R.id.nav_cooking_type) != null) {
                    navMenu.findItem(R.id.nav_cooking_type).setVisible(shouldShowCookingType());
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }

            try {
                if (navMenu.findItem(R.id.nav_taste_bud) != null) {
                    navMenu.findItem(R.id.nav_taste_bud).setVisible(shouldShowTasteBud());
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }

            if (this instanceof HomeActivity) {
                try {
                    navMenu.setGroupVisible(R.id.nav_home_icon_group, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            try {
                if (navMenu.findItem(R.id.nav_change_language) != null) {
                    String text = getChangeLanguageTitle();
                    if (text != null && text.trim().length() > 0) {
                        getResources().getStringArray(R.array.language_list);
                        navMenu.findItem(R.id.nav_change_language)
                                .setTitle(Html.fromHtml(text));
                        navMenu.findItem(R.id.nav_change_language)
                                .setVisible(defaultEnabled);
                    } else {
                        navMenu.findItem(R.id.nav_change_language)
                                .setVisible(false);
                    }
                }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }

            try {
                if (navMenu.findItem(R.id.nav_yoga) != null) {
                    navMenu.findItem(R.id.nav_yoga).setVisible(shouldShowYoga());
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }

            // Fills the slots from whatever static lists already exist, covering promotion data
            // that arrived before navMenu was set.
            updateMoreAppsMenu(featuredItems);
            updateFeatureMenu(featureItems);
        }
    }

    /**
     * Starts an uncounted review-relation refresh for logged-in users; its callbacks only log.
     */
    protected void syncReviewRelation() {
        if (isFirebaseLogin()) {
            DataRefreshTask reviewRelationTask = new DataRefreshTask(new ActionCallback2() {

                @Override
                public void onStart() {
                }

                @Override
                public void onFailure() {
                }

                @Override
                public void onComplete() {
                    System.out.println("Review relation sync complete");
                }
            });
            reviewRelationTask.execute2();
        }
    }

    /**
     * Pauses the banner and collapses its container; the ad view itself is destroyed only in
     * onDestroy.
     */
    public void hideBannerAd() {
        try {
            if (bannerAd != null) {
                bannerAd.pause();
            }
            if (adContainer != null) {
                adContainer.getLayoutParams().height = 0;
                adContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Title-only variant without a toolbar or drawer: home-as-up is on and the posted setupDrawer
     * receives null, which it skips.
     */
    protected void setToolbarTitle(String title) {
        setupToolbar(title, true, null, null);
    }

    /**
     * Installs the toolbar and styles the action bar. The custom title view marquees twice when it
     * overflows; setSelected is what starts the marquee. The background colour depends on the
     * subclass, and the second check sets it again for channel post screens and tints their up
     * arrow. setupDrawer is posted 10 ms later, after the current layout work, and it skips a null
     * drawer. An action bar must exist, since getSupportActionBar is used without a check.
     */
    protected void setupToolbar(String title, boolean homeUpEnabled, DrawerLayout dl, Toolbar toolbar) {
        if (toolbar != null) {
            try {
                setSupportActionBar(toolbar);
                TextView txtview = toolbar.findViewById(R.id.title);
                txtview.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                txtview.setFocusable(defaultEnabled);
                txtview.setFocusableInTouchMode(defaultEnabled);
                txtview.requestFocus();
                txtview.setSingleLine(defaultEnabled);
                txtview.setSelected(defaultEnabled);
                txtview.setMarqueeRepeatLimit(2);
                txtview.setText(title);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(homeUpEnabled);

        if ((this instanceof HomeActivity) || (this instanceof YogaActivity) || (this instanceof Channel)) {
            actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.home_action_bar_color)));
        } else {
            actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.headerColor)));
        }

        if ((this instanceof AddChannelPost) || (this instanceof ActivityEditChannelPost)
                || this instanceof ActivityPostComments || (this instanceof Channel)) {
            actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.home_action_bar_color)));
            if (toolbar != null) {
                toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.text_color_black_white), PorterDuff.Mode.SRC_ATOP);
            }
        } else if ((this instanceof ActivityDescription) || (this instanceof ActivitySeeDescription)) {
            if (toolbar != null) {
                toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
            }
        }

        String actionBarTitle = AppUtils.toTitleCase(title);
        actionBar.setTitle(actionBarTitle);

        new Handler().postDelayed(() -> setupDrawerAfterLayout(dl), 10);
    }

    /**
     * Same as setupToolbar but with a gradient background and a marquee that repeats without end
     * (-1); only the channel-profile editor gets a white up arrow.
     */
    protected void setupToolbarGradient(String title, boolean homeUpEnabled, DrawerLayout dl, Toolbar toolbar) {
        if (toolbar != null) {
            try {
                setSupportActionBar(toolbar);
                TextView txtview = toolbar.findViewById(R.id.title);
                txtview.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                txtview.setFocusable(defaultEnabled);
                txtview.setFocusableInTouchMode(defaultEnabled);
                txtview.requestFocus();
                txtview.setSingleLine(defaultEnabled);
                txtview.setSelected(defaultEnabled);
                txtview.setMarqueeRepeatLimit(-1);
                txtview.setText(title);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(homeUpEnabled);
        actionBar.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.recipe_detail_actionbar_gradient));
        if (this instanceof ActivityEditChannelProfile) {
            if (toolbar != null) {
                toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
            }
        }
        String ActionBarTitle = AppUtils.toTitleCase(title);
        actionBar.setTitle(ActionBarTitle);

        new Handler().postDelayed(() -> setupDrawerAfterActionBar(dl), 10);
    }

    /**
     * Dispatches returning results. The first check covers result code 42 and the home redirect
     * for request 101; the chain after it handles sign-in (1007), BMI (1129), the details screen
     * (1920), calories (1919), daily activity (1921) and the update flow (10124).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == 42) {
            supportInvalidateOptionsMenu();
        } else if ((requestCode == 101) && (resultCode == 1001)) {
            Intent intent = new Intent(CentralizedActivity.this, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("bk_stop_scroll", defaultEnabled);
            startActivity(intent);
        }

        if (requestCode == 1007) {
            // -1 is RESULT_OK: the FirebaseUI screen signed the user in. When not waiting the
            // listener hears success now; otherwise it gets start() and postSyncCall reports
            // later.
            if (resultCode == -1) {
                System.out.println("Firebase primary Login succeeded ");
                postFirebaseLoginWork(false);
                if (loginListener != null) {
                    if (!waitForSync) {
                        loginListener.trackNavigationLogin();
                        System.out.println("Firebase primary Login : success call without waitForSync");
                    } else {
                        loginListener.start();
                    }
                }
            } else {
                // A cancelled or failed sign-in clears the login flag and ends the listener with
                // onFinished.
                setFirebaseLogin(false);
                if (loginListener != null) {
                    loginListener.onFinished();
                }
                System.out.println("Sign in failed, requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
            }
        } else if (requestCode == 1129) {
            HomeActivity.fitnessRefreshPending = (defaultEnabled);
            pendingIntent = null;
        } else if ((requestCode == 1920) && (resultCode == -1)) {
            HomeActivity.fitnessRefreshPending = true;
            // Replays the screen saved by startAboutYouForResult with its stored result code so
            // the matching branch here runs on its return; calories replays with 1919, which then
            // marks fitness data for refresh. A stored code of zero or less opens it without a
            // result.
            if (pendingIntent != null) {
                int resultCode2 = pendingIntent.getIntExtra("bk_activity_result_code", baseValue);
                if (resultCode2 > baseValue) {
                    startActivityForResult(pendingIntent, resultCode2);
                } else {
                    startActivity(pendingIntent);
                }
            }
            pendingIntent = null;
        } else if (requestCode == 1919) {
            HomeActivity.fitnessRefreshPending = true;
            pendingIntent = null;
        } else if (requestCode == 1921) {
            HomeActivity.fitnessRefreshPending = true;
            pendingIntent = null;
        } else if (requestCode == 10124) {
            if (resultCode != -1) {
                System.out.println("InAppUpdate : " + "onActivityResult : Not Ok");
            }
        } else if ((requestCode == 1920) && (resultCode != -1)) {
            System.err.println("about you error home");
            pendingIntent = null;
        }
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Fills the process-wide static state on the first created instance: preferences and editor,
     * the session map list and the device id. Then applies the theme and saved locale and starts
     * ads; subclasses must call this before any prefs-based method.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (prefs == null) {
            prefs = getPrefs(CentralizedActivity.this);
            prefsEditor = prefs.edit();
        }
        if (sessionMaps == null) {
            sessionMaps = new ArrayList();
        }
        if (deviceId == null) {
            deviceId = prefs.getString("device_unique_id", null);
            if (deviceId == null) {
                deviceId = AppUtils.getAndroidId(CentralizedActivity.this);
                prefsEditor.putString("device_unique_id", deviceId).apply();
            }
        }
        applyThemeSetting(prefs, this);
        AppUtils.applySavedLocale(getBaseContext());
        initAds(CentralizedActivity.this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return defaultEnabled;
    }

    @Override
    protected void onDestroy() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * The home button toggles the drawer when the screen has one and acts as back otherwise; every
     * item is reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        int id = item.getItemId();
        if (id == android.R.id.home) {
            if (drawerLayout != null) {
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    drawerLayout.openDrawer(GravityCompat.START);
                }
            } else {
                onBackPressed();
            }
        }
        return defaultEnabled;
    }

    @Override
    protected void onPause() {
        if (bannerAd != null) {
            bannerAd.pause();
        }
        super.onPause();
    }

    /**
     * Stores true under each granted permission's own name as a preference key; denied permissions
     * leave any stored value untouched.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > baseValue) {
            for (int j = baseValue; j < grantResults.length; j++) {
                if (grantResults[j] == 0) {
                    prefsEditor.putBoolean(permissions[j], defaultEnabled).apply();
                }
            }
        }
    }

    /**
     * Resumes the banner and, once initAppUpdate has set the manager, checks whether an update has
     * been downloaded. postFirebaseLoginWork also calls this directly.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (bannerAd != null) {
            bannerAd.resume();
        }
        try {
            if (appUpdateManager != null) {
                appUpdateManager.getAppUpdateInfo()
                        .addOnSuccessListener(appUpdateInfo -> onAppUpdateResume(appUpdateInfo));
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Two-step email dialog used both to sign in and to link a guest account. It opens with only
     * the email field and a Next button; the first tap checks the address, then the remaining
     * fields appear. emailChecked is reset here so each new dialog starts at step one.
     */
    public void showLinkAccountDialog(LoginCallback loginCallback) {
        Dialog dialog = new Dialog((new ContextThemeWrapper(CentralizedActivity.this, R.style.dialogThemeWithParentWidth)));
        dialog.setContentView(R.layout.dialog_firebase_link_account);

        EditText nameField = dialog.findViewById(R.id.edit_name);
        nameField.setVisibility(View.GONE);
        TextInputLayout nameParent = (TextInputLayout) dialog.findViewById(R.id.ll_name);
        nameParent.setVisibility(View.GONE);

        EditText emailField = dialog.findViewById(R.id.edit_email);
        TextInputLayout passwordParent = (TextInputLayout) dialog.findViewById(R.id.ll_password);
        passwordParent.setVisibility(View.GONE);

        TextInputEditText passwordField = dialog.findViewById(R.id.edit_password);
        passwordField.setVisibility(View.GONE);

        Button loginButton = (Button) dialog.findViewById(R.id.btn_ok_link);
        loginButton.setText(getString(R.string.next));
        loginButton.setVisibility(View.VISIBLE);

        Button laterButton = (Button) dialog.findViewById(R.id.btn_later);
        laterButton.setVisibility(View.GONE);

        ProgressBar progressBar = dialog.findViewById(R.id.progress);
        progressBar.setVisibility(View.GONE);

        emailChecked = false;
        loginButton.setOnClickListener(v -> onSignInButtonClick(loginButton, emailField, progressBar, nameField, nameParent, passwordField, laterButton, passwordParent, dialog, loginCallback, v));
        Button finalLoginButton = loginButton;

        laterButton.setOnClickListener(v -> dismissDialogOnTap(dialog, v));
        TextInputEditText passwordFieldForWatcher = passwordField;
        // Before each edit of an empty password field the visibility toggle is turned back on,
        // undoing the switch-off done when a password error is shown.
        passwordFieldForWatcher.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (passwordFieldForWatcher.getText() != null && passwordFieldForWatcher.getText().toString().trim().length() == 0) {
                    passwordParent.setPasswordVisibilityToggleEnabled(defaultEnabled);
                }
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void afterTextChanged(Editable editable) {

            }

        });
        // Editor actions on the password and email fields act as taps on the main button.
        passwordFieldForWatcher.setOnEditorActionListener((v, actionId, event) -> onPasswordEditorAction(finalLoginButton, v, actionId, event));
        TextInputEditText passwordFieldForWatcher2 = passwordField;
        emailField.setOnEditorActionListener((v, actionId, event) -> onEmailEditorAction(finalLoginButton, v, actionId, event));
        nameField.setOnEditorActionListener((v, actionId, event) -> onNameEditorAction(passwordFieldForWatcher2, v, actionId, event));

        dialog.show();
    }

    /**
     * Fills the five feature slots like updateMoreAppsMenu: all are hidden, then slot i shows
     * feature i's code as title and its note as icon URL, for up to five entries. An exception
     * such as a null navMenu is printed and the menu left as it was.
     */
    public void updateFeatureMenu(ArrayList featured) {
        try {
            ArrayList<MenuItem> menuItems = new ArrayList<>();
            menuItems.add(navMenu.findItem(R.id.nav_feature1));
            menuItems.add(navMenu.findItem(R.id.nav_feature2));
            menuItems.add(navMenu.findItem(R.id.nav_feature3));
            menuItems.add(navMenu.findItem(R.id.nav_feature4));
            menuItems.add(navMenu.findItem(R.id.nav_feature5));

            for (int i = baseValue; i < menuItems.size(); i++) {
                if (menuItems.get(i) != null) {
                    menuItems.get(i).setVisible(false);
                }
            }

            if ((featured != null) && (featured.size() > 0)) {
                int i = baseValue;

                while (i < menuItems.size() && i < featured.size()) {
                    if (menuItems.get(i) != null) {
                        menuItems.get(i).setTitle(((Contact) featured.get(i)).getCode());
                        String imageUrl = ((Contact) featured.get(i)).getNote();
                        if (imageUrl != null && !imageUrl.trim().equalsIgnoreCase("")) {
                            int index = i;
                            Picasso.get()
                                    .load(imageUrl)
                                    .placeholder(R.drawable.icn_nav_all_recipes)
                                    .into(new com.squareup.picasso.Target() {
                                        @Override
                                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                            menuItems.get(index).setIcon(new BitmapDrawable(getResources(), bitmap));
                                        }

                                        @Override
                                        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                                            menuItems.get(index).setIcon(R.drawable.icn_nav_all_recipes);
                                        }

                                        @Override
                                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                                        }
                                    });
                        }
                        menuItems.get(i).setVisible(defaultEnabled);
                    }
                    i++;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Allows at most ten review requests per install, counted by sp_inapp_review_show_counter.
     * Example: at 9 a request is made and, once review info arrives, the counter becomes 10, after
     * which calls only log.
     */
    public void requestInAppReview(Context context, String source) {
        int requestCounter = prefs.getInt("sp_inapp_review_show_counter", baseValue);
        if (requestCounter < 10) {
            ReviewManager manager = ReviewManagerFactory.create(context);
            Task<ReviewInfo> request = manager.requestReviewFlow();
            request.addOnCompleteListener(task -> onReviewInfoReceived(requestCounter, manager, context, source, task));
        } else {
            System.out.println("InAppReview: Rate App: shown max times : " + requestCounter);
        }
    }

    /**
     * Shows the cached interstitial for non-premium users. The callback gets true after the ad is
     * dismissed and false when none is cached; a failure to show clears the cache without calling
     * it, and premium users get no callback.
     */
    public void showInterstitialAd(InterstitialCallback callback) {
        if (!GlobalApplication.isPremium(prefs)) {
            if (interstitialAd != null) {
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdClicked() {
                        // Called when a click is recorded for an ad.
                        super.onAdClicked();
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when ad is dismissed.
                        // Set the ad reference to null so you don't show the ad a second time.
                        super.onAdDismissedFullScreenContent();
                        interstitialAd = null;
                        if (callback != null) {
                            callback.onResult(true);
                        }
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when ad fails to show.
                        super.onAdFailedToShowFullScreenContent(adError);
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdImpression() {
                        // Called when an impression is recorded for an ad.
                        super.onAdImpression();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when ad is shown.
                        super.onAdShowedFullScreenContent();
                    }
                });
                interstitialAd.show(this);
            } else if (callback != null) {
                callback.onResult(false);
            }
        }
    }

    /**
     * Channel gate for the current user: a guest is asked to link an account with a
     * channel-specific message, passing loginCallback on to the link dialog; a registered user is
     * sent to the sign-out confirmation. With no current user the thrown exception is only
     * printed.
     */
    public void checkGuestChannelAccess(LoginCallback loginCallback) {
        System.out.println("Channel : access : guest login");
        boolean hasActiveInternetConnection = AppUtils.checkNetworkWithMessage(CentralizedActivity.this, defaultEnabled, null);
        if (hasActiveInternetConnection) {
            try {
                FirebaseAuth instance = FirebaseAuth.getInstance();
                String uid = null;
                if (instance != null) {
                    uid = instance.getCurrentUser().getUid();
                }
                if (uid != null) {
                    if (instance.getCurrentUser().isAnonymous()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(CentralizedActivity.this);
                        // Channel specific message
                        builder.setTitle(R.string.sign_in_guest_text)
                                .setMessage(R.string.sign_in_guest_link_channel_msg)
                                .setPositiveButton(R.string.sign_in_guest_link_title, (dialog, which) -> onLinkGuestConfirm(loginCallback, dialog, which))
                                .setNegativeButton(R.string.cancel_button_alert_text, (dialog, which) -> dismissOnNegativeGuest(dialog, which))
                                .show();
                    } else {
                        confirmSignOut();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads recent recipes from the local tag table off the main thread and opens them as a list,
     * or shows a toast when there are none; the list screen returns with request code 2.
     */
    private class RecentRecipesTask extends BackgroundTask {
        Context context;
        ProgressDialog progressDialog = null;
        private ArrayList recipes;

        public RecentRecipesTask(Context context) {
            this.context = context;
        }

        @Override
        protected void doInBackground() {
            recipes = (ArrayList) GlobalApplication.getPrimaryRepository()
                    .listTags(0);
        }

        @Override
        protected void onPostExecute() {
            // progressDialog is created in onPreExecute, so this relies on that having run first.
            progressDialog.dismiss();
            if ((recipes != null) && (recipes.size() > 0)) {
                Intent intent = new Intent(context, RecipeListActivity.class);
                RecipeFrom recipeFrom = new RecipeFrom
                        .Builder("recentRecipes")
                        .setRecipes(recipes)
                        .build();
                intent.putExtra("recipe_from_parcelable", recipeFrom);
                intent.putExtra("title", getString(R.string.recent_recipes_options_menu_text));
                startActivityForResult(intent, 2);
                AnalyticsTracker.getInstance(context)
                        .trackScreen("Recent Recipes Page");
            } else {
                AppUtils.showToast(context, R.string.no_recipes_found);
            }
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(getString(R.string.loading_data));
            progressDialog.show();
        }

    }

}
