/*
 * Animation listener for the daily-activity card. It disables the card during the bounce, then
 * reads the height and login flags from the fragment's preferences to pick the next screen.
 */
package app.dialogs;

import android.view.View;

import cc.seltavik.com.chefchili.activity.HomeActivity;

import callbacks.AnimationCallback;

class DailyActivityCardCallback implements AnimationCallback {

    final HomeHealthActivitiesFragment fragment;
    final View view;

    DailyActivityCardCallback(HomeHealthActivitiesFragment fragment, View view) {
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
        // Drops any intent parked by an earlier tap; openAboutYouScreen below is the only branch
        // that parks a new one.
        fragment.pendingIntent = null;
        boolean isUserHeightSubmitted = fragment.prefs.getBoolean("is_user_height_submitted", false);
        // Without a submitted height, the about-you screen opens and daily activity follows it.
        // With a height and a login, daily activity opens at once. Otherwise HomeActivity shows
        // the login prompt.
        if (isUserHeightSubmitted) {
            if (fragment.prefs.getBoolean("is_firebase_login", false)) {
                fragment.openDailyActivityScreen(fragment.buildDailyActivityIntent());
            } else {
                if (fragment.getActivity() instanceof HomeActivity) {
                    ((HomeActivity) fragment.getActivity()).showLoginPrompt(true, null, null, true, true, false, new DailyActivityAdCallback(this));
                }
            }
        } else {
            fragment.openAboutYouScreen(fragment.buildDailyActivityIntent());
        }

    }
}
