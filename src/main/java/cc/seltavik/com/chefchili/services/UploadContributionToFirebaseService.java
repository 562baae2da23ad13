/*
 * Uploads user-contributed recipes as a queued background job, compressing an attached video first
 * when one is present. Callers use start, which enqueues the job and places the contribution list
 * and a progress callback in static fields that the job and its task read. onHandleWork either
 * runs ContributionUploadTask at once, or runs a VideoCompressor whose success and failure
 * callbacks rewrite the first contribution's video path and then start the task; in that case the
 * job waits on a latch until the task counts it down. uploadContributions saves each contribution
 * locally when offline; otherwise it uploads image and video files to storage and writes one
 * Firestore document per contribution in a single batch.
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
import cc.seltavik.com.chefchili.dto.ContributedRecipe;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.WriteBatch;
import com.ma.cc.soups.R;

import video.VideoCompressor.CompressionListener;

import java.io.File;
import java.io.PrintStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import app.startup.BackgroundTask;
import video.VideoCompressor;

import app.data.model.EntityPayload;

import w1.UploadCallback;
import w1.UploadCallback2;

public class UploadContributionToFirebaseService extends JobIntentService {

    /**
     * Loaded at the start of onHandleWork; the compressor's onStart writes the video-in-progress
     * flag through it.
     */
    private SharedPreferences prefs;
    /**
     * Becomes true only when compression succeeds; the image upload callback deletes the local
     * image only in that case.
     */
    private boolean videoUploaded = false;
    /**
     * Set only when compression fails, to the original video, so the video upload callback does
     * not delete the user's source file.
     */
    private File sourceVideoFile;
    // Counted down once the contribution has been handed to the upload, so the job lasts until then.
    private CountDownLatch uploadDone = new CountDownLatch(1);

    /**
     * A raw list of EntityPayload items, shared by every instance through start; onHandleWork and
     * the task read it later.
     */
    private static ArrayList contributions;
    private static UploadCallback progressCallback;

    /**
     * The intent may carry "bk_from_home", "videoInputPath" and "videoInputPathUri", which
     * onHandleWork reads.
     */
    public static void start(Context context, Intent intent, ArrayList contributions, UploadCallback progressCallback) {
        JobIntentService.enqueueWork(context, UploadContributionToFirebaseService.class, 10092, intent);
        UploadContributionToFirebaseService.contributions = contributions;
        UploadContributionToFirebaseService.progressCallback = progressCallback;
    }

    /**
     * Only logs the result; the batch outcome never reaches progressCallback.
     */
    private static void onContributionUploaded(Void unused) {
        System.out.println("Contribution data uploaded on firestore");
    }

    private static void onContributionUploadFailed(Exception e) {
        System.out.println("Contribution data fail to upload on firestore");
    }

    private static void saveRecipeLocally(ContributedRecipe recipe) {
        // Called on a new single-thread executor for each contribution, so the insert runs off the
        // calling thread.
        GlobalApplication.getPrimaryRepository().insertContributedRecipe(recipe);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        prefs = GlobalApplication.getPreferences(this);

        // Contributions started from the home screen skip video handling entirely.
        if (intent.getBooleanExtra("bk_from_home", false)) {
            new ContributionUploadTask(this).execute2();
            return;
        }

        String inputPath = intent.getStringExtra("videoInputPath");
        // A contribution without a video carries no video Uri.
        String inputUriString = intent.getStringExtra("videoInputPathUri");
        Uri inputUri = inputUriString == null ? null : Uri.parse(inputUriString);
        // Only the first contribution's video URL is used as the compression output path, so the
        // list must hold at least one item.
        String outputPath = ((EntityPayload)contributions.get(0)).getVideoUrl();
        // A null or empty video URL leaves inputFile null, so the upload below runs without
        // compression.
        File inputFile = (inputPath != null && outputPath != null && !outputPath.trim().equalsIgnoreCase("")) ? new File(inputPath) : null;
        // A missing input file also falls through to a direct upload without compression.
        if (inputFile == null || !inputFile.exists() || outputPath == null || outputPath.trim().equalsIgnoreCase("")) {
            new ContributionUploadTask(this).execute2();
            return;
        }

        UploadContributionToFirebaseService service = this;
        // The listener's callbacks decide the next step: success and failure both start the upload
        // task, and progress drives notification 10027.
        VideoCompressor compressWorker = new VideoCompressor(service, inputPath, inputUri, outputPath, new CompressionListener() {
            @Override
            public void onStart() {
                UploadContributionToFirebaseService.progressCallback.onVideoStart();
                // Clears earlier compression and upload notifications before a new run starts.
                AppUtils.cancelNotification(service, 10027);
                AppUtils.cancelNotification(service, 10028);

                prefs.edit().putBoolean("sp_is_video_upload_in_progress", true).apply();
                GlobalApplication.needsRefreshGroceries = true;
                // needsRefreshGroceries stays true for at most 120000 ms (two minutes), unless
                // success or failure clears it sooner.
                new Handler(Looper.getMainLooper()).postDelayed(() -> resetUploadFlag(), 120000L);
            }

            private static void resetUploadFlag() {
                GlobalApplication.needsRefreshGroceries = false;
            }

            @Override
            public void onSuccess(String finalPath) {
                // The compressed file at finalPath replaces the first contribution's video URL.
                // Since it is not sourceVideoFile, it is deleted after it uploads.
                videoUploaded = true;
                UploadContributionToFirebaseService.progressCallback.onVideoDone();

                GlobalApplication.needsRefreshGroceries = false;
                try {
                    RecipeDetailActivity.dismissActiveDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                ((EntityPayload)contributions.get(0)).setVideoUrl(finalPath);
                AppUtils.cancelNotification(service, 10027);
                new ContributionUploadTask(service).execute2();
            }

            @Override
            public void onFailure() {
                videoUploaded = false;
                UploadContributionToFirebaseService.progressCallback.onVideoDone();

                GlobalApplication.needsRefreshGroceries = false;
                try {
                    RecipeDetailActivity.dismissActiveDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Falls back to uploading the original video and records it as sourceVideoFile, so
                // the upload callback keeps it.
                sourceVideoFile = new File(inputPath);
                ((EntityPayload)contributions.get(0)).setVideoUrl(inputPath);
                AppUtils.cancelNotification(service, 10027);
                new ContributionUploadTask(service).execute2();
            }

            @Override
            public void onProgress(float progress) {
                UploadContributionToFirebaseService.progressCallback.onCompressProgress(progress);
                // Values from 1 to 100 are shown rounded, e.g. 42.6 shows "43%". Values below 1 or
                // above 100 cancel the notification instead.
                if (progress >= 1.0F && progress <= 100.0F) {
                    AppUtils.showNotification(
                            service,
                            getString(R.string.video_compressing) + ": " + Math.round(progress) + "%",
                            10027,
                            Math.round(progress),
                            true
                    );
                    return;
                }

                AppUtils.cancelNotification(service, 10027);
            }
        });

        // A fresh latch for each run; runUpload counts it down. Only this compression path waits,
        // while the early returns above finish the job at once.
        uploadDone = new CountDownLatch(1);
        compressWorker.execute();
        try {
            uploadDone.await();
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers further up can still see it.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Carries out the upload using the outer static list and callback; its pre- and post-phases do
     * nothing.
     */
    private class ContributionUploadTask extends BackgroundTask {
        private final Context context;

        public ContributionUploadTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void doInBackground() {
            try {
                // Only posts runUpload to the main thread 300 ms later, so the catch covers
                // posting but not the upload itself.
                new Handler(Looper.getMainLooper()).postDelayed(() -> ContributionUploadTask.this.runUpload(), 300L);
            } catch (Exception e) {
                e.printStackTrace();
                progressCallback.onError(e);
            }
        }

        private void runUpload() {
            // uploadContributions returns once the file uploads and the batch commit are started,
            // so the latch releases the job before they finish; onFinished follows 100 ms later.
            uploadContributions(context, contributions);
            new Handler(Looper.getMainLooper()).postDelayed(() -> hideProgress(), 100L);
            uploadDone.countDown();
        }

        private static void hideProgress() {
            progressCallback.onFinished();
        }

        @Override
        protected void onPostExecute() {
        }
    }

    private void uploadContributions(Context context, ArrayList contributions) {
        // With a null list nothing is uploaded, but runUpload still releases the latch and reports
        // onFinished.
        if (contributions == null) {
            return;
        }

        // Offline, each payload becomes a ContributedRecipe marked pending upload. Its local image
        // path is stored as both imageUrl and imagePath, and its ingredients are joined only when
        // present.
        if (!AppUtils.isNetworkAvailable(context)) {
            for (Object obj : contributions) {
                EntityPayload entityPayload = (EntityPayload) obj;
                ContributedRecipe contributedRecipe = new ContributedRecipe();
                contributedRecipe.setUserId(FirestoreHelper.getCurrentUserId());
                contributedRecipe.setUserName(entityPayload.getUserName());
                contributedRecipe.setEntityName(entityPayload.getEntityName());
                contributedRecipe.setImageUrl(entityPayload.getImageUrl());
                contributedRecipe.setServings(entityPayload.getServings());
                contributedRecipe.setCookingTime(entityPayload.getCookingTime());
                if (entityPayload.getIngredients() != null) {
                    contributedRecipe.setIngredients(AppUtils.joinList((ArrayList<String>) entityPayload.getIngredients()));
                }
                contributedRecipe.setPreparationSteps(entityPayload.getPreparationSteps());
                contributedRecipe.setImagePath(entityPayload.getImageUrl());
                contributedRecipe.setVideoUrl(entityPayload.getVideoUrl());
                contributedRecipe.setDateTime(entityPayload.getDateTime());
                contributedRecipe.setPendingUpload(Boolean.TRUE);

                System.out.println("Contribution: No net available, saving item in db, recipe:" + contributedRecipe.describe());
                Executors.newSingleThreadExecutor().execute(() -> saveRecipeLocally(contributedRecipe));
            }
        } else {
            FirebaseFirestore firebaseFirestore = GlobalApplication.getActiveFirestore();
            // One batch collects every contribution's document and is committed once after the
            // loop.
            WriteBatch batch = firebaseFirestore.batch();

            DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            for (Object obj : contributions) {
                EntityPayload entityPayload = (EntityPayload) obj;

                // dateTime is read as epoch milliseconds; when it is empty or not numeric, e.g.
                // "abc", the current time is used.
                long itemDateTimestamp = System.currentTimeMillis();
                if (entityPayload.getDateTime() != null && !entityPayload.getDateTime().equals("")) {
                    try {
                        itemDateTimestamp = Long.parseLong(entityPayload.getDateTime());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                String formattedDate;
                try {
                    formattedDate = simpleDateFormat.format(new Date(Long.valueOf(itemDateTimestamp).longValue()));
                } catch (Exception e2) {
                    e2.printStackTrace();
                    formattedDate = simpleDateFormat.format(new Date());
                }

                // Replaces the raw timestamp with text formatted as "yyyy-MM-dd HH:mm:ss"; the
                // numeric value is kept only in the document id.
                entityPayload.setDateTime(formattedDate);

                String appFolderName = context.getString(R.string.app_name_english_sort) + "_27";
                // Underscores in the user id become hyphens so that "_" only separates the parts.
                // For example, timestamp 1000, user "a_b" and entity 7 give "1000_a-b_7".
                String contributionDocId = itemDateTimestamp + "_" + entityPayload.getUserId().replace("_", "-") + "_" + entityPayload.getEntityId();
                // The path uses the signed-in user's id from FirestoreHelper, not the payload's
                // user id.
                final DocumentReference docRef = firebaseFirestore.document("/user_contribution/" + "android" + "/" + "Food" + "/" + appFolderName + "/" + "users" + "/" + FirestoreHelper.getCurrentUserId() + "/contributions/" + contributionDocId + "/");

                // An existing image is uploaded and the payload then stores its storage file name
                // instead of the local path; an image file that is missing sets the field to null.
                if (entityPayload.getImageUrl() != null && entityPayload.getImageUrl().trim().length() > 0) {
                    final File file = new File(entityPayload.getImageUrl());
                    if (file.exists()) {
                        String imageFileName = FirestoreHelper.buildMediaFileName(entityPayload.getEntityId(), itemDateTimestamp, true, false);
                        System.out.println("Have image to upload, file:" + imageFileName);
                        entityPayload.setImageUrl(imageFileName);

                        final String imagePath = FirestoreHelper.getUserContributionPath(true) + imageFileName;
                        FirestoreHelper.uploadFileToStorage(GlobalApplication.getStorage(), imagePath, file, new UploadCallback2() {
                            @Override
                            public void onProgress(int i) {
                            }

                            @Override
                            public void onSuccess() {
                                System.out.println("Contribution file uploaded to storage:" + imagePath);
                                // The local image is removed only when video compression succeeded
                                // in this job.
                                if (videoUploaded && file.exists()) {
                                    file.delete();
                                }
                            }

                            @Override
                            public void onFailure(Exception e) {
                                System.out.println("Contribution file upload FAILED to storage:" + imagePath);
                            }
                        });
                    } else {
                        entityPayload.setImageUrl(null);
                    }
                }

                // Videos follow the same rule as images, and upload progress is passed on to
                // progressCallback.onUploadProgress.
                if (entityPayload.getVideoUrl() != null && entityPayload.getVideoUrl().trim().length() > 0) {
                    PrintStream printStream = System.out;
                    printStream.println("Have Video to upload:" + entityPayload.getVideoUrl());
                    final File videoFile = new File(entityPayload.getVideoUrl());
                    if (videoFile.exists()) {
                        String videoFileName = FirestoreHelper.buildMediaFileName(entityPayload.getEntityId(), itemDateTimestamp, false, false);
                        final String videoPath = FirestoreHelper.getUserContributionPath(false) + videoFileName;
                        printStream.println("Have video to upload, file:" + videoFileName);
                        entityPayload.setVideoUrl(videoFileName);
                        FirestoreHelper.uploadFileToStorage(GlobalApplication.getStorage(), videoPath, videoFile, new UploadCallback2() {
                            @Override
                            public void onProgress(int i) {
                                progressCallback.onUploadProgress(i);
                            }

                            @Override
                            public void onSuccess() {
                                System.out.println("Contribution file uploaded to storage:" + videoPath);
                                // Deletes the uploaded copy unless it is the user's original video
                                // kept after a failed compression.
                                if (videoFile.exists() && !videoFile.equals(sourceVideoFile)) {
                                    videoFile.delete();
                                }
                            }

                            @Override
                            public void onFailure(Exception e) {
                                System.out.println("Contribution file upload FAILED to storage:" + videoPath);
                            }
                        });
                    } else {
                        entityPayload.setVideoUrl(null);
                    }
                }

                // Written with the already-rewritten file names. Storage uploads run separately
                // from the commit, so the document can be saved even when a file upload fails.
                batch.set(docRef, entityPayload.toMap());
            }

            // The commit's outcome is only logged by the two static handlers.
            batch.commit()
                    .addOnSuccessListener(aVoid -> onContributionUploaded(aVoid))
                    .addOnFailureListener(e -> onContributionUploadFailed(e));
        }
    }
}
