/*
 * Collects picked media into two parallel lists, one of content Uris and one of storage file
 * names, and shows them in a pager whose remove callback trims both lists at the same position.
 * Submitting runs a chain of callbacks in a fixed order: each photo is re-encoded and uploaded in
 * turn, then the caption is saved, the photo names are attached, the one video is compressed,
 * uploaded and attached, and the post is published. A failing step ends in onUploadFailed, which
 * stops the chain. postTime, taken once in onCreate, keys the post and every media name.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import app.binding.CreatePostBinding;
import app.channel.list.PostMediaSliderAdapter;

import cc.seltavik.com.chefchili.activity.CentralizedActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import cc.seltavik.com.chefchili.userChannel.services.CompressAndUploadChannelVideoService;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.ma.cc.soups.R;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import callbacks.ResultCallback;
import w1.UploadCallback;
import w1.UploadCallback2;

/**
 * Writes a new post on the user's own channel: a caption and up to five photos or videos (one
 * video at most). The photos are uploaded first, the video goes through the compression service,
 * and then the post is published for verification; RESULT_OK carries "post_time".
 */
public class AddChannelPost extends CentralizedActivity {
    /**
     * Storage folder for every media file of the post; uploadPhoto and uploadVideo both prefix
     * each name with it.
     */
    private static final String MEDIA_PATH = "user_contribution/channel_media/";
    /**
     * Request code matched in onActivityResult to pick out the media chooser's result.
     */
    private static final int PICK_MEDIA = 200;

