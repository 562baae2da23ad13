/*
 * Receives the migration outcome on the display-name path and finishes login either way. Success
 * resets the channel status and reports the navigation login to the LoginCallback, while failure
 * instead tells that callback it is finished; a null callback is skipped. Both cases then set the
 * activity's two sync flags and call postFirebaseLoginWork(false) on the UI thread.
 */
package cc.seltavik.com.chefchili.activity;

import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import callbacks.LoginCallback;
import callbacks.ResultCallback;

class MigrateAfterNameUpdateCallback implements ResultCallback {
    final DisplayNameUpdateCallback displayNameUpdateCallback;
    final LoginCallback callback;
    MigrateAfterNameUpdateCallback(DisplayNameUpdateCallback displayNameUpdateCallback, LoginCallback callback) {
        this.displayNameUpdateCallback = displayNameUpdateCallback;
        this.callback = callback;
    }
    @Override
    public void onSuccess() {
        FirestoreHelper.resetChannelStatus(FirestoreHelper.getCurrentUserId(), CentralizedActivity.prefs, CentralizedActivity.prefsEditor, null);
        if (callback != null) callback.trackNavigationLogin();
        // Both flags are set before postFirebaseLoginWork runs, inside the same UI-thread task, so
        // that work sees them already true.
        displayNameUpdateCallback.activity.runOnUiThread(() -> {
            displayNameUpdateCallback.activity.needReviewSync = true;
            displayNameUpdateCallback.activity.needEdubankSync = true;
            displayNameUpdateCallback.activity.postFirebaseLoginWork(false);
        });
    }
    @Override
    public void onFailure(Exception e) {
        System.out.println("MigrateAnonymousUserDataToPrimary failed");
        if (callback != null) callback.onFinished();
        displayNameUpdateCallback.activity.runOnUiThread(() -> {
            displayNameUpdateCallback.activity.needReviewSync = true;
            displayNameUpdateCallback.activity.needEdubankSync = true;
            displayNameUpdateCallback.activity.postFirebaseLoginWork(false);
        });
    }
}
