/*
 * LoginCallback for logins started from navigation. Of its four methods, only trackNavigationLogin
 * does anything: it sends an analytics event through the context of the activity's user-name view,
 * so that view must be set when it is called.
 */
package cc.seltavik.com.chefchili.activity;

import cc.seltavik.com.chefchili.utils.AnalyticsTracker;

import callbacks.LoginCallback;

class NavigationLoginListener implements LoginCallback {
    final CentralizedActivity activity;
    NavigationLoginListener(CentralizedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(int current, int total) {}

    @Override
    public void onFinished() {}

    @Override
    public void trackNavigationLogin() {
        AnalyticsTracker.getInstance(activity.userNameView.getContext())
                .trackEvent("login_behaviour", "Firebase login", "from navigation");
    }

    @Override
    public void start() {}
}
