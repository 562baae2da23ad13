/*
 * Login-prompt listener that the daily-activity card passes to HomeActivity. After login
 * navigation is reported, it reloads the home activity's data and then opens the daily activity
 * screen through the card's fragment.
 */
package app.dialogs;

import android.os.Handler;

import cc.seltavik.com.chefchili.activity.HomeActivity;

import callbacks.LoginCallback;

class DailyActivityAdCallback implements LoginCallback {

    final DailyActivityCardCallback cardCallback;

    DailyActivityAdCallback(DailyActivityCardCallback cardCallback) {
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
        // Handler() uses the calling thread's looper, so the daily activity screen is started on
        // that thread 400 ms after the reload call.
        new Handler().postDelayed(() -> launchDailyScreen() , 400);
    }

    private void launchDailyScreen() {
        cardCallback.fragment.openDailyActivityScreen(cardCallback.fragment.buildDailyActivityIntent());
    }

    @Override
    public void start() {

    }
}
