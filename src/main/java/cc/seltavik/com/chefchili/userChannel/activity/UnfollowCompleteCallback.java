package cc.seltavik.com.chefchili.userChannel.activity;

import models.ChannelInfo;

import listeners.ChannelCallback;

/**
 * Finishes an unfollow. It writes the change to preferences so other screens can update their
 * follow state and count, then re-enables the follow buttons.
 */
final class UnfollowCompleteCallback implements ChannelCallback {
    final FollowToggleCallback parent;

    UnfollowCompleteCallback(FollowToggleCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onChannelUpdated(ChannelInfo channelInfo) {
        // Reads the count from the activity's channelInfo, not from the channelInfo argument.
        String updatedFollowerCount = parent.channel.formatCompactNumber(
                parent.channel.channelInfo.getFollowerCount());
        parent.channel.binding.tvFollowersCount.setText(
                updatedFollowerCount
        );

        // mark that the follow state of a channel has changed
        parent.channel.prefsEditor.putBoolean("channel_follow_unfollow_changed", true).apply();

        // is channel followed shared preference => false
        parent.channel.prefsEditor.putBoolean("is_channel_followed", false).apply();

        // id of the channel that was followed or un-followed => channel id
        parent.channel.prefsEditor.putString("channel_follow_unfollow_changed_user_id",
                parent.channel.channelInfo.getUserId()).apply();

        // updated follower count => current value of follower count
        parent.channel.prefsEditor.putInt("channel_follow_unfollow_changed_count",
                parent.channel.channelInfo.getFollowerCount()).apply();

        parent.channel.followClickAllowed = true;
        if(parent.channel.progressDialog.isShowing()){
            parent.channel.progressDialog.dismiss();
        }
    }
}
