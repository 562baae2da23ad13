/*
 * Runs the user's own channel screen in one of two modes chosen in onCreate. For a new channel the
 * user picks a profile and a cover photo and types a description; a valid submit uploads both as
 * JPEG and writes the details, the cover and the description in a callback chain where each step
 * starts only after the previous one succeeds, and any failure ends in onSubmitFailed. For the
 * existing channel loadChannel fills the header through showChannel, then loadPosts and
 * resolveMedia turn stored file names into download URIs before showPosts builds the list.
 * onActivityResult reloads what child screens may have changed.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import app.binding.ChannelProfileBinding2;
import app.channel.list.PostsAdapter;

import cc.seltavik.com.chefchili.activity.CentralizedActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.google.firebase.storage.StorageReference;
import com.ma.cc.soups.R;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import callbacks.ListCallback;
import callbacks.ResultCallback;
import models.ChannelInfo;
import models.ChannelPost;
import w1.UploadCallback2;

/**
 * The signed-in user's own channel. Opened with an empty "channel_name" it shows the channel the
 * user has (photos, name, description, counts and posts) with edit profile, description, write
 * post and edit post. Opened with the new name from the start-channel sheet it first takes the
 * profile photo, the cover photo and the description, and submits the new channel for
 * verification.
 */
public class UserChannel extends CentralizedActivity {
    /**
     * Storage folder for the photos uploaded here and for every stored name read back for the
     * channel and its posts.
     */
    private static final String MEDIA_PATH = "user_contribution/channel_media/";
    /**
     * Request codes that tell onActivityResult which picker or child screen answered.
     */
    private static final int PICK_PROFILE = 601, PICK_COVER = 602, EDIT_PROFILE = 603,
            SEE_DESCRIPTION = 604, EDIT_POST = 605, ADD_POST = 606;

