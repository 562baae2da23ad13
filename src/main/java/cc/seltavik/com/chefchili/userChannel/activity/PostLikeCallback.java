/*
 * Applies a successful like or unlike of one post in the channel list. It stores the server's like
 * count and flips the post's liked flag. When the post is now liked, it subscribes to the topic
 * named by the current user's id and sends a "Like@" notification to the channel owner's topic.
 * The interaction is marked while is_channel_interaction_done is false. Both outcomes close the
 * progress dialog.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.ma.cc.soups.R;

import callbacks.CountCallback;

final class PostLikeCallback implements CountCallback {
    final OtherUsersChannel channel;
    /**
     * Index into displayedPosts at the time of the tap; the same index is read again when the
     * answer arrives.
     */
    final int postIndex;

    PostLikeCallback(OtherUsersChannel channel, int postIndex) {
        this.channel = channel;
        this.postIndex = postIndex;
    }

    @Override
    public void onFailure(Exception e) {
        // On failure the post's count and flag stay as they were; only the dialog closes.
        if (channel.progressDialog.isShowing()) {
            channel.progressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(int count) {


        // mark the channel interaction if not already marked
        if (!this.channel.prefs.getBoolean("is_channel_interaction_done", false)) {
            FirestoreHelper.markChannelInteraction(FirestoreHelper.getCurrentUserId(), this.channel.prefsEditor);
        }

        // count is the server's count after the vote, e.g. 8 after liking a post that had 7.
        this.channel.displayedPosts.get(postIndex).setLikeCount(count);
        this.channel.postsAdapter.notifyDataSetChanged();
        // The flag is flipped from the state before the vote, matching the value that likePost
        // sent to voteUpPost.
        if (this.channel.displayedPosts.get(postIndex).isLikedByMe()) {
            this.channel.displayedPosts.get(postIndex).setLikedByMe(false);
        } else {
            this.channel.displayedPosts.get(postIndex).setLikedByMe(true);
        }
        this.channel.postsAdapter.notifyDataSetChanged();
        if (this.channel.displayedPosts.get(postIndex).isLikedByMe()) {
            // Only a like sends a notification; an unlike just updates the post.
            FcmIntentService.subscribeTopic(FirestoreHelper.getCurrentUserId());

            String likedByUserName = "";
            // Same name fallback as for follows: own channel name when channel_status is true,
            // then the display name, then the "someone" text.
            if (channel.prefs.getBoolean("channel_status", false)) {
                likedByUserName = channel.prefs.getString("my_channel_name", "");
                if ((likedByUserName == null) ||
                        (likedByUserName.equalsIgnoreCase(""))) {
                    likedByUserName = FirestoreHelper.getUserDisplayName(channel);
                    if ((likedByUserName == null) ||
                            (likedByUserName.equalsIgnoreCase(""))) {
                        likedByUserName = channel.getResources().
                                getString(R.string.text_someone);
                    }
                }
            } else {
                likedByUserName = FirestoreHelper.getUserDisplayName(channel);
                if ((likedByUserName == null) ||
                        (likedByUserName.equalsIgnoreCase(""))) {
                    likedByUserName = channel.getResources().
                            getString(R.string.text_someone);
                }
            }
            // The notification goes to the channel owner's topic, tagged "Like@" before the sender
            // name.
            String fcmMessage = "Like@" + likedByUserName;
            FcmIntentService.sendTopicNotification(channel, "Post Like Comment Reply",
                    fcmMessage, this.channel.otherUserId, channel.prefs);
        }

        if (channel.progressDialog.isShowing()) {
            channel.progressDialog.dismiss();
        }
    }
}
