/*
 * Defers opening a yoga item's detail screen on the home activity until an animation ends; the
 * start event does nothing.
 */
package cc.seltavik.com.chefchili.activity;

import java.util.ArrayList;

import app.data.model.YogaItem;

import callbacks.AnimationCallback;

class DeferredSelectCallback implements AnimationCallback {
    final HomeActivity activity;
    final ArrayList<YogaItem> yogaItems;
    final int i;

    DeferredSelectCallback(HomeActivity activity, ArrayList<YogaItem> yogaItems, int i) {
        this.activity = activity;
        this.yogaItems = yogaItems;
        this.i = i;
    }

    @Override
    public void onAnimationStart() {
    }

    @Override
    public void onAnimationEnd() {
        // The item is looked up only now, so i must still index the list at this point.
        activity.openYogaDetail(yogaItems.get(i));
    }
}
