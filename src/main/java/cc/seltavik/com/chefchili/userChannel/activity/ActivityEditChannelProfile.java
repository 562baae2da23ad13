/*
 * Lets a user edit a channel's name, description, profile picture and cover picture, and writes
 * the changes to Firebase storage and the database through FirestoreHelper. onCreate reads the
 * intent extras, inflates the data-bound layout, fills the views and starts downloading both
 * current pictures, then attaches the click handlers. A picked or captured picture is previewed
 * and uploaded at once, while name and description changes wait for the save button, which
 * validates them in onSaveClick and writes them in saveProfile. The preferences
 * "channel_repost_status" and "channel_status" decide whether changes are written directly or
 * submitted for verification with a topic notification. The flags nameEdited, descriptionEdited
 * and changesSaved decide whether leaving asks for confirmation and which result code goes back to
 * the caller.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import android.app.Activity;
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
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import app.binding.PostBaseBinding;

import callbacks.ImageBytesCallback;

import cc.seltavik.com.chefchili.activity.CentralizedActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import cc.seltavik.com.chefchili.userChannel.fragment.DialogChannelDescription;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.BitmapDecoder;
import cc.seltavik.com.chefchili.utils.FilePathResolver;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.ma.cc.soups.R;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Pattern;

import callbacks.ResultCallback;
import w1.UploadCallback2;

/**
 * Calls getPrefs, setupAdView, setupToolbarGradient and showActivityTrackerNotification without
 * defining them, so they come from CentralizedActivity or one of its parents.
 */
public class ActivityEditChannelProfile extends CentralizedActivity {

    // Prefs
    SharedPreferences prefs21;
    /**
     * One editor taken from prefs21 in readIntentExtras and reused for every preference write on
     * this screen; each write ends with apply(), so it is stored asynchronously.
     */
    SharedPreferences.Editor prefsEditor12;

    // Data / IDs
    String ownerUserId;
    /**
     * Last saved channel name. It starts from the intent and changes only after a name save
     * succeeds, so the text watcher and onSaveClick always compare the field's text against the
     * saved value.
     */
    String channelName;
    /**
     * Shown in tvCaptionCount and passed to the channel detail, cover and submit calls so the
     * server record keeps the owner's name.
     */
    String ownerUserName;
    /**
     * One non-cancelable spinner reused by saveProfile and uploadImage. The callbacks check
     * isShowing before dismissing, so two paths that both try to close it do not conflict.
     */
    ProgressDialog progressDialog;
    /**
     * Set each time a picker opens and used in the camera temp file name, IMG_<millis>_ plus the
     * random part added by File.createTempFile.
     */
    private long photoTimestamp;
    private Bundle extras;
    /**
     * Storage instance from GlobalApplication.getLazyStorage(), set in initViews; storageRef is
     * its root, and both current pictures are downloaded from children of it.
     */
    private FirebaseStorage globalApp;
    private StorageReference storageRef;
    /**
     * Strings from the "channel_repost_message_list" extra. It may be null, and then
     * showInvalidFieldErrors is not run and the four error views keep the visibility from the
     * layout.
     */
    private ArrayList repostMessages;

    /**
     * Uri of the last gallery pick. When it is non-null uploadImage reads the image bytes through
     * it; when null it uploads the file at the picked path, which is why the camera branch sets it
     * to null.
     */
    private Uri pickedUri;

    /**
     * Trimmed text of the name field, kept current by the text watcher; it starts equal to
     * channelName so an untouched name counts as unchanged.
     */
    private String editedName;
    /**
     * Stored profile picture name under the channel media folder. uploadImage reads a number from
     * its third underscore-separated part, so it is expected in the form <id>_Profile_<n>.
     */
    private String profilePicturePath;
    /**
     * Stored cover picture name, read the same way as profilePicturePath: the third
     * underscore-separated part must be a number.
     */
    private String channelCoverPath;

    /**
     * Current description: from the intent at first, then replaced by each RESULT_OK from the
     * description dialog.
     */
    private String description;
    /**
     * Last saved description; onSaveClick treats the description as changed only when description
     * differs from it, and the description saves move it forward.
     */
    private String originalDescription;

    /**
     * Becomes true once a change reaches the server or the description dialog returns RESULT_OK;
     * onBackPressed returns RESULT_OK only when it is true.
     */
    boolean changesSaved = false;

    // Picked image paths
    private String pickedProfilePath = null;
    /**
     * Local path of the image to preview and upload. In the clip-data branch of onActivityResult
     * it can instead hold the Uri's string when no path could be resolved.
     */
    private String pickedCoverPath = null;

    // Flags / state
    private boolean pickingProfile = false; // true = profile image, false = cover
    /**
     * Bitmap from the camera result's "data" extra. When it is set, saveCameraBitmapToFile writes
     * it as it is instead of decoding and rescaling the file.
     */
    private Bitmap cameraBitmap = null;

    private PostBaseBinding binding;
    /**
     * Target width in pixels when saveCameraBitmapToFile rescales a decoded file; the height
     * follows the image's ratio.
     */
    private final int thumbnailSize = 320;
    /**
     * Permission request codes matched in onRequestPermissionsResult; they are separate from the
     * activity result codes 224 (camera), 532 (gallery) and 726 (description dialog).
     */
    private final int cameraRequestCode = 101;
    private final int storageRequestCode = 102;

    /**
     * Kept by the text watcher: true only while the trimmed name differs from channelName and is 6
     * to 45 characters long. Cleared after a successful name save.
     */
    private boolean nameEdited = false;
    /**
     * Set when the description dialog returns RESULT_OK and cleared after a successful description
     * save; with nameEdited it makes back press ask for confirmation.
     */
    private boolean descriptionEdited = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setSoftInputMode replaces the whole mode on each call, so the window ends with the
        // always-hidden state from the next line; both calls run before super.onCreate and before
        // the layout is set.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);

