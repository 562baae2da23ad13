/*
 * Dismisses the host Channel's progress dialog after success or failure, but only if it is still
 * showing, so a dialog the user already cancelled is left alone.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import callbacks.ResultCallback;

/**
 * Result callback that dismisses the channel screen's progress dialog when done.
 */
class ProgressDismissListener implements ResultCallback {

    final Channel channel;

    ProgressDismissListener(Channel host) {
        this.channel = host;
    }

    @Override
    public void onFailure(Exception e) {
        if (channel.progressDialog.isShowing()) {
            channel.progressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess() {
        if (channel.progressDialog.isShowing()) {
            channel.progressDialog.dismiss();
        }
    }
}
