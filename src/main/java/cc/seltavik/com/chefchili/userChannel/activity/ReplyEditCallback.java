/*
 * Finishes a successful reply save. It writes the new reply, the channel name, the time and the
 * viewer's channel id into the comment at the given position, refreshes the adapter, and clears
 * the reply box. It then notifies the comment's author, choosing "Reply@" for a first reply and
 * "Reply Edit@" when an earlier reply is replaced.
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

class ReplyEditCallback implements ResultCallback {
    final ActivityPostComments activity;

    final int position;
    final String text;
    /**
     * Holds the channel name passed in by submitReply.
     */
    final String extra;
    final String timestamp;
    final View view;

    ReplyEditCallback(ActivityPostComments activity, int position,
                      String text, String channelName, String timestamp, View view) {
        this.activity = activity;
        this.position = position;
        this.text = text;
        this.extra = channelName;
        this.timestamp = timestamp;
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

        boolean changedReplyFirst = false;

        // Must be checked before setReply below. A non-empty existing reply marks this save as an
        // edit. Example: reply "Thanks" being replaced gives true, while null or "" gives false.
        if ((activity.commentList.get(position).getReply() != null && !activity.commentList.get(position).getReply().equalsIgnoreCase("")))
            changedReplyFirst = true;

        activity.binding.cvCommentReply.setVisibility(View.GONE);
        activity.commentList.get(position).setReply(text);
        activity.commentList.get(position).setReplyChannelName(extra);
        activity.commentList.get(position).setReplyTime(timestamp);
        // The reply is tagged with the viewer's channel id, not with the channel name passed in.
        activity.commentList.get(position).setReplyChannelId(activity.channelId);


        activity.commentsAdapter.notifyDataSetChanged();

        InputMethodManager inputManager = (InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);


        activity.binding.etCommentReply.setText("");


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
        String content;
        if (changedReplyFirst)
            content = "Reply Edit@" + name;
        else
            content = "Reply@" + name;

        // The notification goes to the comment's author rather than to the post owner.
        FcmIntentService.sendTopicNotification(activity, "Post Like Comment Reply", content, activity.commentList.get(position).getUserId(), activity.prefs);
        if (activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();
    }
}
