/*
 * Animation callback for the menu planner entry. linearLayout11 is disabled while the animation
 * runs. At the end it is re-enabled, a one-time hint toast may be shown, and the menu planner
 * opens.
 */
package cc.seltavik.com.chefchili.activity;

import android.view.View;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.soups.R;

import callbacks.AnimationCallback;

class MenuPlannerClickListener implements AnimationCallback {
    final RecipeDetailActivity activity;
    final View view;

    MenuPlannerClickListener(RecipeDetailActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart() {
        activity.binding.linearLayout11.setEnabled(false);
    }

    @Override
    public void onAnimationEnd() {
        activity.binding.linearLayout11.setEnabled(true);

        // The flag defaults to true, so the toast appears until this branch writes false through
        // editor5; after that the planner opens without the hint.
        if (activity.prefs7.getBoolean("menuPlannerFirstLoad", true)) {
            AppUtils.showToast(view.getContext(), R.string.first_time_menu_planner_msg);
            activity.editor5.putBoolean("menuPlannerFirstLoad", false).apply();
        }
        activity.openMenuPlanner();
    }
}
