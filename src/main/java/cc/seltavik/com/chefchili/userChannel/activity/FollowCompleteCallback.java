/*
 * Finishes a follow once the channel record has synced. It shows the follower count kept in the
 * activity's channelInfo, records in shared preferences that this channel's follow state changed
 * (now followed, with its user id and count), and sends a topic notification to the followed user
 * that names the current user. It reaches the activity through the FollowToggleCallback that
 * created it, and only at the end reopens the follow buttons and closes the progress dialog.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.ma.cc.soups.R;

import models.ChannelInfo;

import listeners.ChannelCallback;

final class FollowCompleteCallback implements ChannelCallback {
    final FollowToggleCallback parent;

    FollowCompleteCallback(FollowToggleCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onChannelUpdated(ChannelInfo channelInfo) {
        // The count is read from the activity's channelInfo, which FollowToggleCallback has
        // already set to the server count; the channelInfo argument is not read here.
        String updatedFollowerCount = parent.channel.formatCompactNumber(
                parent.channel.channelInfo.getFollowerCount());
        parent.channel.binding.tvFollowersCount.setText(
                updatedFollowerCount
        );

        // mark that the follow state of a channel has changed
        parent.channel.prefsEditor.putBoolean("channel_follow_unfollow_changed", true).apply();

        // is channel followed shared preference => true
        parent.channel.prefsEditor.putBoolean("is_channel_followed", true).apply();

        // id of the channel that was followed or un-followed => channel id
        parent.channel.prefsEditor.putString("channel_follow_unfollow_changed_user_id",
                parent.channel.channelInfo.getUserId()).apply();

        // updated follower count => current value of follower count
        parent.channel.prefsEditor.putInt("channel_follow_unfollow_changed_count",
                parent.channel.channelInfo.getFollowerCount()).apply();

        // The sender name falls back step by step: the user's own channel name, tried only when
        // channel_status is true; then the display name from FirestoreHelper; then the localized
        // "someone" text. An empty or null result at each step moves on to the next.
        String likedByUserName = "";
        if (parent.channel.prefs.getBoolean("channel_status", false)) {
            likedByUserName = parent.channel.prefs.getString("my_channel_name", "");
            if ((likedByUserName == null) ||
                    (likedByUserName.equalsIgnoreCase(""))) {
                likedByUserName = FirestoreHelper.getUserDisplayName(parent.channel);
                if ((likedByUserName == null) ||
                        (likedByUserName.equalsIgnoreCase(""))) {
                    likedByUserName = parent.channel.
                            getResources().getString(R.string.text_someone);
                }
            }
        } else {
            likedByUserName = FirestoreHelper.getUserDisplayName(parent.channel);
            if ((likedByUserName == null) ||
                    (likedByUserName.equalsIgnoreCase(""))) {
                likedByUserName = parent.channel.
                        getResources().getString(R.string.text_someone);
            }
        }
        // The message is a fixed tag, an @ and the name, e.g. "Follower@" followed by the
        // "someone" text when no name was found.
        String fcmMessage = "Follower@" + likedByUserName;
        // The topic is the followed channel's user id, so the notification goes to that user and
        // not to the follower.
        FcmIntentService.sendTopicNotification(parent.channel, "Post Like Comment Reply",
                fcmMessage, parent.channel.channelInfo.
                        getUserId(), parent.channel.prefs);

        // Set last so that the lock taken in onFollowClick is released only after the whole follow
        // round trip has finished.
        parent.channel.followClickAllowed = true;
        if (parent.channel.progressDialog.isShowing()) {
            parent.channel.progressDialog.dismiss();
        }
    }
}
