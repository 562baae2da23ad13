/*
 * Finishes a successful new-comment save. It appends the comment to the activity's list, updates
 * the screen and the shared count in preferences, hides the keyboard, and notifies the post owner.
 * It ends with updateCommentsAdapter, which rebuilds the adapter and dismisses the spinner. A
 * failure only dismisses the spinner.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.ma.cc.soups.R;

import models.Comment;

import java.util.ArrayList;
import java.util.Collections;

import callbacks.ResultCallback;

class CommentAddCallback implements ResultCallback {
    final ActivityPostComments activity;

    final View view;
    /**
     * Id of the post owner, who is the target of the comment notification.
     */
    final String tuserId;
    final Comment comment;

    CommentAddCallback(ActivityPostComments activity, Comment comment, View view, String tuserId) {
        this.comment = comment;
        this.activity = activity;
        this.view = view;
        this.tuserId = tuserId;
    }

    @Override
    public void onFailure(Exception e) {
        if (activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();
    }

    @Override
    public void onSuccess() {
        AnalyticsTracker.getInstance(activity).logEvent("Channel interaction");

        // The add card is hidden because the viewer now has a comment on this post.
        activity.binding.cvAddComment.setVisibility(View.GONE);
        if (activity.commentList == null) {
            // Creates the list if comments were never loaded, so the first comment can still be
            // shown.
            activity.commentList = new ArrayList<Comment>();
        }
        activity.commentList.add(comment);
        // Keeps the order loadComments uses: descending by comment id, ignoring case.
        Collections.sort(activity.commentList, Collections.reverseOrder((Comment a, Comment b) -> a.getCommentId().compareToIgnoreCase(b.getCommentId())));
        if (activity.commentList.size() != 0) {
            activity.binding.tvCommentsCount.setText(String.valueOf(activity.commentList.size()));
        }

        activity.binding.tvNoComments.setVisibility(View.GONE);
        activity.binding.rvPostComments.setVisibility(View.VISIBLE);
        // Stores a changed flag and the new comment count in preferences.
        activity.prefsEditor.putBoolean("user_comment_count_changed", true).apply();
        activity.prefsEditor.putInt("user_comment_count_updated", activity.commentList.size()).apply();

        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);


        // The interaction flag is sent only while the "is_channel_interaction_done" preference is
        // still false.
        if (!activity.prefs.getBoolean("is_channel_interaction_done", false))
            FirestoreHelper.markChannelInteractionDone(FirestoreHelper.getCurrentUserId(), activity.prefsEditor);

        FcmIntentService.subscribeTopic(FirestoreHelper.getCurrentUserId());


        String name;
        if (activity.prefs.getBoolean("channel_status", false)) {
            name = activity.prefs.getString("my_channel_name", "");

            if (name == null || name.equalsIgnoreCase(""))
                name = FirestoreHelper.getUserDisplayName(activity);
            if (name == null || name.equalsIgnoreCase(""))
                name = activity.getResources().getString(R.string.text_someone);

        } else {

            name = FirestoreHelper.getUserDisplayName(activity);
            if (name == null || name.equalsIgnoreCase(""))
                name = activity.getResources().getString(R.string.text_someone);

        }
        // The name fallback is: channel name, then display name, then the "someone" text. Example:
        // "Comment@Chef".
        String content = "Comment@" + name;
        FcmIntentService.sendTopicNotification(activity, "Post Like Comment Reply", content, tuserId, activity.prefs);
        activity.updateCommentsAdapter();

        if (activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();
    }
}
