/*
 * Animation listener for the BMI card. It makes the tapped view unclickable while the bounce runs,
 * then makes it clickable again and opens the BMI calculator through the fragment.
 */
package app.dialogs;

import android.view.View;

import callbacks.AnimationCallback;

class BmiCardCallback implements AnimationCallback {

    final HomeHealthActivitiesFragment fragment;
    final View view;

    BmiCardCallback(HomeHealthActivitiesFragment fragment, View view) {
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
        fragment.openBmiCalculator();
    }
}