    CreatePostBinding binding;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    ProgressDialog progressDialog;
    /**
     * postTime is fixed for the life of the screen, so every media name and the caption, video and
     * publish calls all point at the same post.
     */
    String userId, postTime, channelName;
    /**
     * mediaUris and mediaNames stay index-aligned: every add and remove touches both at the same
     * position, and uploadVideo looks up a Uri by its name's index.
     */
    private final ArrayList<Uri> mediaUris = new ArrayList<>();
    private final ArrayList<String> mediaNames = new ArrayList<>();
    private PostMediaSliderAdapter mediaAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getPrefs(this);
        prefsEditor = prefs.edit();
        userId = FirestoreHelper.getCurrentUserId();
        postTime = String.valueOf(System.currentTimeMillis());
        Bundle extras = getIntent().getExtras();
        // A missing extras bundle is replaced with an empty one so the getString defaults below
        // apply instead of throwing.
        if (extras == null) extras = new Bundle();
        channelName = extras.getString("channel_name", "");
        String userName = extras.getString("other_users_user_name", FirestoreHelper.getUserDisplayName(this));
        Uri profileUrl = extras.getParcelable("other_user_profile_url");

        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_channel_post);
        if (!GlobalApplication.isPremium(prefs)) {
            try {
                setupAdView();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        binding.txtInfoView.setText(channelName);
        binding.txtInfoView111.setText(getString(R.string.text_by_small_case) + " " + userName);
        Picasso.get().load(profileUrl).error(R.drawable.channel_profile_icon).into(binding.toolbarTxtIcon);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.uploading_post_text));
        binding.startIcon.setOnClickListener(v -> pickMedia());
        // The view bound as discard starts the submit chain.
        binding.discard.setOnClickListener(v -> submitPost());
        AnalyticsTracker.getInstance(this).logEvent("Add post page");
    }

    @Override
    protected void onResume() {
        super.onResume();
        setupToolbar(getString(R.string.text_create_post), true, null, binding.toolbar);
    }

    private void pickMedia() {
        // Checked before the chooser opens; onActivityResult checks again for each item because
        // one multi-select can push the count past five.
        if (mediaUris.size() >= 5) {
            AppUtils.showToast(this, R.string.msg_cannot_select_more_than_five_media);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(Intent.createChooser(intent, getString(R.string.text_select_media)), PICK_MEDIA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_MEDIA || resultCode != RESULT_OK || data == null) return;
        ArrayList<Uri> picked = new ArrayList<>();
        // Multiple picks arrive in ClipData and a single one in getData; when both are absent
        // nothing is added, but the list is still refreshed.
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) picked.add(clip.getItemAt(i).getUri());
        } else if (data.getData() != null) {
            picked.add(data.getData());
        }
        for (Uri uri : picked) {
            // Once five are held, the rest of this pick is dropped with one toast; for example,
            // three held plus four picked keeps only the first two new ones.
            if (mediaUris.size() >= 5) {
                AppUtils.showToast(this, R.string.msg_cannot_select_more_than_five_media);
                break;
            }
            addMedia(uri);
        }
        refreshMediaList();
    }

    /**
     * Names follow the edit screen: photos take the first free suffix from 0, the one video
     * suffix 5 with ".mp4".
     */
    private void addMedia(Uri uri) {
        // A second video is refused with a toast; an existing video is found by scanning the names
        // for the .mp4 ending.
        if (isVideo(uri)) {
            for (String name : mediaNames) {
                if (name.endsWith(".mp4")) {
                    AppUtils.showToast(this, R.string.video_select_limit_exceed_msg);
                    return;
                }
            }
            mediaUris.add(uri);
            mediaNames.add(userId + "_" + postTime + "_5.mp4");
            return;
        }
        // With at most five items, photo suffixes cannot exceed 4, so they never meet the video's
        // 5; for example, if names _0 and _2 are left after a removal, the next photo gets _1.
        int suffix = 0;
        while (mediaNames.contains(userId + "_" + postTime + "_" + suffix)) suffix++;
        mediaUris.add(uri);
        mediaNames.add(userId + "_" + postTime + "_" + suffix);
    }

    private boolean isVideo(Uri uri) {
        String type = getContentResolver().getType(uri);
        // Any one test is enough: a video content type, the word video anywhere in the Uri string,
        // or AppUtils.isVideoUri.
        return (type != null && type.startsWith("video")) || uri.toString().contains("video") || AppUtils.isVideoUri(uri);
    }

    private void refreshMediaList() {
        // A fresh adapter is built on each change; its remove callback edits both lists and
        // rebuilds the pager.
        mediaAdapter = new PostMediaSliderAdapter(this, mediaUris, mediaNames, postTime, (view, position) -> {
            mediaUris.remove(position);
            mediaNames.remove(position);
            refreshMediaList();
        });
        binding.viewPager.setAdapter(mediaAdapter);
    }

    private void submitPost() {
        if (mediaUris.isEmpty()) {
            AppUtils.showToast(this, getString(R.string.add_media_first));
            return;
        }
        // Without a network the chain never starts and the progress dialog is not shown.
        if (!AppUtils.checkNetwork(this, true)) return;
        progressDialog.show();
        uploadPhoto(0);
    }

    private void uploadPhoto(int i) {
        // Past the last index the photo phase is done and the caption step follows; videos are
        // skipped here and handled after the photos are attached.
        if (i >= mediaUris.size()) {
            saveCaption();
            return;
        }
        if (mediaNames.get(i).endsWith(".mp4")) {
            uploadPhoto(i + 1);
            return;
        }
        byte[] bytes = readJpeg(mediaUris.get(i));
        // An unreadable or non-image Uri stops the chain with no exception to log.
        if (bytes == null) {
            onUploadFailed(null);
            return;
        }
        FirestoreHelper.uploadBytesToStorage(GlobalApplication.getLazyStorage(), MEDIA_PATH + mediaNames.get(i), bytes, new UploadCallback2() {
            @Override
            public void onSuccess() {
                // The next index is uploaded only from the success callback, so photos go up
                // strictly one at a time in list order.
                uploadPhoto(i + 1);
            }

            @Override
            public void onFailure(Exception e) {
                onUploadFailed(e);
            }

            @Override
            public void onProgress(int progress) {
            }
        });
    }

    private void saveCaption() {
        String caption = binding.searchEditText.getText().toString().trim();
        FirestoreHelper.updatePostCaptionSafely(userId, postTime, caption, new ResultCallback() {
            @Override
            public void onSuccess() {
                addPhotosToPost();
            }

            @Override
            public void onFailure(Exception e) {
                onUploadFailed(e);
            }
        });
    }

    private void addPhotosToPost() {
        List<String> photos = new ArrayList<>();
        List<String> videos = new ArrayList<>();
        // Splits the names by the .mp4 ending; with no photos the shared callback is called
        // directly, so the video or publish step still runs.
        for (String name : mediaNames) {
            (name.endsWith(".mp4") ? videos : photos).add(name);
        }
        ResultCallback next = new ResultCallback() {
            @Override
            public void onSuccess() {
                if (videos.isEmpty()) {
                    publish();
                } else {
                    uploadVideo(videos);
                }
            }

            @Override
            public void onFailure(Exception e) {
                onUploadFailed(e);
            }
        };
        if (photos.isEmpty()) {
            next.onSuccess();
        } else {
            FirestoreHelper.uploadPostPhoto(0, this, photos, postTime, next);
        }
    }

    private void uploadVideo(List<String> videos) {
        // Only the first video is sent, which is the only one addMedia allows; its Uri is found
        // through the name's index in the aligned lists.
        Uri videoUri = mediaUris.get(mediaNames.indexOf(videos.get(0)));
        Intent intent = new Intent(this, CompressAndUploadChannelVideoService.class);
        intent.putExtra("videoInputPathUri", videoUri.toString());
        // The compressed file is written to the cache directory under the same name that the
        // storage path uses.
        intent.putExtra("videoOutputPath", new File(getCacheDir(), videos.get(0)).getAbsolutePath());
        intent.putExtra("storagePhotoPath", MEDIA_PATH + videos.get(0));
        CompressAndUploadChannelVideoService.start(this, intent, new UploadCallback() {
            @Override
            public void onVideoStart() {
            }

            @Override
            public void onCompressProgress(float progress) {
            }

            @Override
            public void onVideoDone() {
            }

            @Override
            public void onUploadProgress(int progress) {
            }

            @Override
            public void onFinished() {
                // The service's finish and error callbacks are moved to the UI thread before the
                // video name is attached or the dialog and toast are touched.
                runOnUiThread(() -> FirestoreHelper.uploadPostVideo(0, AddChannelPost.this, videos, postTime, new ResultCallback() {
                    @Override
                    public void onSuccess() {
                        publish();
                    }

                    @Override
                    public void onFailure(Exception e) {
                        onUploadFailed(e);
                    }
                }));
            }

            @Override
            public void onError(Exception e) {
                runOnUiThread(() -> onUploadFailed(e));
            }
        });
    }

    private void publish() {
        FirestoreHelper.publishChannelPost(userId, postTime, new ResultCallback() {
            @Override
            public void onSuccess() {
                FcmIntentService.subscribeTopic(userId);
                // When channel_repost_status is set, no request notification is sent; the flag
                // channel_repost_changes_made_without_submit is stored instead.
                if (prefs.getBoolean("channel_repost_status", false)) {
                    prefsEditor.putBoolean("channel_repost_changes_made_without_submit", true).apply();
                } else {
                    FcmIntentService.sendTopicNotification(AddChannelPost.this, "New Post Request : " + channelName,
                            "UserId : " + userId, "NewPostRequest", prefs);
                }
                AnalyticsTracker.getInstance(AddChannelPost.this).logEvent("Channel post added");
                if (progressDialog.isShowing()) progressDialog.dismiss();
                AppUtils.showToast(AddChannelPost.this, R.string.post_will_be_uploaded);
                Intent result = new Intent();
                result.putExtra("post_time", postTime);
                setResult(RESULT_OK, result);
                finish();
            }

            @Override
            public void onFailure(Exception e) {
                onUploadFailed(e);
            }
        });
    }

    /**
     * Ends the chain at whichever step failed; the screen stays open with the picked media, so
     * submitting again restarts from the first photo.
     */
    private void onUploadFailed(Exception e) {
        if (e != null) e.printStackTrace();
        if (progressDialog.isShowing()) progressDialog.dismiss();
        AppUtils.showToast(this, R.string.upload_photo_video_failed_text);
    }

    /**
     * Re-encodes a picked image as JPEG at quality 50, as the edit screen does.
     */
    private byte[] readJpeg(Uri uri) {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) return null;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Quality 50 applies to every photo whatever its source format, so any decodable image
            // is uploaded as JPEG.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
            return out.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
