/*
 * Finishes a launch deferred by PlayAnimationListener once the follower sync reports back: both
 * outcomes reopen the guard, start the intent and dismiss the dialog.
 */
package app.channel.list;

import android.app.ProgressDialog;

import callbacks.ResultCallback;

class SyncCompleteCallback implements ResultCallback {
    final PlayAnimationListener listener;
    final ProgressDialog dialog;

    SyncCompleteCallback(PlayAnimationListener playAnimationListener, ProgressDialog progressDialog) {
        listener = playAnimationListener;
        dialog = progressDialog;
    }

    @Override
    public void onFailure(Exception e) {
        listener.adapter.canOpen = true;
        try {
            listener.adapter.context.startActivity(listener.intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        dialog.dismiss();
    }

    @Override
    public void onSuccess() {
        listener.adapter.canOpen = true;
        // Only success sets the flag, so after a failure the next tap tries the sync again.
        listener.adapter.prefsEditor.putBoolean("is_posts_liked_already_synced", true).apply();
        try {
            listener.adapter.context.startActivity(listener.intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        dialog.dismiss();
    }
}
