/*
 * Sells two one-time products, a full premium unlock and an ad removal, through the Play Billing
 * client, after first checking a Firestore record of earlier purchases. onCreate checks the
 * session, binds the layout and starts the billing connection. Once connected, product details are
 * queried and cached in premiumSkuDetails and removeAdsSkuDetails, and their prices fill the
 * cards. A button press runs a press animation whose listener calls startPurchase; that method
 * records the product in selectedPackage and pendingPackage, grants a benefit straight from
 * Firestore when one is found, and otherwise opens the Play purchase flow or a restore query. Play
 * reports back through onPurchasesUpdated, where owned purchases are acknowledged, stored and
 * turned into saved flags before the screen closes and hands over to SessionUtils.redirectToLogin.
 */
package cc.seltavik.com.chefchili.activity;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import app.binding.ActivityPremiumBinding;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;
import cc.seltavik.com.chefchili.utils.SessionUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.ma.cc.soups.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsResponseListener;

import callbacks.DocumentCallback;
import callbacks.PurchaseCallback;

public class PremiumActivity extends CentralizedActivity implements PurchasesUpdatedListener {

    /**
     * Maps a Play product type to the product ids queried for it; the static block fills only the
     * "inapp" type, with the premium and remove-ads ids.
     */
    private static final HashMap skusByType = new HashMap<>();
    ActivityPremiumBinding binding;
    private BillingClient billingClient;
    private AcknowledgePurchaseResponseListener acknowledgeListener;
    private SkuDetailsResponseListener skuDetailsListener;
    /**
     * Set by handleSkuDetailsResult and null until the details query succeeds; startPurchase skips
     * the Play flow when the value it is given is null.
     */
    SkuDetails premiumSkuDetails,removeAdsSkuDetails;
    /**
     * Set in finish and read by billing callbacks, so that a connection or a purchase flow is not
     * restarted for a closed activity.
     */
    private boolean finished;
    private Dialog restoreDialog;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    /**
     * pendingPackage and selectedPackage hold the product id of the purchase in progress.
     * startPurchase sets both to the same id, and applyPurchaseBenefit grants a benefit only when
     * the bought id matches selectedPackage. Both are blanked on each buy-button click and in
     * finish.
     */
    private String pendingPackage = "";
    private String selectedPackage = "";
    /**
     * Repeating scale animation on the button of the product named by the launch intent; null when
     * no product was named or after stopPulseAnimation.
     */
    private ObjectAnimator pulseAnimator;

    static {
        skusByType.put("inapp", Arrays.asList("com.ma.chefchili.premium", "com.ma.chefchili.removeads"));
    }

    /**
     * Runs as the acknowledge callback set in initViews and shows the success toast each time Play
     * answers an acknowledgement.
     */
    private void showPurchaseSuccess(BillingResult billingResult) {
        System.out.println("InApp: Premium purchase successful");
        AppUtils.styleColorsToast(this, getString(R.string.purchase_successful_msg), 17, 1, AppUtils.getThemeMode(this));
    }

    /**
     * Callback of the details query; it forwards to skuDetailsListener, which onBillingReady
     * assigns before querying, and from there the result goes to handleSkuDetailsResult.
     */
    private void onSkuDetailsResponse(BillingResult billingResult, List skuDetailsList) {
        System.out.println("InApp: onSkuDetailsResponse : Billing Result " + billingResult);
        skuDetailsListener.onSkuDetailsResponse(billingResult, skuDetailsList);
    }

    /**
     * Runs 200 ms after a benefit is granted. It closes this screen, zeroes
     * SessionUtils.sessionState and calls redirectToLogin.
     */
    private void returnToHome() {
        finish();
        SessionUtils.sessionState = 0;
        SessionUtils.redirectToLogin(this);
    }

    /**
     * The card forwards its click to the button, so the card and the button share one enabled
     * check and one debounce.
     */
    private void clickAdsButton(View view) {
        binding.removeAdsButton.performClick();
    }

