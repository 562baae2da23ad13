/*
 * Sign-in callback used for guest users; only trackNavigationLogin does work, and the other three
 * methods are empty. It reloads the channel flags into the host Channel, then refreshes its
 * buttons, pager, profile picture and liked posts.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import callbacks.LoginCallback;

/* Sign-in callback: on success reloads the channel state,
 * resets the pager adapter, loads the profile picture if
 * there is a channel, and syncs the liked posts.*/
class SyncStartListener implements LoginCallback {

    final Channel channel;

    SyncStartListener(Channel host) {
        this.channel = host;
    }

    @Override
    public void onProgress(int reqCode, int rsltCode) {
        
    }

    @Override
    public void onFinished() {

    }

    @Override
    public void trackNavigationLogin() {
        // Showing the dialog is wrapped so that a failure does not stop the refresh below.
        try {
            channel.progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        channel.channelStatus = channel.prefs.getBoolean("channel_status", false);
        channel.verificationInProgress = channel.prefs.getBoolean("channel_verification_in_progress", false);
        channel.repostStatus =
                channel.prefs.getBoolean("channel_repost_status", false);
        channel.hadChannel = channel.prefs.getBoolean("channel_status", false);
        boolean hasChannel = channel.channelStatus || channel.repostStatus;
        channel.updateChannelButtons(hasChannel);
        // The existing adapter is attached again; no new one is built.
        channel.binding.viewPager.setAdapter(channel.pagerAdapter);
        if (channel.hadChannel || hasChannel) {
            channel.storage = GlobalApplication.getLazyStorage();
            channel.storageRef = channel.storage.getReference();
            channel.loadProfilePicture();
        }
        channel.syncLikedPosts(FirestoreHelper.getCurrentUserId());
        // Dismissed as soon as these calls return, without waiting for the asynchronous
        // profile-picture lookup to finish.
        if (channel.progressDialog.isShowing()) {
            channel.progressDialog.dismiss();
        }
    }

    @Override
    public void start() {

    }
}
