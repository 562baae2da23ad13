/*
 * Handles the result of a follow or unfollow request for one card. On success it flips the item's
 * following flag and shows the returned follower count. It then starts a channel sync whose
 * callback releases the follow lock, and adds or drops the notification topic subscription to
 * match. On failure it shows a toast and releases the lock itself.
 */
package app.channel.list;

import callbacks.CountCallback;

import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.ma.cc.soups.R;

import models.ChannelInfo;

class FollowRequestCallback implements CountCallback {
    final AllChannelsAdapter adapter;
    final int position;
    final AllChannelsAdapter.ChannelViewHolder holder;

    FollowRequestCallback(AllChannelsAdapter adapter, int position, AllChannelsAdapter.ChannelViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    /**
     * Restores followReady and closes the dialog so the user can try again.
     */
    @Override
    public void onFailure(Exception e) {
        AppUtils.showToast(adapter.context, adapter.context.getResources().getString(R.string.download_unsuccessful_msg));
        adapter.followReady = true;
        if (adapter.progressDialog.isShowing()){
            adapter.progressDialog.dismiss();
        }
    }

    /**
     * followReady stays false through this method and is set back only when the sync callback
     * runs.
     */
    @Override
    public void onSuccess(int count) {
        // A channel followed before the request is now unfollowed, and the other way round
        if (((ChannelInfo) adapter.channels.get(position)).isFollowing()){
            AnalyticsTracker.getInstance(adapter.context).logEvent("User channel unfollowed");
            ((ChannelInfo) adapter.channels.get(position)).setFollowing(false);
            adapter.updateFollowButton(holder, (((ChannelInfo) adapter.channels.get(position)).isFollowing()));

            adapter.followerCount = count;
            // The raw count is written here rather than the compact form used at bind, so 1500
            // shows as 1500 until the sync callback's refresh rebinds the card.
            holder.followersText.setText(adapter.followerCount + " " + adapter.context.getResources().getString(R.string.followers_text));
            ((ChannelInfo) adapter.channels.get(position)).setFollowerCount(adapter.followerCount);
            // false marks an unfollow for the sync, and UnfollowSyncCallback then refreshes the
            // list and releases the lock.
            FirestoreHelper.syncChannelWithCallback(adapter.activity, (ChannelInfo) adapter.channels.get(position), false, new UnfollowSyncCallback(this, position));

            // The topic name is Follower_ plus the channel owner's id, for example Follower_u42.
            FcmIntentService.unsubscribeTopic("Follower_" +((ChannelInfo) adapter.channels.get(position)).getUserId());

        } else {

            AnalyticsTracker.getInstance(adapter.context).logEvent("User channel followed");
            ((ChannelInfo) adapter.channels.get(position)).setFollowing(true);
            adapter.updateFollowButton(holder, (((ChannelInfo) adapter.channels.get(position)).isFollowing()));

            adapter.followerCount = count;
            holder.followersText.setText(adapter.followerCount + " " + adapter.context.getResources().getString(R.string.followers_text));
            ((ChannelInfo) adapter.channels.get(position)).setFollowerCount(adapter.followerCount);
            // true marks a follow; FollowSyncCallback also sends a notification toward the channel
            // owner before releasing the lock.
            FirestoreHelper.syncChannelWithCallback(adapter.activity, (ChannelInfo) adapter.channels.get(position), true, new FollowSyncCallback(this, position));

            FcmIntentService.subscribeTopic("Follower_" + ((ChannelInfo) adapter.channels.get(position)).getUserId());

        }

    }
}
