/*
 * Animation listener for the steps card. After the bounce it sends the user to the Fit permission
 * screen, to step tracking, or shows a coming-soon toast.
 */
package app.dialogs;

import android.Manifest;
import android.view.View;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.soups.R;

import callbacks.AnimationCallback;

class StepsCardCallback implements AnimationCallback {

    final HomeHealthActivitiesFragment fragment;
    final View view;

    StepsCardCallback(HomeHealthActivitiesFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onAnimationStart() {
        view.setClickable(false);
    }

    @Override
    public void onAnimationEnd() {
        view.setClickable(true);
        // With the googleFitApplied resource false, the steps feature is only announced as coming
        // soon.
        if (view.getContext().getResources().getBoolean(R.bool.googleFitApplied)) {
            // When AppUtils.isMOrLater() holds and either activity recognition or fine location is
            // missing, the permission screen opens first. Otherwise step tracking opens directly.
            if (AppUtils.isMOrLater() &&
                    (!AppUtils.hasPermission(fragment.getActivity(), Manifest.permission.ACTIVITY_RECOGNITION) ||
                            !AppUtils.hasPermission(fragment.getActivity(), Manifest.permission.ACCESS_FINE_LOCATION))) {
                fragment.openFitPermissionScreen();
            } else {
                fragment.openStepTracking();
            }
        } else {
            AppUtils.showToast(fragment.getContext(), R.string.feature_coming_soon);
        }
    }
}
