/*
 * Result callback for the Save button of ActivityDescription's unsaved-changes dialog on a live
 * channel with "channel_repost_status" set. The constructor builds one result intent, and
 * whichever method runs fills it. Both methods dismiss the dialog before finishing. Only success
 * sets the repost-changes flag and RESULT_OK.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import callbacks.ResultCallback;

class RepostSubmitCallback implements ResultCallback {
    final ActivityDescription activity;
    final DialogInterface di;
    final Intent intent;

    RepostSubmitCallback(ActivityDescription description, DialogInterface dialogInterface) {
        activity = description;
        di = dialogInterface;
        intent = new Intent();
    }

    @Override
    public void onFailure(Exception e) {
        intent.putExtra("channel_description", activity.description);
        activity.setResult(Activity.RESULT_CANCELED, intent);
        di.dismiss();
        activity.finish();
    }

    @Override
    public void onSuccess() {
        activity.prefsEditor.putBoolean("channel_repost_changes_made_without_submit", true).apply();
        intent.putExtra("channel_description", activity.description);
        activity.setResult(Activity.RESULT_OK, intent);
        di.dismiss();
        activity.finish();
    }
}
