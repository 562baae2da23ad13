/*
 * Result callback for ActivityDescription's save button when "channel_repost_status" is set but
 * "channel_status" is not. Success sets the "channel_repost_changes_made_without_submit" flag and
 * returns RESULT_OK. Failure returns RESULT_CANCELED, and both return the edited text.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import android.app.Activity;
import android.content.Intent;

import callbacks.ResultCallback;

class RepostOnlyCallback implements ResultCallback {
    final ActivityDescription activity;

    RepostOnlyCallback(ActivityDescription description) {
        this.activity = description;
    }

    @Override
    public void onSuccess() {
        activity.prefsEditor.putBoolean("channel_repost_changes_made_without_submit", true).apply();
        Intent intent = new Intent();
        intent.putExtra("channel_description", activity.description);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void onFailure(Exception e) {
        Intent intent = new Intent();
        intent.putExtra("channel_description", activity.description);
        activity.setResult(Activity.RESULT_CANCELED, intent);
        activity.finish();
    }
}
