/*
 * Marks every loaded post as liked or not liked from the newly loaded likedPosts and redraws the
 * list.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import callbacks.ResultCallback;

final class SyncLikedPostsRefreshCallback implements ResultCallback {
    final SyncLikedPostsCallback parent;

    SyncLikedPostsRefreshCallback(SyncLikedPostsCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onFailure(Exception e) {
    }

    @Override
    public void onSuccess() {

        // loadLikedPostsThen calls this on the main thread once its load has finished.
        for (int i = 0; i < parent.channel.posts.size(); i++) {
            // Resetting first clears posts that are no longer liked. The post objects in posts are
            // the same ones added to displayedPosts, so the shown list changes too.
            parent.channel.posts.get(i).setLikedByMe(false);
            for (int j = 0; j < parent.channel.likedPosts.size(); j++) {
                System.out.println("postsArrayList : PostId : " + parent.channel.posts.
                        get(i).getPostId());
                System.out.println("likedPosts : PostId : " + parent.channel.likedPosts.get(j).getPostId());
                if (parent.channel.posts.get(i).getPostId().equalsIgnoreCase(parent.
                        channel.likedPosts.get(j).getPostId())) {
                    parent.channel.posts.get(i).setLikedByMe(true);
                }
            }
        }
        // Needs postsAdapter, which exists once refreshPostList has run.
        parent.channel.postsAdapter.notifyDataSetChanged();
    }
}
