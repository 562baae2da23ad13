/*
 * Lets the author of a channel post change its caption, add photos or a video, and delete existing
 * media, then publish the edit. Post details arrive as intent extras and feed the slider adapter.
 * Picker results go through handleSingleMediaResult or handleMultiPickResult, which check each
 * item and fill three parallel batch lists that prepareUpload and uploadMediaAt walk one index at
 * a time. Photos are re-encoded to JPEG and uploaded in a chain driven by MediaUploadCallback,
 * while a picked video is deferred to CompressAndUploadChannelVideoService once the chain reaches
 * its end. Saving goes through FirestoreHelper to CaptionChangeCallback, MediaAddCallback or
 * MediaRemoveCallback, which read this activity's package-private fields to finish it.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import app.channel.list.PostMediaSliderAdapter;

import cc.seltavik.com.chefchili.activity.CentralizedActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import cc.seltavik.com.chefchili.userChannel.services.CompressAndUploadChannelVideoService;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FilePathResolver;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.ma.cc.soups.R;
import com.squareup.picasso.Picasso;

import callbacks.ImageBytesCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import androidx.databinding.DataBindingUtil;

import app.binding.ProfileTabsBindingBase;

import callbacks.ResultCallback;
import w1.UploadCallback;

public class ActivityEditChannelPost extends CentralizedActivity {
    /**
     * Set in initFromIntent and shared with the callback classes, which write the repost and
     * upload-progress flags through the editor.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Set in bindLayout; loadPostData and initViews both use it, so bindLayout must run before
     * them.
     */
    private ProfileTabsBindingBase binding;
    /**
     * Request code for the media permission request; onRequestPermissionsResult acts only on this
     * code.
     */
    private final int STORAGE_PERMISSION_REQUEST = 102;
    private Bundle extras;
    private FirebaseStorage firebaseStorage;
    private StorageReference storageReference;
    /**
     * caption follows the text box on every edit, while originalCaption keeps the value from the
     * extras so the watcher can tell whether anything changed.
     */
    private String caption, originalCaption;
    private Uri otherUserProfileUrl;
    /**
     * mediaUrls and mediaNames are index-aligned, and a delete removes the same position from
     * both. mediaUris holds only the current batch; for a video it stores the resolved file path
     * rather than the content URI, so the extension test in uploadMediaAt can see the suffix.
     */
    ArrayList mediaUris, mediaUrls, mediaNames;
    private String otherUserName;
    String postTime;
    String channelName;
    PostMediaSliderAdapter mediaAdapter;
    private PostMediaSliderAdapter.OnSlideActionListener mediaClickListener;
    /**
     * Created in loadPostData and shown by onActivityResult, deleteMedia and onSaveClicked; every
     * error and completion path dismisses it only when it is showing.
     */
    ProgressDialog progressDialog;
    private int currentUploadIndex = 0;
    /**
     * Read once when the activity is constructed; it forms the prefix of every new media name and
     * the callback classes use it as the topic to subscribe to.
     */
    String userId = FirestoreHelper.getCurrentUserId();
    /**
     * captionChanged, mediaEdited and mediaDeleted decide both what Save publishes and whether
     * Back may leave without saving.
     */
    private boolean hasUploadedMedia = false;
    private boolean captionChanged = false;
    boolean mediaEdited = false;
    boolean mediaDeleted = false;
    /**
     * Formats the timestamp part of temporary video file names.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
    /**
     * Holds the picked content URI of every accepted item in the current batch, photo or video;
     * its size is the total shown in the upload and compression notifications.
     */
    private List mediaPaths;
    /**
     * videoFilePath, videoUri and compressedOutputPath describe a single video; one set is enough
     * because the pick handlers refuse a pick that would leave the post with more than one video.
     */
    private String videoFilePath;
    private Uri videoUri;
    /**
     * Names given to this batch's items by uploadMediaAt; reset in prepareUpload and split by
     * submitPost into photo and video lists.
     */
    private ArrayList newMediaNames;
    /**
     * Content URIs in the same order as mediaUris; uploadMediaAt reads photo bytes from here.
     */
    private ArrayList pickedUris;
    // ############## for video ##############################
    private String compressedStoragePath = "";
    /**
     * Set when uploadMediaAt skips over a video and cleared by onActivityResult at each new pick;
     * it decides whether the end of the photo chain starts video compression.
     */
    boolean compressionRequired;
    private String compressedOutputPath;

    /**
     * Checks a multi-item pick and, if at least one item is accepted, starts the upload chain. The
     * three batch lists are rebuilt and filled in lockstep, so index i means the same item in
     * mediaUris, mediaPaths and pickedUris.
     */
    private void handleMultiPickResult(Intent data) {
        if (data == null) {
            return;
        }
        // mediaUrls is null when the post arrived without the media URL extra.
        if (mediaUrls == null) mediaUrls = new ArrayList();
        pickedUris = new ArrayList<>();
        mediaPaths = new ArrayList();
        mediaUris = new ArrayList();
        // The pick must fit in the free slots out of five. With 3 items already on the post and 3
        // picked, 3 > 5 - 3 = 2, so the whole pick is refused.
        if (data.getClipData().getItemCount() > 5 - mediaUrls.size()) {
            showFiveMediaLimitError();
            return;
        }
        if (mediaNames == null) {
            mediaNames = new ArrayList();
        }
        // Counts videos already on the post by the .mp4 in their stored names; picked videos are
        // added in the loop below.
        int videoCount = 0;
        for (int k = 0; k < mediaNames.size(); k++) {
            String mediaName = (String) mediaNames.get(k);
            if (mediaName.contains(".mp4")) {
                videoCount++;
            }
        }
        int itemCount = data.getClipData().getItemCount();
        boolean isCorrupted = false;
        // First pass only counts videos, using the same provider tests as the second pass, so
        // nothing is accepted from a pick that breaks the one-video rule.
        for (int i = 0; i < itemCount; i++) {
            final Uri imageUri = data.getClipData().getItemAt(i).getUri();

            // For the downloads and picker providers the display name from the content resolver is
            // appended to the public Download folder, and that path's extension decides the type.
            String downloadPath;
            if (AppUtils.isDownloadsProviderUri(imageUri)) {
                String fileName = getFileName(imageUri);
                downloadPath = Environment.getExternalStorageDirectory().toString() + "/Download/" + fileName;
                if (AppUtils.isVideoFileName(downloadPath))
                    videoCount++;
            }  else if (AppUtils.isVideoUri(imageUri)) {
                videoCount++;
            } else if (imageUri.toString().contains("com.android.providers.media.photopicker") || imageUri.toString().contains("com.google.android.apps.photos.contentprovider")) {
                String fileName = getFileName(imageUri);
                downloadPath = Environment.getExternalStorageDirectory().toString() + "/Download/" + fileName;
                if (AppUtils.isVideoFileName(downloadPath))
                    videoCount++;
            }
        }
        // One existing .mp4 plus one picked video gives 2, and the whole pick is refused.
        if (videoCount > 1) {
            showVideoLimitError();
            return;
        }
        if (data.getClipData() == null) return;
        int pickedCount = data.getClipData().getItemCount();
        // Second pass sorts each item by source. A rejected item sets isCorrupted but does not
        // stop the loop, so valid items in the same pick are still kept.
        for (int i = 0; i < pickedCount; i++) {
            final Uri pickedUri = data.getClipData().getItemAt(i).getUri();
            String fileName = getFileName(pickedUri);
            // Built for every item, but outside the downloads branch only the extension of this
            // path is tested.
            final String downloadPath = Environment.getExternalStorageDirectory().toString() + "/Download/" + fileName;

            if (AppUtils.isDownloadsProviderUri(pickedUri)) {
                System.out.println("AddChannelPostOutput : MM : 6 : Download Directory");
                if (AppUtils.isImageFileName(downloadPath)) {
                    System.out.println("AddChannelPostOutput : MM : 7 : isImage");
                    // An image is kept only when AppUtils.isImageCorrupted reports it readable;
                    // the same URI then goes into all three lists.
                    if (AppUtils.isImageCorrupted(this, pickedUri)) {
                        isCorrupted = true;
                    } else {
                        mediaUris.add(pickedUri);
                        mediaPaths.add(pickedUri);
                        pickedUris.add(pickedUri);
                    }
                } else if (AppUtils.isVideoFileName(downloadPath)) {
                    System.out.println("AddChannelPostOutput : MM : 8 : isVideo");
                    try {
                        // A downloads video is checked at the constructed Download path, and that
                        // path, not the content URI, goes into mediaUris.
                        videoFilePath = downloadPath;
                        videoUri = pickedUri;
                        if (AppUtils.hasVideo(this, downloadPath)) {
                            if (videoFilePath != null) {
                                // Reserves an empty temp .mp4 in the cache folder as the
                                // compression target.
                                compressedOutputPath = createTempVideoFile().getAbsolutePath();
                                mediaUris.add(Uri.parse(videoFilePath));
                                mediaPaths.add(pickedUri);
                                pickedUris.add(pickedUri);
                            } else {
                                isCorrupted = true;
                            }
                        } else {
                            isCorrupted = true;
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        isCorrupted = true;
                    }
                } else {
                    isCorrupted = true;
                }
            } else {
                System.out.println("AddChannelPostOutput : MM : 9 : Not from downloads");
                // Other video URIs are resolved to a file path by FilePathResolver; a
                // URISyntaxException there marks the item unsupported.
                if (AppUtils.isVideoUri(pickedUri)) {

                    System.out.println("AddChannelPostOutput : MM : 10 : isVideo");
                    try {
                        videoFilePath = FilePathResolver.resolvePath(this, pickedUri);
                        videoUri = pickedUri;
                        if (AppUtils.hasVideo(this, videoFilePath)) {
                            if (videoFilePath != null) {
                                compressedOutputPath = createTempVideoFile().getAbsolutePath();
                                mediaUris.add(Uri.parse(videoFilePath));
                                mediaPaths.add(pickedUri);
                                pickedUris.add(pickedUri);
                            } else {
                                isCorrupted = true;
                            }
                        } else {
                            isCorrupted = true;
                        }
                    }catch (NumberFormatException | URISyntaxException e) {
                        e.printStackTrace();
                        isCorrupted = true;
                    }
                } else if (pickedUri.toString().contains("com.android.providers.media.photopicker") || pickedUri.toString().contains("com.google.android.apps.photos.contentprovider")) {
                    if (AppUtils.isVideoFileName(downloadPath)) {
                        System.out.println("AddChannelPostOutput : MM : 12 : isVideo");
                        try {
                            videoFilePath = FilePathResolver.resolvePath(this, pickedUri);
                            videoUri = pickedUri;
                            if (AppUtils.hasVideo(this, videoFilePath)) {
                                if (videoFilePath != null) {
                                    compressedOutputPath = createTempVideoFile().getAbsolutePath();
                                    mediaPaths.add(pickedUri);
                                    mediaUris.add(Uri.parse(videoFilePath));
                                    pickedUris.add(pickedUri);
                                } else {
                                    isCorrupted = true;
                                }
                            } else {
                                isCorrupted = true;
                            }
                        } catch (NumberFormatException | URISyntaxException e2) {
                            e2.printStackTrace();
                            isCorrupted = true;
                            System.out.println("AddChannelPostOutput : Exception : " + e2.toString());
                        }
                    } else if (AppUtils.isImageFileName(downloadPath)) {
                        System.out.println("AddChannelPostOutput : MM : 13 : isImage");
                        if (AppUtils.isImageCorrupted(this, pickedUri)) {
                            System.out.println("AddChannelPostOutput : isImageCorrupted");
                            isCorrupted = true;
                        } else {
                            mediaPaths.add(pickedUri);
                            mediaUris.add(pickedUri);
                            pickedUris.add(pickedUri);
                            System.out.println("AddChannelPostOutput : not :::::::: isImageCorrupted");
                        }
                    } else {
                        isCorrupted = true;
                    }
                } else if (pickedUri.toString().contains("com.google.android.apps.docs.storage")) {
                    isCorrupted = true;
                } else {
                    // Any other URI is treated as an image and kept if it is readable.
                    System.out.println("AddChannelPostOutput : MM : 11 : Others");
                    if (AppUtils.isImageCorrupted(this, pickedUri)) {
                        isCorrupted = true;
                    } else {
                        mediaUris.add(pickedUri);
                        mediaPaths.add(pickedUri);
                        pickedUris.add(pickedUri);
                    }
                }
            }
        }
        // Passes false so the loader stays up; whether to dismiss it is decided just below by
        // whether anything was accepted.
        if (isCorrupted) {
            showUnsupportedFormatError(false);
        }

        // Starts the chain at index 0 when at least one item passed; with none, the loader shown
        // by onActivityResult is dismissed here.
        if (pickedUris != null && pickedUris.size() > 0) {
            prepareUpload();
            currentUploadIndex = 0;
        } else if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Applies the same checks as the multi-pick handler to a single item, but each rejection shows
     * the error and stops the loader at once, and an accepted item calls prepareUpload directly.
     */
    private void handleSingleMediaResult(Intent data) {
        if (data == null) return;
        if (mediaNames == null) {
            mediaNames = new ArrayList();
        }
        // More than four names means five are already on the post, so a sixth is refused.
        if (mediaNames.size() > 4) {
            showFiveMediaLimitError();
            return;
        }
        int videoCount = 0;
        for (int j = 0; j < mediaNames.size(); j++) {
            String mediaName = (String) mediaNames.get(j);
            if (mediaName.contains(".mp4")) {
                videoCount++;
            }
        }

        // A single item arrives as the intent's data string rather than as clip data.
        final Uri imageUri = Uri.parse(data.getDataString());
        String downloadPath;
        if (AppUtils.isDownloadsProviderUri(imageUri)) {
            String fileName = getFileName(imageUri);
            downloadPath = Environment.getExternalStorageDirectory().toString() + "/Download/" + fileName;
            if (AppUtils.isVideoFileName(downloadPath))
                videoCount++;
        } else if (AppUtils.isVideoUri(imageUri)) {
            videoCount++;
        } else if (imageUri.toString().contains("com.android.providers.media.photopicker") || imageUri.toString().contains("com.google.android.apps.photos.contentprovider")) {
            String fileName = getFileName(imageUri);
            downloadPath = Environment.getExternalStorageDirectory().toString() + "/Download/" + fileName;
            if (AppUtils.isVideoFileName(downloadPath))
                videoCount++;
        }
        // Reset before the video limit check, so a refused pick leaves empty batch lists behind.
        pickedUris = new ArrayList();
        mediaPaths = new ArrayList();
        mediaUris = new ArrayList();

        if (videoCount > 1) {
            showVideoLimitError();
            return;
        }

        // Branches match the multi-pick handler: downloads files by extension at the Download
        // path, video URIs through FilePathResolver, the two picker providers by display-name
        // extension, that one provider refused, and anything else tried as an image.
        if(AppUtils.isDownloadsProviderUri(imageUri)){
            String fileName = getFileName(imageUri);
            String filePath = Environment.getExternalStorageDirectory().toString()+ "/Download/"+fileName;
            if (AppUtils.isImageFileName(filePath)) {
                if (AppUtils.isImageCorrupted(this, imageUri)) {
                    showUnsupportedFormatError(true);
                } else {
                    mediaPaths.add(imageUri);
                    mediaUris.add(imageUri);
                    // pickedUris gets the intent's data URI, while the other lists receive the URI
                    // parsed from the data string.
                    pickedUris.add(data.getData());
                    prepareUpload();
                }
            } else if (AppUtils.isVideoFileName(filePath)) {
                try {
                    videoUri = imageUri;
                    videoFilePath = filePath;
                    if (AppUtils.hasVideo(this, filePath)) {
                        if (videoFilePath != null) {
                            compressedOutputPath = createTempVideoFile().getAbsolutePath();
                            mediaPaths.add(imageUri);
                            mediaUris.add(Uri.parse(videoFilePath));
                            pickedUris.add(data.getData());
                            prepareUpload();
                        } else {
                            showUnsupportedFormatError(true);
                        }
                    } else {
                        showUnsupportedFormatError(true);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    showUnsupportedFormatError(true);
                }
            } else {
                showUnsupportedFormatError(true);
            }
        }else if (AppUtils.isVideoUri(imageUri)) {

            try {
                videoFilePath = FilePathResolver.resolvePath(this, data.getData());
                videoUri = data.getData();
                if (AppUtils.hasVideo(this, videoFilePath)) {
                    if (videoFilePath != null) {
                        compressedOutputPath = createTempVideoFile().getAbsolutePath();
                        mediaPaths.add(imageUri);
                        mediaUris.add(Uri.parse(videoFilePath));
                        pickedUris.add(data.getData());
                        prepareUpload();
                    } else {
                        showUnsupportedFormatError(true);
                    }
                } else {
                    showUnsupportedFormatError(true);
                }
            }catch (NumberFormatException | URISyntaxException e) {
                e.printStackTrace();
                showUnsupportedFormatError(true);
            }
        }  else if (imageUri.toString().contains("com.android.providers.media.photopicker") || imageUri.toString().contains("com.google.android.apps.photos.contentprovider")) {
            String fileName = getFileName(imageUri);
            downloadPath = Environment.getExternalStorageDirectory().toString() + "/Download/" + fileName;
            if (AppUtils.isVideoFileName(downloadPath)) {
                System.out.println("AddChannelPostOutput : SM : 6 : isVideo");
                try {
                    videoFilePath = FilePathResolver.resolvePath(this, data.getData());
                    videoUri = data.getData();
                    if (AppUtils.hasVideo(this, videoFilePath)) {
                        if (videoFilePath != null) {
                            compressedOutputPath = createTempVideoFile().getAbsolutePath();
                            mediaPaths.add(imageUri);
                            mediaUris.add(Uri.parse(videoFilePath));
                            pickedUris.add(data.getData());
                            prepareUpload();
                        } else {
                            showUnsupportedFormatError(true);
                        }
                    } else {
                        showUnsupportedFormatError(true);
                    }
                } catch (NumberFormatException | URISyntaxException e2) {
                    e2.printStackTrace();
                    showUnsupportedFormatError(true);
                }
            } else if (AppUtils.isImageFileName(downloadPath)) {
                System.out.println("AddChannelPostOutput : SM : 7 : isImage");
                if (AppUtils.isImageCorrupted(this, imageUri)) {
                    showUnsupportedFormatError(true);
                } else {
                    mediaPaths.add(imageUri);
                    mediaUris.add(imageUri);
                    pickedUris.add(data.getData());
                    prepareUpload();
                }
            } else {
                showUnsupportedFormatError(true);
            }

        } else if (imageUri.toString().contains("com.google.android.apps.docs.storage")) {
            showUnsupportedFormatError(true);
        } else {
            boolean isImageCorrupted = AppUtils.isImageCorrupted(this, imageUri);
            if (isImageCorrupted) {
                showUnsupportedFormatError(true);
            } else {
                mediaPaths.add(imageUri);
                mediaUris.add(imageUri);
                pickedUris.add(data.getData());
                prepareUpload();
            }
        }
    }

    /**
     * OK handler of the post-updated notice; marking media as edited makes Save publish and keeps
     * Back from leaving.
     */
    private void acknowledgeUploadNotice(DialogInterface dialog, int which) {
        dialog.dismiss();
        mediaEdited = true;
    }

    private void bindLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_edit_channel_post);
    }

    private void initViews() {
        bindSaveButton();
        addCaptionWatcher();
        bindPickMediaButton();
    }

    /**
     * Uploads one photo's JPEG bytes; MediaUploadCallback receives the index so it can start the
     * next item or finish the batch.
     */
    private void uploadMediaBytes(String storagePhotoPath, final int index, byte[] photoBytes) {
        FirestoreHelper.uploadFileBytes(GlobalApplication.getLazyStorage(), storagePhotoPath, photoBytes,
                new MediaUploadCallback(ActivityEditChannelPost.this, index));
    }

    /**
     * Does nothing when no view has focus, since the window token comes from the focused view.
     */
    private void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Opens this app's system details page, where the permission can be granted by hand.
     */
    private void openAppSettings(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    private static void dismissPermissionDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * The flag picks the camera-and-storage message or the audio one; this activity only passes
     * true.
     */
    private void showPermissionDeniedDialog(boolean cameraAndStorage) {
        String permissionMsg = cameraAndStorage ?
                getResources().getString(R.string.msg_custom_permission_camera_storage) :
                getResources().getString(R.string.msg_permission_to_record_audio);
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        TextView myMsg = new TextView(this);
        myMsg.setText(getResources().getString(R.string.text_permission_required));
        myMsg.setPadding(10, 10, 10, 10);
        myMsg.setGravity(Gravity.CENTER);
        myMsg.setBackgroundColor(getResources().getColor(R.color.title_bg));
        myMsg.setTextColor(Color.WHITE);
        myMsg.setTextSize(20);
        adb.setCancelable(false).setCustomTitle(myMsg)
                .setMessage(Html.fromHtml(permissionMsg))
                .setPositiveButton(getResources().getString(R.string.open_setting),
                        (dialog, which) -> {
                            openAppSettings(dialog, which);
                        })
                .setNegativeButton(getResources().getString(R.string.cancel_title_case),
                        (dialog, which) -> {
                            dismissPermissionDialog(dialog, which);
                        });
        Dialog dialog = adb.show();
        // The buttons and message view are looked up after show(), once the dialog has built them;
        // clearing the transformation method shows the button labels as written.
        Button button1 = (Button) dialog.findViewById(android.R.id.button1);
        Button button2 = (Button) dialog.findViewById(android.R.id.button2);
        button1.setTransformationMethod(null);
        button2.setTransformationMethod(null);
        TextView messageText = (TextView) dialog.findViewById(android.R.id.message);
        messageText.setGravity(Gravity.CENTER);
        dialog.show();
    }

    /**
     * Decodes the whole image from its file descriptor, re-encodes it as JPEG at quality 50 and
     * hands the bytes to the callback on the calling thread.
     */
    private void readImageBytes(Uri photoUri, ImageBytesCallback callback) {
        Bitmap bitmapImage = null;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            ParcelFileDescriptor parcelFileDescriptor = getContentResolver().openFileDescriptor(photoUri, "r");
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            bitmapImage = BitmapFactory.decodeFileDescriptor(fileDescriptor);
            parcelFileDescriptor.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        bitmapImage.compress(Bitmap.CompressFormat.JPEG, 50, stream);
        byte[] byteArray = stream.toByteArray();
        callback.onBytesReady(byteArray);

    }

    /**
     * Recomputes captionChanged on each change by comparing with originalCaption, so typing the
     * old text back clears the flag. It is attached after loadPostData fills the box, so the
     * initial text does not pass through it.
     */
    private void addCaptionWatcher() {
        binding.etUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                caption = s.toString();
                if (caption.equals(originalCaption)) {
                    captionChanged = false;
                } else {
                    captionChanged = true;
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Creates an empty file named VID_, the timestamp, an underscore and a random part, ending in
     * .mp4, in the app cache folder; returns null when the file cannot be created.
     */
    private File createTempVideoFile() {
        try {
            final String generatedFileName = "VID_" + dateFormat.format(new Date()) + "_";
            return File.createTempFile(
                    generatedFileName,
                    ".mp4",
                    AppUtils.getCacheDirectory(this)
            );
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Returns the same folder for photos and videos.
     */
    public static String getMediaStoragePath(boolean isVideo) {
        return "user_contribution/channel_media/";
    }
    /**
     * Builds the base name userId_postTime_index; uploadMediaAt appends .mp4 itself for videos.
     */
    private String buildMediaFileName(boolean withExtension, int index) {
        String mediaFileName = userId + "_" + postTime + "_" + index;
        if (withExtension) {
            mediaFileName.concat(".jpg");
        }
        return mediaFileName;
    }

    /**
     * Request code 200 is the one openMediaPicker uses. compressionRequired is cleared for the new
     * batch and the loader is shown before the checks; a result carrying clip data goes to the
     * multi-pick handler, any other to the single one.
     */
    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);

        if (i == 200 && intent != null) {
            compressionRequired = false;
            progressDialog.show();
            if (intent.getClipData() == null) {
                handleSingleMediaResult(intent);
            } else {
                handleMultiPickResult(intent);
            }
        }
    }

    /**
     * Leaves with RESULT_CANCELED and the post time only when nothing changed; after any caption,
     * add or delete change it shows a toast and stays, so Back alone cannot discard the edits.
     */
    @Override
    public void onBackPressed() {
        if (!captionChanged && !mediaEdited && !mediaDeleted) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("post_time", postTime);
            setResult(RESULT_CANCELED, resultIntent);
            finish();
        } else {
            AppUtils.showToast(this, getResources().getString(R.string.save_edits_on_your_post_edit_post));
        }
    }

    /**
     * The status bar colour is set before super.onCreate. initFromIntent must come first because
     * loadPostData reads the prefs and extras it loads, and bindLayout must precede loadPostData
     * and initViews.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setStatusBarColor(getResources().getColor(R.color.all_channel_tab_color));
        super.onCreate(savedInstanceState);
        initFromIntent();
        bindLayout();
        loadPostData();
        initViews();
    }

    /**
     * Opens the picker only when the first two results are granted. On Android Q and later each
     * denial adds one to a stored counter and the settings dialog appears from the second denial
     * on: the first refusal stores 1 and shows nothing, the second stores 2 and shows it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == STORAGE_PERMISSION_REQUEST) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                openMediaPicker();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                int denyCount = prefs.getInt("storage_permission_deny_count", 0) + 1;
                prefsEditor.putInt("storage_permission_deny_count", denyCount).apply();
                System.out.println("Contribute update : fragment : place : denied");
                if (denyCount >= 2) {
                    showPermissionDeniedDialog(true);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets the toolbar title each time the activity comes back to the foreground.
        setupToolbar(getResources().getString(R.string.text_edit_post), true, null, binding.toolbar);
    }

    /**
     * Loads the extras and preferences that loadPostData and the callback classes need, and logs
     * the page view.
     */
    private void initFromIntent() {
        extras = getIntent().getExtras();
        prefs = getPrefs(this);
        prefsEditor = prefs.edit();
        AnalyticsTracker.getInstance(this).logEvent("Edit post page");
    }

    /**
     * Shows an ad for non-premium users, catching and logging any failure so the page still loads.
     * Then reads the post from the extras, fills the header and caption, builds the progress
     * dialog and the storage reference, loads the author picture with a fallback icon, and builds
     * the slider.
     */
    private void loadPostData() {
        if (!GlobalApplication.isPremium(prefs)) {
            try {
                setupAdView();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        channelName = extras.getString("channel_name", "");
        caption = extras.getString("post_caption", "");
        originalCaption = caption;
        mediaUrls = new ArrayList();
        // The list from the extras replaces the empty one, so mediaUrls is null when the extra is
        // missing; prepareUpload and handleMultiPickResult create a list in that case.
        mediaUrls = extras.getParcelableArrayList("post_media_url");
        // Falls back to the current user's display name when no author name is passed.
        otherUserName = extras.getString("other_users_user_name", FirestoreHelper.getUserDisplayName(this));
        postTime = extras.getString("post_time", "");
        otherUserProfileUrl = extras.getParcelable("other_user_profile_url");
        mediaNames = new ArrayList();
        mediaNames = extras.getStringArrayList("post_media_names");

        binding.tvFollowers.setText(channelName);
        binding.tvPosts.setText(getResources().getString(R.string.text_by_small_case) + " " + otherUserName);
        binding.etUserName.setText(originalCaption);
        // The loader cannot be cancelled by the user; only the completion and error paths dismiss
        // it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        if (AppUtils.isQOrLater()) {
            progressDialog.setContentView(R.layout.post_upload_progress_bar);
        }
        progressDialog.setMessage(getResources().getString(R.string.updating_post_data));
        firebaseStorage = GlobalApplication.getLazyStorage();
        storageReference = firebaseStorage.getReference();
        Picasso.get().load(otherUserProfileUrl)
                .error(R.drawable.channel_profile_icon)
                .into(binding.ivProfilePhoto);
        refreshMediaList();
    }

    private void bindSaveButton() {
        // The close view triggers the save flow.
        binding.close.setOnClickListener(view -> onSaveClicked(view));
    }

    private void bindPickMediaButton() {
        // Tapping ivCover runs the permission check and then the picker.
        binding.ivCover.setOnClickListener(view -> onPickMediaClicked(view));
    }

    /**
     * Starts a new batch: clears newMediaNames, appends this batch's mediaUris to mediaUrls so the
     * slider includes them after a refresh, and uploads from index 0. Nothing starts when the
     * batch is empty.
     */
    private void prepareUpload() {

        newMediaNames = new ArrayList();
        if (mediaUrls == null) {
            mediaUrls = new ArrayList();
        }
        mediaUrls.addAll(mediaUris);
        if (mediaUris.size() > 0) {
            uploadMediaAt(0);
        }
    }

    /**
     * Replaces the slider adapter with one over the current mediaUrls and mediaNames, wiring each
     * slide's click to the delete dialog. Any exception while building it is logged and the
     * previous adapter stays in place.
     */
    final void refreshMediaList() {
        mediaClickListener = (view, position) -> showDeleteMediaDialog(view, position);
        try {
            mediaAdapter = new PostMediaSliderAdapter(this, mediaUrls, mediaNames, postTime, mediaClickListener);
            binding.viewpager.setAdapter(mediaAdapter);
            mediaAdapter.notifyDataSetChanged();
        } catch (NullPointerException | IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Non-cancellable notice shown once video compression has started; its OK button marks the
     * media as edited.
     */
    private void showPostUpdatedDialog() {
        String msg = getResources().getString(R.string.post_will_be_uploaded);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        TextView customTitle = new TextView(this);
        customTitle.setText(getResources().getString(R.string.alert_title));
        customTitle.setPadding(10, 10, 10, 10);
        customTitle.setGravity(Gravity.CENTER);
        customTitle.setBackgroundColor(getResources().getColor(R.color.title_bg));
        customTitle.setTextColor(getResources().getColor(R.color.white));
        customTitle.setTextSize(20);
        builder.setCancelable(false)
                .setCustomTitle(customTitle)
                .setMessage(Html.fromHtml(msg))
                .setPositiveButton(getResources().getString(R.string.ok_all_caps),
                        (dialog, which) -> {
                            acknowledgeUploadNotice(dialog, which);
                        });
        Dialog dialog = builder.show();
        Button button1 = (Button) dialog.findViewById(android.R.id.button1);
        Button button2 = (Button) dialog.findViewById(android.R.id.button2);
        button1.setTransformationMethod(null);
        button2.setTransformationMethod(null);
        TextView messageText = (TextView) dialog.findViewById(android.R.id.message);
        messageText.setGravity(Gravity.CENTER);
        dialog.show();
    }

    /**
     * Each limit and format error also dismisses the loader that onActivityResult showed.
     */
    private void showFiveMediaLimitError() {
        AppUtils.showToastWithDuration(this, R.string.msg_cannot_select_more_than_five_media, Toast.LENGTH_SHORT);
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Shows a notice about the media limit first; only OK opens a chooser for images and videos
     * with multiple selection on, under request code 200 that onActivityResult checks.
     */
    private void openMediaPicker() {
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setMessage(getResources().getString(R.string.media_fetch_limit_dialog));
        adb.setTitle(getResources().getString(R.string.alert_title));
        adb.setCancelable(false);

        adb.setPositiveButton(getResources().getString(R.string.ok_all_caps), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("*/*");
                String[] mimeTypes = {"image/*", "video/*"};
                intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                startActivityForResult(Intent.createChooser(intent, getResources().getString(R.string.text_select_media)), 200);
            }
        });

        adb.setNegativeButton(getResources().getString(R.string.cancel_title_case), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = adb.create();
        alertDialog.show();
    }

    /**
     * The flag lets the multi-pick handler show the toast without closing the loader.
     */
    private void showUnsupportedFormatError(boolean stopLoader) {
        AppUtils.showToast(this, getResources().getString(R.string.msg_unsupported_media_format));
        if (stopLoader) {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        }
    }

    private void showVideoLimitError() {
        AppUtils.showToast(this, R.string.video_select_limit_exceed_msg);
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
       dialog.dismiss();
    }

    /**
     * Confirms deletion of slide i; Delete passes the position through to deleteMedia.
     */
    private void showDeleteMediaDialog(View v, int i) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.media_delete_dialog));
        builder.setTitle(getResources().getString(R.string.alert_title));
        builder.setCancelable(false);

        builder.setPositiveButton(R.string.delete_text, (dialog, which) -> deleteMedia(i, dialog, which));

        builder.setNegativeButton(R.string.cancel_title_case,(dialog, which) -> dismissDialog(dialog, which));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Opens the picker when media permission is held; otherwise requests it under
     * STORAGE_PERMISSION_REQUEST and leaves the rest to onRequestPermissionsResult.
     */
    private void onPickMediaClicked(View view) {
        if(AppUtils.hasMediaPermission(this)) {
            System.out.println("Contribute update : image view clicked : Below M or hasStoragePermission");
            openMediaPicker();
        }else{
            AppUtils.requestMediaPermissions(this, STORAGE_PERMISSION_REQUEST);
        }
    }

    /**
     * For content URIs reads the _display_name column of the first row; for other schemes, or when
     * that gives nothing, falls back to the last path segment, e.g. /a/b/clip.mp4 gives clip.mp4.
     * The cursor is closed in finally even if reading fails.
     */
    public String getFileName(Uri uri) {
        String result = null;
        if (uri.getScheme().equals("content")) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex("_display_name"));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        if (result == null) {
            result = uri.getPath();
            int cut = result.lastIndexOf('/');
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }
        return result;
    }

    /**
     * Treats a name without .mp4 as an image and passes the name and that flag to
     * FirestoreHelper.uploadChannelMedia. MediaDeleteCallback removes position i from mediaUrls
     * and mediaNames only after success.
     */
    private void deleteMedia(int i, DialogInterface dialog, int which) {
        progressDialog.show();
        boolean isImage = !((String)mediaNames.get(i)).toString().contains(".mp4");
        FirestoreHelper.uploadChannelMedia(userId, postTime, ((String)mediaNames.get(i)).toString(),
                isImage, new MediaDeleteCallback(ActivityEditChannelPost.this, dialog, i));
    }

    /**
     * A caption change takes precedence: it saves the caption through updatePostCaptionSafely and
     * ignores the media flags. Otherwise an addition is published before a deletion is considered,
     * and each path needs at least one media name left on the post.
     */
    private void onSaveClicked(View v) {
        hideKeyboard();
        if (captionChanged) {
            if (mediaNames != null && mediaNames.size() > 0) {
                progressDialog.show();
                AnalyticsTracker.getInstance(ActivityEditChannelPost.this).logEvent("Edit post page saved");
                FirestoreHelper.updatePostCaptionSafely(
                        FirestoreHelper.getCurrentUserId(),
                        postTime,
                        caption,
                        new CaptionChangeCallback(ActivityEditChannelPost.this)
                );
            } else {
                // A post without media cannot be saved.
                AppUtils.showToast(this, ActivityEditChannelPost.this.getResources().getString(R.string.add_media_first));
            }
        } else {
            if (mediaEdited && mediaNames != null && mediaNames.size() > 0) {
                progressDialog.show();
                AnalyticsTracker.getInstance(ActivityEditChannelPost.this).logEvent("Edit post page saved");
                FirestoreHelper.publishChannelPost(
                        FirestoreHelper.getCurrentUserId(),
                        postTime,
                        new MediaAddCallback(ActivityEditChannelPost.this)
                );
                return;
            }
            if (mediaDeleted && mediaNames != null && mediaNames.size() > 0) {
                progressDialog.show();
                AnalyticsTracker.getInstance(ActivityEditChannelPost.this).logEvent("Edit post page saved");
                FirestoreHelper.publishChannelPost(
                        FirestoreHelper.getCurrentUserId(),
                        postTime,
                        new MediaRemoveCallback(ActivityEditChannelPost.this)
                );
                return;
            }
            // Nothing changed, so nothing is sent.
            AppUtils.showToast(this, ActivityEditChannelPost.this.getResources().getString(R.string.have_not_edit_post));
        }
    }

    private static void logFcmToken(Task task) {
        String token = (String) task.getResult();
        System.out.println("Tokennn : " + token);
    }

    /**
     * Splits this batch's names by the .mp4 suffix, uploads the photo names first and chains the
     * video names after them, or goes straight to the videos when there are no photos. The loader
     * is dismissed when the batch has no names, and the FCM token is fetched and logged on every
     * call.
     */
    final void submitPost() {

        List photosNames = new ArrayList();
        List videoNames = new ArrayList();

        for (int l = 0; l < newMediaNames.size(); l++) {
            if (newMediaNames.get(l).toString().contains(".mp4")) {
                videoNames.add(newMediaNames.get(l).toString());
            } else {
                photosNames.add(newMediaNames.get(l).toString());
            }
        }
        if (photosNames.size() > 0) {
            uploadPostWithMedia(photosNames, videoNames);
        } else if (videoNames.size() > 0) {
            uploadMediaOnly(photosNames, videoNames);
        } else {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        }
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> logFcmToken(task));
    }

    /**
     * Hands the photo names to FirestoreHelper.uploadPostPhoto from index 0; on success or failure
     * it moves on to the videos if there are any, else dismisses the loader. Only success records
     * unsubmitted repost changes.
     */
    private void uploadPostWithMedia(final List photos, final List videos) {

        FirestoreHelper.uploadPostPhoto(0, this, photos, postTime,
                new ResultCallback() {
                    @Override
                    public void onSuccess() {
                        boolean isRepostInProgress = prefs.getBoolean("channel_repost_status", false);
                        if (isRepostInProgress) {
                            prefsEditor.putBoolean("channel_repost_changes_made_without_submit", true).apply();
                        }
                        if (videos != null && videos.size() > 0) {
                            uploadMediaOnly(photos, videos);
                        } else {
                            if (progressDialog.isShowing())
                                progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        if (videos != null && videos.size() > 0) {
                            uploadMediaOnly(photos, videos);
                        } else {
                            if (progressDialog.isShowing())
                                progressDialog.dismiss();
                        }

                    }
                });
    }

    /**
     * Hands the video names to FirestoreHelper.uploadPostVideo from index 0. Success sets
     * hasUploadedMedia and records repost changes; both outcomes dismiss the loader.
     */
    private void uploadMediaOnly(List photos, List videos) {

        FirestoreHelper.uploadPostVideo(0, this, videos, postTime,
                new ResultCallback() {
                    @Override
                    public void onSuccess() {
                        hasUploadedMedia = true;
                        boolean isRepostInProgress = prefs.getBoolean("channel_repost_status", false);
                        if (isRepostInProgress) {
                            prefsEditor.putBoolean("channel_repost_changes_made_without_submit", true).apply();
                        }

                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Exception e) {
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                    }
                });
    }

    /**
     * Handles batch item i and moves the chain along. It reserves a free name, then either defers
     * a video, going on to i + 1 or to compression when i is last, or uploads the photo and leaves
     * the next step to MediaUploadCallback. Any exception skips to i + 1, or on the last item
     * shows a failure toast and closes the loader.
     */
    final void uploadMediaAt(final int i) {
        try {
            if (mediaPaths.get(i) != null) {
                // Marks an upload as running; MediaUploadCallback.finishBatch or the video
                // service's onFinished clears it.
                prefsEditor.putBoolean("is_channel_media_upload_in_progress", true).apply();
                String uploadMsg = getResources().getString(R.string.uploading_post_text);
                // Progress is (i + 1) * 20, so with five items the notification steps from 20 to
                // 100.
                AppUtils.showNotification(this, uploadMsg + " : " + (i + 1) + "/" + mediaPaths.size(), 10029, (i + 1) * 20, false);
                File file = new File(String.valueOf(mediaPaths.get(i)));
                System.out.println("Post Upload check : imagesEncodedList.get(i) : " + mediaPaths.get(i));
                System.out.println("Post Upload check : file : " + file);

                String mediaFileName = "";
                    System.out.println("Post Upload check : file : exists");
                    System.out.println("Media file Pixel : edit post : " + mediaUris.get(i).toString());
                    // A video is recognised by substrings of the stored URI; for videos that is
                    // the resolved file path with its extension.
                    if (mediaUris.get(i).toString().contains("video/media") || mediaUris.get(i).toString().contains("document/video") || mediaUris.get(i).toString().contains(".mp4") || mediaUris.get(i).toString().contains("Camera/video") || mediaUris.get(i).toString().contains(".mov") || mediaUris.get(i).toString().contains(".3gp") || mediaUris.get(i).toString().contains(".mkv") || mediaUris.get(i).toString().contains(".webm") || mediaUris.get(i).toString().contains(".avi") || mediaUris.get(i).toString().contains(".divx") || mediaUris.get(i).toString().contains(".f4v") || mediaUris.get(i).toString().contains(".flv") || mediaUris.get(i).toString().contains(".mpeg") || mediaUris.get(i).toString().contains(".vob") || mediaUris.get(i).toString().contains(".wmv") || mediaUris.get(i).toString().contains(".xvid")) {
                        // video names start at suffix 5
                        boolean nameFound = false;
                        // The first suffix from 5 whose userId_postTime_N.mp4 is not in mediaNames
                        // is taken, so with _5.mp4 present the video becomes _6.mp4. Adding it to
                        // mediaNames keeps later items from reusing it.
                        for (int suffix = 5; !nameFound; suffix++) {
                            String fileName = userId + "_" + postTime + "_" + String.valueOf(suffix) + ".mp4";
                            if (!mediaNames.contains(fileName)) {
                                nameFound = true;
                                mediaFileName = buildMediaFileName(true, suffix).concat(".mp4");
                                newMediaNames.add(buildMediaFileName(true, suffix).concat(".mp4"));
                                mediaNames.add(buildMediaFileName(true, suffix).concat(".mp4"));
                                compressedStoragePath = getMediaStoragePath(true) + mediaFileName;
                            }

                        }

                    } else {
                        boolean nameFound = false;
                        // Photos take the lowest free suffix from 0, checked without an extension:
                        // with _0 and _1 present the new photo is named _2.
                        for (int suffix = 0; !nameFound; suffix++) {
                            String fileName = userId + "_" + postTime + "_" + String.valueOf(suffix);
                            if (!mediaNames.contains(fileName)) {
                                nameFound = true;
                                mediaFileName = buildMediaFileName(true, suffix);
                                newMediaNames.add(buildMediaFileName(true, suffix));
                                mediaNames.add(buildMediaFileName(true, suffix));
                            }

                        }
                    }

                    // Photos upload to the shared media folder plus the chosen name.
                    String storagePhotoPath = getMediaStoragePath(true) + mediaFileName;
                    if (mediaUris.get(i).toString().contains("video/media") || mediaUris.get(i).toString().contains("document/video") || mediaUris.get(i).toString().contains(".mp4") || mediaUris.get(i).toString().contains("Camera/video") || mediaUris.get(i).toString().contains(".mov") || mediaUris.get(i).toString().contains(".3gp") || mediaUris.get(i).toString().contains(".mkv") || mediaUris.get(i).toString().contains(".webm") || mediaUris.get(i).toString().contains(".avi") || mediaUris.get(i).toString().contains(".divx") || mediaUris.get(i).toString().contains(".f4v") || mediaUris.get(i).toString().contains(".flv") || mediaUris.get(i).toString().contains(".mpeg") || mediaUris.get(i).toString().contains(".vob") || mediaUris.get(i).toString().contains(".wmv") || mediaUris.get(i).toString().contains(".xvid")) {
                        // Videos are not uploaded here; the flag tells the last step of the chain
                        // to start compression.
                        compressionRequired = true;
                        if (i >= mediaUris.size() - 1) {
                            compressAndUploadVideos();
                        } else {
                            uploadMediaAt(i + 1);
                        }
                    } else {
                       // Bytes come from the content URI in pickedUris, because for videos
                       // mediaUris holds file paths.
                       readImageBytes((Uri) pickedUris.get(i), photoBytes -> uploadMediaBytes(storagePhotoPath, i, photoBytes));
                    }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (i >= mediaUris.size() - 1) {
                AppUtils.showToast(ActivityEditChannelPost.this, R.string.upload_photo_video_failed_text);
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            } else {
                uploadMediaAt(i + 1);
            }
        }
    }

    /**
     * Starts CompressAndUploadChannelVideoService for each video-looking entry in the batch, using
     * the one set of video fields; with at most one picked video this starts the service at most
     * once.
     */
    final void compressAndUploadVideos() {
        //for compressing video
        for (int j = 0; j < mediaUris.size(); j++) {
            if (mediaUris.get(j).toString().contains("video/media") || mediaUris.get(j).toString().contains("document/video") || mediaUris.get(j).toString().contains(".mp4") || mediaUris.get(j).toString().contains("Camera/video") || mediaUris.get(j).toString().contains(".mov") || mediaUris.get(j).toString().contains(".3gp") || mediaUris.get(j).toString().contains(".mkv") || mediaUris.get(j).toString().contains(".webm") || mediaUris.get(j).toString().contains(".avi") || mediaUris.get(j).toString().contains(".divx") || mediaUris.get(j).toString().contains(".f4v") || mediaUris.get(j).toString().contains(".flv") || mediaUris.get(j).toString().contains(".mpeg") || mediaUris.get(j).toString().contains(".vob") || mediaUris.get(j).toString().contains(".wmv") || mediaUris.get(j).toString().contains(".xvid")) {

                // Both counts show the batch size, so this reads n/n. Across one edit the
                // notification goes 20 per photo item, 80 here, 85 on compression start, 90 when
                // compression is done, then 0 with the completion message.
                AppUtils.showNotification(this ,this.getResources().getString(R.string.compressing_media) + " : " + mediaPaths.size() + "/" + mediaPaths.size(), 10029, 80, false);

                String storagePhotoPath = compressedStoragePath;
                Intent intent = new Intent(this, CompressAndUploadChannelVideoService.class);
                intent.putExtra("videoInputPath", videoFilePath);
                intent.putExtra("videoInputPathUri", videoUri.toString());
                intent.putExtra("videoOutputPath", compressedOutputPath);
                intent.putExtra("storagePhotoPath", storagePhotoPath);

                // The callback drives the rest of the edit: onVideoStart closes the loader and, on
                // the UI thread, refreshes the slider, submits the post and shows the notice;
                // onFinished marks the upload as done and subscribes to the user's topic.
                UploadCallback mCallback = new UploadCallback() {
                    @Override
                    public void onVideoStart() {
                        System.out.println("Recipe video onCompressionStart");
                            if (progressDialog.isShowing())
                                progressDialog.dismiss();

                            String commpmsg = ActivityEditChannelPost.this.getResources().getString(R.string.compressing_media);
                            AppUtils.showNotification(ActivityEditChannelPost.this, commpmsg + " : " + mediaPaths.size() + "/" + mediaPaths.size(), 10029, 85, false);

                        // Runs finishAfterCompression on the UI thread, where it touches views and
                        // dialogs.
                        runOnUiThread(() -> finishAfterCompression());
                    }

                    // Same finishing steps as MediaUploadCallback.finishBatch for a batch without
                    // a video, plus the post-updated notice.
                    private void finishAfterCompression() {
                        mediaEdited = true;
                        refreshMediaList();
                        submitPost();
                        showPostUpdatedDialog();
                    }

                    @Override
                    public void onVideoDone() {
                        System.out.println("Recipe video onCompressionComplete");
                            String uploadMsg = ActivityEditChannelPost.this.getResources().getString(R.string.uploading_post_text);
                            AppUtils.showNotification(ActivityEditChannelPost.this, uploadMsg + " : " + mediaPaths.size() + "/" + mediaPaths.size(), 10029, 90, false);
                    }

                    @Override
                    public void onError(Exception e) {
                        System.out.println("Recipe video onUploadFail:" + e);
                        AppUtils.cancelNotification(ActivityEditChannelPost.this, 10029);
                    }

                    @Override
                    public void onFinished() {
                        System.out.println("Post Upload check : success");
                        System.out.println("Upload Success");
                        String msg = ActivityEditChannelPost.this.getResources().getString(R.string.post_upload_complete);
                        AppUtils.showNotification(ActivityEditChannelPost.this, msg, 10029, 0, false);
                        // Clears the flag set by uploadMediaAt.
                        prefsEditor.putBoolean("is_channel_media_upload_in_progress", false).apply();

                        String topicId = FirestoreHelper.getCurrentUserId();

                        FcmIntentService.subscribeTopic(topicId);
                        prefs.getBoolean("channel_repost_status", false);
                    }

                    @Override
                    public void onCompressProgress(float progressPercent) {

                    }

                    @Override
                    public void onUploadProgress(int progress) {

                    }
                };
                // The service gets the input path and URI, the temp output path and the storage
                // path from the intent, and reports back through mCallback.
                CompressAndUploadChannelVideoService.start(this, intent, mCallback);
            }
        }
    }
}
