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
        tipsActivity.binding.subtitleText.setEnabled(false);
    }
    
    @Override
    public void onAnimationEnd() {
        tipsActivity.binding.subtitleText.setEnabled(true);
        AppUtils.openPremiumIfOnline(tipsActivity.binding.subtitleText.getContext(), "com.ma.chefchili.premium");
    }
}
