/*
 * Updates one comment row after a like or unlike request returns. On success it writes the
 * returned count into the adapter's shared comment list and redraws that row's count label. On
 * either outcome it closes the adapter's progress dialog, which onLikeClicked opened before
 * sending. A successful result also marks the user's first channel interaction, but only while the
 * saved preference flag is still false, and logs an analytics event each time.
 */
package app.channel.list;

import callbacks.CountCallback;

import cc.seltavik.com.chefchili.activity.CentralizedActivity;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import models.Comment;

class CommentLikeCallback implements CountCallback {
    final CommentsAdapter adapter;
    final int position;
    final CommentsAdapter.CommentViewHolder holder;

    /**
     * Position and holder are captured when the like is clicked and are used unchanged when the
     * result arrives.
     */
    CommentLikeCallback(CommentsAdapter adapter, int position, CommentsAdapter.CommentViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onFailure(Exception e) {
        System.out.println("Fail");
        if (adapter.progressDialog.isShowing()) {
            adapter.progressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(int count) {
        if (!adapter.prefs.getBoolean("is_channel_interaction_done", false)) {
            FirestoreHelper.markChannelInteraction(FirestoreHelper.getCurrentUserId(), adapter.prefs.edit());
        }
        AnalyticsTracker.getInstance(adapter.context).logEvent("Channel interaction");
        ((Comment)adapter.comments.get(position)).setLikeCount(count);
        String likedCount = ((CentralizedActivity) adapter.context).formatCompactNumber(((Comment)adapter.comments.get(position)).getLikeCount());
        // A formatted count of "0" is shown as an empty label, the same rule bindComment uses, so
        // a comment with no likes shows no number.
        if (!likedCount.equalsIgnoreCase("0")) {
            holder.likedCountView.setText(likedCount);
        } else {
            holder.likedCountView.setText("");
        }
        if (adapter.progressDialog.isShowing()) adapter.progressDialog.dismiss();
    }
}
