/*
 * Finishes a like toggle: it shows the server's like count, or a blank label at zero, and stores
 * the changed flag, the count and the post id in preferences. It sends the channel interaction
 * flag once and dismisses the spinner. A failure only dismisses the spinner and leaves the icon as
 * onLikeClick already set it.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import callbacks.CountCallback;

class LikeCallback implements CountCallback {
    final ActivityPostComments activity;

    LikeCallback(ActivityPostComments activity) {

        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
        if (activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();
    }

    @Override
    public void onSuccess(int count) {

        // Sends the interaction flag only while the preference is still false.
        if (!activity.prefs.getBoolean("is_channel_interaction_done", false))
            FirestoreHelper.markChannelInteractionDone(FirestoreHelper.getCurrentUserId(), activity.prefsEditor);


        if (count != 0) {
            activity.binding.tvLikesCount.setText(String.valueOf(count));
        } else
            activity.binding.tvLikesCount.setText("");


        // These three values together record which post changed and what its new like count is.
        activity.prefsEditor.putBoolean("post_liked_changed", true).apply();
        activity.prefsEditor.putInt("updated_post_liked_count", count).apply();
        activity.prefsEditor.putString("post_liked_changed_post_id", activity.postId).apply();

        if (activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();
    }
}
