/*
 * Starts the premium purchase when the press animation on the premium button ends, passing the
 * cached details, which stay null until loaded, and logs the request.
 */
package cc.seltavik.com.chefchili.activity;

import cc.seltavik.com.chefchili.utils.AnalyticsTracker;

import callbacks.AnimationCallback;

class PremiumDialogListener implements AnimationCallback {

    final PremiumActivity owner;

    PremiumDialogListener(PremiumActivity o) {
        owner = o;
    }

    @Override
    public void onAnimationStart() {
    }

    @Override
    public void onAnimationEnd() {
        owner.startPurchase(owner.premiumSkuDetails, "com.ma.chefchili.premium", false);
        AnalyticsTracker.getInstance(owner.binding.removeAdsButton.getContext()).trackScreen("Premium full purchase called");
    }
}
