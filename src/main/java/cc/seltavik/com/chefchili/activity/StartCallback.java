/*
 * After an animation ends, asks the home activity to open the yoga screen; the start event is
 * ignored.
 */
package cc.seltavik.com.chefchili.activity;

import callbacks.AnimationCallback;

class StartCallback implements AnimationCallback {
    final HomeActivity activity;

    StartCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart() {
    }

    @Override
    public void onAnimationEnd() {
        activity.openYogaScreen();
    }
}
