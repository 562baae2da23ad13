/*
 * Starts the remove-ads purchase when the press animation ends, passing the cached details, which
 * stay null until loaded, and logs the request.
 */
package cc.seltavik.com.chefchili.activity;

import cc.seltavik.com.chefchili.utils.AnalyticsTracker;

import callbacks.AnimationCallback;

class RemoveAdsDialogListener implements AnimationCallback {

    final PremiumActivity owner;

    RemoveAdsDialogListener(PremiumActivity o) {
        owner = o;
    }

    @Override
    public void onAnimationStart() {
    }

    @Override
    public void onAnimationEnd() {
        owner.startPurchase(owner.removeAdsSkuDetails, "com.ma.chefchili.removeads", false);
        AnalyticsTracker.getInstance(owner.binding.removeAdsButton.getContext()).trackScreen("Premium ad purchase called");
    }
}
