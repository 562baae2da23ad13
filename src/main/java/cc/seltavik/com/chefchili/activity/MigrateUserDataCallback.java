/*
 * Receives the migration outcome on the email login path and reaches the activity and
 * LoginCallback through the EmailLoginCallback it holds. Success sets both sync flags, tracks the
 * navigation login and runs postFirebaseLoginWork(false) on the UI thread. Failure only tells a
 * non-null LoginCallback that it is finished.
 */
package cc.seltavik.com.chefchili.activity;

import callbacks.ResultCallback;

class MigrateUserDataCallback implements ResultCallback {
    final EmailLoginCallback emailLoginCallback;
    MigrateUserDataCallback(EmailLoginCallback emailLoginCallback) {
        this.emailLoginCallback = emailLoginCallback;
    }
    @Override
    public void onSuccess() {
        System.out.println("MigrateAnonymousUserDataToPrimary success");
        emailLoginCallback.activity.runOnUiThread(() -> {
            emailLoginCallback.activity.needReviewSync = true;
            emailLoginCallback.activity.needEdubankSync = true;
            if (emailLoginCallback.callback != null) emailLoginCallback.callback.trackNavigationLogin();
            emailLoginCallback.activity.postFirebaseLoginWork(false);
        });
    }
    @Override
    public void onFailure(Exception e) {
        System.out.println("MigrateAnonymousUserDataToPrimary failed");
        if (emailLoginCallback.callback != null) emailLoginCallback.callback.onFinished();
    }
}
