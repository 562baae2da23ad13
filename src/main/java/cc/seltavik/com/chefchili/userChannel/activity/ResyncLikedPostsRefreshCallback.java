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
        // Flags are only ever set, never cleared. A post that is no longer liked keeps its old
        // liked state.
        for (int i = 0; i < parent.channel.posts.size(); i++) {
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
