/*
 * Finishes a reply clear started by deleteReply. It hides the reply card, writes the given text
 * and time (both "" from deleteReply) into the comment at the given position, refreshes the
 * adapter, hides the keyboard, and empties the reply box. No notification is sent. A failure only
 * dismisses the spinner.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import callbacks.ResultCallback;

class ReplyUpdateCallback implements ResultCallback {
    final ActivityPostComments activity;

    final int position;
    final String text;
    /**
     * Holds the reply time passed in the constructor.
     */
    final String extra;
    final View view;

    ReplyUpdateCallback(ActivityPostComments activity, int position,
                        String text, String replyTime, View view) {
        this.activity = activity;
        this.position = position;
        this.text = text;
        this.extra = replyTime;
        this.view = view;
    }

    @Override
    public void onFailure(Exception e) {
        if (activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();
    }

    @Override
    public void onSuccess() {
        activity.binding.cvCommentReply.setVisibility(View.GONE);
        activity.commentList.get(position).setReply(text);
        activity.commentList.get(position).setReplyTime(extra);

        // Notifies the current adapter, so the cleared reply disappears from that row.
        activity.commentsAdapter.notifyDataSetChanged();

        InputMethodManager inputManager = (InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        activity.binding.etCommentReply.setText("");
        if (activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();
    }
}
