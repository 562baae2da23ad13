/*
 * Finishes an unfollow once the channel sync returns: it stores the synced follower count,
 * refreshes the list and releases followReady and the progress dialog, sending no notification.
 */
package app.channel.list;

import models.ChannelInfo;

import listeners.ChannelCallback;

class UnfollowSyncCallback implements ChannelCallback {
    final FollowRequestCallback callback;
    final int position;

    UnfollowSyncCallback(FollowRequestCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onChannelUpdated(ChannelInfo channelInfo) {
        ((ChannelInfo) callback.adapter.channels.get(position)).setFollowerCount(channelInfo.getFollowerCount());
        callback.adapter.notifyDataSetChanged();
        callback.adapter.followReady = true;
        if (callback.adapter.progressDialog.isShowing()){
            callback.adapter.progressDialog.dismiss();
        }
    }
}
