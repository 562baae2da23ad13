/*
 * Lets a user add a photo or a video to one recipe and browse the photos or videos others have
 * already posted for it. A pick or capture ends in onActivityResult, which prepares a local file
 * and shows a preview, then clicks the upload button itself after a short delay. Photos go
 * straight to storage through FirestoreHelper. Videos go to CompressAndUploadRecipeVideoService,
 * whose callbacks drive a progress dialog. Opening a tab loads its list through three chained
 * background tasks: vote counts, then per-user media documents, then filtering into photoItems or
 * videoItems; the user's own stored entries are kept apart, because every upload rewrites that
 * user's whole entry list with the new entry appended.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.os.ConfigurationCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.MediaThumbnailAdapter;
import app.binding.PhotoVideoBindingBase;
import app.data.dao.RecipeDao;
import com.google.gson.Gson;
import listener.ConsentCallback;
import callback.UploadCallback;
import w1.UploadCallback2;
import app.data.model.ContentReaction;
import app.data.model.MediaDataCodec;
import app.data.model.MediaVote;
import app.data.model.Review;
import app.startup.BackgroundTask;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.services.CompressAndUploadRecipeVideoService;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.BitmapDecoder;
import cc.seltavik.com.chefchili.utils.FilePathResolver;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;
import cc.seltavik.com.chefchili.utils.SessionUtils;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.WriteBatch;
import com.ma.cc.soups.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Raw ArrayList and Map types carry Firestore data all through the class, so unchecked-cast
 * warnings are silenced for the whole class.
 */
@SuppressWarnings("unchecked")
public class RecipePhotoVideoActivity extends CentralizedActivity {

    /**
     * Result code of launchCamera's photo capture, handled in onActivityResult.
     */
    private static final int REQUEST_CAMERA_IMAGE = 224;
    /**
     * The next four codes are permission requests; once the permission is granted,
     * onRequestPermissionsResult uses each code to reopen the camera or picker that asked for it.
     */
    private static final int REQUEST_CAMERA_CRAZY_IMAGE = 3256;
    private static final int REQUEST_STORAGE_IMAGE = 3257;
    private static final int REQUEST_CAMERA_VIDEO = 3258;
    private static final int REQUEST_STORAGE_VIDEO = 3259;
    /**
     * Result code of captureVideo, the video camera intent, not of photo capture.
     */
    private static final int REQUEST_CAMERA = 225;
    /**
     * Result codes of the photo picker and the video picker.
     */
    private static final int REQUEST_GALLERY = 532;
    private static final int REQUEST_VIDEO = 533;
    /**
     * mediaMode holds one of these two values; it tracks the visible tab and picks the warning
     * text onBackPressed shows.
     */
    private final int MODE_PHOTO = 0;
    private final int MODE_VIDEO = 1;
    /**
     * Target width in pixels of photos rewritten by compressPhotoFile; the height follows the
     * aspect ratio.
     */
    private final int IMAGE_SIZE = 450;
    /**
     * Formats the current time into the prefix of video temp file names.
     */
    private final SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
    /**
     * True while a chosen photo or video waits for upload; tab switches and back presses ask
     * before discarding it, and switchMediaMode and the upload paths clear it.
     */
    private boolean hasPendingMedia;
    /**
     * App language from preferences, defaulting to en; it is written only into video entries.
     */
    private String languageLocale;
    /**
     * Recipe id from the launching intent, default 0; it is part of every media file name and
     * every Firestore query here.
     */
    private int termId;
    private String imageName;
    /**
     * Set in setupScreen and cleared in finish; upload and compression callbacks check it for null
     * so they leave the views alone after the screen has finished.
     */
    private Activity activity;
    private SharedPreferences prefs;
    private String termName;
    /**
     * Temp mp4 file created for each chosen video and handed to the service as its output path;
     * emptied when a photo is taken.
     */
    private String compressedVideoPath;
    /**
     * Local path of the chosen or captured video, which the service reads as its input.
     */
    private String videoPath;
    /**
     * Set by removeUserMedia and handed back to the caller by finish as is_review_reported.
     */
    private boolean isReviewReported;
    /**
     * Uri caches keyed by caller-chosen strings; only the first Uri stored for a key is kept.
     */
    private Map<String, Uri> photoUriCache = new HashMap<>();
    private Map<String, Uri> videoUriCache = new HashMap<>();
    /**
     * Bitmap from the camera intent's data extra; when set, compressPhotoFile writes it out
     * directly instead of decoding the file. Gallery results reset it to null.
     */
    private Bitmap cachedBitmap;
    /**
     * Local file read by uploadPhoto; a video result sets it to empty, so a photo upload then
     * finds no file.
     */
    private String photoPath;
    private Uri videoUri;
    /**
     * Base user id taken from the current user's own media document while the list is built;
     * createMediaItem falls back to sessionId while it is null.
     */
    private String ownerUserId;
    private int mediaMode = MODE_PHOTO;
    private String sessionId;
    /**
     * Set once a load of that kind succeeds; switchMediaMode then reuses the held list instead of
     * querying again.
     */
    private boolean videosLoaded;
    private boolean photosLoaded;
    /**
     * The current user's own stored media maps; each upload serializes them all to build the data
     * string and derives the next id from the last one.
     */
    private ArrayList photoMediaMaps;
    /**
     * Review objects shown in the photo grid; refreshMediaList sorts this list in place.
     */
    private ArrayList photoItems;
    /**
     * The wait-or-background choice shown when the video progress dialog is cancelled during
     * compression; the upload callbacks dismiss it if it is still open.
     */
    private AlertDialog uploadDialog;
    /**
     * True between the service's compression start and finish callbacks; it decides what
     * cancelling the progress dialog does.
     */
    private boolean isCompressing;
    private PhotoVideoBindingBase binding;
    /**
     * Video counterparts of photoMediaMaps and photoItems, with the same roles.
     */
    private ArrayList videoMediaMaps;
    private ArrayList videoItems;

    /**
     * Offers camera, library or cancel. Without the needed permission it requests one under a code
     * that onRequestPermissionsResult maps back to the same action once granted.
     */
    private void showPhotoSourceDialog() {
        String[] options = {getString(R.string.take_photo), getString(R.string.choose_photo_from_library),
                getString(R.string.cancel_title_case)};
        new AlertDialog.Builder(this).setTitle(R.string.add_photo_msg).setItems(options, (dialog, which) -> {
            switch (which) {
                case 0:
                    if (AppUtils.hasCameraPermission(this)) {
                        launchCamera();
                    } else
                        AppUtils.requestCameraPermission(this, REQUEST_CAMERA_CRAZY_IMAGE);
                    break;
                case 1:
                    if (AppUtils.hasMediaPermission(this))
                        pickPhotoFromGallery();
                    else
                        AppUtils.requestMediaPermissions(this, REQUEST_STORAGE_IMAGE);
                    break;
                case 2:
                    dialog.dismiss();
                    break;
            }
        }).show();
    }

