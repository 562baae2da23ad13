/*
 * Animation callback for a carousel item: the category click fires as the animation starts, and
 * the second recycler view stays disabled until it ends.
 */
package cc.seltavik.com.chefchili.activity;

import callbacks.AnimationCallback;

class ToggleItemCallback implements AnimationCallback {
    final HomeActivity activity;
    final int i;

    ToggleItemCallback(HomeActivity activity, int i) {
        this.activity = activity;
        this.i = i;
    }

    @Override
    public void onAnimationStart() {
        activity.binding.recyclerView2.setEnabled(false);
        // With no carousel items loaded, only the disabling happens.
        if (activity.carouselItems != null) {
            activity.onCategoryClicked(activity.carouselItems.get(i));
        }
    }

    @Override
    public void onAnimationEnd() {
        activity.binding.recyclerView2.setEnabled(true);
    }
}