    ChannelProfileBinding2 binding;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    ProgressDialog progressDialog;
    /**
     * description starts empty so the length check works before anything is typed; for an existing
     * channel it is replaced by the stored description.
     */
    private String userId, userName, channelName, description = "";
    private boolean newChannel;
    private ChannelInfo channelInfo;
    /**
     * pickedProfile and pickedCover are the new-channel choices; profileImageUri is the profile
     * photo's download URI, passed to the posts list and the post screens.
     */
    private Uri pickedProfile, pickedCover, profileImageUri;
    /**
     * Replaced, not updated, by showPosts; openEditPost indexes into it, so it must be the list
     * the adapter holds.
     */
    private ArrayList<ChannelPost> posts = new ArrayList<>();
    PostsAdapter postsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getPrefs(this);
        prefsEditor = prefs.edit();
        userId = FirestoreHelper.getCurrentUserId();
        userName = FirestoreHelper.getUserDisplayName(this);
        Bundle extras = getIntent().getExtras();
        channelName = extras != null ? extras.getString("channel_name", "") : "";
        // The start-channel sheet passes the name it took; the channel list passes "" for an
        // existing channel.
        newChannel = channelName != null && !channelName.isEmpty() && !prefs.getBoolean("channel_status", false);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_create_channel);
        progressDialog = new ProgressDialog(this, R.style.CircularDialogTheme);
        // Not cancelable, so the spinner can't be dismissed while an upload or read is still
        // running.
        progressDialog.setCancelable(false);
        if (!GlobalApplication.isPremium(prefs)) {
            try {
                // A failure while setting up the ad is logged and the screen still opens.
                setupAdView();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        AnalyticsTracker.getInstance(this).trackScreen("User channel page");
        if (newChannel) {
            setupNewChannel();
        } else {
            setupOwnChannel();
            // loadChannel shows the spinner; showPosts or the failure branch dismisses it.
            loadChannel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set up on every resume, so the toolbar is in place after returning from child screens.
        setupToolbar(getString(R.string.text_your_channel), true, null, binding.toolbar);
    }

    // --- A new channel ---

    private void setupNewChannel() {
        binding.textView7.setText(channelName);
        binding.textView8.setText(getString(R.string.text_by_small_case) + " " + userName);
        binding.textView9.setVisibility(View.GONE);
        binding.cardView3.setVisibility(View.GONE);
        binding.cardView4.setVisibility(View.GONE);
        binding.linearLayout5.setVisibility(View.GONE);
        binding.textView14.setText(R.string.text_save);
        // The counter starts at 0 of 1000 and onTextChanged keeps it in step; it counts the
        // untrimmed text while description holds the trimmed one.
        binding.textView5.setText("0/1000");
        binding.editText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                binding.textView5.setText(s.length() + "/1000");
                // Trimmed, so surrounding spaces don't count toward the 15-character minimum.
                description = s.toString().trim();
                // Typing hides the description error until the next submit.
                binding.textView3.setVisibility(View.GONE);
            }

            public void afterTextChanged(Editable s) {
            }
        });
        // The large photo views and their smaller counterparts open the same pickers; the choice
        // comes back in onActivityResult.
        binding.imageView1.setOnClickListener(v -> pickImage(PICK_COVER));
        binding.imageView3.setOnClickListener(v -> pickImage(PICK_COVER));
        binding.imageView2.setOnClickListener(v -> pickImage(PICK_PROFILE));
        binding.imageView4.setOnClickListener(v -> pickImage(PICK_PROFILE));
        binding.cardView2.setOnClickListener(v -> onCreateChannelClicked());
    }

    private void pickImage(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // The request code decides which photo the result fills.
        startActivityForResult(Intent.createChooser(intent, getString(R.string.text_select_media)), requestCode);
    }

    /**
     * Each missing part shows its own error; the channel is submitted only when the photos and a
     * description of at least 15 characters are there.
     */
    private void onCreateChannelClicked() {
        boolean valid = true;
        if (pickedProfile == null) {
            binding.textView13.setText(R.string.text_select_photo);
            binding.textView13.setVisibility(View.VISIBLE);
            valid = false;
        }
        if (pickedCover == null) {
            binding.textView6.setText(R.string.text_select_photo);
            binding.textView6.setVisibility(View.VISIBLE);
            valid = false;
        }
        if (description.length() < 15) {
            binding.textView3.setText(R.string.channel_valid_description);
            binding.textView3.setVisibility(View.VISIBLE);
            valid = false;
        }
        // All checks run first so every missing part shows its error in one tap; the network check
        // runs only once all of them pass.
        if (valid && AppUtils.checkNetwork(this, true)) {
            progressDialog.show();
            // Names are fixed by the user id, so a resubmit writes to the same storage paths.
            String profileName = userId + "_Profile_0";
            String coverName = userId + "_Cover_0";
            // Profile first, then cover, then the channel writes; the spinner stays until
            // onChannelSubmitted or onSubmitFailed closes it.
            uploadImage(pickedProfile, profileName, () -> uploadImage(pickedCover, coverName,
                    () -> saveNewChannel(profileName, coverName)));
        }
    }

    private void uploadImage(Uri uri, String fileName, Runnable next) {
        // An unreadable or undecodable image goes straight to the failure path without uploading.
        byte[] bytes = readJpeg(uri);
        if (bytes == null) {
            onSubmitFailed(null);
            return;
        }
        FirestoreHelper.uploadBytesToStorage(GlobalApplication.getLazyStorage(), MEDIA_PATH + fileName, bytes, new UploadCallback2() {
            @Override
            public void onSuccess() {
                // next runs only after this upload succeeds, which chains the steps one at a time.
                next.run();
            }

            @Override
            public void onFailure(Exception e) {
                onSubmitFailed(e);
            }

            @Override
            public void onProgress(int progress) {
            }
        });
    }

    private void saveNewChannel(String profileName, String coverName) {
        // Three writes in order: details with the profile name, then the cover, then the
        // description. A failure stops the chain at that step, and the uploads and writes already
        // done remain.
        FirestoreHelper.saveChannelDetails(userId, profileName, channelName, userName, false, new ResultCallback() {
            @Override
            public void onSuccess() {
                FirestoreHelper.updateChannelCover(userId, coverName, channelName, userName, false, new ResultCallback() {
                    @Override
                    public void onSuccess() {
                        FirestoreHelper.submitChannelChanges(userId, description, channelName, userName, new ResultCallback() {
                            @Override
                            public void onSuccess() {
                                onChannelSubmitted();
                            }

                            @Override
                            public void onFailure(Exception e) {
                                onSubmitFailed(e);
                            }
                        });
                    }

                    @Override
                    public void onFailure(Exception e) {
                        onSubmitFailed(e);
                    }
                });
            }

            @Override
            public void onFailure(Exception e) {
                onSubmitFailed(e);
            }
        });
    }

    private void onChannelSubmitted() {
        // Marks verification as pending and keeps the channel name locally.
        prefsEditor.putBoolean("channel_verification_in_progress", true)
                .putString("my_channel_name", channelName).apply();
        AnalyticsTracker.getInstance(this).logEvent("User channel created");
        // A topic notification carries the new name and the description.
        FcmIntentService.sendTopicNotification(this, "New Channel Request : " + channelName,
                description, "NewChannelRequest", prefs);
        if (progressDialog.isShowing()) progressDialog.dismiss();
        // Not cancelable: the only way out is OK, which closes the screen.
        new AlertDialog.Builder(this)
                .setTitle(R.string.alert_title)
                .setMessage(R.string.channel_verification_in_progress)
                .setCancelable(false)
                .setPositiveButton(R.string.ok_all_caps, (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                }).show();
    }

    private void onSubmitFailed(Exception e) {
        if (e != null) e.printStackTrace();
        if (progressDialog.isShowing()) progressDialog.dismiss();
        // One toast for whichever step failed: the image read, an upload or a write.
        AppUtils.showToast(this, R.string.upload_photo_video_failed_text);
    }

    /**
     * Re-encodes a picked image as JPEG at quality 50, as the other channel uploads do.
     */
    private byte[] readJpeg(Uri uri) {
        // try-with-resources closes the stream on every path; any exception, such as a Uri that
        // can't be opened, returns null.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // decodeStream returns null for data it can't decode.
            if (bitmap == null) return null;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The output is JPEG whatever format was picked.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
            return out.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // --- The existing channel ---

    private void setupOwnChannel() {
        // Hides the picking and typing controls that only a new channel uses, and points the
        // buttons at the child screens.
        binding.imageView1.setVisibility(View.GONE);
        binding.imageView2.setVisibility(View.GONE);
        binding.imageView5.setVisibility(View.GONE);
        binding.editText.setVisibility(View.GONE);
        binding.textView5.setVisibility(View.GONE);
        binding.cardView2.setVisibility(View.GONE);
        binding.textView9.setText(R.string.text_edit_profile);
        binding.textView9.setOnClickListener(v -> openEditProfile());
        binding.textView2.setOnClickListener(v -> openDescription());
        binding.imageView6.setOnClickListener(v -> openDescription());
        binding.cardView4.setOnClickListener(v -> openAddPost());
        binding.cardView3.setOnClickListener(v -> openAddPost());
    }

    private void loadChannel() {
        progressDialog.show();
        // The returned ChannelInfo is read by showChannel, so it is only used from onSuccess.
        channelInfo = FirestoreHelper.fetchUsersByChannel(userId, new ResultCallback() {
            @Override
            public void onSuccess() {
                showChannel();
                loadPosts();
            }

            @Override
            public void onFailure(Exception e) {
                if (progressDialog.isShowing()) progressDialog.dismiss();
                // A failed read shows that there is no channel yet and leaves the header unfilled.
                AppUtils.showToast(UserChannel.this, R.string.no_channel_yet);
            }
        });
    }

    private void showChannel() {
        // The stored values replace the name from the extras and the empty default description.
        channelName = channelInfo.getChannelName();
        description = channelInfo.getChannelDescription();
        // The stored user name wins when present; otherwise the signed-in display name stays.
        if (channelInfo.getUserName() != null) userName = channelInfo.getUserName();
        // Refreshes the locally kept channel name on every load.
        prefsEditor.putString("my_channel_name", channelName).apply();
        binding.textView7.setText(channelName);
        binding.textView8.setText(getString(R.string.text_by_small_case) + " " + userName);
        // Two lines ending in an ellipsis; the full text is on the description screen.
        binding.textView2.setMaxLines(2);
        binding.textView2.setEllipsize(TextUtils.TruncateAt.END);
        binding.textView2.setText(description);
        binding.textView12.setText(formatCompactNumber(channelInfo.getPostCount()));
        binding.textView10.setText(formatCompactNumber(channelInfo.getFollowerCount()) + " " + getString(R.string.followers_text));
        StorageReference storageRef = GlobalApplication.getLazyStorage().getReference();
        // These lookups run alongside loadPosts; profileImageUri is set only when the profile URL
        // arrives, and a failed image load shows the default channel icon.
        storageRef.child(MEDIA_PATH + channelInfo.getProfileImage()).getDownloadUrl().addOnSuccessListener(uri -> {
            profileImageUri = uri;
            Picasso.get().load(uri).error(R.drawable.channel_profile_icon).into(binding.imageView4);
        });
        storageRef.child(MEDIA_PATH + channelInfo.getCoverImage()).getDownloadUrl()
                .addOnSuccessListener(uri -> Picasso.get().load(uri).into(binding.imageView3));
    }

    private void loadPosts() {
        FirestoreHelper.fetchUserPosts(userId, new ListCallback() {
            @Override
            public void onSuccess(ArrayList list) {
                resolveMedia(list);
            }

            @Override
            public void onFailure(Exception e) {
                // A failed read shows the empty-posts view.
                showPosts(new ArrayList<>());
            }
        }, channelName, userName);
    }

    /**
     * Turns each post's stored media and cover names into download URIs, then shows the list once
     * every lookup has answered.
     */
    private void resolveMedia(ArrayList<ChannelPost> list) {
        StorageReference storageRef = GlobalApplication.getLazyStorage().getReference();
        // One-element array so the lambdas below can count down one shared total.
        int[] pending = {0};
        for (ChannelPost post : list) {
            // Total lookups across all posts: two posts with two media files and one cover each
            // give 6, and the list shows only when the sixth answers.
            if (post.getMediaFiles() != null) pending[0] += post.getMediaFiles().size();
            if (post.getCoverImages() != null) pending[0] += post.getCoverImages().size();
        }
        if (pending[0] == 0) {
            // Nothing to look up: the list shows at once, and the posts' URI lists are not set.
            showPosts(list);
            return;
        }
        for (ChannelPost post : list) {
            ArrayList<Uri> mediaUris = new ArrayList<>();
            ArrayList<Uri> coverUris = new ArrayList<>();
            post.setMediaUris(mediaUris);
            post.setCoverImageUris(coverUris);
            // Pairs each name list with the URI list it fills, media first, then covers.
            ArrayList[] names = {post.getMediaFiles(), post.getCoverImages()};
            ArrayList[] targets = {mediaUris, coverUris};
            for (int k = 0; k < 2; k++) {
                if (names[k] == null) continue;
                ArrayList<Uri> target = targets[k];
                // Fixed slots keep each URI at its name's index, though answers arrive in any
                // order.
                Uri[] slots = new Uri[names[k].size()];
                for (int j = 0; j < slots.length; j++) {
                    int index = j;
                    storageRef.child(MEDIA_PATH + names[k].get(j)).getDownloadUrl()
                            .addOnCompleteListener(task -> {
                                // A failed lookup leaves its slot null, and that item is dropped
                                // from the list.
                                if (task.isSuccessful()) slots[index] = task.getResult();
                                // The target is rebuilt from the slots on every answer, so it
                                // holds the resolved URIs in name order.
                                target.clear();
                                for (Uri slot : slots) if (slot != null) target.add(slot);
                                // Failures count down too, so the list still shows when some
                                // lookups fail.
                                if (--pending[0] == 0) showPosts(list);
                            });
                }
            }
        }
    }

    private void showPosts(ArrayList<ChannelPost> list) {
        posts = list;
        boolean hasPosts = posts.size() > 0;
        binding.linearLayout5.setVisibility(hasPosts ? View.VISIBLE : View.GONE);
        binding.linearLayout9.setVisibility(hasPosts ? View.GONE : View.VISIBLE);
        // The first handler answers a like on one's own post, the second opens that post for
        // editing, the third reloads the posts.
        postsAdapter = new PostsAdapter(this, posts, profileImageUri, userId, true,
                (view, position) -> AppUtils.showToast(this, R.string.cannot_like_your_own_post),
                (view, position) -> openEditPost(position),
                (view, position) -> loadPosts());
        binding.recyclerView.setAdapter(postsAdapter);
        // Ends the spinner shown by loadChannel or by the edit-post return.
        if (progressDialog.isShowing()) progressDialog.dismiss();
    }

    private void openEditProfile() {
        // Before the channel has loaded there is nothing to edit, so the tap does nothing.
        if (channelInfo == null) return;
        Intent intent = new Intent(this, ActivityEditChannelProfile.class);
        intent.putExtra("channel_description", description);
        intent.putExtra("other_users_user_id", userId);
        intent.putExtra("channel_name", channelName);
        intent.putExtra("other_users_user_name", userName);
        intent.putExtra("channel_profile_picture_path", channelInfo.getProfileImage());
        intent.putExtra("channel_cover_picture_path", channelInfo.getCoverImage());
        startActivityForResult(intent, EDIT_PROFILE);
    }

    private void openDescription() {
        Intent intent = new Intent(this, ActivitySeeDescription.class);
        intent.putExtra("other_users_user_id", userId);
        intent.putExtra("channel_name", channelName);
        intent.putExtra("channel_description", description);
        intent.putExtra("other_users_user_name", userName);
        startActivityForResult(intent, SEE_DESCRIPTION);
    }

    private void openAddPost() {
        Intent intent = new Intent(this, AddChannelPost.class);
        intent.putExtra("channel_name", channelName);
        intent.putExtra("other_users_user_name", userName);
        // Null until the profile URL lookup has answered.
        intent.putExtra("other_user_profile_url", profileImageUri);
        startActivityForResult(intent, ADD_POST);
    }

    private void openEditPost(int position) {
        ChannelPost post = posts.get(position);
        ArrayList<Uri> mediaUrls = new ArrayList<>();
        ArrayList<String> mediaNames = new ArrayList<>();
        // URLs come from media then links; names follow, media files before covers.
        if (post.getMedia() != null) mediaUrls.addAll(post.getMedia());
        if (post.getMediaLinks() != null) mediaUrls.addAll(post.getMediaLinks());
        // Names are stored untyped, hence toString.
        if (post.getMediaFiles() != null) for (Object name : post.getMediaFiles()) mediaNames.add(name.toString());
        if (post.getCoverImages() != null) for (Object name : post.getCoverImages()) mediaNames.add(name.toString());
        Intent intent = new Intent(this, ActivityEditChannelPost.class);
        intent.putExtra("channel_name", channelName);
        intent.putExtra("post_caption", post.getCaption());
        intent.putParcelableArrayListExtra("post_media_url", mediaUrls);
        intent.putStringArrayListExtra("post_media_names", mediaNames);
        intent.putExtra("other_users_user_name", userName);
        intent.putExtra("post_time", post.getTimestamp());
        intent.putExtra("other_user_profile_url", profileImageUri);
        startActivityForResult(intent, EDIT_POST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_PROFILE || requestCode == PICK_COVER) {
            // A cancelled picker, or one that returns no Uri, leaves the earlier choice in place.
            if (resultCode != RESULT_OK || data == null || data.getData() == null) return;
            if (requestCode == PICK_PROFILE) {
                pickedProfile = data.getData();
                binding.imageView4.setImageURI(pickedProfile);
                // Choosing a photo hides its missing-photo error.
                binding.textView13.setVisibility(View.GONE);
            } else {
                pickedCover = data.getData();
                binding.imageView3.setImageURI(pickedCover);
                binding.textView6.setVisibility(View.GONE);
            }
        } else if (requestCode == SEE_DESCRIPTION) {
            if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
                // The returned description wins; without one the current text is kept.
                description = data.getExtras().getString("channel_description", description);
                binding.textView2.setText(description);
            }
        } else if (requestCode == EDIT_PROFILE || requestCode == ADD_POST) {
            // Runs whatever the result code, cancelled included.
            loadChannel(); // a new post is counted on the channel
        } else if (requestCode == EDIT_POST) {
            // Only the posts reload, on any result code; the spinner shows until showPosts ends
            // it.
            progressDialog.show();
            loadPosts();
        }
    }
}
