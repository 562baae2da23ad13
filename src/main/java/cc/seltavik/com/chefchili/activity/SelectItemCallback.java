/*
 * Waits for an animation to end, then opens the home card at the stored index through the home
 * activity; nothing happens at the start.
 */
package cc.seltavik.com.chefchili.activity;

import java.util.ArrayList;

import app.data.model.HomeCard;

import callbacks.AnimationCallback;

class SelectItemCallback implements AnimationCallback {
    final HomeActivity activity;
    final ArrayList<HomeCard> items;
    final int index;

    SelectItemCallback(HomeActivity activity, ArrayList<HomeCard> items, int index) {
        this.activity = activity;
        this.items = items;
        this.index = index;
    }

    @Override
    public void onAnimationStart() {
    }

    @Override
    public void onAnimationEnd() {
        // The card is fetched only now, so index must still be in range.
        activity.openHomeCard(items.get(index));
    }
}
