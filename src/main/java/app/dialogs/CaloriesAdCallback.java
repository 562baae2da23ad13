/*
 * Login-prompt listener that the calories card passes to HomeActivity. When login navigation is
 * reported, it reloads the home activity's data and then opens the calories screen through the
 * card's fragment.
 */
package app.dialogs;

import android.os.Handler;

import cc.seltavik.com.chefchili.activity.HomeActivity;

import callbacks.LoginCallback;

class CaloriesAdCallback implements LoginCallback {

    final CaloriesCardCallback cardCallback;

    CaloriesAdCallback(CaloriesCardCallback cardCallback) {
        this.cardCallback = cardCallback;
    }

    @Override
    public void onProgress(int max, int progress) {

    }

    @Override
    public void onFinished() {

    }

    @Override
    public void trackNavigationLogin() {
        ((HomeActivity) cardCallback.fragment.getActivity()).loadHomeUiData();
        // Handler() binds to the calling thread's looper, so the calories screen is launched on
        // that thread 400 ms after the reload call.
        new Handler().postDelayed(() -> launchCaloriesScreen() , 400);
    }

    private void launchCaloriesScreen() {
        cardCallback.fragment.openCaloriesScreen(cardCallback.fragment.buildCaloriesIntent());
    }

    @Override
    public void start() {

    }
}
