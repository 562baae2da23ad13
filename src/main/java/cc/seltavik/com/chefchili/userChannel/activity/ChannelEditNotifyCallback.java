/*
 * Result callback for a full channel change request sent from ActivityDescription's save button.
 * Success notifies the "NewChannelRequest" topic with the channel name and shows the verification
 * dialog, whose OK button returns RESULT_OK. Failure finishes with RESULT_CANCELED, carrying the
 * edited text.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import android.app.Activity;
import android.content.Intent;

import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;

import com.ma.cc.soups.R;

import callbacks.ResultCallback;

class ChannelEditNotifyCallback implements ResultCallback {
    final ActivityDescription activity;

    ChannelEditNotifyCallback(ActivityDescription description) {
        this.activity = description;
    }

    @Override
    public void onSuccess() {
        FcmIntentService.sendTopicNotification(activity, "Channel Edit Request : " + activity.channelName, activity.getResources().getString(R.string.msg_description_changed), "NewChannelRequest", activity.prefs);

        activity.showVerificationDialog();
    }

    @Override
    public void onFailure(Exception e) {
        Intent intent = new Intent();
        intent.putExtra("channel_description", activity.description);
        activity.setResult(Activity.RESULT_CANCELED, intent);
        activity.finish();
    }
}
