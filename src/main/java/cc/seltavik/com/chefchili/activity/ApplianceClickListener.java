/*
 * Animation callback for a tapped appliance. The RecyclerView is disabled while the animation
 * runs. At the end it is re-enabled and the recipes tagged with that appliance's name are opened
 * under the "appliance" type.
 */
package cc.seltavik.com.chefchili.activity;

import androidx.recyclerview.widget.RecyclerView;

import app.data.model.ApplianceEntry;

import java.util.ArrayList;

import callbacks.AnimationCallback;

class ApplianceClickListener implements AnimationCallback {
    final RecipeDetailActivity activity;
    final RecyclerView view;
    final ArrayList appliances;
    final int index;

    ApplianceClickListener(RecipeDetailActivity activity, RecyclerView view, ArrayList appliances, int index) {
        this.activity = activity;
        this.view = view;
        this.appliances = appliances;
        this.index = index;
    }

    @Override
    public void onAnimationStart() {
        view.setEnabled(false);
    }

    @Override
    public void onAnimationEnd() {
        view.setEnabled(true);
        // The index must be valid for appliances and its element must be an ApplianceEntry;
        // otherwise get or the cast throws before any screen opens.
        activity.openTagRecipes(
                ((ApplianceEntry) appliances.get(index)).getName(), "appliance");
    }
}