    /**
     * setType clears the data Uri given to the constructor, so the picker is chosen by the image
     * MIME type alone; the result returns as REQUEST_GALLERY.
     */
    private void pickPhotoFromGallery() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryIntent.setType("image/*");
        startActivityForResult(Intent.createChooser(galleryIntent, getString(R.string.select_file_msg)), REQUEST_GALLERY);
    }

    /**
     * No EXTRA_OUTPUT is given, so the camera returns only a small bitmap in the data extra, which
     * onActivityResult keeps as cachedBitmap; nothing starts when no app can handle the intent.
     */
    private void launchCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (cameraIntent.resolveActivity(getPackageManager()) != null)
            startActivityForResult(cameraIntent, REQUEST_CAMERA_IMAGE);
    }

    /**
     * Does nothing unless AppUtils.checkUserNotBlocked returns true; otherwise it works like
     * showPhotoSourceDialog with the video actions and permission codes.
     */
    private void showVideoSourceDialog() {
        if (AppUtils.checkUserNotBlocked(this, null)) {
            String[] options = {getString(R.string.capture_video), getString(R.string.choose_from_library),
                    getString(R.string.cancel_title_case)};
            new AlertDialog.Builder(this).setTitle(getString(R.string.add_video_msg)).setItems(options, (dialog, which) -> {
                switch (which) {
                    case 0:
                        if (AppUtils.hasCameraPermission(this))
                            captureVideo();
                        else
                            AppUtils.requestCameraPermission(this, REQUEST_CAMERA_VIDEO);
                        break;
                    case 1:
                        if (AppUtils.hasMediaPermission(this))
                            pickVideoFromGallery();
                        else
                            AppUtils.requestMediaPermissions(this, REQUEST_STORAGE_VIDEO);
                        break;
                    case 2:
                        dialog.dismiss();
                        break;
                }
            }).show();
        }
    }

    /**
     * Asks the camera to record into a new cache temp file shared through FileProvider, and keeps
     * its Uri and path for onActivityResult and the upload service.
     */
    private void captureVideo() {
        Uri outputUri = null;
        File tempFile = null;
        // If the temp file or its Uri cannot be made, outputUri stays null and the camera chooses
        // where to save; onActivityResult then falls back to the result intent's Uri when videoUri
        // is null.
        try {
            tempFile = createVideoTempFile();
            outputUri = FileProvider.getUriForFile(getApplicationContext(),
                    getApplicationContext().getPackageName() + ".provider", tempFile);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent captureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // Lets the camera app write into this app's content Uri.
        captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        if (outputUri != null) {
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
            videoUri = outputUri;
            videoPath = tempFile.getAbsolutePath();
        }

        if (captureIntent.resolveActivity(getPackageManager()) != null)
            startActivityForResult(captureIntent, REQUEST_CAMERA);
    }

    /**
     * Same picker as for photos but with the video MIME type; the result returns as REQUEST_VIDEO.
     */
    private void pickVideoFromGallery() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryIntent.setType("video/*");
        startActivityForResult(Intent.createChooser(galleryIntent, getString(R.string.select_file_msg)), REQUEST_VIDEO);
    }

    /**
     * On entry an interstitial is shown only after onBackPressed has set this flag on an earlier
     * exit without one.
     */
    private void maybeShowInterstitial() {
        if (prefs.getBoolean("sp_recipe_photo_interstitial_show", false))
            showInterstitialAd(null);
    }

    /**
     * Sends the chosen video to CompressAndUploadRecipeVideoService with a serialized Review whose
     * video data lists all of the user's existing entries plus the new one. The add and upload
     * controls stay disabled until a callback reports success or failure.
     */
    private void uploadVideo() {
        binding.uploadVideo.setEnabled(false);
        binding.uploadVideo.setTextColor(ContextCompat.getColor(this, R.color.upload_text_unselected));
        binding.addVideoText.setEnabled(false);
        binding.addVideo.setEnabled(false);
        binding.addVideoLayout.setEnabled(false);
        final long timeStamp = System.currentTimeMillis();
        final String mediaName = buildMediaFileName(timeStamp, false);
        // Storage destination of the video; this local shadows the videoPath field, so the service
        // input below is read through this.videoPath.
        final String videoPath = FirestoreHelper.getUserContributionPath(false) + mediaName;
        StringBuilder videoUris = new StringBuilder("");
        // The next id is one past the id of the last stored entry, for example 5 after an entry
        // with id 4; it stays 1 when there are no entries or the last id cannot be read.
        int nextVideoId = 1;
        if (videoMediaMaps != null && videoMediaMaps.size() > 0) {
            try {
                nextVideoId = Integer.parseInt(((Map) videoMediaMaps.get(videoMediaMaps.size() - 1)).get("id").toString()) + 1;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Existing entries are joined with "#@@#" before the new one is appended
            for (int i = 0; i < videoMediaMaps.size(); i++) {
                if (i > 0)
                    videoUris.append("#@@#");
                videoUris.append(MediaDataCodec.mapToString(((Map) videoMediaMaps.get(i)), false));
            }
            videoUris.append("#@@#");
        }
        // Language of the device's first system locale, stored next to the app locale in the new
        // entry.
        String appLanguage = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0).getLanguage();
        MediaDataCodec mediaDateCodec = new MediaDataCodec(nextVideoId, mediaName, 0, 0, 0, timeStamp, appLanguage, languageLocale);
        final String mediaJsonString = MediaDataCodec.toDataString(mediaDateCodec, false);
        videoUris.append(mediaJsonString);
        Review mediaModel = createMediaItem(videoUris.toString(), timeStamp, false);
        // Cleared before the service starts, so leaving now asks for no confirmation.
        hasPendingMedia = false;
        isCompressing = false;
        // Reset here; only onCompressionStarted sets it true, and while it is true
        // onAddVideoClicked refuses a second video.
        CompressAndUploadRecipeVideoService.uploadInProgress = false;
        // This dialog is shown only once compression starts; cancelling it goes through
        // onProgressCancel.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.video_compressing));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(dialog -> onProgressCancel(progressDialog, dialog));
        Intent intent = new Intent(RecipePhotoVideoActivity.this, CompressAndUploadRecipeVideoService.class);
        // The service receives the whole Review as JSON, the input file and its Uri, the temp
        // output file and the storage path.
        intent.putExtra("mediaDataObject", new Gson().toJson(mediaModel));
        intent.putExtra("videoInputPath", this.videoPath);
        intent.putExtra("videoInputPathUri", videoUri.toString());
        intent.putExtra("videoOutputPath", compressedVideoPath);
        intent.putExtra("storagePhotoPath", videoPath);
        CompressAndUploadRecipeVideoService.enqueueUpload(RecipePhotoVideoActivity.this, intent, new UploadCallback() {

            @Override
            public void onCompressionProgress(float progress) {
                // Progress below 1 is not shown; a value of 42.6 appears as 43%.
                if (activity != null && progressDialog != null)
                    if (progress >= 1)
                        progressDialog.setMessage(getString(R.string.video_compressing) + ": " + Math.round(progress) + "%");
            }

            @Override
            public void onUploadComplete() {
                System.out.println("Recipe video onUploadComplete");
                hasPendingMedia = false;
                CompressAndUploadRecipeVideoService.uploadInProgress = false;
                if (activity != null) {
                    if (videoMediaMaps == null)
                        videoMediaMaps = new ArrayList();
                    // The new entry joins videoMediaMaps only after success, so a failed upload
                    // leaves the next id and data string as they were.
                    videoMediaMaps.add(MediaDataCodec.toMap(mediaDateCodec, false));
                    addUploadedMedia(mediaModel, mediaJsonString, false);
                    if (progressDialog != null)
                        progressDialog.dismiss();
                    if (uploadDialog != null && uploadDialog.isShowing())
                        uploadDialog.dismiss();
                    AnalyticsTracker.getInstance(activity).trackEvent("user_contribution", "Media Contribution", "Video Uploaded");
                    AnalyticsTracker.getInstance(activity).trackEvent("user_contribution", "Media Contribution", "Video Uploaded" + (FirestoreHelper.isAnonymousUser() ? " by guest" : " by primary"));
                    // Same preference flag the photo path sets after a successful upload.
                    prefs.edit().putBoolean("sp_guest_login_show", true).apply();
                }
            }

            @Override
            public void onUploadFailed(Exception errorMessage) {
                System.out.println("Recipe video onUploadFail:" + errorMessage);
                // Re-enables the controls uploadVideo disabled, so the user can try again.
                CompressAndUploadRecipeVideoService.uploadInProgress = false;
                if (activity != null) {
                    binding.uploadVideo.setEnabled(true);
                    binding.uploadVideo.setTextColor(ContextCompat.getColor(activity, R.color.upload_text_selected));
                    binding.addVideoText.setEnabled(true);
                    binding.addVideo.setEnabled(true);
                    binding.addVideoLayout.setEnabled(true);
                    AppUtils.showToast(activity, R.string.video_upload_failed);
                    if (progressDialog != null)
                        progressDialog.dismiss();
                    if (uploadDialog != null && uploadDialog.isShowing())
                        uploadDialog.dismiss();
                }
            }

            @Override
            public void onCompressionStarted() {
                System.out.println("Recipe video onCompressionStart");
                isCompressing = true;
                CompressAndUploadRecipeVideoService.uploadInProgress = true;
                // The progress dialog first appears here, posted through runOnUiThread.
                if (activity != null && progressDialog != null)
                    runOnUiThread(() -> progressDialog.show());
            }

            @Override
            public void onCompressionFinished() {
                System.out.println("Recipe video onCompressionComplete");
                isCompressing = false;
                // Closes the wait-or-background choice if it is open; the progress dialog stays up
                // for the upload phase.
                if (activity != null && uploadDialog != null)
                    if (uploadDialog.isShowing())
                        uploadDialog.dismiss();
            }

            @Override
            public void onUploadProgress(int progressPercentage) {
                // Later upload percentages replace the compression text in the same dialog.
                if (activity != null && progressDialog != null)
                    progressDialog.setMessage(getString(R.string.uploading_video) + " " + Math.round(progressPercentage) + "%");
            }
        });
    }

    /**
     * During compression a cancel asks whether to wait, which shows the progress dialog again, or
     * to continue in the background, which closes both dialogs; at other times a cancel just
     * closes the progress dialog.
     */
    private void onProgressCancel(ProgressDialog progressDialog, DialogInterface dialog1) {
        if (isCompressing) {
            AlertDialog.Builder ad = new AlertDialog.Builder(this);
            ad.setMessage(R.string.video_upload_in_progress_msg).setPositiveButton(R.string.upload_wait, (dialog, id) -> RecipePhotoVideoActivity.resumeProgressDialog(progressDialog, dialog, id)).setNegativeButton(R.string.upload_background, (dialog, id) -> resumeOrDismiss(progressDialog, dialog, id)).setCancelable(false);
            uploadDialog = ad.create();
            uploadDialog.show();
        } else
            progressDialog.dismiss();
    }

    private static void resumeProgressDialog(ProgressDialog progressDialog, DialogInterface dialog, int id) {
        progressDialog.show();
    }

    /**
     * The background toast appears only when the choice dialog was still showing.
     */
    private void resumeOrDismiss(ProgressDialog progressDialog, DialogInterface dialog, int id) {
        progressDialog.dismiss();
        if (uploadDialog != null)
            if (uploadDialog.isShowing()) {
                uploadDialog.dismiss();
                AppUtils.showToast(this, R.string.video_upload_in_progress_behavior_msg);
            }
    }

    /**
     * Example: session u1, recipe 42, time 1000 and a photo give u1_42_1000.jpg; a video ends in
     * .mp4 instead.
     */
    private String buildMediaFileName(long timeStamp, boolean isPhoto) {
        return sessionId + "_" + termId + "_" + timeStamp + (isPhoto ? ".jpg" : ".mp4");
    }

    /**
     * Pulses the upload button twice to point at it once media is chosen.
     */
    private void highlightPhotoUpload() {
        AppUtils.pulseRepeat(binding.uploadPhoto, 2);
    }

    private void highlightVideoUpload() {
        AppUtils.pulseRepeat(binding.uploadVideo, 2);
    }

    /**
     * The counter is -1 when never stored. Trace: the first call asks and stores 1; the next three
     * store 2, 3 and 4; the fifth reaches 5, asks and stores 0; from then on every fifth call
     * reaches 5 again.
     */
    private void maybeRequestInAppReview() {
        int requestCounter = prefs.getInt("sp_inapp_review_on_recipe_media_contribute_counter", -1);
        boolean isFirstCall = false;
        if (requestCounter == -1) {
            requestCounter = 0;
            isFirstCall = true;
        }
        // Ask on the first contribution, then on every fifth one
        int nextCounter = requestCounter + 1;
        if (isFirstCall || nextCounter == 5) {
            nextCounter = isFirstCall ? nextCounter : 0;
            requestInAppReview(this, "Recipe media contribute");
        }
        getPrefs(this).edit().putInt("sp_inapp_review_on_recipe_media_contribute_counter", nextCounter)
                .apply();
    }

    /**
     * Builds the Review carrying the user's whole data string for one kind; an exception leaves
     * the remaining fields at their defaults, and the item is still returned.
     */
    private Review createMediaItem(String imageUris, long timestamp, boolean isPhoto) {
        Review item = new Review();
        try {
            item.setEntityId(termId);
            item.setEntityName(termName);
            item.setReview("");
            item.setImageName(imageName);
            item.setRate(0);
            item.setUserId(sessionId);
            // ownerUserId comes from the user's own document in the last list load; without one
            // the session id serves as base id.
            item.setBaseUserId(ownerUserId == null ? sessionId : ownerUserId);
            item.setTimeStamp(timestamp);
            item.setMediaTimestamp(timestamp);
            item.setUserName(FirestoreHelper.getUserDisplayName(this));
            item.setUserImageUrl(FirestoreHelper.getCurrentUserPhotoUrl());
            item.setMediaType("recipe");
            item.setAppId("27");
            item.setAppName(getString(R.string.app_name));
            item.setAnonymous(FirestoreHelper.isAnonymousUser() ? 1 : 0);
            if (isPhoto)
                item.setPhotoData(imageUris);
            else
                item.setVideoData(imageUris);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;
    }

    /**
     * Shows the upload warning for the given kind. OK reports 1 to onResult; Cancel reports 2 and
     * bounces the matching upload button.
     */
    private void confirmBeforeUpload(boolean isVideo, ConsentCallback onResult) {
        AlertDialog.Builder ad = new AlertDialog.Builder(this);
        ad.setMessage(isVideo ? R.string.video_ready_for_upload_warning_msg : R.string.photo_ready_for_upload_warning_msg).setPositiveButton(R.string.ok_title_case, (dialog, id) -> RecipePhotoVideoActivity.confirmPositive(onResult, dialog, id)).setNegativeButton(R.string.cancel_button_alert_text, (dialog, id) -> confirmNegative(onResult, isVideo, dialog, id)).show();
    }

    private static void confirmPositive(ConsentCallback onResult, DialogInterface dialog, int id) {
        dialog.dismiss();
        onResult.onChosen(1);
    }

    private void confirmNegative(ConsentCallback onResult, boolean isVideo, DialogInterface dialog, int id) {
        dialog.dismiss();
        onResult.onChosen(2);
        View targetView = isVideo ? binding.uploadVideo : binding.uploadPhoto;
        AppUtils.shrinkBounce(targetView, null);
    }

    private void inflateBinding() {
        // Binds the layout; every view access below goes through this binding, so it must exist
        // first.
        binding = (PhotoVideoBindingBase) DataBindingUtil.setContentView(this, R.layout.activity_recipe_photo_video);
    }

    /**
     * Needs the binding from inflateBinding. Reads the recipe id, name and image name from the
     * launching intent, then opens the photo tab, which starts the first load.
     */
    private void setupScreen() {
        activity = this;
        prefs = getPrefs(this);
        // Ad setup failures are swallowed so the screen still opens.
        if (!GlobalApplication.isPremium(prefs)) {
            try {
                setupAdView();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        maybeShowInterstitial();
        languageLocale = prefs.getString("sp_selected_app_language_locale", "en");
        termId = getIntent().getIntExtra("term_id", 0);
        termName = getIntent().getStringExtra("term_name");
        imageName = getIntent().getStringExtra("imageName");
        sessionId = FirestoreHelper.getCurrentUserId();
        setToolbarTitle(termName);
        binding.recipeName.setText(termName);
        // Upload buttons start disabled; switchMediaMode disables them too, but only when its
        // network check passes.
        mediaMode = MODE_PHOTO;
        switchMediaMode(true);
        binding.uploadPhoto.setEnabled(false);
        binding.uploadPhoto.setTextColor(ContextCompat.getColor(this, R.color.upload_text_unselected));
        binding.uploadVideo.setEnabled(false);
        binding.uploadVideo.setTextColor(ContextCompat.getColor(this, R.color.upload_text_unselected));
    }

    /**
     * Returns true after sending the user to login and finishing when the refreshed session state
     * is 0; onCreate then stops before any view is bound.
     */
    private boolean redirectIfNotLoggedIn() {
        SessionUtils.refreshSession();
        if (SessionUtils.sessionState == 0) {
            SessionUtils.redirectToLogin(this);
            finish();
            return true;
        }
        AnalyticsTracker.getInstance(this).trackScreen("Media Contribution Page");
        return false;
    }

    /**
     * Text and layout taps forward to the add buttons through performClick, so each add action has
     * a single handler.
     */
    private void bindClickListeners() {
        binding.photoTitle.setOnClickListener(v -> onPhotoTabClicked(v));
        binding.videoTitle.setOnClickListener(v -> onVideoTabClicked(v));
        binding.addPhotoText.setOnClickListener(v -> onPhotoFrameClicked(v));
        binding.addPhoto.setOnClickListener(v -> onAddPhotoClicked(v));
        binding.addVideoText.setOnClickListener(v -> onVideoFrameClicked(v));
        binding.addVideo.setOnClickListener(v -> onAddVideoClicked(v));
        binding.addPhotoLayout.setOnClickListener(v -> onPhotoAddButtonClicked(v));
        binding.addVideoLayout.setOnClickListener(v -> onVideoAddButtonClicked(v));
        binding.uploadPhoto.setOnClickListener(v -> onPhotoUploadClicked(v));
        binding.uploadVideo.setOnClickListener(v -> onVideoUploadClicked(v));
    }

    /**
     * Uploads only when the network check passes; the delayed click from scheduleMediaClick also
     * arrives here.
     */
    private void onPhotoUploadClicked(View v) {
        if (AppUtils.checkNetwork(this, true))
            uploadPhoto();
    }

    private void onVideoUploadClicked(View v) {
        if (AppUtils.checkNetwork(this, true))
            uploadVideo();
    }

    /**
     * 1 is the OK answer from confirmBeforeUpload; switching then drops the pending media.
     */
    private void onPhotoDiscardConfirmed(int which) {
        if (which == 1)
            switchMediaMode(true);
    }

    /**
     * Tapping the tab that is already selected does nothing.
     */
    private void onPhotoTabClicked(View v) {
        if (mediaMode != MODE_PHOTO) {
            if (hasPendingMedia)
                confirmBeforeUpload(true, this::onPhotoDiscardConfirmed);
            else
                switchMediaMode(true);
        }
    }

    private void onVideoDiscardConfirmed(int which) {
        if (which == 1)
            switchMediaMode(false);
    }

    private void onVideoTabClicked(View v) {
        if (mediaMode != MODE_VIDEO) {
            if (hasPendingMedia)
                confirmBeforeUpload(false, this::onVideoDiscardConfirmed);
            else
                switchMediaMode(false);
        }
    }

    private void onPhotoFrameClicked(View v) {
        binding.addPhoto.performClick();
    }

    private void onAddPhotoClicked(View v) {
        showPhotoSourceDialog();
    }

    private void onVideoFrameClicked(View v) {
        binding.addVideo.performClick();
    }

    /**
     * uploadInProgress is a static field of the service, so it blocks a new video while any upload
     * runs, whatever activity started it.
     */
    private void onAddVideoClicked(View v) {
        if (!CompressAndUploadRecipeVideoService.uploadInProgress)
            showVideoSourceDialog();
        else
            AppUtils.showToast(this, R.string.uploading_video_toast);
    }

    private void onPhotoAddButtonClicked(View v) {
        binding.addPhoto.performClick();
    }

    private void onVideoAddButtonClicked(View v) {
        binding.addVideo.performClick();
    }

    /**
     * Does nothing offline. Otherwise it clears the pending state and resets both add areas, then
     * shows the held list for that kind or starts the three-step load when that kind has not
     * loaded yet.
     */
    private void switchMediaMode(final boolean isPhoto) {
        if (AppUtils.checkNetwork(this, true)) {
            mediaMode = isPhoto ? MODE_PHOTO : MODE_VIDEO;
            hasPendingMedia = false;
            applyTabColor(binding.photoTitle, isPhoto);
            applyTabColor(binding.videoTitle, !isPhoto);
            binding.photoTitleSelector.setVisibility(isPhoto ? View.VISIBLE : View.INVISIBLE);
            binding.videoTitleSelector.setVisibility(isPhoto ? View.INVISIBLE : View.VISIBLE);
            binding.photoLayout.setVisibility(isPhoto ? View.VISIBLE : View.INVISIBLE);
            binding.videoLayout.setVisibility(isPhoto ? View.INVISIBLE : View.VISIBLE);
            binding.uploadPhoto.setEnabled(false);
            binding.uploadPhoto.setTextColor(ContextCompat.getColor(this, R.color.upload_text_unselected));
            binding.uploadVideo.setEnabled(false);
            binding.uploadVideo.setTextColor(ContextCompat.getColor(this, R.color.upload_text_unselected));
            binding.addPhoto.setImageResource(R.drawable.photo_video_share);
            binding.addPhotoText.setText(R.string.add_photo_msg);
            binding.addVideo.setImageResource(R.drawable.photo_video_share);
            binding.addVideoText.setText(R.string.add_video_msg);
            if (isPhoto && photosLoaded)
                refreshMediaList(photoItems, isPhoto);
            else if (!isPhoto && videosLoaded)
                refreshMediaList(videoItems, isPhoto);
            else
                new FetchMediaVotesTask(termId, isPhoto).execute2();
        }
    }

    private void applyTabColor(TextView tab, boolean active) {
        tab.setTextColor(ContextCompat.getColor(this, active ? R.color.text_color_black_white
                : R.color.text_color_darkGrey_lightGrey));
    }

    /**
     * Sorts the given list in place, so positions passed to the public methods below refer to the
     * sorted order. A null or empty list shows the empty view instead of the grid.
     */
    private void refreshMediaList(ArrayList items, boolean isPhoto) {
        RecyclerView listView = isPhoto ? binding.photoRecycler : binding.videoRecycler;
        View emptyView = isPhoto ? binding.emptyPhotoLayout : binding.emptyVideoLayout;
        if (items != null)
            if (items.size() > 0) {
                Collections.sort(items, new AppUtils.MediaTimestampComparator(isPhoto));
                emptyView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                // A new two-column grid and adapter are built on every refresh.
                listView.setLayoutManager(new GridLayoutManager(this, 2));
                listView.setHasFixedSize(true);
                listView.setAdapter(new MediaThumbnailAdapter(this, items, isPhoto, 2));
                return;
            }
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * createTempFile inserts random digits between prefix and suffix, so each call creates a new
     * file in the cache directory.
     */
    private File createPhotoTempFile() throws IOException {
        String imageFileName = "contribute_media_" + System.currentTimeMillis() + "_";
        return File.createTempFile(imageFileName, ".jpg", AppUtils.getCacheDirectory(this));
    }

    /**
     * Returns null when the file cannot be created.
     */
    private File createVideoTempFile() {
        File file = null;
        try {
            String timeStamp = timestampFormat.format(new Date());
            String imageFileName = "VID_" + timeStamp + "_";
            file = File.createTempFile(imageFileName, ".mp4", AppUtils.getCacheDirectory(this));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Broadcasts the file to the media scanner so it can be indexed.
     */
    private void scanMediaFile(String path) {
        Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        Uri photoUri = Uri.fromFile(new File(path));
        mediaScanIntent.setData(photoUri);
        sendBroadcast(mediaScanIntent);
    }

    /**
     * Rewrites the file at imagePath as a JPEG at quality 95. With cachedBitmap set, that bitmap
     * is written directly; otherwise the file is decoded and scaled to IMAGE_SIZE wide, so a 1000
     * by 800 image becomes 450 by 360. The bitmap is recycled afterwards, so cachedBitmap cannot
     * be drawn once this has run.
     */
    private void compressPhotoFile(String imagePath) {
        try {
            Bitmap compressedBitmap = cachedBitmap;
            if (compressedBitmap == null) {
                Bitmap bitmap = null;
                BitmapFactory.Options options = new BitmapFactory.Options();
                // RGB_565 uses two bytes per pixel instead of four and has no alpha.
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                if (!imagePath.equalsIgnoreCase("")) {
                    try {
                        binding.addPhoto.destroyDrawingCache();
                        bitmap = BitmapFactory.decodeFile(imagePath, options);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // A failed plain decode or an empty path leads to the sampled decode instead.
                if (bitmap == null)
                    bitmap = BitmapDecoder.decodeSampledBitmap(imagePath, IMAGE_SIZE, IMAGE_SIZE, BitmapDecoder.ScaleType.FIT);
                // scaleBitmap takes height before width: height 800 times 450 over width 1000
                // gives 360.
                compressedBitmap = scaleBitmap(bitmap, bitmap.getHeight() * IMAGE_SIZE / bitmap.getWidth(), IMAGE_SIZE);
                bitmap.recycle();
            }
            if (!compressedBitmap.isRecycled()) {
                File mediaFile = new File(imagePath);
                try {
                    FileOutputStream outputStream = new FileOutputStream(mediaFile);
                    compressedBitmap.compress(Bitmap.CompressFormat.JPEG, 95, outputStream);
                    outputStream.flush();
                    outputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!compressedBitmap.isRecycled())
                    compressedBitmap.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compresses the file, shows the preview and schedules the automatic upload click 300 ms
     * later.
     */
    private void handleSelectedPhoto(String imagePath) {
        if (imagePath != null && !imagePath.equalsIgnoreCase(""))
            compressPhotoFile(imagePath);
        showPhotoPreview(imagePath);
        scheduleMediaClick(true);
    }

    /**
     * Decodes the file twice, first only its bounds to pick a sample size, then its pixels.
     * Example: a 450 by 360 photo in a 150 by 120 view gives min(3, 3) = 3, which the decoder
     * rounds down to the power of two 2. The preview is then squeezed to 100 by 100.
     */
    private void showPhotoPreview(String imagePath) {
        int targetW = binding.addPhoto.getWidth();
        int targetH = binding.addPhoto.getHeight();
        Bitmap bitmap = null;
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, bmOptions);
        int photoW = bmOptions.outWidth;
        int photoH = bmOptions.outHeight;
        int scaleFactor = (targetW > 0 || targetH > 0) ? Math.min(photoW / targetW, photoH / targetH) : 1;
        bmOptions.inJustDecodeBounds = false;
        bmOptions.inSampleSize = scaleFactor;
        bmOptions.inPurgeable = true;
        bitmap = BitmapFactory.decodeFile(imagePath, bmOptions);
        File mediaFile = new File(imagePath);
        if (mediaFile.exists()) {
            try {
                binding.addPhoto.destroyDrawingCache();
                binding.addPhoto.setImageResource(0);
                binding.addPhoto.setImageBitmap(scaleBitmap(bitmap, 100, 100));
            } catch (OutOfMemoryError | Exception e) {
                e.printStackTrace();
            }
        }
        // Marks the photo as pending, enables the upload button and pulses it 500 ms later.
        hasPendingMedia = true;
        binding.uploadPhoto.setEnabled(true);
        binding.uploadPhoto.setTextColor(ContextCompat.getColor(this, R.color.upload_text_selected));
        new Handler().postDelayed(() -> highlightPhotoUpload(), 500);
        binding.addPhotoText.setEnabled(true);
        binding.addPhoto.setEnabled(true);
        binding.addPhotoLayout.setEnabled(true);
        AnalyticsTracker.getInstance(this).trackEvent("user_contribution", "Media Contribution", "Photo Added");
        AnalyticsTracker.getInstance(this).trackEvent("user_contribution", "Media Contribution", "Photo Added" + (FirestoreHelper.isAnonymousUser() ? " by guest" : " by primary"));
    }

    /**
     * Clicks the upload button after the delay, so the upload starts without a user tap: 300 ms
     * for photos, 500 ms for videos.
     */
    private void scheduleMediaClick(boolean isPhoto) {
        if (isPhoto)
            new Handler().postDelayed(() -> clickPhotoButton(), 300);
        else
            new Handler().postDelayed(() -> clickVideoButton(), 500);
    }

    private void clickPhotoButton() {
        binding.uploadPhoto.performClick();
    }

    private void clickVideoButton() {
        binding.uploadVideo.performClick();
    }

    /**
     * A null path leaves everything as it was; otherwise upload is enabled, a thumbnail is shown
     * when one can be made and the button pulses after 600 ms.
     */
    private void showVideoPreview(Uri videoUri, String videoPath) {
        if (videoPath != null) {
            hasPendingMedia = true;
            binding.uploadVideo.setEnabled(true);
            binding.uploadVideo.setTextColor(ContextCompat.getColor(this, R.color.upload_text_selected));
            new Handler().postDelayed(() -> highlightVideoUpload(), 600);
            binding.addVideoText.setEnabled(true);
            binding.addVideo.setEnabled(true);
            binding.addVideoLayout.setEnabled(true);
            try {
                Bitmap thumb = AppUtils.getVideoThumbnail(this, videoUri, videoPath);
                if (thumb != null)
                    binding.addVideo.setImageBitmap(thumb);
            } catch (Exception e) {
                e.printStackTrace();
            }
            AnalyticsTracker.getInstance(this).trackEvent("user_contribution", "Media Contribution", "Video Added");
            AnalyticsTracker.getInstance(this).trackEvent("user_contribution", "Media Contribution", "Video Added" + (FirestoreHelper.isAnonymousUser() ? " by guest" : " by primary"));
        }
    }

    /**
     * Uploads photoPath to the user's contribution folder; on success it builds the data string
     * from photoMediaMaps plus the new entry, then publishes the Review.
     */
    private void uploadPhoto() {
        binding.uploadPhoto.setEnabled(false);
        binding.uploadPhoto.setTextColor(ContextCompat.getColor(this, R.color.upload_text_unselected));
        binding.addPhotoText.setEnabled(false);
        binding.addPhoto.setEnabled(false);
        binding.addPhotoLayout.setEnabled(false);
        File imgFile = null;
        try {
            if (photoPath != null)
                imgFile = new File(photoPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (imgFile != null && imgFile.exists()) {
            hasPendingMedia = false;
            final long timeStamp = System.currentTimeMillis();
            final String mediaName = buildMediaFileName(timeStamp, true);
            final String storagePhotoPath = FirestoreHelper.getUserContributionPath(true) + mediaName;
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOnCancelListener(dialog -> dismissOnCancel(dialog));
            // The dialog starts at 5% until the first progress callback arrives.
            progressDialog.setMessage(getString(R.string.uploading) + " " + 5 + "%");
            FirestoreHelper.uploadFileToStorage(GlobalApplication.getLazyStorage(), storagePhotoPath, imgFile,
                    new UploadCallback2() {
                        @Override
                        public void onSuccess() {
                            hasPendingMedia = false;
                            progressDialog.setMessage(getString(R.string.uploading) + " " + 100 + "%");
                            StringBuilder imageUris = new StringBuilder("");
                            // Same id rule as uploadVideo: one past the last stored id, else 1.
                            int nextPhotoId = 1;
                            if (photoMediaMaps != null && photoMediaMaps.size() > 0) {
                                try {
                                    nextPhotoId = Integer.parseInt(((Map) photoMediaMaps.get(photoMediaMaps.size() - 1))
                                            .get("id").toString()) + 1;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                for (int i = 0; i < photoMediaMaps.size(); i++) {
                                    if (i > 0)
                                        imageUris.append("#@@#");
                                    imageUris.append(MediaDataCodec.mapToString(((Map) photoMediaMaps.get(i)),
                                            true));
                                }
                                imageUris.append("#@@#");
                            }
                            MediaDataCodec mediaDateCodec = new MediaDataCodec(nextPhotoId, mediaName, 0, 0,
                                    0, timeStamp);
                            // Unlike the video path, the new map is stored before publishing, so
                            // the next photo continues from this id.
                            if (photoMediaMaps == null)
                                photoMediaMaps = new ArrayList();
                            photoMediaMaps.add(MediaDataCodec.toMap(mediaDateCodec, true));
                            String mediaJsonString = MediaDataCodec.toDataString(mediaDateCodec, true);
                            imageUris.append(mediaJsonString);
                            Review mediaModel = createMediaItem(imageUris.toString(), timeStamp, true);
                            // The publish runs before the activity check, so it happens even after
                            // the screen has finished.
                            FirestoreHelper.publishReview(mediaModel, true);
                            if (activity != null) {
                                addUploadedMedia(mediaModel, mediaJsonString, true);
                                progressDialog.dismiss();
                                AppUtils.showToast(progressDialog.getContext(), R.string.upload_photo_video_success_text);
                            }
                            AnalyticsTracker.getInstance(progressDialog.getContext()).trackEvent("user_contribution", "Media Contribution", "Photo Uploaded");
                            AnalyticsTracker.getInstance(progressDialog.getContext()).trackEvent("user_contribution", "Media Contribution", "Photo Uploaded" + (FirestoreHelper.isAnonymousUser() ? " by guest" : " by primary"));
                            prefs.edit().putBoolean("sp_guest_login_show", true).apply();
                        }

                        @Override
                        public void onFailure(Exception e) {
                            // Restores the controls so the user can retry.
                            if (activity != null) {
                                progressDialog.dismiss();
                                AppUtils.showToast(progressDialog.getContext(), R.string.upload_photo_video_failed_text);
                                binding.uploadPhoto.setEnabled(true);
                                binding.uploadPhoto.setTextColor(ContextCompat.getColor(progressDialog.getContext(), R.color.upload_text_selected));
                                binding.addPhotoText.setEnabled(true);
                                binding.addPhoto.setEnabled(true);
                                binding.addPhotoLayout.setEnabled(true);
                            }
                        }

                        @Override
                        public void onProgress(int progressPercentage) {
                            progressDialog.setMessage(getString(R.string.uploading) + " " + progressPercentage + "%");
                        }
                    });
            progressDialog.show();
        }
    }

    private static void dismissOnCancel(DialogInterface dialog) {
        dialog.dismiss();
    }

    /**
     * Copies the uploaded Review into a new item whose data holds only the newest entry, adds it
     * to the displayed list, resets that add area and posts the review prompt two seconds later.
     */
    private void addUploadedMedia(Review mediaModel, String jsonString, boolean isPhoto) {
        Review item = new Review();
        item.setEntityId(mediaModel.getEntityId());
        item.setUserName(mediaModel.getUserName());
        item.setUserId(mediaModel.getUserId());
        item.setBaseUserId(mediaModel.getBaseUserId());
        item.setUserImageUrl(mediaModel.getUserImageUrl());
        item.setMediaTimestamp(mediaModel.getMediaTimestamp());
        item.setTimeStamp(mediaModel.getTimeStamp());
        item.setEntityName(mediaModel.getEntityName());
        item.setImageName(mediaModel.getImageName());
        item.setRate(mediaModel.getRate());
        item.setReview(mediaModel.getReview());
        item.setLikeStatus(mediaModel.getLikeStatus());
        item.setMediaType(mediaModel.getMediaType());
        item.setAppId(mediaModel.getAppId());
        item.setAppName(mediaModel.getAppName());
        item.setAnonymous(mediaModel.getAnonymous());
        if (isPhoto) {
            item.setPhotoData(jsonString);
            photoItems.add(item);
            binding.addPhotoText.setText(R.string.add_photo_msg);
            binding.addPhotoText.setEnabled(true);
            binding.addPhoto.setImageResource(R.drawable.photo_video_share);
            binding.addPhoto.setEnabled(true);
            binding.addPhotoLayout.setEnabled(true);
            binding.uploadPhoto.setEnabled(false);
            binding.uploadPhoto.setTextColor(ContextCompat.getColor(this, R.color.upload_text_unselected));
        } else {
            item.setVideoData(jsonString);
            videoItems.add(item);
            binding.addVideoText.setText(R.string.add_video_msg);
            binding.addVideoText.setEnabled(true);
            binding.addVideo.setEnabled(true);
            binding.addVideo.setImageResource(R.drawable.photo_video_share);
            binding.addVideoLayout.setEnabled(true);
            binding.uploadVideo.setEnabled(false);
            binding.uploadVideo.setTextColor(ContextCompat.getColor(this, R.color.upload_text_unselected));
        }
        refreshMediaList(isPhoto ? photoItems : videoItems, isPhoto);
        new Handler().postDelayed(() -> requestReviewAfterPost(), 2000);
    }

    private void requestReviewAfterPost() {
        maybeRequestInAppReview();
    }

    /**
     * First loading step: reads the vote-count documents for the recipe, repairs bad counts and
     * passes the list on. Its constructor shows the loading dialog, which the last step or a load
     * error dismisses.
     */
    private class FetchMediaVotesTask extends BackgroundTask {

        private final int termId;
        private final boolean isPhoto;
        private final ProgressDialog progressDialog;

        public FetchMediaVotesTask(final int termId, final boolean isPhoto) {
            this.termId = termId;
            this.isPhoto = isPhoto;
            progressDialog = new ProgressDialog(RecipePhotoVideoActivity.this);
            progressDialog.setMessage(getString(R.string.loading_data));
            progressDialog.show();
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void doInBackground() {
            // get() is asynchronous; the work continues in onMediaVotesFetched when Firestore
            // completes.
            FirestoreHelper.getRecipeCountDocument(GlobalApplication.getDefaultFirestore(), termId).get().addOnCompleteListener(task -> FetchMediaVotesTask.this.onMediaVotesFetched(task));
        }

        @Override
        protected void onPostExecute() {
        }

        /**
         * Builds one MediaVote per document. A failed query still moves on to the next step with
         * an empty list, so the media show without vote counts.
         */
        private void onMediaVotesFetched(Task task) {
            ArrayList<MediaVote> voteList = new ArrayList<>();
            if (task.isSuccessful())
                for (QueryDocumentSnapshot document : (QuerySnapshot) task.getResult()) {
                    MediaVote mediaVoteCountDao = new MediaVote();
                    mediaVoteCountDao.setEntityId(document.getData().get("entity_id") == null ? 0 : Integer.parseInt(document.getData().get("entity_id").toString()));
                    mediaVoteCountDao.setUserId(document.getData().get("user_id") == null ? null : document.getData().get("user_id").toString());
                    if (document.getData().get("user_media_vote_up") != null) {
                        int reactionValue;
                        try {
                            boolean isNumericWrong = false;
                            try {
                                // getLong throws when the stored value is not a number; the string
                                // form is then parsed, so "7" gives 7, which is written back as a
                                // number.
                                reactionValue = document.getLong("user_media_vote_up").intValue();
                            } catch (Exception e) {
                                e.printStackTrace();
                                isNumericWrong = true;
                                reactionValue = Integer.parseInt(document.getData().get("user_media_vote_up").toString());
                            }
                            // Counts stored as text or below zero are written back as valid numbers
                            if (isNumericWrong || reactionValue < 0) {
                                if (reactionValue < 0)
                                    reactionValue = 0;
                                resetVoteCount(document, "user_media_vote_up", reactionValue);
                            }
                        } catch (NumberFormatException nfe) {
                            nfe.printStackTrace();
                            reactionValue = 0;
                            resetVoteCount(document, "user_media_vote_up", reactionValue);
                        }
                        mediaVoteCountDao.setVoteUp(reactionValue);
                    } else
                        resetVoteCount(document, "user_media_vote_up", 0);
                    if (document.getData().get("user_media_vote_down") != null) {
                        int userMediaVoteDown;
                        try {
                            boolean isNumericWrong = false;
                            try {
                                userMediaVoteDown = document.getLong("user_media_vote_down").intValue();
                            } catch (Exception e) {
                                e.printStackTrace();
                                isNumericWrong = true;
                                userMediaVoteDown = Integer.parseInt(document.getData().get("user_media_vote_down").toString());
                            }
                            if (isNumericWrong || userMediaVoteDown < 0) {
                                if (userMediaVoteDown < 0)
                                    userMediaVoteDown = 0;
                                resetVoteCount(document, "user_media_vote_down", userMediaVoteDown);
                            }
                        } catch (NumberFormatException nfe) {
                            nfe.printStackTrace();
                            userMediaVoteDown = 0;
                            resetVoteCount(document, "user_media_vote_down", userMediaVoteDown);
                        }
                        mediaVoteCountDao.setVoteDown(userMediaVoteDown);
                    } else
                        resetVoteCount(document, "user_media_vote_down", 0);
                    // time_stamp pairs this vote record with a media entry in BuildMediaListTask.
                    mediaVoteCountDao.setTimeStamp(document.getData().get("time_stamp") == null ? 0 : Long.parseLong(document.getData().get("time_stamp").toString()));
                    voteList.add(mediaVoteCountDao);
                }
            else System.out.println("Error getting documents: " + task.getException());
            new FetchMediaDocsTask(termId, isPhoto, progressDialog, voteList).execute2();
        }
    }

    private void resetVoteCount(QueryDocumentSnapshot doc, final String key, final int value) {
        // Overwrites the vote field of the document with a corrected value in a single batch
        WriteBatch batch = doc.getReference().getFirestore().batch();
        batch.update(doc.getReference(), key, value);
        // Only a successful commit is logged.
        batch.commit().addOnSuccessListener(aVoid -> logVoteReset(key, value, doc, aVoid));
    }

    private static void logVoteReset(String key, int value, QueryDocumentSnapshot doc, Void aVoid) {
        System.out.println("Media Vote reset success for invalid count of media, key: " + key + " value:" + value + " path:" + doc.getReference().getPath());
    }

    /**
     * Second step: reads the per-user media documents for the recipe and hands the result to
     * BuildMediaListTask, passing along the dialog and the vote list.
     */
    private class FetchMediaDocsTask extends BackgroundTask {
        int termId;
        boolean isPhoto;
        ArrayList voteList;
        private ProgressDialog progressDialog;

        public FetchMediaDocsTask(final int termId, boolean isPhoto, final ProgressDialog progressDialog, ArrayList voteList) {
            this.termId = termId;
            this.isPhoto = isPhoto;
            this.progressDialog = progressDialog;
            this.voteList = voteList;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void doInBackground() {
            FirestoreHelper.getRecipeUserList(GlobalApplication.getDefaultFirestore(), termId).get().addOnCompleteListener(task -> FetchMediaDocsTask.this.onMediaDocsFetched(task));
        }

        @Override
        protected void onPostExecute() {
        }

        /**
         * The loaded flag is set before the list is built, so a later tab switch reuses the held
         * list. On failure the dialog is closed on the UI thread and the flag stays false, so the
         * next switch queries again.
         */
        private void onMediaDocsFetched(Task task) {
            if (task.isSuccessful()) {
                if (isPhoto)
                    photosLoaded = true;
                else
                    videosLoaded = true;
                new BuildMediaListTask(termId, task, isPhoto, progressDialog, voteList).execute2();
            } else {
                runOnUiThread(() -> showLoadError());
                System.out.println("Error getting documents: " + task.getException());
            }
        }

        private void showLoadError() {
            progressDialog.dismiss();
            AppUtils.showToast(progressDialog.getContext(), R.string.download_error_msg);
        }
    }

    /**
     * Last step: turns each user's document into Review items for one kind, merging vote counts
     * and skipping hidden users and entries, then shows the list.
     */
    private class BuildMediaListTask extends BackgroundTask {
        private final int termId;
        boolean isPhoto;
        ProgressDialog progressDialog;
        Task mediaListTask;
        ArrayList voteListSnapShot;

        public BuildMediaListTask(final int termId, Task mediaListTask, boolean isPhoto, ProgressDialog progressDialog, ArrayList voteList) {
            this.termId = termId;
            this.mediaListTask = mediaListTask;
            this.progressDialog = progressDialog;
            this.isPhoto = isPhoto;
            this.voteListSnapShot = voteList;
        }

        @Override
        protected void onPreExecute() {
            // An empty list replaces the previous one for this kind before building starts.
            if (isPhoto)
                photoItems = new ArrayList();
            else
                videoItems = new ArrayList();
        }

        @Override
        protected void doInBackground() {
            // Cleared so that it holds only the base id from the current user's document in this
            // load.
            ownerUserId = null;
            RecipeDao recipeDao = GlobalApplication.getPrimaryRepository();
            for (QueryDocumentSnapshot documentSnapshot : (QuerySnapshot) mediaListTask.getResult())
                try {
                    final String key = isPhoto ? "user_photo" : "user_video";
                    if (documentSnapshot != null && documentSnapshot.getData().get("user_id") != null) {
                        final String userId = documentSnapshot.getData().get("user_id").toString();
                        String baseUserId = documentSnapshot.getData().get("base_user_id") != null ? documentSnapshot.getData().get("base_user_id").toString() : userId;
                        // Any non-zero delete status counts as deleted.
                        int accountDeletedStatus = documentSnapshot.getData().get("user_account_delete_status") != null ? Integer.parseInt(documentSnapshot.getData().get("user_account_delete_status").toString()) : 0;
                        boolean isOwnRecord = false;
                        if (sessionId.equalsIgnoreCase(userId)) {
                            isOwnRecord = true;
                            ownerUserId = baseUserId;
                        }
                        boolean hasName = false;
                        boolean kwContained = false;
                        // hasName is true when recipeDao.normalizeName returns non-blank text for
                        // the base id or, failing that, for the user id.
                        String userName = recipeDao.normalizeName(baseUserId);
                        if (userName == null || userName.trim().trim().length() <= 0) {
                            userName = recipeDao.normalizeName(userId);
                            if (userName != null && userName.trim().trim().length() > 0)
                                hasName = true;
                        } else
                            hasName = true;
                        int reportCount = 0;
                        // countRecipes is tried for the base id and, unless that gives 1, for the
                        // user id; a 1 from either sets kwContained.
                        reportCount = recipeDao.countRecipes(baseUserId);
                        if (reportCount == 1 || (reportCount = recipeDao.countRecipes(userId)) == 1)
                            kwContained = true;
                        if (kwContained)
                            System.out.println("User " + userId + " reported:" + reportCount);
                        // Media of blocked, reported or deleted users is only shown to its owner
                        if ((hasName || kwContained || accountDeletedStatus != 0) && !isOwnRecord)
                            continue;
                        // Documents with no entries of this kind are skipped.
                        if (documentSnapshot.getData().get(key) == null || documentSnapshot.getData().get(key).toString().equalsIgnoreCase(""))
                            continue;
                        ArrayList keyList = null;
                        try {
                            keyList = (ArrayList) documentSnapshot.getData().get(key);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (keyList != null)
                            if (keyList.size() > 0) {
                                // For each entry, the first vote record whose user id equals the
                                // base id, case ignored, and whose time stamp equals the entry's
                                // mediaTimestamp supplies upVote and downVote, with negatives
                                // stored as 0.
                                for (int i = 0; i < keyList.size(); i++)
                                    for (int j = 0; j < voteListSnapShot.size(); j++) {
                                        if (((MediaVote) voteListSnapShot.get(j)).getUserId() == null)
                                            continue;
                                        if (!((MediaVote) voteListSnapShot.get(j)).getUserId().equalsIgnoreCase(baseUserId))
                                            continue;
                                        long timestamp = Long.parseLong(((Map) keyList.get(i)).get("mediaTimestamp").toString());
                                        if (timestamp == ((MediaVote) voteListSnapShot.get(j)).getTimeStamp()) {
                                            ((Map) keyList.get(i)).put("upVote", ((MediaVote) voteListSnapShot.get(j)).getVoteUp() >= 0 ? ((MediaVote) voteListSnapShot.get(j)).getVoteUp() : 0);
                                            ((Map) keyList.get(i)).put("downVote", ((MediaVote) voteListSnapShot.get(j)).getVoteDown() >= 0 ? ((MediaVote) voteListSnapShot.get(j)).getVoteDown() : 0);
                                            break;
                                        }
                                    }
                                // For the current user, the document's own list, already holding
                                // the merged votes, becomes the media maps that uploads append to.
                                if (isOwnRecord == true) {
                                    if (isPhoto) {
                                        photoMediaMaps = new ArrayList();
                                        photoMediaMaps = keyList;
                                    } else {
                                        videoMediaMaps = new ArrayList();
                                        videoMediaMaps = keyList;
                                    }
                                }
                                for (Object o : keyList) {
                                    Map map = (Map) o;
                                    try {
                                        // Entries whose approveStatus is not 1 are skipped unless
                                        // GlobalApplication.needsRefreshPantry is set or they are
                                        // the user's own; a missing status counts as 0.
                                        int approveStatus = map.get("approveStatus") != null ? Integer.parseInt(map.get("approveStatus").toString()) : 0;
                                        if (!GlobalApplication.needsRefreshPantry && approveStatus != 1 && !isOwnRecord)
                                            continue;
                                        long timestamp = map.get("mediaTimestamp") == null ? 0 : Long.parseLong(map.get("mediaTimestamp").toString());
                                        ContentReaction reactionDao = null;
                                        try {
                                            // A failed lookup is ignored, and the entry then shows
                                            // with no like status.
                                            reactionDao = recipeDao.getReaction(baseUserId, termId, timestamp);
                                        } catch (Exception npe) {
                                            npe.printStackTrace();
                                        }
                                        // Entries whose stored reaction has report status 1 are
                                        // dropped.
                                        if (reactionDao != null && reactionDao.getReportStatus() == 1)
                                            continue;
                                        Review mediaModel = new Review();
                                        mediaModel.setEntityId(termId);
                                        mediaModel.setUserId(userId);
                                        mediaModel.setBaseUserId(baseUserId);
                                        if (documentSnapshot.getData().get("user_image_url") != null)
                                            mediaModel.setUserImageUrl(documentSnapshot.getData().get("user_image_url").toString());
                                        if (documentSnapshot.getData().get("user_name") != null)
                                            mediaModel.setUserName(documentSnapshot.getData().get("user_name").toString());
                                        if (documentSnapshot.getData().get("user_rate") != null)
                                            mediaModel.setRate(Float.parseFloat(documentSnapshot.getData().get("user_rate").toString()));
                                        // A missing app_id or app_name throws inside this entry's
                                        // try, which drops only this entry.
                                        mediaModel.setAppId(documentSnapshot.getData().get("app_id").toString());
                                        mediaModel.setAppName(documentSnapshot.getData().get("app_name").toString());
                                        mediaModel.setAnonymous(documentSnapshot.getData().get("is_anonymous") == null ? 0 : Integer.parseInt(documentSnapshot.getData().get("is_anonymous").toString()));
                                        if (documentSnapshot.getData().get("user_review") != null)
                                            mediaModel.setReview(documentSnapshot.getData().get("user_review").toString());
                                        // The Review's timestamp is the entry's media timestamp,
                                        // not a document field.
                                        mediaModel.setTimeStamp(timestamp);
                                        if (reactionDao != null)
                                            mediaModel.setLikeStatus(reactionDao.getLikeStatus());
                                        if (isPhoto) {
                                            mediaModel.setPhotoData(MediaDataCodec.mapToString(map, true));
                                            photoItems.add(mediaModel);
                                        } else {
                                            mediaModel.setVideoData(MediaDataCodec.mapToString(map, false));
                                            videoItems.add(mediaModel);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                    } else
                        System.out.println("Error doc: " + documentSnapshot.getId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }

        /**
         * Closes the dialog opened by FetchMediaVotesTask and shows the built list.
         */
        @Override
        protected void onPostExecute() {
            progressDialog.dismiss();
            refreshMediaList(isPhoto ? photoItems : videoItems, isPhoto);
        }
    }

    /**
     * position indexes the sorted displayed list; a missing list or an out-of-range position is
     * ignored.
     */
    public void setItemVoteCount(final boolean isPhoto, final int position, final int likeStatus) {
        if (isPhoto) {
            if (photoItems != null)
                try {
                    ((Review) photoItems.get(position)).setLikeStatus(likeStatus);
                } catch (Exception e) {
                    e.printStackTrace();
                }
        } else if (videoItems != null)
            try {
                ((Review) videoItems.get(position)).setLikeStatus(likeStatus);
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    public void cachePhotoUri(String key, Uri uri) {
        if (!photoUriCache.containsKey(key))
            photoUriCache.put(key, uri);
    }

    public void cacheVideoUri(String key, Uri uri) {
        if (!videoUriCache.containsKey(key))
            videoUriCache.put(key, uri);
    }

    /**
     * Returns null for keys that were never cached.
     */
    public Uri getCachedPhotoUri(String key) {
        try {
            if (!photoUriCache.containsKey(key))
                return null;
            else
                return photoUriCache.get(key);
        } catch (NullPointerException e) {
            e.printStackTrace();
            return null;
        }
    }

    public Uri getCachedVideoUri(String key) {
        try {
            if (!videoUriCache.containsKey(key))
                return null;
            else
                return videoUriCache.get(key);
        } catch (NullPointerException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * In both lists, keeps only items whose user id and base id match neither userId nor
     * sessionId, case ignored. Only the tab given by isPhoto is redrawn, and the flag that finish
     * returns is set.
     */
    public void removeUserMedia(String sessionId, String userId, final boolean isPhoto) {
        if (photoItems != null) {
            ArrayList tmpList = new ArrayList();
            for (int i = 0; i < photoItems.size(); i++)
                if (!userId.equalsIgnoreCase(((Review) photoItems.get(i))
                        .getUserId())
                        && !userId.equalsIgnoreCase(((Review) photoItems.get(i)).getBaseUserId())
                        && !sessionId.equalsIgnoreCase(((Review) photoItems.get(i))
                        .getUserId())
                        && !sessionId.equalsIgnoreCase(((Review) photoItems.get(i)).getBaseUserId()))
                    tmpList.add(photoItems.get(i));
            photoItems.clear();
            photoItems = tmpList;
        }
        if (videoItems != null) {
            ArrayList tmpList = new ArrayList();
            for (int i = 0; i < videoItems.size(); i++)
                if (!userId.equalsIgnoreCase(((Review) videoItems.get(i))
                        .getUserId())
                        && !userId.equalsIgnoreCase(((Review) videoItems.get(i)).getBaseUserId())
                        && !sessionId.equalsIgnoreCase(((Review) videoItems.get(i))
                        .getUserId())
                        && !sessionId.equalsIgnoreCase(((Review) videoItems.get(i)).getBaseUserId()))
                    tmpList.add(videoItems.get(i));
            videoItems.clear();
            videoItems = tmpList;
        }
        isReviewReported = true;
        refreshMediaList(isPhoto ? photoItems : videoItems, isPhoto);
    }

    /**
     * Removes the item from the displayed list only; unlike deleteMediaAt, it leaves the media
     * maps that uploads rebuild from untouched.
     */
    public void removeMediaItem(final boolean isPhoto, final int position) {
        if (isPhoto) {
            if (photoItems != null && photoItems.size() > position)
                photoItems.remove(position);
        } else if (videoItems != null && videoItems.size() > position)
            videoItems.remove(position);
        refreshMediaList(isPhoto ? photoItems : videoItems, isPhoto);
    }

    /**
     * Finds the user's stored map with the same mediaTimestamp as the displayed item and removes
     * the first match, then the item, so the next upload no longer lists it. A parse error or a
     * missing maps list stops before the item is removed, but the list is still redrawn.
     */
    public void deleteMediaAt(final boolean isPhoto, final int position) {
        if (isPhoto) {
            if (photoItems != null && photoItems.size() > position)
                try {
                    long mediaTimestamp = Long.parseLong(MediaDataCodec.parse(((Review) photoItems.get(position)).getPhotoData()).get("mediaTimestamp").toString());
                    for (int i = 0; i < photoMediaMaps.size(); i++)
                        if (mediaTimestamp == Long.parseLong(((Map) photoMediaMaps.get(i)).get("mediaTimestamp")
                                .toString())) {
                            photoMediaMaps.remove(i);
                            break;
                        }
                    photoItems.remove(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            refreshMediaList(photoItems, isPhoto);
        } else {
            if (videoItems != null && videoItems.size() > position)
                try {
                    long mediaTimestamp = Long.parseLong(MediaDataCodec.parse(((Review) videoItems.get(position)).getVideoData()).get("mediaTimestamp").toString());
                    for (int i = 0; i < videoMediaMaps.size(); i++)
                        if (mediaTimestamp == Long.parseLong(((Map) videoMediaMaps.get(i)).get("mediaTimestamp")
                                .toString())) {
                            videoMediaMaps.remove(i);
                            break;
                        }
                    videoItems.remove(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            refreshMediaList(videoItems, isPhoto);
        }
    }

    /**
     * Scales each axis on its own: a 200 by 100 bitmap scaled to height 100 and width 100 uses
     * factors 0.5 and 1.0. Height comes before width in the parameters.
     */
    public Bitmap scaleBitmap(Bitmap bitmapToScale, int newHeight, int newWidth) {
        int width = bitmapToScale.getWidth();
        int height = bitmapToScale.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale((float) newWidth / width, (float) newHeight / height);
        return Bitmap.createBitmap(bitmapToScale, 0, 0, width, height, matrix, false);
    }

    /**
     * Sets is_review_reported as the result on every exit, including the login redirect, then
     * drops cachedBitmap and the activity reference that the callbacks check.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("is_review_reported", isReviewReported);
        setResult(RESULT_OK, intent);
        super.finish();
        cachedBitmap = null;
        activity = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CAMERA_IMAGE:
                if (resultCode == Activity.RESULT_OK) {
                    // A new camera photo replaces any pending media, and the video output path is
                    // cleared.
                    hasPendingMedia = false;
                    compressedVideoPath = "";
                    try {
                        // The photo goes into a new empty temp file, which compressPhotoFile fills
                        // from the data-extra bitmap.
                        photoPath = createPhotoTempFile().getAbsolutePath();
                        if (data != null && data.getExtras() != null) {
                            cachedBitmap = (Bitmap) data.getExtras().get("data");
                        }
                        handleSelectedPhoto(photoPath);
                        scanMediaFile(photoPath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case REQUEST_CAMERA:
                if (resultCode == Activity.RESULT_OK) {
                    // Video capture; photoPath is emptied so a photo upload cannot pick up an
                    // older file.
                    hasPendingMedia = true;
                    photoPath = "";
                    try {
                        compressedVideoPath = createVideoTempFile().getAbsolutePath();
                        // captureVideo sets videoUri when it could give the camera an output Uri;
                        // otherwise the result's Uri and its resolved path are used.
                        if (videoUri == null) {
                            videoUri = data.getData();
                            videoPath = FilePathResolver.resolvePath(this, videoUri);
                        }
                        showVideoPreview(videoUri, videoPath);
                        scheduleMediaClick(false);
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case REQUEST_GALLERY:
                if (resultCode == Activity.RESULT_OK) {
                    hasPendingMedia = false;
                    compressedVideoPath = "";
                    try {
                        // Gallery photos are decoded from the file, so any earlier camera bitmap
                        // is dropped.
                        cachedBitmap = null;
                        Uri imageUri = data.getData();
                        if (AppUtils.isImageCorrupted(this, imageUri)) {
                            AppUtils.showToast(this, getResources().getString(R.string.msg_unsupported_media_format));
                        } else if (imageUri.getScheme().equalsIgnoreCase("content")) {
                            final ProgressDialog progressDialog = new ProgressDialog(this);
                            progressDialog.setMessage(getString(R.string.loading_data));
                            progressDialog.setCancelable(false);
                            new BackgroundTask() {

                                @Override
                                protected void doInBackground() {
                                    // Uris with this prefix are downloaded into the cache through
                                    // cacheRemoteFile; others are resolved to a real path and
                                    // copied there, so when copying succeeds the JPEG rewrite in
                                    // compressPhotoFile lands on the copy.
                                    if (data.getDataString().startsWith("content://com.google.android")) {
                                        String contentTempDirectory = AppUtils.cacheRemoteFile(imageUri, AppUtils
                                                .newContributeMediaFileName(), RecipePhotoVideoActivity.this
                                        );
                                        AppUtils.StringPair contentEntity = new AppUtils.StringPair(contentTempDirectory, "0");
                                        photoPath = contentEntity.key;
                                    } else {
                                        photoPath = AppUtils.getRealPathFromUri(imageUri, RecipePhotoVideoActivity.this);
                                        String newPath = AppUtils.getCacheDirectory(RecipePhotoVideoActivity.this)
                                                .getAbsolutePath() + "/" + AppUtils
                                                .newContributeMediaFileName();
                                        if (AppUtils.copyFile(new File(photoPath), new File(newPath))) {
                                            photoPath = newPath;
                                        }
                                    }
                                }

                                @Override
                                protected void onPreExecute() {
                                    progressDialog.show();
                                }

                                @Override
                                protected void onPostExecute() {
                                    progressDialog.dismiss();
                                    handleSelectedPhoto(photoPath);
                                }


                            }.execute2();
                        } else if (imageUri.getScheme().equalsIgnoreCase("file")) {
                            // A file Uri becomes a path once its scheme prefix is removed.
                            photoPath = data.getDataString().replace("file://", "");
                            String newPath = AppUtils.getCacheDirectory(this).getAbsolutePath() + "/" + AppUtils
                                    .newContributeMediaFileName();
                            // If the copy fails, the original path is kept.
                            if (AppUtils.copyFile(new File(photoPath), new File(newPath))) {
                                photoPath = newPath;
                            }
                            handleSelectedPhoto(photoPath);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case REQUEST_VIDEO:
                if (resultCode == Activity.RESULT_OK) {
                    hasPendingMedia = true;
                    photoPath = "";
                    try {
                        compressedVideoPath = createVideoTempFile().getAbsolutePath();
                        videoUri = data.getData();
                        videoPath = FilePathResolver.resolvePath(this, videoUri);
                        // A video that fails AppUtils.hasVideo gets only a toast; no preview or
                        // automatic upload follows.
                        if (!AppUtils.hasVideo(this, videoPath)) {
                            AppUtils.showToast(this, getResources().getString(R.string.msg_unsupported_media_format));
                        } else {
                            showVideoPreview(videoUri, videoPath);
                            scheduleMediaClick(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * With pending media, the user leaves only after OK. Otherwise non-premium users leave without
     * an ad the first time, which sets the flag, and behind an interstitial on every later exit;
     * premium users leave at once.
     */
    @Override
    public void onBackPressed() {
        if (hasPendingMedia) {
            boolean isVideo = mediaMode != MODE_PHOTO;
            confirmBeforeUpload(isVideo, this::onBackConfirmed);
        } else if (!GlobalApplication.isPremium(prefs)) {
            if (prefs.getBoolean("sp_recipe_photo_interstitial_show", false))
                showInterstitialAd(this::onInterstitialClosed);
            else {
                prefs.edit().putBoolean("sp_recipe_photo_interstitial_show", true).apply();
                super.onBackPressed();
            }
        } else super.onBackPressed();
    }

    private void onBackConfirmed(int which) {
        if (which == 1)
            super.onBackPressed();
    }

    /**
     * Leaves whether or not the ad completed.
     */
    private void onInterstitialClosed(boolean completed) {
        super.onBackPressed();
    }

    /**
     * Returns before inflating views when the user was sent to login; the remaining calls must
     * keep this order because setupScreen and bindClickListeners use the binding.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (redirectIfNotLoggedIn())
            return;
        inflateBinding();
        setupScreen();
        bindClickListeners();
    }

    /**
     * A denial from Android R on is passed to AppUtils.showSettingsDialogAfterRepeat with a
     * counter key for that permission; on earlier versions nothing is shown.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CAMERA_CRAZY_IMAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    launchCamera();
                } else {
                    if (AppUtils.isROrLater())
                        AppUtils.showSettingsDialogAfterRepeat(this, "camera_permission_deny_count", R.string.permission_camera_msg);
                }
                break;
            case REQUEST_STORAGE_IMAGE:
                // The photo library needs both of the first two results granted; the video case
                // checks only the first.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    pickPhotoFromGallery();
                } else {
                    if (AppUtils.isROrLater())
                        AppUtils.showSettingsDialogAfterRepeat(this, "storage_permission_deny_count", R.string.permission_storage_msg);
                }
                break;
            case REQUEST_CAMERA_VIDEO:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    captureVideo();
                } else {
                    if (AppUtils.isROrLater())
                        AppUtils.showSettingsDialogAfterRepeat(this, "camera_permission_deny_count", R.string.permission_camera_msg);
                }
                break;
            case REQUEST_STORAGE_VIDEO:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickVideoFromGallery();
                } else {
                    if (AppUtils.isROrLater())
                        AppUtils.showSettingsDialogAfterRepeat(this, "storage_permission_deny_count", R.string.permission_storage_msg);
                }
                break;
        }
    }
}
