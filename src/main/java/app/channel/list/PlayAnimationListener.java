/*
 * Runs when the card tap animation in ChannelCardAdapter ends and launches the channel activity,
 * reading and writing the adapter's context, prefs and canOpen directly.
 */
package app.channel.list;

import android.animation.Animator;
import android.app.ProgressDialog;
import android.content.Intent;

import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.ma.cc.soups.R;

class PlayAnimationListener implements Animator.AnimatorListener {
    final ChannelCardAdapter adapter;
    final Intent intent;

    PlayAnimationListener(ChannelCardAdapter channelCardAdapter, Intent output) {
        adapter = channelCardAdapter;
        intent = output;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // Keeps the guard closed for the whole animation.
        adapter.canOpen = false;
    }

    /**
     * If the sync flag is unset and the network check passes, shows a progress dialog and leaves
     * the launch and the canOpen reset to SyncCompleteCallback. Offline or already synced, it
     * starts the intent at once, logging any failure, and reopens the guard.
     */
    @Override
    public void onAnimationEnd(Animator animator) {
        //First time launch fetching user data
        if (!adapter.prefs.getBoolean("is_posts_liked_already_synced", false)) {
            //Check and start fetching if connected
            if (AppUtils.checkNetwork(adapter.context, true)) {
                //Initialize the progress dialog
                ProgressDialog progressDialog = new ProgressDialog(adapter.context);
                progressDialog.setMessage(adapter.context.getString(R.string.loading_data));
                progressDialog.show();
                //First time sync the follower list from server
                adapter.runAfterSync(FirestoreHelper.getCurrentUserId(), new SyncCompleteCallback(this, progressDialog));
            } else {
                //Open if not connected
                try {
                    adapter.context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                adapter.canOpen = true;
            }

        } else {
            //Open if already synced
            try {
                adapter.context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            adapter.canOpen = true;
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
