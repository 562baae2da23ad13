/*
 * Waits for an animation to end, then asks the home activity to open the channel; the start event
 * is ignored.
 */
package cc.seltavik.com.chefchili.activity;

import callbacks.AnimationCallback;

class RefreshCallback implements AnimationCallback {
    final HomeActivity activity;

    RefreshCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart() {
    }

    @Override
    public void onAnimationEnd() {
        activity.openChannel();
    }
}
