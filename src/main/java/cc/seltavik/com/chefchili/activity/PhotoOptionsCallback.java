/*
 * Opens ContributeActivity's photo source dialog when the fade animation started by onPhotoClick
 * ends; the animation start is ignored.
 */
package cc.seltavik.com.chefchili.activity;

import callbacks.AnimationCallback;

class PhotoOptionsCallback implements AnimationCallback {
    final ContributeActivity contributeActivity;
    PhotoOptionsCallback(ContributeActivity activity) {
        contributeActivity = activity;
    }

    @Override
    public void onAnimationStart() {

    }

    @Override
    public void onAnimationEnd() {
        contributeActivity.showPhotoSourceDialog();
    }
}
