/*
 * Animation callback for a tapped image. It disables linearLayout13 during the animation, then
 * re-enables it and opens the media contribution screen, tagged "from image".
 */
package cc.seltavik.com.chefchili.activity;

import android.view.View;

import callbacks.AnimationCallback;

class ImageClickListener implements AnimationCallback {
    final RecipeDetailActivity activity;
    final View view;

    ImageClickListener(RecipeDetailActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart() {
        activity.binding.linearLayout13.setEnabled(false);
    }

    @Override
    public void onAnimationEnd() {
        activity.binding.linearLayout13.setEnabled(true);
        activity.openMediaContribution(view, "from image");
    }
}
