/*
 * Result callback for ActivityDescription's save button when neither channel flag is set. Success
 * returns RESULT_OK and failure RESULT_CANCELED, both with the edited text.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import android.app.Activity;
import android.content.Intent;

import callbacks.ResultCallback;

class SaveOnlyCallback implements ResultCallback {
    final ActivityDescription activity;

    SaveOnlyCallback(ActivityDescription description) {
        this.activity = description;
    }

    /**
     * The saved text has already passed the 15-character and changed-text checks in onSaveClicked.
     */
    @Override
    public void onSuccess() {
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
