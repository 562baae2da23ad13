/*
 * Press-animation callback for the tips screen's lock label. It disables the label while the
 * animation runs, so further taps are ignored, then re-enables it and calls
 * AppUtils.openPremiumIfOnline with the label's context and a fixed premium key.
 */
package cc.seltavik.com.chefchili.activity;

import cc.seltavik.com.chefchili.utils.AppUtils;

import callbacks.AnimationCallback;

class TipsActivity$PremiumLockListener implements AnimationCallback {
    final TipsActivity tipsActivity;

    TipsActivity$PremiumLockListener(TipsActivity tipsactivity) {
        tipsActivity = tipsactivity;
    }

    @Override
    public void onAnimationStart() {
        tipsActivity.binding.label.setEnabled(false);
    }
    
    @Override
    public void onAnimationEnd() {
        tipsActivity.binding.label.setEnabled(true);
        AppUtils.openPremiumIfOnline(tipsActivity.binding.label.getContext(), "com.ma.chefchili.premium");
    }
}
