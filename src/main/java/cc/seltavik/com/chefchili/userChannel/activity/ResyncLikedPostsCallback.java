package cc.seltavik.com.chefchili.userChannel.activity;

import callbacks.ResultCallback;

/**
 * <p>This is a result callback for
 * sync liked posts</p>
 * */
final class ResyncLikedPostsCallback implements ResultCallback {
    final OtherUsersChannel channel;

    ResyncLikedPostsCallback(OtherUsersChannel channel) {
        this.channel = channel;
    }

    /**
     * <p>Method to manage failure case</p>
     * */
    @Override
    public void onFailure(Exception e) {

        // followClickAllowed is never touched here, because the sync paths do not use it.
        if(channel.progressDialog.isShowing()){
            channel.progressDialog.dismiss();
        }

    }

    /**
     * <p>On success call get liked post
     * of the respective channel using the post id</p>
     * */
    @Override
    public void onSuccess() {
        // Reloads liked posts in the background. The progress dialog is dismissed right away,
        // before that reload finishes.
        channel.loadLikedPostsThen(channel.otherUserId,
                new ResyncLikedPostsRefreshCallback(this));
        if(channel.progressDialog.isShowing()){
            channel.progressDialog.dismiss();
        }
    }
}
