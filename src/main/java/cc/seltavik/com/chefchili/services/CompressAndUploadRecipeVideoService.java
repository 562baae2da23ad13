/*
 * Background job that compresses a recipe video and uploads it through FirestoreHelper to
 * storagePhotoPath. If compression fails, it uploads the uncompressed input instead. enqueueUpload
 * keeps the caller's callback in a static field. onHandleWork reads the paths and a JSON Review
 * from the intent, starts VideoCompressor, then blocks on a one-count latch that only the upload's
 * success or failure releases, so the job outlives the asynchronous upload. Notification 10025
 * shows compression progress and 10026 shows upload progress. The preference
 * sp_is_video_upload_in_progress is true from compression start until the upload ends.
 */
package cc.seltavik.com.chefchili.services;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.JobIntentService;

import cc.seltavik.com.chefchili.activity.RecipeDetailActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.ma.cc.soups.R;

import java.io.File;
import java.util.concurrent.CountDownLatch;

import callback.UploadCallback;
import w1.UploadCallback2;

import video.VideoCompressor.CompressionListener;

import app.data.model.Review;

import com.google.gson.JsonSyntaxException;

import video.VideoCompressor;

public class CompressAndUploadRecipeVideoService extends JobIntentService {
    private String videoInputPath, storagePhotoPath, videoOutputPath;
    private Uri videoInputUri;
    /**
     * Static and shared by every job; each enqueueUpload call replaces it, including for a job
     * that is already running.
     */
    private static UploadCallback uploadCallback;
    public static boolean uploadInProgress;
    private boolean compressed;
    private SharedPreferences preferences;
    private Review mediaData;
    private int maxAttempts = 5;
    /**
     * Created fresh per work item in onHandleWork; both upload callbacks count it down once.
     */
    private CountDownLatch uploadDone;
    public static void enqueueUpload(Context context, Intent intent, UploadCallback callback) {
        JobIntentService.enqueueWork(context, CompressAndUploadRecipeVideoService.class, 10090, intent);
        uploadCallback = callback;
    }

    /**
     * The path uploaded is the parameter, which shadows the field; the destination always comes
     * from the storagePhotoPath field.
     */
    private void uploadVideo(Context context, String videoOutputPath, UploadCallback callback) {
        System.out.println("Recipe video uploading :- "+storagePhotoPath);
        FirestoreHelper.uploadFile(GlobalApplication.getInstance(), storagePhotoPath, new File(videoOutputPath), new UploadCallback2() {
            @Override
            public void onSuccess() {
                uploadInProgress = false;
                File video = new File(videoOutputPath);
                // Deletes only a compressed output, so on the fallback path the user's original
                // video is kept.
                if(compressed && video.exists()){
                    video.delete();
                }
                // Shown with progress 0, replacing any progress text left on notification 10026.
                AppUtils.showNotification(context, getString(R.string.video_upload_complete), 10026, 0, false);

                FirestoreHelper.updateMediaUploadStatus(mediaData, false);

                preferences.edit().putBoolean("sp_is_video_upload_in_progress", false).apply();
                if (callback != null) {
                    callback.onUploadComplete();
                }
                // Releases the await in onHandleWork; if neither onSuccess nor onFailure fires,
                // the job thread stays blocked.
                uploadDone.countDown();
            }
            @Override
            public void onFailure(Exception exception) {
                uploadInProgress = false;
                if (callback != null) {
                    callback.onUploadFailed(exception);
                }

                AppUtils.showNotification(context, getString(R.string.video_upload_failed), 10026, 0, false);

                preferences.edit().putBoolean("sp_is_video_upload_in_progress", false).apply();
                uploadDone.countDown();
            }
            @Override
            public void onProgress(int progress) {
                if (callback != null) {
                    callback.onUploadProgress(progress);
                }
                // 0 and 100 are excluded from the percentage text; 100 shows the completion
                // message instead, which onSuccess shows again.
                if (progress > 0 && progress < 100) {
                    AppUtils.showNotification(context, getString(R.string.uploading_video) + " " + Math.round(progress) + "%", 10026, Math.round(progress), false);
                }
                else if (progress == 100) {
                    AppUtils.showNotification(context, getString(R.string.video_upload_complete), 10026, 0, false);
                }
            }
        });
    }

