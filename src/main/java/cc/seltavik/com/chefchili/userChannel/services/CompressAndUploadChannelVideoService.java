package cc.seltavik.com.chefchili.userChannel.services;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.JobIntentService;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import java.io.File;
import java.io.IOException;

import video.VideoCompressor;
import video.VideoCompressor.CompressionListener;
import w1.UploadCallback;
import w1.UploadCallback2;

/**
 * Compresses the video of a channel post and then uploads it to storagePhotoPath. If compression
 * fails, the original file is uploaded instead.
 */
public class CompressAndUploadChannelVideoService extends JobIntentService {
    /**
     * Static like the recipe video service: each start replaces the callback of a queued job.
     */
    private static UploadCallback uploadCallback;
    private String storagePhotoPath;

    public static void start(Context context, Intent intent, UploadCallback callback) {
        uploadCallback = callback;
        JobIntentService.enqueueWork(context, CompressAndUploadChannelVideoService.class, 10091, intent);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        String videoInputPath = intent.getStringExtra("videoInputPath");
        String inputUri = intent.getStringExtra("videoInputPathUri");
        String videoOutputPath = intent.getStringExtra("videoOutputPath");
        storagePhotoPath = intent.getStringExtra("storagePhotoPath");
        if (videoInputPath == null && inputUri == null) return;

        new VideoCompressor(this, videoInputPath, inputUri == null ? null : Uri.parse(inputUri), videoOutputPath, new CompressionListener() {
            @Override
            public void onStart() {
                if (uploadCallback != null) uploadCallback.onVideoStart();
            }

            @Override
            public void onProgress(float percent) {
                if (uploadCallback != null) uploadCallback.onCompressProgress(percent);
            }

            @Override
            public void onSuccess(String outputPath) {
                if (uploadCallback != null) uploadCallback.onVideoDone();
                uploadVideo(outputPath, true);
            }

            @Override
            public void onFailure() {
                System.out.println("Compressing channel video fail, uploading original:" + videoInputPath);
                if (videoInputPath == null) {
                    if (uploadCallback != null) uploadCallback.onError(new IOException("Cannot read " + inputUri));
                    return;
                }
                if (uploadCallback != null) uploadCallback.onVideoDone();
                uploadVideo(videoInputPath, false);
            }
        }).execute();
    }

    private void uploadVideo(String path, boolean compressed) {
        UploadCallback callback = uploadCallback;
        File video = new File(path);
        FirestoreHelper.uploadFileToStorage(GlobalApplication.getLazyStorage(), storagePhotoPath, video, new UploadCallback2() {
            @Override
            public void onSuccess() {
                // Only the compressed copy is removed; the user's own file stays.
                if (compressed && video.exists()) {
                    video.delete();
                }
                if (callback != null) callback.onFinished();
            }

            @Override
            public void onFailure(Exception e) {
                if (callback != null) callback.onError(e);
            }

            @Override
            public void onProgress(int progress) {
                if (callback != null) callback.onUploadProgress(progress);
            }
        });
    }
}
