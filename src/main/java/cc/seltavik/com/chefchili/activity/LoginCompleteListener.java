/*
 * Only the navigation-login hook acts: it logs an analytics event, then schedules a reload of the
 * home UI data; the other login callbacks are empty.
 */
package cc.seltavik.com.chefchili.activity;

import android.os.Handler;

import cc.seltavik.com.chefchili.utils.AnalyticsTracker;

import callbacks.LoginCallback;

class LoginCompleteListener implements LoginCallback {
    final HomeActivity activity;

    LoginCompleteListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void start() {
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onProgress(int i, int i2) {
    }

    private void reopenHome() {
        activity.loadHomeUiData();
    }

    @Override
    public void trackNavigationLogin() {
        AnalyticsTracker.getInstance(activity.binding.drawerLayout.getContext()).trackEvent("login_behaviour", "Firebase login", "from home");
        // Posted 5 ms later on the calling thread's looper, so the reload runs after this call
        // returns.
        new Handler().postDelayed(() -> reopenHome(), 5);
    }
}
