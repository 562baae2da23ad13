/*
 * Runs after a Firestore sync of the liked-post data. It reloads the liked posts from the local
 * database and passes the refresh to SyncLikedPostsRefreshCallback. Both outcomes close the
 * dialog; on success that happens as soon as the reload has started.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import callbacks.ResultCallback;

final class SyncLikedPostsCallback implements ResultCallback {
    final OtherUsersChannel channel;

    SyncLikedPostsCallback(OtherUsersChannel channel) {
        this.channel = channel;
    }

    @Override
    public void onFailure(Exception e) {
        if (channel.progressDialog.isShowing()) {
            channel.progressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess() {
        channel.loadLikedPostsThen(channel.otherUserId,
                new SyncLikedPostsRefreshCallback(this));
        if (channel.progressDialog.isShowing()) {
            channel.progressDialog.dismiss();
        }
    }
}