        // readIntentExtras must run first because initViews reads prefs21, ownerUserId, the names
        // and the picture paths it sets; bindLayout must come before initViews and setupListeners
        // because both use binding.
        readIntentExtras();
        bindLayout();
        initViews();
        setupListeners();
    }


    /**
     * Queries the content resolver for the MediaStore DATA column of the Uri and returns the value
     * in the first row. A null cursor, an empty result or a null column value all give the literal
     * "Not found" instead of null.
     */
    private String getFilePathFromUri(Uri uri, Context context) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        String filePath = null;

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException when the provider has no
                // such column; the catch around the gallery branch in onActivityResult then ends
                // that pick.
                int columnIndex = cursor.getColumnIndexOrThrow(projection[0]);
                filePath = cursor.getString(columnIndex);
            }
            cursor.close();
        }

        return filePath != null ? filePath : "Not found";
    }

    /**
     * Builds the current user's id followed by "_Cover"; uploadImage then adds "_<position>"
     * before putting it under the media folder. For example, id u42 gives u42_Cover, which later
     * becomes u42_Cover_1.
     */
    private String getCoverFileName(boolean prefixUser, boolean appendExt) {
        String fileName = FirestoreHelper.getCurrentUserId() + "_" + "Cover";
        if (appendExt) {
            fileName.concat(".jpg");
        }

        return fileName;
    }

    /**
     * Returns the one storage folder used for both profile pictures and covers, whatever the flag.
     * Downloads in loadProfileFromStorage and loadCoverFromStorage and every upload path append a
     * file name to it.
     */
    public static String getChannelMediaPrefix(boolean channel) {
        return "user_contribution/channel_media/";
    }

    /**
     * Builds the current user's id followed by "_Profile"; uploadImage appends the position
     * suffix, so id u42 ends up as u42_Profile_0 or u42_Profile_1.
     */
    private String getProfileFileName(boolean prefixUser, boolean appendExt) {
        String fileName = FirestoreHelper.getCurrentUserId() + "_" + "Profile";
        if (appendExt) {
            fileName.concat(".jpg");
        }
        return fileName;
    }

    /**
     * Closes whichever inline editor is open and shows the read-only text again, filled from
     * editedName and description. saveProfile calls it when a verification submit fails. It
     * repeats the first part of onBackPressed, without hiding tvDate.
     */
    private void resetEditViews() {

        if (binding.layoutOne.getVisibility() == View.VISIBLE) {

            binding.layoutOne.setVisibility(View.GONE);
            binding.ivlinearLayout.setVisibility(View.VISIBLE);
            binding.tvToSelect.setText(editedName);
        }
        if (binding.etPostCaption.getVisibility() == View.VISIBLE) {

            binding.etPostCaption.setVisibility(View.GONE);
            binding.tvUserName.setVisibility(View.VISIBLE);
            binding.tvUserName.setText(description);
        }
    }

    /**
     * Inflates activity_edit_channel_profile through data binding and makes it the content view;
     * every other method reaches views only through the returned binding.
     */
    private void bindLayout() {

        binding = DataBindingUtil.setContentView(this, R.layout.activity_edit_channel_profile);
    }

    /**
     * Save button of the exit dialog. It replays a tap on postCard so the same validation and
     * saveProfile path runs. When AppUtils.checkNetwork returns false the dialog stays open.
     */
    private void saveFromDialog(DialogInterface dialog, int which) {
        if (AppUtils.checkNetwork(ActivityEditChannelProfile.this, true)) {

            binding.postCard.performClick();
            dialog.dismiss();
        }
    }

    /**
     * Returns RESULT_CANCELED with channelName, which is still the last saved name, and the
     * current description, then closes the screen. onBackPressed sends editedName instead.
     */
    private void exitWithoutSaving(DialogInterface dialog, int id) {

        Intent intent = new Intent();
        intent.putExtra("channel_description", description);
        intent.putExtra("channel_name", channelName);
        setResult(Activity.RESULT_CANCELED, intent);

        dialog.dismiss();
        finish();

    }

    /**
     * pickingProfile is set before the source dialog opens because the camera and gallery results
     * come back later in onActivityResult and need it to choose the slot.
     */
    private void pickCoverImage(View v) {
        pickingProfile = false;

        photoTimestamp = System.currentTimeMillis();
        showImageSourceDialog(true);
    }

    /**
     * Same as pickCoverImage but for the profile slot; the SDK level is only printed.
     */
    private void pickProfileImage(View v) {
        pickingProfile = true;

        photoTimestamp = System.currentTimeMillis();
        System.out.println("SDK INT : " + Build.VERSION.SDK_INT);

        showImageSourceDialog(true);


    }

    /**
     * Opens the system details page for this package, addressed with a package: Uri and started in
     * a new task, so the user can grant permissions that were refused.
     */
    private void openAppSettings(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Swaps the name label for the edit layout and prefills the field with channelName. setText
     * fires the text watcher, which sets editedName to the trimmed text and, since it equals
     * channelName, clears nameEdited. The counter shows the raw length: "Spicy Soup" gives
     * "10/45".
     */
    private void startNameEdit(View v) {
        binding.layoutOne.setVisibility(View.VISIBLE);
        binding.ivlinearLayout.setVisibility(View.GONE);

        binding.etPostTitle.requestFocus();
        binding.etPostTitle.setFocusableInTouchMode(true);
        binding.etPostTitle.setText(channelName);
        binding.tvChannelName.setText(String.valueOf(channelName.length()) + "/45");

        showKeyboard();
    }

    /**
     * The description is edited in DialogChannelDescription, not inline; its result comes back in
     * onActivityResult under request code 726, where the returned text replaces description.
     */
    private void openDescriptionEditor(View v) {

        Intent intent = new Intent(ActivityEditChannelProfile.this, DialogChannelDescription.class);
        intent.putExtra("channel_name", channelName);
        intent.putExtra("channel_description", description);
        startActivityForResult(intent, 726);
    }

    /**
     * Success listener for the cover's download URL; Picasso fetches the image from that URL
     * asynchronously and sets it into ivThree.
     */
    private void showCoverImage(Uri imageUrl) {
        Picasso.get()
                .load(imageUrl)
                .into(binding.ivThree);
    }

    /**
     * Failure listener for the cover URL request; it only logs, so ivThree keeps whatever the
     * layout gives it.
     */
    private static void logCoverLoadError(Exception e) {
        System.out.println("Channels : Image file doanload fail : " + e.toString());
        e.printStackTrace();
    }

    /**
     * Success listener for the profile picture's download URL; Picasso loads it into ivTwo
     * asynchronously.
     */
    private void showProfileImage(Uri imageUrl) {

        Picasso.get()
                .load(imageUrl)
                .into(binding.ivTwo);
    }

    /**
     * Failure listener for the profile URL request; it only logs, so ivTwo keeps its layout image.
     */
    private static void logProfileLoadError(Exception e) {
        System.out.println("Channels : Image file doanload fail : " + e.toString());
        e.printStackTrace();
    }

    /**
     * Tapping the cover error label acts like tapping the cover picker, so it opens the same
     * source dialog and sets pickingProfile to false.
     */
    private void clickCoverPicker(View v) {

        binding.ivOne.performClick();
    }

    /**
     * Tapping the profile error label acts like tapping the profile picker, so it sets
     * pickingProfile to true and opens the source dialog.
     */
    private void clickProfilePicker(View v) {

        binding.ivSelectPhotos.performClick();
    }

    /**
     * Validates the pending edits and hands them to saveProfile; nothing happens when the network
     * check fails. A changed name must trim to 6–45 characters and contain none of the listed
     * punctuation, and only then is a changed description checked. Each failure appears as a
     * coloured error on the edit field when it is visible, otherwise as a toast. With neither flag
     * set the tap does nothing.
     */
    private void onSaveClick(View v) {

        if (AppUtils.checkNetworkWithMessage(ActivityEditChannelProfile.this, true,null)) {

            hideKeyboard();

            // nameEdited alone is not enough: the trimmed text must also differ from the saved
            // name. With channelName "Spicy Soup" and the field "Hot Soups Daily", both hold, so
            // the name is validated.
            if (nameEdited && !channelName.equals(editedName)) {

                // The length checks use the trimmed text: "   Soup  " trims to 4 characters and
                // falls to the too-short error below.
                if(editedName.trim().length()>=6) {

                    if(editedName.trim().length()<=45) {

                        // A character class: the name fails if any one of $ & + , : ; = \ ? @ # |
                        // / ' < > . ^ * ( ) % ! - appears. The untrimmed field text is tested, so
                        // "Chef's Soups" fails on the apostrophe.
                        String sPattern = "[$&+,:;=\\\\?@#|/'<>.^*()%!-]";
                        if (Pattern.compile(sPattern).matcher(binding.etPostTitle.getText().toString()).find()) {

                            if (binding.etPostTitle.getVisibility() == View.VISIBLE) {

                                // The span colours the whole message, from 0 to its length, in the
                                // white_black colour before it is set as the field's error.
                                int mColor = getResources().getColor(R.color.white_black);

                                String errorMsg = getResources().getString(R.string.special_character_error_msg);
                                ForegroundColorSpan fgcspan = new ForegroundColorSpan(mColor);
                                SpannableStringBuilder ssbuilder = new SpannableStringBuilder(errorMsg);
                                ssbuilder.setSpan(fgcspan, 0, errorMsg.length(), 0);
                                binding.etPostTitle.setError(ssbuilder);

                            } else {

                                AppUtils.showToast(
                                        ActivityEditChannelProfile.this,
                                        getResources().getString(R.string.special_character_error_msg)
                                );
                            }

                        }
                        else if (descriptionEdited && !description.equals(originalDescription)) {

                            // More than 14 means at least 15 characters after trimming; a
                            // 14-character description shows the channel_valid_description error.
                            if (description.trim().length() > 14) {

                                // Name and description both passed. saveProfile reads nameEdited
                                // and the descriptionEdited field itself to choose the server
                                // call.
                                saveProfile(true, true);

                            } else {

                                if (binding.etPostCaption.getVisibility() == View.VISIBLE) {

                                    int mColor = getResources().getColor(R.color.white_black);

                                    String errorMsg = getResources().getString(R.string.channel_valid_description);
                                    ForegroundColorSpan fgcspan = new ForegroundColorSpan(mColor);
                                    SpannableStringBuilder ssbuilder = new SpannableStringBuilder(errorMsg);
                                    ssbuilder.setSpan(fgcspan, 0, errorMsg.length(), 0);
                                    binding.etPostCaption.setError(ssbuilder);


                                } else {

                                    AppUtils.showToast(
                                            ActivityEditChannelProfile.this,
                                            getResources().getString(R.string.channel_valid_description)
                                    );
                                }
                            }

                        } else {

                            // The name passed and the description is unchanged or not flagged, so
                            // only the name is written when the repost status is set.
                            saveProfile(true, false);
                        }
                    }
                    else{

                        // The trimmed name is longer than 45 characters; the error goes on the
                        // field when the name editor is open, otherwise to a toast.
                        if (binding.etPostTitle.getVisibility() == View.VISIBLE) {

                            int mColor = getResources().getColor(R.color.white_black);

                            String errorMsg = getResources().getString(R.string.enter_channel_name_length_exceed_error_msg);
                            ForegroundColorSpan fgcspan = new ForegroundColorSpan(mColor);
                            SpannableStringBuilder ssbuilder = new SpannableStringBuilder(errorMsg);
                            ssbuilder.setSpan(fgcspan, 0, errorMsg.length(), 0);
                            binding.etPostTitle.setError(ssbuilder);

                        } else {

                            AppUtils.showToast(
                                    ActivityEditChannelProfile.this,
                                    getResources().getString(R.string.enter_channel_name_length_exceed_error_msg)
                            );
                        }
                    }
                }
                else {

                    // The trimmed name is shorter than 6 characters; shown the same way as the
                    // other name errors.
                    if (binding.etPostTitle.getVisibility() == View.VISIBLE) {

                        int mColor = getResources().getColor(R.color.white_black);

                        String errorMsg = getResources().getString(R.string.enter_channel_name_length_error_msg);
                        ForegroundColorSpan fgcspan = new ForegroundColorSpan(mColor);
                        SpannableStringBuilder ssbuilder = new SpannableStringBuilder(errorMsg);
                        ssbuilder.setSpan(fgcspan, 0, errorMsg.length(), 0);
                        binding.etPostTitle.setError(ssbuilder);

                    } else {

                        AppUtils.showToast(
                                ActivityEditChannelProfile.this,
                                getResources().getString(R.string.enter_channel_name_length_error_msg)
                        );
                    }

                }

            } else if (descriptionEdited && !description.equals(originalDescription)) {

                // The name is unchanged or not flagged, so only the description is checked, with
                // the same at-least-15-characters rule.
                if (description.trim().length() > 14) {

                    saveProfile(false, true);

                } else {

                    if (binding.etPostCaption.getVisibility() == View.VISIBLE) {

                        int mColor = getResources().getColor(R.color.white_black);

                        String errorMsg = getResources().getString(R.string.channel_valid_description);
                        ForegroundColorSpan fgcspan = new ForegroundColorSpan(mColor);
                        SpannableStringBuilder ssbuilder = new SpannableStringBuilder(errorMsg);
                        ssbuilder.setSpan(fgcspan, 0, errorMsg.length(), 0);
                        binding.etPostCaption.setError(ssbuilder);

                    } else {

                        AppUtils.showToast(
                                ActivityEditChannelProfile.this,
                                getResources().getString(R.string.channel_valid_description)
                        );
                    }
                }
            }
        }
    }

    private void onImageSourceSelected(CharSequence[] items, DialogInterface dialog, int which) {
        if (items[which].equals(getString(R.string.take_photo))) {
            if (AppUtils.hasCameraPermission(this)) {
                System.out.println("Contribute update : image view clicked : Below M");
                openCamera(224);
            } else {
                AppUtils.requestCameraPermission(ActivityEditChannelProfile.this, cameraRequestCode);
                System.out.println("Contribute update : image view clicked : permission check done");
            }
        } else if (items[which].equals(getString(R.string.choose_from_library))) {
            if (AppUtils.hasMediaPermission(ActivityEditChannelProfile.this)) {
                System.out.println("Contribute update : image view clicked : Below M or hasStoragePermission");
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*"});
                startActivityForResult(Intent.createChooser(intent, getString(R.string.select_file_msg)), 532);
            } else {
                AppUtils.requestMediaPermissions(ActivityEditChannelProfile.this, storageRequestCode);
            }
        } else if (items[which].equals(getString(R.string.cancel_title_case))) {
            // Cancel only closes the dialog; pickingProfile and photoTimestamp keep the values set
            // when the picker opened.
            dialog.dismiss();
        }
    }

    /**
     * Asks the input method to show the keyboard for etPostTitle with SHOW_FORCED, since the
     * window starts with the keyboard hidden.
     */
    private void showKeyboard() {

        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(binding.etPostTitle, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Fills the views from the intent data and starts both picture downloads; it relies on
     * readIntentExtras having set prefs21 and the string fields.
     */
    private void initViews() {

        // Ads are set up only for non-premium users, and any exception there is caught so the rest
        // of the screen still loads.
        if (!GlobalApplication.isPremium(prefs21)) {

            try {
                setupAdView();
            } catch (Exception e) {

                e.printStackTrace();
            }
        }

        // The dialog cannot be cancelled by the user, so only the save and upload callbacks close
        // it.
        progressDialog = new ProgressDialog(ActivityEditChannelProfile.this,R.style.CircularDialogTheme);
        progressDialog.setCancelable(false);

        binding.tvToSelect.setText(channelName);
        binding.tvUserName.setText(description);
        binding.tvCaptionCount.setText(ownerUserName);


        // The description edit icon ivFour appears only when the channel's owner id equals the
        // signed-in user's id, compared ignoring case.
        if (ownerUserId.equalsIgnoreCase(FirestoreHelper.getCurrentUserId())) {

            binding.ivFour.setVisibility(View.VISIBLE);

        } else {

            binding.ivFour.setVisibility(View.GONE);
        }


        // Name editing through ivUserImage is offered only when "channel_repost_status" is true,
        // the same flag under which saveProfile writes name changes.
        if (prefs21.getBoolean("channel_repost_status", false)) {

            binding.ivUserImage.setVisibility(View.VISIBLE);

        } else {

            binding.ivUserImage.setVisibility(View.GONE);
        }

        // Storage root for the two downloads below; the uploads fetch their own instance through
        // GlobalApplication.getLazyStorage().
        globalApp = GlobalApplication.getLazyStorage();
        storageRef = globalApp.getReference();

        if (repostMessages != null)
            showInvalidFieldErrors();

        // Both download URL requests start here and finish in any order; each only touches its own
        // image view.
        loadProfileFromStorage();
        loadCoverFromStorage();
    }

    /**
     * Copies the channel fields from the intent extras. The screen needs extras: getExtras() is
     * used without a null check, so a launch without them fails on the first getString.
     */
    private void readIntentExtras() {

        extras = getIntent().getExtras();

        description = extras.getString("channel_description");
        ownerUserId = extras.getString("other_users_user_id");
        channelName = extras.getString("channel_name");
        ownerUserName = extras.getString("other_users_user_name");
        profilePicturePath = extras.getString("channel_profile_picture_path");
        channelCoverPath = extras.getString("channel_cover_picture_path");

        // Snapshots for change detection: originalDescription is what onSaveClick compares
        // against, and editedName starts as channelName so an untouched name is not a change.
        originalDescription = description;
        editedName = channelName;

        repostMessages = extras.getStringArrayList("channel_repost_message_list");

        // Preferences come from the inherited getPrefs; the flags "channel_repost_status" and
        // "channel_status" read from them decide the save paths.
        prefs21 = getPrefs(this);
        prefsEditor12 = prefs21.edit();

        AnalyticsTracker.getInstance(ActivityEditChannelProfile.this).logEvent("Channel profile page");
    }

    /**
     * The cover error label tvPhotos becomes a second way into the cover picker.
     */
    private void bindCoverErrorClick() {

        binding.tvPhotos.setOnClickListener(v -> clickCoverPicker(v));
    }

    /**
     * The profile error label tvTitleCount becomes a second way into the profile picker.
     */
    private void bindProfileErrorClick() {

        binding.tvTitleCount.setOnClickListener(v -> clickProfilePicker(v));
    }

    /**
     * postCard is the save button; saveFromDialog also triggers it through performClick.
     */
    private void bindSaveButton() {

        binding.postCard.setOnClickListener(v -> onSaveClick(v));
    }

    /**
     * Writes name and description edits, choosing the call from the preference flags and the
     * fields nameEdited and this.descriptionEdited; the parameter of the same name shadows the
     * field, hence this. With "channel_repost_status" set, changes are written directly: both
     * together, name only, or description only. Otherwise, with "channel_status" set, only a
     * description change is submitted for verification. In every other case the spinner shown at
     * the start is just closed.
     */
    private void saveProfile(boolean profileEdited, boolean descriptionEdited) {

        progressDialog.show(); // always show

        AnalyticsTracker.getInstance(this).logEvent("Edit own profile saved");

        if (prefs21.getBoolean("channel_repost_status", false)) {

            if (nameEdited && this.descriptionEdited) {

                // Name + Description edited
                FirestoreHelper.updateChannelInfo(
                        FirestoreHelper.getCurrentUserId(),
                        editedName,
                        description,
                        new ResultCallback() {
                            // On failure the edit flags stay set and postCard stays visible, so
                            // the user can tap save again.
                            @Override
                            public void onFailure(Exception ex) {
                                if (progressDialog.isShowing()) progressDialog.dismiss();
                            }

                            // Clears both flags, marks the channel as having repost changes not
                            // yet submitted, and moves channelName and originalDescription to the
                            // saved values so later edits compare against them.
                            @Override
                            public void onSuccess() {
                                nameEdited = false;
                                ActivityEditChannelProfile.this.descriptionEdited = false;

                                prefsEditor12
                                        .putBoolean("channel_repost_changes_made_without_submit", true)
                                        .apply();

                                changesSaved = true;

                                if (progressDialog.isShowing()) progressDialog.dismiss();

                                // Hides the save button and both editors and shows the read-only
                                // labels with the saved text.
                                binding.postCard.setVisibility(View.GONE);
                                binding.etPostCaption.setVisibility(View.GONE);
                                binding.layoutOne.setVisibility(View.GONE);
                                binding.tvUserName.setVisibility(View.VISIBLE);
                                binding.ivlinearLayout.setVisibility(View.VISIBLE);

                                binding.tvUserName.setText(description);
                                binding.tvToSelect.setText(editedName);

                                channelName = editedName;
                                originalDescription = description;
                            }
                        }
                );

            } else if (nameEdited) {

                // --- Name only ---
                FirestoreHelper.updateChannelName(
                        ownerUserId,
                        binding.etPostTitle.getText().toString().trim(),
                        new ResultCallback() {
                            // The name stays flagged on failure, so the save button remains and
                            // the edit can be retried.
                            @Override
                            public void onFailure(Exception ex) {
                                if (progressDialog.isShowing()) progressDialog.dismiss();
                            }

                            // Name-only save: it sends the trimmed field text under ownerUserId
                            // rather than the current user id, and on success only channelName
                            // moves forward; originalDescription is left as it is.
                            @Override
                            public void onSuccess() {

                                nameEdited = false;

                                prefsEditor12
                                        .putBoolean("channel_repost_changes_made_without_submit", true)
                                        .apply();

                                changesSaved = true;

                                if (progressDialog.isShowing()) progressDialog.dismiss();

                                binding.postCard.setVisibility(View.GONE);
                                binding.etPostCaption.setVisibility(View.GONE);
                                binding.layoutOne.setVisibility(View.GONE);
                                binding.tvUserName.setVisibility(View.VISIBLE);
                                binding.ivlinearLayout.setVisibility(View.VISIBLE);

                                binding.tvUserName.setText(description);
                                binding.tvToSelect.setText(editedName);

                                channelName = editedName;
                            }
                        }
                );

            } else if (this.descriptionEdited) {
                // --- Description only ---
                FirestoreHelper.saveChannelDescription(
                        FirestoreHelper.getCurrentUserId(),
                        description,
                        new ResultCallback() {
                            // On failure descriptionEdited stays true, so back press still asks
                            // for confirmation.
                            @Override
                            public void onFailure(Exception ex) {
                                if (progressDialog.isShowing()) progressDialog.dismiss();
                            }

                            // Description-only save: clears descriptionEdited, sets the
                            // repost-changes preference and moves originalDescription to the saved
                            // text.
                            @Override
                            public void onSuccess() {
                                ActivityEditChannelProfile.this.descriptionEdited = false;

                                prefsEditor12
                                        .putBoolean("channel_repost_changes_made_without_submit", true)
                                        .apply();

                                changesSaved = true;

                                if (progressDialog.isShowing()) progressDialog.dismiss();

                                binding.postCard.setVisibility(View.GONE);
                                binding.etPostCaption.setVisibility(View.GONE);
                                binding.layoutOne.setVisibility(View.GONE);
                                binding.tvUserName.setVisibility(View.VISIBLE);
                                binding.ivlinearLayout.setVisibility(View.VISIBLE);

                                binding.tvUserName.setText(description);
                                binding.tvToSelect.setText(editedName);

                                originalDescription = description;
                            }
                        }
                );
            }

        } else if (prefs21.getBoolean("channel_status", false)) {
            // --- Only a description change is submitted here ---
            if (this.descriptionEdited) {
                // Sends the description together with the current name and owner name for
                // verification; the name itself is not submitted in this branch.
                FirestoreHelper.submitChannelChanges(
                        FirestoreHelper.getCurrentUserId(),
                        description,
                        channelName,
                        ownerUserName,
                        new ResultCallback() {
                            // On failure the inline editors close through resetEditViews while
                            // descriptionEdited stays set.
                            @Override
                            public void onFailure(Exception ex) {
                                resetEditViews();
                                if (progressDialog.isShowing()) progressDialog.dismiss();
                            }

                            // Notifies the "NewChannelRequest" topic with a title holding the
                            // channel name, shows the verification notice and updates the labels.
                            // Unlike the repost branches it leaves the repost-changes preference
                            // alone.
                            @Override
                            public void onSuccess() {
                                ActivityEditChannelProfile.this.descriptionEdited = false;
                                changesSaved = true;

                                FcmIntentService.sendTopicNotification(ActivityEditChannelProfile.this,
                                        "Channel Edit Request : " + channelName,
                                        getResources().getString(R.string.msg_description_changed),
                                        "NewChannelRequest", ActivityEditChannelProfile.this.prefs21);

                                if (progressDialog.isShowing()) progressDialog.dismiss();

                                // showVerificationDialog also closes the spinner, so the dismiss
                                // above and the one inside it both run safely against isShowing.
                                showVerificationDialog(ownerUserId, false);

                                binding.postCard.setVisibility(View.GONE);
                                binding.etPostCaption.setVisibility(View.GONE);
                                binding.layoutOne.setVisibility(View.GONE);
                                binding.tvUserName.setVisibility(View.VISIBLE);
                                binding.ivlinearLayout.setVisibility(View.VISIBLE);

                                binding.tvUserName.setText(description);
                                binding.tvToSelect.setText(editedName);

                                originalDescription = description;
                            }
                        }
                );
            } else if (progressDialog.isShowing()) progressDialog.dismiss();
        } else if (progressDialog.isShowing()) progressDialog.dismiss();
    }

    /**
     * Lists three localized choices. The array is final so the click lambda can pass it on and
     * onImageSourceSelected can match the tapped entry by its text.
     */
    private void showImageSourceDialog(boolean showCameraOption) {
        final CharSequence[] items = {
                getString(R.string.take_photo),
                getString(R.string.choose_from_library),
                getString(R.string.cancel_title_case)
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.add_image_msg));
        builder.setItems(items, (dialog, which) -> onImageSourceSelected(items, dialog, which));
        builder.show();
    }

    /**
     * Decodes the picked or captured image for the matching preview and, when its file exists,
     * starts the upload. A first pass with inJustDecodeBounds reads only the dimensions; a second
     * decodes with a sample size derived from the size of ivTwo, which is used for both slots.
     */
    private void loadPickedImage() {

        int reqHeight = binding.ivTwo.getWidth();
        int reqWidth = binding.ivTwo.getHeight();

        File pickedFile = null;
        int sampleSize = 1;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        if (pickingProfile) BitmapFactory.decodeFile(pickedProfilePath, options);
        else BitmapFactory.decodeFile(pickedCoverPath, options);

        // As written, reqHeight holds ivTwo's width, reqWidth its height, imageHeight the image's
        // outWidth and imageWidth its outHeight.
        int imageHeight = options.outWidth;
        int imageWidth = options.outHeight;
        // Before layout the view is 0×0 and sampleSize stays 1, so the image decodes at full size.
        // With ivTwo 200×200 and a 1600×1200 image, sampleSize is min(1600/200, 1200/200) = min(8,
        // 6) = 6.
        if (reqHeight > 0 || reqWidth > 0) {
            sampleSize = Math.min(imageHeight / reqHeight, imageWidth / reqWidth);
        }

        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        options.inPurgeable = true;

        Bitmap bitmap = null;

        if (pickingProfile) bitmap = BitmapFactory.decodeFile(pickedProfilePath, options);
        else bitmap = BitmapFactory.decodeFile(pickedCoverPath, options);


        // When the stored path names no existing file, nothing is previewed or uploaded and no
        // spinner is shown.
        if (pickingProfile) {
            pickedFile = new File(pickedProfilePath);

            if (pickedFile.exists()) {
                try {
                    binding.ivTwo.destroyDrawingCache();
                    binding.ivTwo.setImageResource(0);
                    // scaleBitmap takes (height, width), so this passes outHeight as the height
                    // and outWidth as the width, scaling the sampled bitmap back to the image's
                    // original pixel size: a 1600×1200 image decoded to 400×300 comes back as
                    // 1600×1200.
                    binding.ivTwo.setImageBitmap(scaleBitmap(bitmap, imageWidth, imageHeight));
                    // The upload starts only after the preview is set; an OutOfMemoryError or
                    // exception while scaling or setting the bitmap skips it.
                    uploadImage(true);
                } catch (OutOfMemoryError | Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            pickedFile = new File(pickedCoverPath);

            // Cover slot: same decode and scaling, previewed in ivThree and uploaded with
            // isProfile false.
            if (pickedFile.exists()) {
                try {
                    binding.ivThree.destroyDrawingCache();
                    binding.ivThree.setImageResource(0);
                    binding.ivThree.setImageBitmap(scaleBitmap(bitmap, imageWidth, imageHeight));
                    uploadImage(false);
                } catch (OutOfMemoryError | Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Closes the spinner and shows a non-cancelable notice that the changes await verification; OK
     * passes the same text to the inherited showActivityTrackerNotification.
     */
    final void showVerificationDialog(String userId, boolean isRepostDirty) {

        if (progressDialog.isShowing()) progressDialog.dismiss();

        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityEditChannelProfile.this);
        builder.setMessage(getResources().getString(R.string.channel_changes_verification_in_progress));
        builder.setTitle(getResources().getString(R.string.alert_title));
        builder.setCancelable(false);
        builder.setPositiveButton(getResources().getString(R.string.ok_all_caps), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();

                String channelStatus = getResources().getString(R.string.channel_changes_verification_in_progress);
                showActivityTrackerNotification(channelStatus);
            }
        });
        builder.create().show();
    }

    /**
     * Uploads the picked profile picture (isProfile true) or cover and records its new name. The
     * name is the user id plus _Profile or _Cover and a position suffix, under the channel media
     * folder. Bytes come from pickedUri, re-encoded as JPEG, when it is set; otherwise the local
     * file is sent. After storage, the database record is updated; channels without repost status
     * then get a topic notification and the verification notice, while repost channels are only
     * marked changed.
     */
    private void uploadImage(boolean isProfile) {

        progressDialog.show(); // always show

        try {

            if (isProfile) {
                if (pickedProfilePath != null) {
                    File file = new File(pickedProfilePath);
                    if (file.exists()) {

                        String fileName = getProfileFileName(true, true);

                        // With profilePicturePath "u42_Profile_0" the split gives [u42, Profile,
                        // 0] and the position is 0. An id containing "_" shifts the parts, and a
                        // non-numeric or absent third part throws into the catch at the end.
                        int profilePicturePosition =
                                Integer.parseInt(profilePicturePath.split("_")[2].toString().trim());

                        // Toggle the position suffix between 0 and 1
                        int nextPosition = 2;
                        // 0 becomes 1 and 1 becomes 0, so a new upload goes beside the current
                        // file instead of over it; any other stored number gives 2.
                        if (profilePicturePosition == 0)
                            nextPosition = 1;
                        else if (profilePicturePosition == 1)
                            nextPosition = 0;

                        boolean isRepostChannel = prefs21.getBoolean("channel_repost_status", false);
                        // Repost channels reuse the current position and overwrite the stored
                        // file; others write to the toggled one, for example u42_Profile_1.
                        if (isRepostChannel)
                            fileName = fileName.concat("_").concat(String.valueOf(profilePicturePosition));
                        else fileName = fileName.concat("_").concat(String.valueOf(nextPosition));

                        // For example user_contribution/channel_media/u42_Profile_1, the same
                        // folder the download in loadProfileFromStorage reads from.
                        String mediaPath = getChannelMediaPrefix(true) + fileName;
                        // Effectively final copies so the anonymous callbacks below can read them.
                        boolean finalIsRepostChannel = isRepostChannel;
                        String finalFileName1 = fileName;
                        // A non-null pickedUri means a gallery pick; the camera branch clears it
                        // so the written temp file is sent instead.
                        if (pickedUri != null) {
                            // readUriAsJpeg decodes and compresses synchronously and calls back on
                            // this thread before returning, so the upload starts inside this try.
                            readUriAsJpeg(pickedUri, new ImageBytesCallback() {
                                @Override
                                public void onBytesReady(byte[] imageBytes) {


                                    FirestoreHelper.uploadBytesToStorage(GlobalApplication.getLazyStorage(), mediaPath, imageBytes, new UploadCallback2() {
                                        @Override
                                        public void onFailure(Exception ex) {
                                            AppUtils.showToast(ActivityEditChannelProfile.this, R.string.upload_photo_video_failed_text);

                                            if (progressDialog.isShowing()) progressDialog.dismiss();
                                        }

                                        @Override
                                        public void onSuccess() {

                                            // The preference is set as soon as the storage write
                                            // succeeds, before the database record is updated.
                                            prefsEditor12.putBoolean("user_channel_profile_changed", true).apply();

                                            // Records the new profile file name with the channel
                                            // name, owner name and repost flag.
                                            FirestoreHelper.saveChannelDetails(ownerUserId, finalFileName1, channelName, ownerUserName, finalIsRepostChannel,
                                                    new ResultCallback() {
                                                        @Override
                                                        public void onFailure(Exception ex) {
                                                            if (progressDialog.isShowing())
                                                                progressDialog.dismiss();
                                                        }

                                                        @Override
                                                        public void onSuccess() {

                                                            // Channels without repost status announce the change
                                                            // to the "NewChannelRequest" topic and show the
                                                            // verification notice; the spinner is closed after
                                                            // either branch.
                                                            if (!finalIsRepostChannel) {
                                                                FcmIntentService.sendTopicNotification(ActivityEditChannelProfile.this,
                                                                        "Channel Edit Request : " + channelName,
                                                                        getResources().getString(R.string.msg_profile_changed),
                                                                        "NewChannelRequest", prefs21);
                                                                showVerificationDialog(ownerUserId, finalIsRepostChannel);
                                                            } else {
                                                                // Repost channels only mark that changes were made
                                                                // and not yet submitted.
                                                                changesSaved = true;
                                                                prefsEditor12.putBoolean("channel_repost_changes_made_without_submit", true).apply();
                                                            }

                                                            if (progressDialog.isShowing())
                                                                progressDialog.dismiss();
                                                        }
                                                    });
                                        }

                                        @Override
                                        public void onProgress(int progress) {

                                        }
                                    });


                                }
                            });
                        } else {
                            // File route for camera captures and any pick without a Uri; the
                            // callbacks match the byte route above.
                            FirestoreHelper.uploadFileToStorage(GlobalApplication.getLazyStorage(), mediaPath, file, new UploadCallback2() {
                                @Override
                                public void onFailure(Exception ex) {
                                    AppUtils.showToast(ActivityEditChannelProfile.this, R.string.upload_photo_video_failed_text);

                                    if (progressDialog.isShowing()) progressDialog.dismiss();
                                }

                                @Override
                                public void onSuccess() {

                                    prefsEditor12.putBoolean("user_channel_profile_changed", true).apply();

                                    FirestoreHelper.saveChannelDetails(ownerUserId, finalFileName1, channelName, ownerUserName, finalIsRepostChannel,
                                            new ResultCallback() {
                                                @Override
                                                public void onFailure(Exception ex) {
                                                    if (progressDialog.isShowing())
                                                        progressDialog.dismiss();
                                                }

                                                @Override
                                                public void onSuccess() {

                                                    if (!finalIsRepostChannel) {
                                                        FcmIntentService.sendTopicNotification(ActivityEditChannelProfile.this,
                                                                "Channel Edit Request : " + channelName,
                                                                getResources().getString(R.string.msg_profile_changed),
                                                                "NewChannelRequest", prefs21);
                                                        showVerificationDialog(ownerUserId, finalIsRepostChannel);
                                                    } else {
                                                        changesSaved = true;
                                                        prefsEditor12.putBoolean("channel_repost_changes_made_without_submit", true).apply();
                                                    }

                                                    if (progressDialog.isShowing())
                                                        progressDialog.dismiss();
                                                }
                                            });
                                }

                                @Override
                                public void onProgress(int progress) {

                                }
                            });
                        }

                    } else if (progressDialog.isShowing()) progressDialog.dismiss();

                } else if (progressDialog.isShowing()) progressDialog.dismiss();
                // Cover
            } else {
                // Cover slot: same naming and position rules, but the record is written with
                // updateChannelCover and "user_channel_profile_changed" is not set.
                if (pickedCoverPath != null) {
                    File file = new File(pickedCoverPath);
                    if (file.exists()) {

                        String fileName = getCoverFileName(true, true);

                        // With channelCoverPath "u42_Cover_1" the position is 1, so a non-repost
                        // upload goes to u42_Cover_0.
                        int channelCoverPosition =
                                Integer.parseInt(channelCoverPath.split("_")[2].toString().trim());

                        // Toggle the position suffix between 0 and 1
                        int nextPosition = 2;
                        if (channelCoverPosition == 0) nextPosition = 1;
                        else if (channelCoverPosition == 1) nextPosition = 0;

                        boolean isRepostChannel = prefs21.getBoolean("channel_repost_status", false);
                        if (isRepostChannel) fileName = fileName.concat("_").concat(String.valueOf(channelCoverPosition));
                        else fileName = fileName.concat("_").concat(String.valueOf(nextPosition));

                        String mediaPath = getChannelMediaPrefix(true) + fileName;
                        boolean finalIsRepostChannel1 = isRepostChannel;
                        String finalFileName = fileName;
                        if (pickedUri != null) {
                            readUriAsJpeg(pickedUri, new ImageBytesCallback() {
                                @Override
                                public void onBytesReady(byte[] imageBytes) {


                                    FirestoreHelper.uploadBytesToStorage(GlobalApplication.getLazyStorage(), mediaPath, imageBytes, new UploadCallback2() {
                                        @Override
                                        public void onFailure(Exception ex) {

                                            AppUtils.showToast(ActivityEditChannelProfile.this, R.string.upload_photo_video_failed_text);
                                            if (progressDialog.isShowing()) progressDialog.dismiss();
                                        }

                                        @Override
                                        public void onSuccess() {

                                            FirestoreHelper.updateChannelCover(ownerUserId, finalFileName, channelName, ownerUserName, finalIsRepostChannel1,
                                                    new ResultCallback() {
                                                        @Override
                                                        public void onFailure(Exception ex) {
                                                            if (progressDialog.isShowing())
                                                                progressDialog.dismiss();
                                                        }

                                                        @Override
                                                        public void onSuccess() {

                                                            if (!finalIsRepostChannel1) {
                                                                FcmIntentService.sendTopicNotification(ActivityEditChannelProfile.this,
                                                                        "Channel Edit Request : " + channelName,
                                                                        getResources().getString(R.string.msg_cover_changed),
                                                                        "NewChannelRequest", prefs21);
                                                                showVerificationDialog(ownerUserId, finalIsRepostChannel1);
                                                            } else {
                                                                changesSaved = true;
                                                                prefsEditor12.putBoolean("channel_repost_changes_made_without_submit", true).apply();
                                                            }

                                                            if (progressDialog.isShowing())
                                                                progressDialog.dismiss();
                                                        }
                                                    });
                                        }

                                        @Override
                                        public void onProgress(int progress) {

                                        }
                                    });


                                }
                            });
                        } else {
                            FirestoreHelper.uploadFileToStorage(GlobalApplication.getLazyStorage(), mediaPath, file, new UploadCallback2() {
                                @Override
                                public void onFailure(Exception ex) {

                                    AppUtils.showToast(ActivityEditChannelProfile.this, R.string.upload_photo_video_failed_text);
                                    if (progressDialog.isShowing()) progressDialog.dismiss();
                                }

                                @Override
                                public void onSuccess() {

                                    FirestoreHelper.updateChannelCover(ownerUserId, finalFileName, channelName, ownerUserName, finalIsRepostChannel1,
                                            new ResultCallback() {
                                                @Override
                                                public void onFailure(Exception ex) {
                                                    if (progressDialog.isShowing())
                                                        progressDialog.dismiss();
                                                }

                                                @Override
                                                public void onSuccess() {

                                                    if (!finalIsRepostChannel1) {
                                                        FcmIntentService.sendTopicNotification(ActivityEditChannelProfile.this,
                                                                "Channel Edit Request : " + channelName,
                                                                getResources().getString(R.string.msg_cover_changed),
                                                                "NewChannelRequest", prefs21);
                                                        showVerificationDialog(ownerUserId, finalIsRepostChannel1);
                                                    } else {
                                                        changesSaved = true;
                                                        prefsEditor12.putBoolean("channel_repost_changes_made_without_submit", true).apply();
                                                    }

                                                    if (progressDialog.isShowing())
                                                        progressDialog.dismiss();
                                                }
                                            });
                                }

                                @Override
                                public void onProgress(int progress) {

                                }
                            });
                        }

                    } else if (progressDialog.isShowing()) progressDialog.dismiss();
                } else if (progressDialog.isShowing()) progressDialog.dismiss();

            }
        } catch (Exception e) {
            // Exceptions thrown before the async calls start, such as a failed parse of the stored
            // name, only log and close the spinner.
            e.printStackTrace();
            if (progressDialog.isShowing()) progressDialog.dismiss();
        }
    }

    /**
     * Asks whether to save or leave when name or description edits are pending. It cannot be
     * cancelled, so one of the two buttons must be chosen: save replays the save button, exit
     * returns RESULT_CANCELED.
     */
    private void showExitConfirmDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityEditChannelProfile.this);

        TextView myMsg = new TextView(ActivityEditChannelProfile.this);
        myMsg.setText(getResources().getString(R.string.alert_title));
        myMsg.setPadding(10, 10, 10, 10);
        myMsg.setGravity(Gravity.CENTER);
        myMsg.setBackgroundColor(getResources().getColor(R.color.title_bg));
        myMsg.setTextColor(Color.WHITE);
        myMsg.setTextSize(20);
        builder.setCancelable(false);

        builder.setCustomTitle(myMsg);

        // Html.fromHtml parses the message resource so any markup in it is rendered instead of
        // shown as text.
        builder.setMessage(Html.fromHtml(getResources().getString(R.string.exit_without_saving_changes_alert_message)))
                .setPositiveButton(getResources().getString(R.string.text_save), (dialog, which) -> saveFromDialog(dialog, which))
                .setNegativeButton(getResources().getString(R.string.exit_without_saving), (dialog, which) -> exitWithoutSaving(dialog, which));


        AlertDialog dialog = builder.show();
        // The buttons and message view exist only after show(). button1 is the positive and
        // button2 the negative button, and a null transformation method drops transformations such
        // as all-caps so the labels appear as written.
        Button button2 = (Button) dialog.findViewById(android.R.id.button1);
        button2.setTransformationMethod(null);

        Button button1 = (Button) dialog.findViewById(android.R.id.button2);
        button1.setTransformationMethod(null);

        TextView textView = (TextView) dialog.findViewById(android.R.id.message);
        textView.setGravity(Gravity.CENTER);

        dialog.show();
    }

    private void bindCoverClick() {

        binding.ivOne.setOnClickListener(v -> pickCoverImage(v));
    }

    private void bindProfileClick() {
        binding.ivSelectPhotos.setOnClickListener(v -> pickProfileImage(v));
    }

    /**
     * Each of four exact strings in the repost message list shows one view, and its absence hides
     * it: name to title, description to btnPost, profile to tvTitleCount, cover to tvPhotos. The
     * last two also open the matching picker when tapped.
     */
    private void showInvalidFieldErrors() {

        if (repostMessages.contains("Invalid Channel Name")) {

            binding.title.setVisibility(View.VISIBLE);

        } else {
            binding.title.setVisibility(View.GONE);
        }

        if (repostMessages.contains("Invalid Channel Description")) {

            binding.btnPost.setVisibility(View.VISIBLE);

        } else {
            binding.btnPost.setVisibility(View.GONE);
        }

        if (repostMessages.contains("Invalid Profile")) {

            binding.tvTitleCount.setVisibility(View.VISIBLE);

        } else {
            binding.tvTitleCount.setVisibility(View.GONE);
        }

        if (repostMessages.contains("Invalid Cover")) {

            binding.tvPhotos.setVisibility(View.VISIBLE);

        } else {
            binding.tvPhotos.setVisibility(View.GONE);
        }
    }

    /**
     * Attaches every view listener once, after bindLayout and initViews, so binding and the fields
     * the handlers read are already set.
     */
    private void setupListeners() {

        // Profile pick
        bindProfileClick();

        // Cover pick
        bindCoverClick();

        // Edit description
        bindEditDescriptionClick();

        // Edit name
        bindEditNameClick();

        // Name TextWatcher
        addNameTextWatcher();

        // Save button
        bindSaveButton();

        // Profile error
        bindProfileErrorClick();

        // Cover error
        bindCoverErrorClick();
    }

    /**
     * Starts the capture app without EXTRA_OUTPUT, so the result carries only a small bitmap in
     * the "data" extra, which onActivityResult writes to a temp file.
     */
    private void openCamera(int requestCode) {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(cameraIntent, requestCode);
    }

    /**
     * Hides the keyboard using the focused view's window token; with nothing focused it does
     * nothing.
     */
    private void hideKeyboard() {

        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Explains why permissions are needed and offers to open the app settings. true picks the
     * camera and storage message, false the audio one; the title is styled like the exit dialog's.
     */
    private void showPermissionDialog(boolean isPermissionForDetailsScreen) {

        String msg = (!isPermissionForDetailsScreen)? getResources().getString(R.string.msg_permission_to_record_audio)
                :getResources().getString(R.string.msg_custom_permission_camera_storage);

        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityEditChannelProfile.this);

        TextView myMsg = new TextView(ActivityEditChannelProfile.this);
        myMsg.setText(getResources().getString(R.string.text_permission_required));
        myMsg.setPadding(10, 10, 10, 10);
        myMsg.setGravity(Gravity.CENTER);
        myMsg.setBackgroundColor(getResources().getColor(R.color.title_bg));
        myMsg.setTextColor(Color.WHITE);
        myMsg.setTextSize(20);
        builder.setCancelable(false);

        builder.setCustomTitle(myMsg);

        builder.setMessage(Html.fromHtml(msg))
                .setPositiveButton(getResources().getString(R.string.open_setting), (dialog, which) -> openAppSettings(dialog, which))
                .setNegativeButton(getResources().getString(R.string.cancel_title_case), (dialog, which) -> dismissDialog(dialog, which));


        AlertDialog dialog = builder.show();
        Button button2 = dialog.findViewById(android.R.id.button1);
        button2.setTransformationMethod(null);

        Button button1 = dialog.findViewById(android.R.id.button2);
        button1.setTransformationMethod(null);

        TextView textView = (TextView) dialog.findViewById(android.R.id.message);
        textView.setGravity(Gravity.CENTER);

        dialog.show();
    }

    /**
     * Decodes the image behind a content Uri through a read-only file descriptor, closes the
     * descriptor, and re-encodes the bitmap as JPEG at quality 50. The bytes go to the callback
     * before this method returns. An IOException while opening or closing is only logged.
     */
    private void readUriAsJpeg(Uri uri, ImageBytesCallback callback) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        Bitmap image = null;
        try {
            ParcelFileDescriptor parcelFileDescriptor =
                    getContentResolver().openFileDescriptor(uri, "r");

            image = BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor());
            parcelFileDescriptor.close();
        } catch (IOException e) {
            e.printStackTrace();
        }


        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 50, stream);
        callback.onBytesReady(stream.toByteArray());
    }


    /**
     * Writes a bitmap to path as a quality-100 JPEG so loadPickedImage and the upload can read the
     * file. When cameraBitmap is set it is written as it is; otherwise the file at path is decoded
     * and rescaled to 320 pixels wide keeping its ratio. The written bitmap is recycled
     * afterwards.
     */
    private void saveCameraBitmapToFile(String path) {
        Bitmap finalBitmap = null;
        try {
            if (cameraBitmap == null) {
                BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                bmOptions.inPreferredConfig = Bitmap.Config.RGB_565;

                Bitmap rotatedBitmap = null;

                // An empty path skips the direct RGB_565 decode and goes straight to
                // BitmapDecoder.
                if (!path.equalsIgnoreCase("")) {
                    try {
                        if (binding.ivTwo != null) {
                            binding.ivTwo.destroyDrawingCache();
                        }

                        rotatedBitmap = BitmapFactory.decodeFile(path, bmOptions);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // BitmapDecoder is the fallback when the direct decode fails or returns null,
                // asking for a bitmap that fits 320×320.
                if (rotatedBitmap == null) {

                    rotatedBitmap = BitmapDecoder.decodeSampledBitmap(
                            path, thumbnailSize, thumbnailSize, BitmapDecoder.ScaleType.FIT
                    );
                }

                // Keeps the ratio at 320 wide: a 640×480 bitmap gives 480 × 320 / 640 = 240, so it
                // is scaled to 320×240. Integer division drops any fraction.
                int imageStandardHeight = (rotatedBitmap.getHeight() * thumbnailSize) / rotatedBitmap.getWidth();
                int height = imageStandardHeight;
                int width = thumbnailSize;
                // scaleBitmap's argument order is (height, width).
                finalBitmap = scaleBitmap(rotatedBitmap, height, width);

                rotatedBitmap.recycle();
            } else {

                finalBitmap = cameraBitmap;
            }

            if (!finalBitmap.isRecycled()) {
                File file = new File(path);
                FileOutputStream out = null;

                try {
                    out = new FileOutputStream(file);
                    // Quality 100 keeps the written file close to the bitmap; gallery bytes in
                    // readUriAsJpeg use 50.
                    finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                    out.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (!finalBitmap.isRecycled()) finalBitmap.recycle();
            }

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * ivUserImage opens the inline name editor; initViews shows it only for channels with repost
     * status.
     */
    private void bindEditNameClick() {

        binding.ivUserImage.setOnClickListener(v -> startNameEdit(v));
    }

    /**
     * Keeps editedName, nameEdited, the character counter and the save button in step with every
     * change to the name field, including the setText in startNameEdit.
     */
    private void addNameTextWatcher() {

        binding.etPostTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the untrimmed length while editedName is trimmed: " Spicy Soup
                // " shows 12/45 but stores "Spicy Soup".
                int charCnt = s.length();
                binding.tvChannelName.setText(String.valueOf(charCnt) + "/45");
                editedName = s.toString().trim();

                // Equal to the saved name means no name edit; the save button then follows
                // descriptionEdited alone.
                if (channelName.equals(editedName)) {

                    nameEdited = false;

                    if (descriptionEdited)
                        binding.postCard.setVisibility(View.VISIBLE);
                    else
                        binding.postCard.setVisibility(View.GONE);


                } else {

                    // "Chili" (5 characters) is not counted as an edit, while "Chili Den" (9) is
                    // and shows the save button; over 45 characters is not counted either.
                    if (editedName.length() >= 6 && editedName.length() <= 45) {
                        nameEdited = true;
                        binding.postCard.setVisibility(View.VISIBLE);
                    } else {
                        nameEdited = false;

                        if (descriptionEdited)
                            binding.postCard.setVisibility(View.VISIBLE);
                        else
                            binding.postCard.setVisibility(View.GONE);
                    }
                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * ivFour opens the description dialog; initViews shows it only to the channel's owner.
     */
    private void bindEditDescriptionClick() {

        binding.ivFour.setOnClickListener(v -> openDescriptionEditor(v));
    }

    /**
     * Builds the reference from the media folder and the stored cover name and asks for a download
     * URL; the listeners fill ivThree or log. The try only covers errors while registering, not
     * the result of the request.
     */
    private void loadCoverFromStorage() {
        StorageReference pathReference = storageRef
                .child(getChannelMediaPrefix(true) + channelCoverPath);

        try {
            pathReference
                    .getDownloadUrl()
                    .addOnSuccessListener(
                            this::showCoverImage
                    )
                    .addOnFailureListener(
                            ActivityEditChannelProfile::logCoverLoadError
                    );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as loadCoverFromStorage for the profile picture, filling ivTwo.
     */
    private void loadProfileFromStorage() {

        StorageReference pathReference = storageRef
                .child(getChannelMediaPrefix(true) + profilePicturePath);

        try {
            pathReference
                    .getDownloadUrl()
                    .addOnSuccessListener(
                            this::showProfileImage
                    )
                    .addOnFailureListener(
                            ActivityEditChannelProfile::logProfileLoadError
                    );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Broadcasts a media scan request for the captured file so it can be indexed. It follows
     * pickingProfile, so it must run after the path for that slot has been set.
     */
    private void notifyMediaScanner() {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = pickingProfile ? new File(pickedProfilePath) : new File(pickedCoverPath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        this.sendBroadcast(mediaScanIntent);
    }

    /**
     * Scales with a matrix to exactly newWidth × newHeight, changing the ratio when the two
     * factors differ. Note the order (height, width): 640×480 with newHeight 240 and newWidth 320
     * gives factors 0.5 and 0.5. The source bitmap is not recycled here.
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int newHeight, int newWidth) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // CREATE A MATRIX FOR THE MANIPULATION
        Matrix matrix = new Matrix();
        // RESIZE THE BIT MAP
        matrix.postScale(scaleWidth, scaleHeight);

        // "RECREATE" THE NEW BITMAP
        Bitmap resizedBitmap = Bitmap.createBitmap(
                bitmap, 0, 0, width, height, matrix, false);
        return resizedBitmap;
    }

    /**
     * Handles three launches: 224 camera capture, 532 gallery pick, 726 description dialog. Only
     * 726 checks the result code; camera and gallery rely on data being present.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 224:
                try {
                    if (data != null && data.getExtras() != null) {
                        // The temp file name is IMG_<millis>_ plus the random part
                        // File.createTempFile adds, ending .jpg, in the app's cache directory.
                        String timeStamp = "IMG_" + photoTimestamp + "_";
                        File capturePath = AppUtils.getCacheDirectory(this);

                        // Clearing pickedUri makes uploadImage send the file written below rather
                        // than bytes from an earlier gallery pick.
                        pickedUri = null;

                        try {
                            File pickedImage = File.createTempFile(timeStamp, ".jpg", capturePath);
                            if (pickingProfile) {
                                pickedProfilePath = pickedImage.getAbsolutePath();
                            } else {
                                pickedCoverPath = pickedImage.getAbsolutePath();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // The camera returns only a small bitmap here; saveCameraBitmapToFile
                        // writes it to the temp path because the preview and upload work from a
                        // file.
                        cameraBitmap = (Bitmap) data.getExtras().get("data");

                        // Order matters: write the file, ask for a media scan, then
                        // loadPickedImage reads that file and starts the upload.
                        if (pickingProfile) saveCameraBitmapToFile(pickedProfilePath);
                        else saveCameraBitmapToFile(pickedCoverPath);

                        notifyMediaScanner();

                        loadPickedImage();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 532: {

                try {

                    if (data != null) {

                        // Without clip data the single result Uri is in getData; otherwise the
                        // first clip item is used.
                        if (data.getClipData() == null) {

                            Uri contentUri = data.getData();

                            // A file Uri (a file manager's pick) has no MediaStore row: its own path is the file.
                            String filePath = "file".equals(contentUri.getScheme()) ? contentUri.getPath() : getFilePathFromUri(contentUri, ActivityEditChannelProfile.this);
                            // Keeping the Uri makes uploadImage read bytes through the content
                            // resolver instead of from the resolved path.
                            pickedUri = data.getData();

                            // A corrupted or unsupported image stops here with a toast, before
                            // either picked path changes.
                            if (AppUtils.isImageCorrupted(ActivityEditChannelProfile.this, contentUri)) {

                                AppUtils.showToast(
                                        ActivityEditChannelProfile.this,
                                        getResources().getString(R.string.msg_unsupported_media_format)
                                );
                                return;
                            }

                            if (pickingProfile) pickedProfilePath = filePath;
                            else pickedCoverPath = filePath;

                            loadPickedImage();

                        } else {

                            System.out.println("Clip Data Not null");

                            // Only the first clip item is taken, so picking several images uses
                            // just one.
                            pickedUri = data.getClipData().getItemAt(0).getUri();
                            // The data string's Uri is used for the MediaStore fallback when
                            // FilePathResolver gives nothing.
                            Uri uri = Uri.parse(data.getDataString());
                            String filePath = FilePathResolver.resolvePath(ActivityEditChannelProfile.this, pickedUri);

                            if (filePath == null || filePath.equalsIgnoreCase("")) {
                                filePath = getFilePathFromUri(uri, ActivityEditChannelProfile.this);
                            }

                            if (AppUtils.isImageCorrupted(ActivityEditChannelProfile.this, pickedUri)) {

                                AppUtils.showToast(
                                        ActivityEditChannelProfile.this,
                                        getResources().getString(R.string.msg_unsupported_media_format)
                                );
                                return;
                            }

                            // When no path resolves, the slot holds a Uri string instead;
                            // loadPickedImage then finds no file at it and does nothing.
                            if (pickingProfile) {
                                if (filePath != null && !filePath.equalsIgnoreCase("")) {
                                    pickedProfilePath = filePath;
                                } else {
                                    pickedProfilePath = String.valueOf(pickedUri);
                                }
                            } else {
                                if (filePath != null && !filePath.equalsIgnoreCase("")) {
                                    pickedCoverPath = filePath;
                                } else {
                                    pickedCoverPath = data.getDataString();
                                }
                            }

                            loadPickedImage();
                        }
                    } else {
                        System.out.println("Null Data");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            break;

            case 726:
                // Only RESULT_OK counts: the returned description replaces the current one, the
                // save button appears, and changesSaved makes back press return RESULT_OK.
                if (resultCode == RESULT_OK) {

                    changesSaved = true;
                    descriptionEdited = true;

                    // This local extras shadows the field read in readIntentExtras.
                    Bundle extras = data.getExtras();
                    description = extras.getString("channel_description");

                    binding.tvUserName.setText(description);

                    binding.postCard.setVisibility(View.VISIBLE);
                }

                break;
        }

    }

    /**
     * Back first closes an open inline editor and leaves only when both are closed. Pending name
     * or description edits ask for confirmation; otherwise the screen finishes with the current
     * description and edited name, as RESULT_OK if anything was saved and RESULT_CANCELED if not.
     */
    @Override
    public void onBackPressed() {

        if (binding.layoutOne.getVisibility() == View.VISIBLE || binding.etPostCaption.getVisibility() == View.VISIBLE) {

            if (binding.layoutOne.getVisibility() == View.VISIBLE) {
                binding.layoutOne.setVisibility(View.GONE);
                binding.ivlinearLayout.setVisibility(View.VISIBLE);

                binding.tvToSelect.setText(editedName);
            } else if (binding.etPostCaption.getVisibility() == View.VISIBLE) {
                binding.etPostCaption.setVisibility(View.GONE);
                binding.tvUserName.setVisibility(View.VISIBLE);

                binding.tvUserName.setText(description);

                // tvDate is hidden together with the caption editor.
                binding.tvDate.setVisibility(View.GONE);
            }

        } else {

            if (nameEdited || descriptionEdited) {

                showExitConfirmDialog();

            } else {

                if (changesSaved) {

                    Intent intent = new Intent();
                    intent.putExtra("channel_description", description);
                    intent.putExtra("channel_name", editedName);
                    setResult(RESULT_OK, intent);
                    finish();

                } else {

                    Intent intent = new Intent();
                    intent.putExtra("channel_description", description);
                    intent.putExtra("channel_name", editedName);
                    setResult(Activity.RESULT_CANCELED, intent);

                    finish();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Granted camera permission opens the camera with the same result code the direct path
            // uses.
            case cameraRequestCode:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera(224);
                } else {

                    // Denials are counted only on Android 10 and later.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                        // Camera and storage denials share one counter: the first denial stores 1
                        // and shows nothing, the second stores 2 and shows the settings dialog,
                        // and every later one shows it again.
                        int denyCount = prefs21.getInt("storage_permission_deny_count", 0);
                        denyCount += 1;
                        prefsEditor12.putInt("storage_permission_deny_count", denyCount).apply();

                        System.out.println("Contribute update : fragment : place : denied");

                        if (denyCount >= 2) {

                            showPermissionDialog(true);
                        }
                    }
                }
                break;

            case storageRequestCode:
                // Storage requires the first two grant results to be granted before the gallery
                // chooser opens with code 532.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*"});
                    startActivityForResult(Intent.createChooser(intent, getString(R.string.select_file_msg)), 532);

                } else {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                        int denyCount = prefs21.getInt("storage_permission_deny_count", 0);
                        denyCount += 1;
                        prefsEditor12.putInt("storage_permission_deny_count", denyCount).apply();

                        System.out.println("Contribute update : fragment : place : denied");

                        if (denyCount >= 2) {

                            showPermissionDialog(true);
                        }
                    }
                }
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The toolbar gradient is applied on every resume, after onCreate has set binding.
        setupToolbarGradient("", true, null, binding.toolbar);
    }
}
