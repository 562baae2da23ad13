/*
 * Finishes a follow once the channel sync returns. It stores the synced follower count in the item
 * and refreshes the list. It then sends a topic notification aimed at the followed channel's user
 * id, and only after that releases followReady and the progress dialog.
 */
package app.channel.list;

import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.ma.cc.soups.R;

import models.ChannelInfo;

import listeners.ChannelCallback;

class FollowSyncCallback implements ChannelCallback {
    final FollowRequestCallback callback;
    final int position;

    FollowSyncCallback(FollowRequestCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onChannelUpdated(ChannelInfo channelInfo) {
        ((ChannelInfo) callback.adapter.channels.get(position)).setFollowerCount(channelInfo.getFollowerCount());
        callback.adapter.notifyDataSetChanged();
        // Sender shown in the notification: own channel name, then display name, then a generic fallback
        String senderName = null;
        // When channel_status is true, the stored my_channel_name is tried first, and a missing or
        // empty value falls back exactly as the else branch does.
        if (callback.adapter.prefs.getBoolean("channel_status", false)){
            String creatorName = callback.adapter.prefs.getString("my_channel_name", "");
            if (creatorName == null || creatorName.equalsIgnoreCase("")){
                senderName = FirestoreHelper.getUserDisplayName(callback.adapter.context);
                if (senderName == null || senderName.equalsIgnoreCase("")){
                    senderName = callback.adapter.context.getResources().getString(R.string.text_someone);
                }
            } else {
                senderName = creatorName;
            }
        } else {
            senderName =  FirestoreHelper.getUserDisplayName(callback.adapter.context);
            if (senderName == null || senderName.equalsIgnoreCase("")){
                senderName = callback.adapter.context.getResources().getString(R.string.text_someone);
            }
        }

        // For a sender name of Spice Lab this gives Follower@Spice Lab.
        String userName = "Follower@" + senderName;

        // The target user id is read again by position after the refresh, from whatever item sits
        // at that index now.
        FcmIntentService.sendTopicNotification(callback.adapter.context, "Post Like Comment Reply", userName, ((ChannelInfo) callback.adapter.channels.get(position)).getUserId(), callback.adapter.prefs);

        // The lock is released last, so a new follow tap is accepted only after the notification
        // call has been made.
        callback.adapter.followReady = true;
        if (callback.adapter.progressDialog.isShowing()){
            callback.adapter.progressDialog.dismiss();
        }
    }
}
