/*
 * Finishes a successful comment edit. It closes the edit card, puts the trimmed text into the
 * entry at the given position, refreshes the existing adapter, hides the keyboard, and notifies
 * the post owner with "Comment Edit@" plus the viewer's name. A failure only dismisses the
 * spinner.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.ma.cc.soups.R;

import callbacks.ResultCallback;

class CommentEditCallback implements ResultCallback {
    final ActivityPostComments activity;

    final int position;
    final String text;
    final View view;

    CommentEditCallback(ActivityPostComments activity, int position, String text, View view) {

        this.activity = activity;
        this.position = position;
        this.text = text;
        this.view = view;
    }

    @Override
    public void onFailure(Exception e) {
        if (activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();
    }

    @Override
    public void onSuccess() {
        AnalyticsTracker.getInstance(activity).logEvent("Channel interaction");
        activity.binding.cvEditComment.setVisibility(View.GONE);
        activity.commentList.get(position).setComment(text.trim());
        // Notifies the current adapter instead of building a new one, because only the text of one
        // entry changed.
        activity.commentsAdapter.notifyDataSetChanged();

        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

        // The name follows the same fallback as the other callbacks: channel name, then display
        // name, then the "someone" text.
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
        String content = "Comment Edit@" + name;
        // The post owner (activity.userId) receives the notification.
        FcmIntentService.sendTopicNotification(activity, "Post Like Comment Reply", content, activity.userId, activity.prefs);
        if (activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();
    }
}