    @Override
    protected void onHandleWork(Intent intent) {
        // Read before anything else, since the compressor and upload callbacks all write through
        // this field.
        preferences = GlobalApplication.getPreferences(this);

        String mediaDataObjectString = intent.getStringExtra("mediaDataObject");
        com.google.gson.Gson gson = new com.google.gson.Gson();
        try {
            // On malformed JSON the exception is only printed and mediaData keeps its previous
            // value, which may be null.
            mediaData = gson.fromJson(mediaDataObjectString, Review.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        videoInputPath = intent.getStringExtra("videoInputPath");
        // Requires videoInputPathUri in the extras; without it, Uri.parse receives null and
        // throws.
        videoInputUri = Uri.parse(intent.getExtras().getString("videoInputPathUri"));
        videoOutputPath = intent.getStringExtra("videoOutputPath");
        storagePhotoPath = intent.getStringExtra("storagePhotoPath");

        // With no input path the work item finishes at once: no compression, upload or
        // notification.
        if (videoInputPath != null) {
                //Compress and Upload video
                uploadDone = new CountDownLatch(1);
                new VideoCompressor(CompressAndUploadRecipeVideoService.this, videoInputPath, videoInputUri, videoOutputPath, new CompressionListener() {
                    private void clearCompressingFlag() {
                        GlobalApplication.needsRefreshGroceries = false;
                    }
                    @Override
                    public void onStart() {
                        if (uploadCallback != null) {
                            uploadCallback.onCompressionStarted();
                        }

                        AppUtils.cancelNotification(CompressAndUploadRecipeVideoService.this, 10025);
                        AppUtils.cancelNotification(CompressAndUploadRecipeVideoService.this, 10026);

                        preferences.edit().putBoolean("sp_is_video_upload_in_progress", true).apply();

                        GlobalApplication.needsRefreshGroceries = true;
                        // Clears needsRefreshGroceries two minutes later on the main thread, even
                        // if compression has not finished; onSuccess and onFailure clear it
                        // earlier.
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            clearCompressingFlag();
                        }, 2 * 60 * 1000);
                    }

                    @Override
                    public void onProgress(float percent) {
                        try {
                            // Only whole multiples of 5 update the notification: 35.0 shows "35%",
                            // while 37.5 cancels notification 10025 until the next multiple.
                            if (percent >= 1 && percent <= 100 && percent % 5 == 0) {
                                AppUtils.showNotification(CompressAndUploadRecipeVideoService.this, getString(R.string.video_compressing) + ": " + Math.round(percent) + "%", 10025, Math.round(percent), false);
                            } else {
                                AppUtils.cancelNotification(CompressAndUploadRecipeVideoService.this, 10025);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (uploadCallback != null) {
                            uploadCallback.onCompressionProgress(percent);
                        }
                    }

                    @Override
                    public void onSuccess(String outputPath) {
                        AppUtils.cancelNotification(CompressAndUploadRecipeVideoService.this, 10025);
                        GlobalApplication.needsRefreshGroceries = false;

                        try {
                            RecipeDetailActivity.dismissActiveDialog();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        compressed = true;
                        // The upload starts before onCompressionFinished is reported, so the
                        // callback sees upload events from this point on.
                        uploadVideo(CompressAndUploadRecipeVideoService.this, outputPath, uploadCallback);
                        if (uploadCallback != null) {
                            uploadCallback.onCompressionFinished();
                        }
                    }

                    @Override
                    public void onFailure() {
                        System.out.println("Compressing video fail, uploading original:" + videoInputPath);
                        AppUtils.cancelNotification(CompressAndUploadRecipeVideoService.this, 10025);
                        GlobalApplication.needsRefreshGroceries = false;

                        try {
                            RecipeDetailActivity.dismissActiveDialog();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        compressed = false;
                        // Falls back to the original file with compressed set to false, so
                        // onSuccess in uploadVideo will not delete it.
                        uploadVideo(CompressAndUploadRecipeVideoService.this, videoInputPath, uploadCallback);
                        if (uploadCallback != null) {
                            uploadCallback.onCompressionFinished();
                        }
                    }

                }).execute();
                try {
                    // Blocks this work thread until the upload ends; on interrupt, the flag is
                    // restored and the job returns without waiting.
                    uploadDone.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
        }
    }

}
