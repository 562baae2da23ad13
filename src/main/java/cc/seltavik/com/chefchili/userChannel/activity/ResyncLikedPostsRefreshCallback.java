package cc.seltavik.com.chefchili.userChannel.activity;

import callbacks.ResultCallback;

/**
 * Re-marks liked posts after the confirmed resync.
 */
final class ResyncLikedPostsRefreshCallback implements ResultCallback {
    final ResyncLikedPostsCallback parent;

    ResyncLikedPostsRefreshCallback(ResyncLikedPostsCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onFailure(Exception e) {
    }

    /**
     * <p>Method to iterate through the posts of the
     * channels and decide if the post has to be made
     * like(marked with icon like icon or not)</p>
     * */
    @Override
    public void onSuccess() {
        // Every post's flag is reset first, so a post that is no longer liked is cleared too.
        for (int i = 0; i < parent.channel.posts.size(); i++) {
            parent.channel.posts.get(i).setLikedByMe(false);
            for (int j = 0; j < parent.channel.likedPosts.size(); j++) {
                System.out.println("postsArrayList : PostId : " + parent.channel.posts.get(i).getPostId());
                System.out.println("likedPosts : PostId : " + parent.channel.likedPosts.get(j).getPostId());
                if (parent.channel.posts.get(i).getPostId().equalsIgnoreCase(
                        parent.channel.likedPosts.get(j).getPostId())) {
                    parent.channel.posts.get(i).setLikedByMe(true);
                }
            }
        }
        parent.channel.postsAdapter.notifyDataSetChanged();
    }
}
