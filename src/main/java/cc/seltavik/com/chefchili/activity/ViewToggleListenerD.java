/*
 * Animation callback that blocks the given view only for the animation's length, disabling it at
 * start and enabling it at end, with no other work.
 */
package cc.seltavik.com.chefchili.activity;

import android.view.View;

import callbacks.AnimationCallback;

class ViewToggleListenerD implements AnimationCallback {
    final RecipeDetailActivity activity;
    final View view;

    ViewToggleListenerD(RecipeDetailActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart() {
        view.setEnabled(false);
    }

    @Override
    public void onAnimationEnd() {
        view.setEnabled(true);
    }
}
