/*
 * Completes publishing a post after media was deleted, with the same success steps as the caption
 * callback: subscribe to the user's topic, send the edit request or record pending repost changes,
 * close the loader and finish with RESULT_OK and the post time. On failure it closes the loader
 * and shows the deletion-failure toast, and the page stays open.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import android.app.Activity;
import android.content.Intent;

import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.soups.R;

import callbacks.ResultCallback;

class MediaRemoveCallback implements ResultCallback {
    final ActivityEditChannelPost activity;

    MediaRemoveCallback(ActivityEditChannelPost activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        String topicId = activity.userId;
        FcmIntentService.subscribeTopic(topicId);

        // The repost status decides between notifying now and recording changes for the pending
        // repost.
        boolean isRepostInProgress = activity.prefs.getBoolean("channel_repost_status", false);
        if (!isRepostInProgress) {
            FcmIntentService.sendTopicNotification(activity,
                    "Edit Post Request : " + activity.channelName,
                    "UserId : " + activity.userId,
                    "NewPostRequest",
                    activity.prefs);
        } else {
            activity.prefsEditor.putBoolean("channel_repost_changes_made_without_submit", true).apply();
        }

        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }

        Intent resultIntent = new Intent();
        resultIntent.putExtra("post_time", activity.postTime);
        activity.setResult(Activity.RESULT_OK, resultIntent);
        activity.finish();
    }

    @Override
    public void onFailure(Exception e) {
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        AppUtils.showToast(activity, R.string.media_deletion_failure_try_later);
    }
}
