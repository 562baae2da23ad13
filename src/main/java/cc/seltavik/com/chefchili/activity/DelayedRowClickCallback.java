/*
 * Animation callback for a row tap: once the animation ends, it passes the row listener's list,
 * section index, title and highlight flag to the home activity, plus the tapped position and
 * favourite flag.
 */
package cc.seltavik.com.chefchili.activity;

import callbacks.AnimationCallback;

class DelayedRowClickCallback implements AnimationCallback {
    final RowClickListener listener;
    final int i;
    final boolean isFavorite;

    DelayedRowClickCallback(RowClickListener listener, int i, boolean isFavorite) {
        this.listener = listener;
        this.i = i;
        this.isFavorite = isFavorite;
    }

    @Override
    public void onAnimationStart() {
    }

    @Override
    public void onAnimationEnd() {
        listener.activity.onRecipeCardClicked(listener.items, listener.index, listener.title, i, listener.highlight, isFavorite);
    }
}
