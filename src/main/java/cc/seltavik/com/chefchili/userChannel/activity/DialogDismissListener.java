/*
 * Negative-button handler for the delete confirmation dialog; it only closes the dialog.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final ActivityPostComments activity;

    DialogDismissListener(ActivityPostComments activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
