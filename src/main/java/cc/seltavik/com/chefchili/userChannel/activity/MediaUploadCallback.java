/*
 * Drives the photo chain one item at a time: each finished upload, success or failure, calls
 * uploadMediaAt on the next index until the last index, where finishBatch either hands off to
 * video compression or submits the post. Example with photo, video, photo: item 0 succeeds and
 * starts item 1, a video, so uploadMediaAt sets compressionRequired and starts item 2; item 2's
 * callback sees the last index and finishBatch starts compression.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.soups.R;

import w1.UploadCallback2;

class MediaUploadCallback implements UploadCallback2 {
    final ActivityEditChannelPost activity;
    final int index;

    MediaUploadCallback(ActivityEditChannelPost activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onSuccess() {
        System.out.println("Post Upload check : success");
        System.out.println("Upload Success");

        // With three batch items the last index is 2; a deferred video gets no callback here, so
        // the following photo's callback carries the chain on.
        if (index >= activity.mediaUris.size() - 1) {
            finishBatch(true);
        } else {
            activity.uploadMediaAt(index + 1);
        }
    }

    /**
     * If a video was deferred in this batch, finishing waits for compression. Otherwise the post is
     * submitted now, the completion is notified when the last upload succeeded, and the in-progress
     * flag is cleared.
     */
    private void finishBatch(boolean lastUploaded) {
        // compressionRequired is cleared by onActivityResult at each pick and set by uploadMediaAt
        // when it defers a video.
        if (activity.compressionRequired) {
            activity.compressAndUploadVideos();
        } else {
            activity.mediaEdited = true;
            activity.refreshMediaList();
            activity.submitPost();
            if (lastUploaded) {
                String msg = activity.getResources().getString(R.string.post_upload_complete);
                AppUtils.showNotification(activity, msg, 10029, 0, false);
            }
            activity.prefsEditor.putBoolean("is_channel_media_upload_in_progress", false).apply();
        }
    }

    @Override
    public void onProgress(int mProgress) {
        try {
            System.out.println("Post Upload check : Progress");
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Exception e) {
        System.out.println("Post Upload check : Fail : " + e.toString());

        // A failure on the last item still runs finishBatch, passing false so no completion
        // notification is shown.
        if (index >= activity.mediaUris.size() - 1) {
            AppUtils.showToast(activity, R.string.upload_photo_video_failed_text);
            if (activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            finishBatch(false);
        } else {
            activity.uploadMediaAt(index + 1);
        }
    }
}
