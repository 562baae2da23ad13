/*
 * Finishes a successful comment delete. It clears both comment boxes and shows the add card again,
 * removes the entry at the given position, and replaces the adapter. It then lowers the remote
 * comment count by one and stores the new count in preferences. A failure leaves the screen
 * unchanged.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import android.view.View;

import app.channel.list.CommentsAdapter;

import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import callbacks.ResultCallback;

class CommentDeleteCallback implements ResultCallback {
    final ActivityPostComments activity;

    final int position;

    CommentDeleteCallback(ActivityPostComments activity, int position) {

        this.activity = activity;
        this.position = position;

    }

    @Override
    public void onFailure(Exception e) {

    }

    @Override
    public void onSuccess() {
        activity.binding.cvEditComment.setVisibility(View.GONE);
        activity.binding.etEditComment.setText("");
        activity.binding.etAddComment.setText("");
        // The add card is shown again, so the viewer can write a new comment after deleting the
        // old one.
        activity.binding.cvAddComment.setVisibility(View.VISIBLE);

        // The position must still point at the deleted comment; if the list changed in between, a
        // different entry would be removed.
        activity.commentList.remove(position);
        activity.commentsAdapter = new CommentsAdapter(activity, activity.commentList, activity.userId, activity.postId, activity.prefs, activity.likeListener, activity.replyListener);
        activity.binding.rvPostComments.setAdapter(activity.commentsAdapter);
        activity.commentsAdapter.notifyDataSetChanged();

        // Adjusts the stored count by -1 instead of writing the local list size.
        FirestoreHelper.updateCommentCount(-1, activity.userId, activity.postId);

        if (activity.commentList.size() != 0) {
            activity.binding.tvCommentsCount.setText(String.valueOf(activity.commentList.size()));
        } else
            activity.binding.tvCommentsCount.setText("");
        activity.prefsEditor.putBoolean("user_comment_count_changed", true).apply();
        activity.prefsEditor.putInt("user_comment_count_updated", activity.commentList.size()).apply();

        // When the last comment is gone, the list is swapped for the empty-state label.
        if (activity.commentList.size() == 0) {
            activity.binding.tvNoComments.setVisibility(View.VISIBLE);
            activity.binding.rvPostComments.setVisibility(View.GONE);
        }
    }
}