    private void enableBuyButtons() {
        binding.premiumButton.setEnabled(true);
        binding.removeAdsButton.setEnabled(true);
    }

    /**
     * Anonymous users get the guest login dialog instead of a purchase. The package fields are
     * blanked first so that a product from an earlier attempt cannot be granted by a late
     * callback.
     */
    private void onRemoveAdsClicked(View v) {
        if (FirestoreHelper.isAnonymousUser()) {
            showGuestLoginDialog();
            return;
        }
        selectedPackage = "";
        pendingPackage = "";
        // The enabled state works as a debounce: both buy buttons are disabled for 2000 ms, so
        // another tap in that window, direct or through a card, does nothing.
        if (binding.removeAdsButton.isEnabled()) {
            binding.premiumButton.setEnabled(false);
            binding.removeAdsButton.setEnabled(false);
            new Handler().postDelayed(this::enableBuyButtons, 2000);
            stopPulseAnimation();
            // The purchase itself starts in RemoveAdsDialogListener when the press animation ends.
            AppUtils.pressScale(v, new RemoveAdsDialogListener(this));
        }
    }

    private void clickPremiumButton(View view) {
        binding.premiumButton.performClick();
    }

    /**
     * Does the same as enableBuyButtons; it is posted 2000 ms after a premium tap.
     */
    private void enableBuyButtonsAfterDelay() {
        binding.premiumButton.setEnabled(true);
        binding.removeAdsButton.setEnabled(true);
    }

    /**
     * Mirrors onRemoveAdsClicked for the premium product, with PremiumDialogListener starting the
     * purchase.
     */
    private void onPremiumClicked(View v) {
        if (FirestoreHelper.isAnonymousUser()) {
            showGuestLoginDialog();
            return;
        }
        selectedPackage = "";
        pendingPackage = "";
        if (binding.premiumButton.isEnabled()) {
            binding.premiumButton.setEnabled(false);
            binding.removeAdsButton.setEnabled(false);
            new Handler().postDelayed(this::enableBuyButtonsAfterDelay, 2000);
            stopPulseAnimation();
            AppUtils.pressScale(v, new PremiumDialogListener(this));
        }
    }

    private void clickRestoreButton(View view) {
        binding.restoreButton.performClick();
    }

    private void clickRestoreButtonAlt(View view) {
        binding.restoreButton.performClick();
    }

    /**
     * RestoreButtonListener keeps the restore controls disabled while the press animation runs and
     * starts the restore when it ends.
     */
    private void onRestoreClicked(View v) {
        AppUtils.pressScale(v, new RestoreButtonListener(this, v));
    }

