/*
 * Handles the Play purchase query started from the restore dialog: it stores any returned
 * purchases in Firestore, then on the main thread shows the restored toast and applies the product
 * recorded by the last startPurchase.
 */
package cc.seltavik.com.chefchili.activity;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.soups.R;

import java.util.List;

import callbacks.PurchaseCallback;

class RestoreResultListener implements PurchaseCallback {

    final PremiumActivity owner;
    final int themeMode;

    RestoreResultListener(PremiumActivity o, int themeMode) {
        owner = o;
        this.themeMode = themeMode;
    }

    private void showRestoredMessage(int displayMode) {
        AppUtils.styleColorsToast(owner, owner.getString(R.string.setting_restored_),
                17, 1, displayMode);
        // Grants nothing unless pendingPackage still names a product that selectedPackage also
        // names.
        owner.applyPendingPurchase();
    }

    @Override
    public void onPurchasesLoaded(List purchases) {
        if (purchases != null) {
            owner.saveOwnedPurchases(purchases);
        }
        owner.runOnUiThread(() -> showRestoredMessage(themeMode));
    }
}
