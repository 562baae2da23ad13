/*
 * Applies the server's answer to a follow or unfollow tap on the channel screen. On success it
 * flips the channel's followed flag, restyles both follow buttons with matching colour and label,
 * stores and shows the returned follower count, logs an analytics event, syncs the channel record
 * with a completion callback, and changes the subscription to that channel's follower topic. On
 * failure it shows a toast and releases the follow lock. On success the lock stays held until
 * FollowCompleteCallback or UnfollowCompleteCallback runs, so the buttons ignore taps while the
 * sync is running.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.ma.cc.soups.R;

import callbacks.CountCallback;

/**
 * <p>This class is a callback extension
 * of countCallback for performing follow and unfollow
 * of a channel</p>
 * */
final class FollowToggleCallback implements CountCallback {

    /**
     * The activity whose fields and views this callback changes; the two completion callbacks
     * reach the activity through this field.
     */
    final OtherUsersChannel channel;

    /**
     * <p>Default constructor initialising the channel</p>
     *
     * @param channel the channel
     * */
    FollowToggleCallback(OtherUsersChannel channel) {
        this.channel = channel;
    }


    /**
     * <p>On failed scenario execute the onFail function</p>
     *
     * @param e exception
     * */
    @Override
    public void onFailure(Exception e) {
        // Releasing followClickAllowed here undoes the lock set in onFollowClick; without it,
        // every later tap on the follow buttons would be ignored.
        AppUtils.showToast(channel, channel.getResources().
                getString(R.string.download_unsuccessful_msg));
        channel.followClickAllowed = true;
        if(channel.progressDialog.isShowing()){
            channel.progressDialog.dismiss();
        }


    }

    /**
     * <p>On success toggles the follow state of the channel</p>
     *
     * @param count the updated follower count
     * */
    @Override
    public void onSuccess(int count) {

            // The branch is chosen by the state before the tap: a followed channel is being
            // unfollowed. The flag is flipped first so that the sync below sends the new state.
            if (channel.channelInfo.isFollowed()) {
                // unfollow channel

                channel.channelInfo.setFollowed(false);

                channel.binding.cvInsideFollowBottom.getBackground().
                        setTint(channel.getResources().
                                getColor(R.color.start_channel_button_bg_color));
                channel.binding.cvInsideFollowTop.getBackground().
                        setTint(channel.getResources().
                                getColor(R.color.start_channel_button_bg_color));
                channel.binding.btnFollowUnfollowTop.setText(
                        channel.getResources().getString(R.string.text_follow)
                );
                channel.binding.btnFollowUnfollowBottom.setText(
                        channel.getResources().getString(R.string.text_follow)
                );

                // count is the number the server returned for the new state, e.g. 1234 after an
                // unfollow from 1235. It is copied into channelInfo so the completion callback
                // shows and stores the same value.
                channel.followerCount = count;
                String updatedFollowerCount = channel.formatCompactNumber(channel.followerCount);
                channel.binding.tvFollowersCount.setText(updatedFollowerCount);
                channel.channelInfo.setFollowerCount(channel.followerCount);


                AnalyticsTracker.getInstance(channel).
                        logEvent("User channel unfollowed");

                // false marks the channel as unfollowed for the sync; UnfollowCompleteCallback
                // then writes the change to preferences and releases the follow lock.
                FirestoreHelper.syncChannelWithCallback(channel,
                        channel.channelInfo, false, new UnfollowCompleteCallback(this));

                // unsubscribe from the channel's follower topic
                FcmIntentService.unsubscribeTopic("Follower_" +
                        channel.channelInfo.getUserId());

            } else {
                // follow channel
                channel.channelInfo.setFollowed(true);

                channel.binding.cvInsideFollowBottom.getBackground().
                        setTint(channel.getResources().
                                getColor(R.color.unfollow_button));
                channel.binding.cvInsideFollowTop.getBackground().
                        setTint(channel.getResources().
                                getColor(R.color.unfollow_button));
                channel.binding.btnFollowUnfollowTop.setText(
                        channel.getResources().getString(R.string.text_unfollow)
                );
                channel.binding.btnFollowUnfollowBottom.setText(
                        channel.getResources().getString(R.string.text_unfollow)
                );

                channel.followerCount = count;
                String updatedFollowerCount = channel.formatCompactNumber(channel.followerCount);
                channel.binding.tvFollowersCount.setText(updatedFollowerCount);
                channel.channelInfo.setFollowerCount(channel.followerCount);

                AnalyticsTracker.getInstance(channel).
                        logEvent("User channel followed");


                // true marks the channel as followed; FollowCompleteCallback also sends the
                // follower notification to the channel's owner.
                FirestoreHelper.syncChannelWithCallback(channel,
                        channel.channelInfo, true, new FollowCompleteCallback(this));

                // subscribe to the channel's follower topic
                FcmIntentService.subscribeTopic("Follower_" +
                        channel.channelInfo.getUserId());
            }

    }
}