    /**
     * Positive button of the guest dialog: it opens the inherited link-account dialog and then
     * closes this one.
     */
    private void goToLogin(DialogInterface dialog, int which) {
        showLinkAccountDialog(null);
        dialog.dismiss();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Posted 600 ms after stopPulseAnimation, so the reference is dropped only after the animator
     * has been ended and cancelled.
     */
    private void clearPulseAnimator() {
        pulseAnimator = null;
    }

    /**
     * prefs and prefsEditor must exist before applyPurchaseBenefit can run. connectBillingClient
     * starts the asynchronous connection whose result drives the details query.
     */
    private void initViews() {
        prefs = getPrefs(this);
        prefsEditor = prefs.edit();
        setupToolbar(getString(R.string.in_app_settings_heading), true, null, binding.toolbar);
        AppUtils.applySavedLocale(getBaseContext());

        // Products already unlocked, judged by the stored flags, have their buttons hidden so they
        // cannot be bought again.
        if (prefs.getBoolean("no_daily_limit_premium_user", false)) {
            binding.premiumButton.setVisibility(View.GONE);
        }

        if (prefs.getBoolean("ispremium", false)) {
            binding.removeAdsButton.setVisibility(View.GONE);
        }

        // A product id passed by the launch intent only chooses which button pulses. The field is
        // blanked right after, so the id never counts as a selected purchase.
        selectedPackage = getIntent().getExtras().getString("in_app_purchase_id", "");
        startPulseForPackage(selectedPackage);
        selectedPackage = "";

        connectBillingClient();
        // Assigned after the connection starts; it is read only in handlePurchases, which runs
        // after a purchase result.
        acknowledgeListener = billingResult -> showPurchaseSuccess(billingResult);

        // Restore is hidden for anonymous users.
        binding.restoreButton.setVisibility(FirestoreHelper.isAnonymousUser() ? View.GONE : View.VISIBLE);

        bindClickListeners();
    }

    /**
     * Returns true when the session state is 0, after redirecting to login and finishing; onCreate
     * then stops before binding any layout. Otherwise it logs the screen view and returns false.
     */
    private boolean shouldRedirect() {
        SessionUtils.refreshSession();
        if (SessionUtils.sessionState == 0) {
            SessionUtils.redirectToLogin(this);
            finish();
            return true;
        }
        AnalyticsTracker.getInstance(this).trackScreen("Premium page");
        return false;
    }

    /**
     * Asks Play for details of the given ids; the reply arrives asynchronously through
     * onSkuDetailsResponse. An exception while building or sending the request is only logged, and
     * the cached details stay null.
     */
    private void querySkuDetails(final String billingType, final List skuList) {
        try {
            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            params.setSkusList(skuList).setType(billingType);
            System.out.println("InApp: Billing : send request for inApp detail from google play store ");
            billingClient.querySkuDetailsAsync(params.build(), (billingResult, skuDetailsList) -> onSkuDetailsResponse(billingResult, skuDetailsList));
        } catch (Exception e) {
            System.out.println("InApp: Billing : Error in listener for getting inApp data ");
            e.printStackTrace();
        }
    }

    /**
     * Clears app-wide caches, then leaves after a 200 ms delay.
     */
    private void finishAfterBenefit() {
        System.out.println("InApp: resetAndFinishAfterBenefit: success");
        GlobalApplication.resetAllCaches();
        new Handler().postDelayed(this::returnToHome, 200);
    }

    /**
     * The cards, the restore icon and the restore text simulate clicks on their buttons, so each
     * action has a single handler.
     */
    private void bindClickListeners() {
        binding.removeAdsCard.setOnClickListener(v -> clickAdsButton(v));
        binding.removeAdsButton.setOnClickListener(v -> onRemoveAdsClicked(v));
        binding.premiumCard.setOnClickListener(v -> clickPremiumButton(v));
        binding.premiumButton.setOnClickListener(v -> onPremiumClicked(v));
        binding.restoreIcon.setOnClickListener(v -> clickRestoreButton(v));
        binding.restoreText.setOnClickListener(v -> clickRestoreButtonAlt(v));
        binding.restoreButton.setOnClickListener(v -> onRestoreClicked(v));
    }

    /**
     * Premium sets both the no-daily-limit flag and the premium flag; remove-ads sets only the
     * premium flag. Each branch requires productId and selectedPackage to name the same product,
     * so a call after finish, which blanks selectedPackage, grants nothing. For example, after
     * startPurchase with "com.ma.chefchili.removeads", applyPendingPurchase passes that id, the
     * second branch matches, and the screen closes.
     */
    private void applyPurchaseBenefit(String productId) {
        System.out.println("InApp: setPreferenceAfterBenefit package:" + productId);
        if ("com.ma.chefchili.premium".equalsIgnoreCase(productId) && "com.ma.chefchili.premium".equalsIgnoreCase(selectedPackage)) {
            System.out.println("InApp: setPreferenceAfterBenefit benefit: premium");
            prefsEditor.putBoolean("purchase_successful", true).apply();
            GlobalApplication.saveNoDailyLimitPremium(prefsEditor, true);
            GlobalApplication.savePremium(prefsEditor, true);
            AnalyticsTracker.getInstance(this).trackScreen("Premium full purchase success");
            AnalyticsTracker.getInstance(this).trackEvent("user_action", "Premium purchased", "full purchase");
            finishAfterBenefit();
        } else if ("com.ma.chefchili.removeads".equalsIgnoreCase(productId) && "com.ma.chefchili.removeads".equalsIgnoreCase(selectedPackage)) {
            System.out.println("InApp: setPreferenceAfterBenefit benefit: ads");
            prefsEditor.putBoolean("purchase_successful", true).apply();
            GlobalApplication.savePremium(prefsEditor, true);
            AnalyticsTracker.getInstance(this).trackScreen("Premium ad purchase success");
            AnalyticsTracker.getInstance(this).trackEvent("user_action", "Premium purchased", "Ad purchase");
            finishAfterBenefit();
        }
    }

    /**
     * Shown when an anonymous user tries to buy or restore; it offers email login or cancel.
     */
    final void showGuestLoginDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.premium_purchase_guest_login_msg)
                .setPositiveButton(R.string.login_with_email, (dialog, which) -> goToLogin(dialog, which))
                .setNegativeButton(R.string.cancel_button_alert_text, (dialog, which) -> dismissDialog(dialog, which))
                .show();
    }

    /**
     * A null skuDetails means the details never arrived, and the only result is an error toast.
     * isReady is only logged here. The flow is launched whenever the activity is not finished, and
     * its outcome returns through onPurchasesUpdated.
     */
    private void launchBillingFlow(SkuDetails skuDetails) {
        System.out.println("InApp: Call for purchase.");
        if (skuDetails != null) {
            if (billingClient.isReady()) {
                System.out.println("InApp: startPurchaseFlowFromPlay : Service Connected : " + billingClient.isReady());
            }
            BillingFlowParams billingFlowParams = BillingFlowParams
                    .newBuilder()
                    .setSkuDetails(skuDetails)
                    .build();
            if (!finished) {
                billingClient.launchBillingFlow(this, billingFlowParams);
            }
        } else {
            showPurchaseError("Sku details are null", true);
        }
    }

    /**
     * Serves both purchase and restore. productId is null for restore, which makes the Firestore
     * check collect every product not yet unlocked instead of a single one.
     */
    final void startPurchase(final SkuDetails skuDetails, final String productId, boolean restoreOnly) {
        System.out.println("InApp: startPurchasePackage package: " + productId);
        // Both fields take the id before the network check, so a later applyPendingPurchase
        // targets this product.
        selectedPackage = productId;
        pendingPackage = selectedPackage;

        if (!AppUtils.checkNetwork(this, true)) {
            return;
        }

        // Not cancelable, so nothing else can be started while Firestore is queried; both
        // callbacks dismiss it.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.inapp_getting_detail_msg));
        progressDialog.setCancelable(false);
        progressDialog.show();

        final String appName = getString(R.string.app_name_english_sort);
        FirestoreHelper.fetchInAppDetails(appName, new DocumentCallback() {
            @Override
            public void onSuccess(ArrayList skuList) {
                progressDialog.dismiss();

                System.out.println("Inapp: purchage/restore success using firestore");
                // Firestore ids carry a per-app prefix. With an app name of "abc", for example,
                // the premium id is compared as "food_abc_com.ma.chefchili.premium".
                String inappPrefix = "food_" + appName + "_";
                //List benefit
                ArrayList<Integer> benefitList = new ArrayList();
                // A product whose flag is already set is skipped, so a benefit is collected only
                // if it would change something. For a named product the loop stops at the first
                // match.
                for (String sku : (ArrayList<String>) skuList) {
                    if (productId == null || productId.trim().length() <= 0) {
                        if ((inappPrefix + "com.ma.chefchili.premium").equalsIgnoreCase(sku)
                                && !GlobalApplication.isNoDailyLimitPremium(prefs)) {
                            benefitList.add(101);
                        } else if ((inappPrefix + "com.ma.chefchili.removeads").equalsIgnoreCase(sku)
                                && !GlobalApplication.isPremium(prefs)) {
                            benefitList.add(102);
                        }
                    } else if (productId.equalsIgnoreCase("com.ma.chefchili.premium") &&
                            (inappPrefix + productId).equalsIgnoreCase(sku)
                            && !GlobalApplication.isNoDailyLimitPremium(prefs)) {
                        benefitList.add(101);
                        break;
                    } else if (productId.equalsIgnoreCase("com.ma.chefchili.removeads") &&
                            (inappPrefix + productId).equalsIgnoreCase(sku)
                            && !GlobalApplication.isPremium(prefs)) {
                        benefitList.add(102);
                        break;
                    }
                }
                // Sorting puts 101 (premium) before 102 (remove-ads), and only the first entry is
                // applied, so owning both applies the premium benefit. If nothing matched, a
                // restore falls back to Play and a purchase opens the Play flow.
                if (benefitList.size() > 0) {
                    Collections.sort(benefitList);
                    for (int benefit : benefitList) {
                        System.out.println("Inapp: purchage/restore setting Benefit of app for id:" + benefit);
                        AppUtils.setPreferenceAfterBenefit(PremiumActivity.this, benefit, null);
                        break;//sending first benefit
                    }
                } else {
                    if (restoreOnly) {
                        restorePurchases();
                    } else {
                        System.out.println("Inapp: purchage/restore item not available on firestore, calling billing client");
                        // The flow opens only when billing is connected and details were loaded;
                        // otherwise the tap ends once the progress dialog closes.
                        if (billingClient.isReady()) {
                            if (skuDetails != null) {
                                launchBillingFlow(skuDetails);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure() {
                progressDialog.dismiss();
                if (restoreOnly) {
                    restorePurchases();
                } else {
                    System.out.println("Inapp: purchage/restore not available on firestore, calling billing client");
                    if (billingClient.isReady()) {
                        if (skuDetails != null) {
                            launchBillingFlow(skuDetails);
                        }
                    }
                }
            }
        });
    }

    /**
     * Listeners are removed first, so ending the animator triggers no listener callbacks; any
     * exception is only logged.
     */
    private void stopPulseAnimation() {
        if (pulseAnimator != null) {
            try {
                pulseAnimator.removeAllListeners();
                pulseAnimator.end();
                pulseAnimator.cancel();
                new Handler().postDelayed(this::clearPulseAnimator, 600);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Records the given Play purchases in Firestore under the app name, where startPurchase looks
     * first.
     */
    final void saveOwnedPurchases(List purchases) {
        FirestoreHelper.storeInAppPurchases(getString(R.string.app_name_english_sort), purchases);
    }

    /**
     * Pulses the button of the named product; any other id, including a blank one, leaves
     * pulseAnimator unset.
     */
    private void startPulseForPackage(String productId) {
        if ("com.ma.chefchili.premium".equalsIgnoreCase(productId)) {
            pulseAnimator = AppUtils.scaleRepeat(binding.premiumButton, 2, 2200);
        } else if ("com.ma.chefchili.removeads".equalsIgnoreCase(productId)) {
            pulseAnimator = AppUtils.scaleRepeat(binding.removeAdsButton, 2, 2200);
        }
    }

    /**
     * Reached when Play reports that the product is already owned. It returns early if a restore
     * dialog is already showing, so repeated results do not stack dialogs, and does nothing while
     * the activity is finishing.
     */
    private void showRestoreDialog(List purchases) {
        System.out.println("InApp: Already purchased the item, appPurchaseRestore dialog");
        try {
            if (!isFinishing()) {
                if (restoreDialog != null && restoreDialog.isShowing()) {
                    System.out.println("InApp: appPurchaseRestore: restore dialog already showing");
                    return;
                }

                // On M and later the current screen is captured and blurred into blurBackground
                // behind the dialog; both dialog buttons clear it again.
                if (AppUtils.isMOrLater()) {
                    Bitmap background = AppUtils.captureViewBitmap(binding.rootLayout);
                    Bitmap blurredBackground = AppUtils.blurBitmap(this, background, 0.3f);
                    binding.blurBackground.setImageBitmap(blurredBackground);
                }

                restoreDialog = new Dialog(new ContextThemeWrapper(this, R.style.dialogThemeWithParentWidth));
                restoreDialog.setContentView(R.layout.dialog_inapp_restore);
                restoreDialog.setCancelable(false);

                CardView mainParentLayout = restoreDialog.findViewById(R.id.main_parent_layout);
                TextView restoreMsg = restoreDialog.findViewById(R.id.restore_msg);
                TextView cancelButton = restoreDialog.findViewById(R.id.cancel_button);
                TextView okButton = restoreDialog.findViewById(R.id.ok_button);

                int themeMode = AppUtils.getThemeMode(this);
                // Theme mode 2 gets the dark palette; every other value gets the light one.
                if (themeMode == 2) {
                    mainParentLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.darkGrey));
                    restoreMsg.setTextColor(ContextCompat.getColor(this, R.color.light_gray));
                } else {
                    mainParentLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                    restoreMsg.setTextColor(ContextCompat.getColor(this, R.color.darkGrey));
                }

                okButton.setOnClickListener(v -> onRestoreConfirmed(themeMode, v));
                cancelButton.setOnClickListener(v -> onRestoreCancelled(v));
                restoreDialog.show();
            } else {
                System.out.println("InApp: appPurchaseRestore: activity finished");
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Acknowledges each completed purchase that is not yet acknowledged, as Play Billing requires.
     * Any other state, such as pending, shows one error toast per such purchase. Owned purchases
     * are stored and the pending product's benefit is applied without waiting for the asynchronous
     * acknowledgement.
     */
    private void handlePurchases(List list) {
        List ownedPurchases = new ArrayList();
        Iterator<Purchase> iter = list.iterator();
        while (iter.hasNext()) {
            Purchase purchase = iter.next();
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                if (!purchase.isAcknowledged()) {
                    AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgeListener);
                }
                ownedPurchases.add(purchase);
            } else {
                showPurchaseError("Purchase not successful", true);
            }
        }
        if (ownedPurchases.size() > 0) {
            saveOwnedPurchases(ownedPurchases);
            applyPendingPurchase();
        }
    }

    /**
     * Fallback restore from Play used when Firestore has nothing. Unlike RestoreResultListener, it
     * picks the benefit from the returned purchases instead of from pendingPackage.
     */
    private void restorePurchases() {
        AppUtils.queryPurchasedInApps(this, new PurchaseCallback() {

            private void restoreBenefit(int benefitId) {
                AppUtils.styleColorsToast(PremiumActivity.this, getString(R.string.setting_restored_), 17, 1, AppUtils.getThemeMode(PremiumActivity.this));
                AppUtils.setPreferenceAfterBenefit(PremiumActivity.this, benefitId, null);
            }

            private void showNothingToRestore() {
                AppUtils.styleColorsToast(PremiumActivity.this, getString(R.string.inapp_no_purchase_to_restore_msg),
                        17, 1, AppUtils.getThemeMode(PremiumActivity.this));
            }

            @Override
            public void onPurchasesLoaded(List purchases) {
                if (purchases != null) {
                    saveOwnedPurchases(purchases);
                }
                //List benefit
                ArrayList<Integer> benefitList = new ArrayList();
                // Only the first product id of each purchase is checked, and a product whose flag
                // is already set is skipped.
                Iterator<Purchase> iter = purchases.iterator();
                while (iter.hasNext()) {
                    Purchase purchase = iter.next();
                    String sku = purchase.getSkus().get(0);
                    if (sku != null && sku.trim().length() > 0) {
                        if (sku.equalsIgnoreCase("com.ma.chefchili.premium")
                                && !GlobalApplication.isNoDailyLimitPremium(prefs)) {
                            benefitList.add(101);
                        } else if (sku.equalsIgnoreCase("com.ma.chefchili.removeads")
                                && !GlobalApplication.isPremium(prefs)) {
                            benefitList.add(102);
                        }
                    }
                }
                // As in startPurchase, the lowest id wins and only that benefit is applied; the
                // toast and the preference change are posted with runOnUiThread.
                if (benefitList.size() > 0) {
                    Collections.sort(benefitList);
                    for (int benefit : benefitList) {
                        System.out.println("Inapp: purchage/restore setting Benefit of app for id:" + benefit);

                        runOnUiThread(() -> restoreBenefit(benefit));
                        break;//sending first benefit
                    }
                } else {
                    runOnUiThread(() -> showNothingToRestore());
                }
            }
        });
    }

    /**
     * Always logs the message. The toast and the failure event appear only when showToast is true,
     * which onPurchasesUpdated passes for service errors but not for configuration codes.
     */
    private void showPurchaseError(String errorMessage, boolean showToast) {
        System.out.println("InApp: Purchase Error : " + errorMessage);
        if (showToast) {
            AppUtils.showToast(this, R.string.inapp_purchase_error);
            AnalyticsTracker.getInstance(this).trackScreen("Premium purchase fail");
        }
    }

    /**
     * The listener must be assigned before the query, because onSkuDetailsResponse forwards to it.
     */
    private void onBillingReady() {
        try {
            skuDetailsListener = (responseCode, skuDetailsList) -> relaySkuDetails(responseCode, skuDetailsList);
            List skuList = getSkusForType("inapp");
            System.out.println("InApp: handleManagerAndUIReady : skus : " + skuList);
            querySkuDetails("inapp", skuList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for any type other than "inapp".
     */
    private List getSkusForType(String type) {
        return ((List) skusByType.get(type));
    }

    /**
     * Grants the product recorded by the last startPurchase; called after a successful Play
     * purchase and after a restore confirmed from the dialog.
     */
    final void applyPendingPurchase() {
        applyPurchaseBenefit(pendingPackage);
    }

    private void bindLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_premium);
    }

    /**
     * Each call builds a new client with pending purchases enabled and this activity as the
     * purchase listener, then starts connecting. A disconnect reconnects unless the activity is
     * finished; a failed setup is only logged and leaves the details unloaded.
     */
    private void connectBillingClient() {
        billingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();
        billingClient.startConnection(new BillingClientStateListener() {

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (!finished) {
                    if (billingResult != null && billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        System.out.println("InApp: Billing V3 : User initialized with google billing without error");
                        onBillingReady();
                    } else
                        System.out.println("InApp: Billing V3 : User initialized with google billing with error");
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                System.out.println("InApp: Billing V3 : User not initialized with google billing");
                if (!finished) {
                    connectBillingClient();
                }
            }
        });
    }

    private void setPremiumPrice(SkuDetails skuDetails) {
        binding.premiumPrice.setText(skuDetails.getPrice());
    }

    private void setRemoveAdsPrice(SkuDetails skuDetails) {
        binding.removeAdsPrice.setText(skuDetails.getPrice());
    }

    /**
     * The themeMode captured when the dialog was built styles the toast shown after
     * RestoreResultListener's query.
     */
    private void onRestoreConfirmed(int themeMode, View v) {
        binding.blurBackground.setImageBitmap(null);
        restoreDialog.dismiss();

        AnalyticsTracker.getInstance(this).trackScreen("Premium restore purchase called");
        AppUtils.queryPurchasedInApps(this, new RestoreResultListener(this, themeMode));
    }

    private void onRestoreCancelled(View v) {
        binding.blurBackground.setImageBitmap(null);
        restoreDialog.dismiss();
    }

    private void relaySkuDetails(BillingResult billingResult, List skuDetailsList) {
        handleSkuDetailsResult(billingResult, skuDetailsList);
    }

    /**
     * Matches each returned detail by product id, caches it for the purchase listeners and posts
     * its price to the card. A bad entry is caught on its own so the others still load; a failed
     * response leaves the earlier values in place.
     */
    public void handleSkuDetailsResult(BillingResult billingResult, List skuDetailsList) {
        System.out.println("InApp: SkuDetailListener : BillingResult Response Code: " + billingResult.getResponseCode() + " Debug Message: " + billingResult.getDebugMessage());
        try {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                System.out.println("InApp: Billing : InApp response successful");

                for (Iterator iter = skuDetailsList.iterator(); iter.hasNext(); ) {
                    SkuDetails skuDetails = (SkuDetails) iter.next();
                    try {
                        String sku = skuDetails.getSku();
                        System.out.println("Inapp: sku detail: " + skuDetails.getSku() + " price:" + skuDetails.getPrice() + " getOriginalPrice:" + skuDetails.getOriginalPrice() + " getIntroductoryPrice:" + skuDetails.getIntroductoryPrice());
                        if ("com.ma.chefchili.premium".equalsIgnoreCase(sku)) {
                            premiumSkuDetails = skuDetails;
                            runOnUiThread(() -> setPremiumPrice(skuDetails));
                        } else if ("com.ma.chefchili.removeads".equalsIgnoreCase(sku)) {
                            removeAdsSkuDetails = skuDetails;
                            runOnUiThread(() -> setRemoveAdsPrice(skuDetails));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                System.out.println("InApp: Billing : InApp response failed");
            }
        } catch (Exception e) {
            System.out.println("InApp: SkuDetailListener : Exception : " + e);
        }
    }

    /**
     * After super.finish, marks the activity finished and blanks the package fields so late
     * callbacks grant nothing.
     */
    @Override
    public void finish() {
        super.finish();
        finished = true;
        selectedPackage = "";
        pendingPackage = "";
    }

    /**
     * Stops before inflating anything when shouldRedirect has already sent the user to login.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (shouldRedirect()) return;
        bindLayout();
        initViews();
    }

    /**
     * Single purchase listener for every launched flow. Only OK with a list and ITEM_ALREADY_OWNED
     * lead to state changes; cancellation is only logged.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List purchases) {
        System.out.println("InApp: onPurchasesUpdated : Response Code : " + billingResult.getResponseCode());
        switch (billingResult.getResponseCode()) {
            case BillingClient.BillingResponseCode.OK:
                if (purchases != null) {
                    handlePurchases(purchases);
                }
                break;
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                showRestoreDialog(purchases);
                break;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                System.out.println("InApp: Error(1) : User Cancelled");
                break;
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                showPurchaseError("Error(3) : Billing Unavailable", false);
                break;
            case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
                showPurchaseError("Error(8) : Item not owned", false);
                break;
            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                showPurchaseError("Error(4) : Item unavailable on play store", false);
                break;
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                showPurchaseError("Error(5) : Developer Error", false);
                break;
            case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                showPurchaseError("Error(-2) : Feature not supported on the device", false);
                break;
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                // A lost service starts a new connection before the error toast.
                connectBillingClient();
                showPurchaseError("Error(-1) : Service disconnected", true);
                break;
            case BillingClient.BillingResponseCode.SERVICE_TIMEOUT:
                showPurchaseError("Error(-3) : Service timeout", true);
                break;
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                showPurchaseError("Error(2) : Network connection is down", true);
                break;
            case BillingClient.BillingResponseCode.ERROR:
                showPurchaseError("Error(6) : Fatal error during the API action", true);
                break;
        }
    }
}
