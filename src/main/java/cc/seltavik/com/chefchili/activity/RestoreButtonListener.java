/*
 * Runs the restore button press. The restore controls stay disabled while the animation runs. At
 * its end an anonymous user gets the guest login dialog, and anyone else a restore through
 * startPurchase with no product id and restoreOnly set, which checks Firestore before querying
 * Play.
 */
package cc.seltavik.com.chefchili.activity;

import android.view.View;

import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import callbacks.AnimationCallback;

class RestoreButtonListener implements AnimationCallback {

    final PremiumActivity owner;
    final View clickedView;

    RestoreButtonListener(PremiumActivity o, View view) {
        owner = o;
        clickedView = view;
    }

    @Override
    public void onAnimationStart() {
        clickedView.setEnabled(false);
        owner.binding.restoreText.setEnabled(false);
        owner.binding.restoreIcon.setEnabled(false);
    }

    @Override
    public void onAnimationEnd() {
        clickedView.setEnabled(true);
        owner.binding.restoreText.setEnabled(true);
        owner.binding.restoreIcon.setEnabled(true);
        if (FirestoreHelper.isAnonymousUser()) {
            owner.showGuestLoginDialog();
            return;
        }
        // premiumSkuDetails goes unused on this path, because restoreOnly never launches a
        // purchase flow.
        owner.startPurchase(owner.premiumSkuDetails, null, true);
        AnalyticsTracker.getInstance(owner.binding.restoreButton.getContext()).trackScreen("Restore purchase called");
    }
}
