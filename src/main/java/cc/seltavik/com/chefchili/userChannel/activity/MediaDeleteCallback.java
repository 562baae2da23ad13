/*
 * Applies a confirmed media deletion to the page once the call reports success. It dismisses the
 * confirm dialog, removes the same position from mediaUrls and mediaNames, sets mediaDeleted so
 * Save publishes and Back stays blocked, rebuilds the slider and records repost changes when a
 * repost is in progress. On failure it closes the loader and shows a toast, leaving the lists
 * untouched.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import android.content.DialogInterface;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.soups.R;

import callbacks.ResultCallback;

class MediaDeleteCallback implements ResultCallback {
    final ActivityEditChannelPost activity;
    final DialogInterface dialog;
    final int position;

    MediaDeleteCallback(ActivityEditChannelPost activity, DialogInterface dialog, int position) {
        this.activity = activity;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onSuccess() {
        dialog.dismiss();
        activity.mediaUrls.remove(position);
        activity.mediaNames.remove(position);
        activity.mediaAdapter.notifyDataSetChanged();
        activity.mediaDeleted = true;
        activity.refreshMediaList();

        boolean isRepost = activity.prefs.getBoolean("channel_repost_status", false);
        if (isRepost) {
            activity.prefsEditor.putBoolean("channel_repost_changes_made_without_submit", true).apply();
        }

        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onFailure(Exception e) {
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        AppUtils.showToast(activity, R.string.media_deletion_failure_try_later);
    }
}
