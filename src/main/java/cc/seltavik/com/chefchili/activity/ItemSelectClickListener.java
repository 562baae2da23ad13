/*
 * Animation callback for picking a list item. recyclerView3 stays disabled while the animation
 * plays; at the end it is re-enabled and the recipe at the captured position is opened.
 */
package cc.seltavik.com.chefchili.activity;

import callbacks.AnimationCallback;

class ItemSelectClickListener implements AnimationCallback {
    final RecipeDetailActivity activity;
    final int position;

    ItemSelectClickListener(RecipeDetailActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onAnimationStart() {
        activity.binding.recyclerView3.setEnabled(false);
    }

    @Override
    public void onAnimationEnd() {
        activity.binding.recyclerView3.setEnabled(true);
        activity.openRecipeAt(position, true);
    }
}
