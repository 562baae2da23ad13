/*
 * Animation listener for the calories card. It blocks taps on the card while the bounce runs, then
 * uses two shared-preference flags and the host activity type to choose the next screen.
 */
package app.dialogs;

import android.view.View;

import cc.seltavik.com.chefchili.activity.HomeActivity;

import callbacks.AnimationCallback;

class CaloriesCardCallback implements AnimationCallback {

    final HomeHealthActivitiesFragment fragment;
    final View view;

    CaloriesCardCallback(HomeHealthActivitiesFragment fragment, View view) {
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
        // Clears any screen parked by an earlier tap; only the about-you branch below parks a new
        // one.
        fragment.pendingIntent = null;
        boolean isUserHeightSubmitted = fragment.prefs.getBoolean("is_user_height_submitted", false);
        // No height goes to about-you first, with calories resumed afterwards. Height plus login
        // opens calories directly. Height without login shows the login prompt, but only in
        // HomeActivity.
        if (isUserHeightSubmitted) {
            if (fragment.prefs.getBoolean("is_firebase_login", false)) {
                fragment.openCaloriesScreen(fragment.buildCaloriesIntent());
            } else {
                if (fragment.getActivity() instanceof HomeActivity) {
                    ((HomeActivity) fragment.getActivity()).showLoginPrompt(true, null, null, true, true, false, new CaloriesAdCallback(this));
                }
            }
        } else {
            fragment.openAboutYouScreen(fragment.buildCaloriesIntent());
        }
    }
}
