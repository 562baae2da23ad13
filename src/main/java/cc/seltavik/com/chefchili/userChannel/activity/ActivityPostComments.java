/*
 * Shows one channel post with its media, caption, likes and comments, and lets the viewer like the
 * post, add a comment, edit or delete their comment, and set or clear the reply on a comment.
 * onCreate reads the post from intent extras, builds the layout, and then populatePost starts two
 * asynchronous jobs: a caption update and a lookup of the viewer's channel. Their callbacks meet
 * through the updateDone and channelLoaded flags before loadComments fetches, filters and sorts
 * the list. Writes go through FirestoreHelper and finish in small callback classes, which reach
 * back into this activity's package-visible fields (binding, commentList, commentsAdapter, prefs,
 * prefsEditor, progressDialog) to update the screen.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import app.channel.list.CommentsAdapter;
import app.channel.list.PostMediaSliderAdapter2;
import app.binding.AbstractPostBinding;
import app.startup.BackgroundTask;

import cc.seltavik.com.chefchili.activity.CentralizedActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.ma.cc.soups.R;
import com.squareup.picasso.Picasso;

import app.data.model.BlockedUser;
import models.Comment;

import listener.CommentsCallback;
import listeners.ProfileListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import callbacks.ResultCallback;

public class ActivityPostComments extends CentralizedActivity {
     private SimpleDateFormat dateFormat;
    /**
     * Comments on screen, or null until the first load or add. The positions that the adapter
     * passes to the edit, reply and delete paths index into this list, so anything that reorders
     * or shrinks it changes what those positions mean.
     */
    ArrayList<Comment> commentList;
    AbstractPostBinding binding;
    /**
     * Channel image of the post, taken from the intent and drawn by loadPostImage.
     */
    private Uri profileUrl;
    private Bundle extras;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    private String channelName, userName, caption, tags;
    /**
     * userId is the post owner's id and is compared with the viewer to block self-likes and
     * self-comments. postId is the post key. channelId is the viewer's own channel id, set in
     * loadChannelStatus, or "" when the viewer has no channel.
     */
    String userId, postId, channelId;
    private int likeCount;
    private boolean likedByMe;
    /**
     * likeListener is bound to startReplyEdit and replyListener to startEditComment. Both are
     * passed to every CommentsAdapter built here and in CommentDeleteCallback, so they must be set
     * before the first adapter is created.
     */
    CommentsAdapter.OnLikeClickListener likeListener;
    CommentsAdapter.OnReplyClickListener replyListener;
    /**
     * Raw list of media items from the intent extras; setupMediaSlider deduplicates it in place
     * before handing it to the slider.
     */
    private ArrayList mediaUrls;
    private PostMediaSliderAdapter2 mediaAdapter;
    /**
     * Shared spinner: each network action shows it, and the matching callback class or
     * updateCommentsAdapter dismisses it.
     */
    ProgressDialog progressDialog;
    /**
     * Local block and report records, filled on a background thread in loadComments and matched by
     * reportedId against each comment's id.
     */
    private List<BlockedUser> reportedUsers = new ArrayList<>();
    /**
     * Text in the editor when it was opened; the watchers hide the post button while the trimmed
     * input still equals it.
     */
    private String originalComment, originalReply;
    /**
     * True when the next tap on "read more" should expand the caption, and false while the caption
     * shows every line.
     */
    private boolean expanded = true;

    /**
     * Read once when the activity is constructed and used for the ownership checks below.
     */
    private String currentUserId = FirestoreHelper.getCurrentUserId();
    // Comments are loaded once both the caption update and the channel lookup have finished
    private boolean updateDone = false;
    private boolean channelLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setSoftInputMode replaces the whole mode, so after the next line only
        // SOFT_INPUT_STATE_ALWAYS_HIDDEN is in effect and the screen opens with the keyboard
        // hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        // The order matters. readIntentExtras sets prefs and the post fields, and initBinding
        // inflates the layout. populatePost uses both and creates progressDialog, and only after
        // that can setupListeners attach the cancel listener to the dialog.
        readIntentExtras();
        initBinding();
        populatePost();
        setupListeners();

    }

    /**
     * Copies the post data from the extras into fields and opens the shared preferences editor. It
     * then starts the caption update that is one of the two gates before comments load.
     */
    private void readIntentExtras() {
        mediaUrls = new ArrayList();

        extras = getIntent().getExtras();
        prefs = getPrefs(this);
        prefsEditor = prefs.edit();

        dateFormat = AppUtils.getDateTimeFormatter(this);

        channelName = extras.getString("other_users_channel_name");
        userName = extras.getString("other_users_user_name");
        // The post key arrives under "post_time"; populatePost also parses it as epoch
        // milliseconds for the date label.
        postId = extras.getString("post_time");
        profileUrl = extras.getParcelable("other_user_profile_url");
        mediaUrls = extras.getParcelableArrayList("post_media_url");

        caption = extras.getString("post_caption");
        tags = extras.getString("post_tags");
        userId = extras.getString("other_users_user_id");
        likeCount = extras.getInt("post_like_count");
        likedByMe = extras.getBoolean("post_liked_by_me");


        // Trimmed so that the 50-character "read more" check in populatePost counts only visible
        // text.
        caption = caption.trim();
        loadUserData(FirestoreHelper.getCurrentUserId());
    }

    /**
     * Refreshes the favorite DAO on a new single-thread executor and, separately, asks
     * FirestoreHelper to update the caption. Either outcome sets updateDone. Comments load from
     * here only if the channel lookup already set channelLoaded; otherwise loadChannelStatus
     * starts them.
     */
    private void loadUserData(String currentUserId) {
        Executors.newSingleThreadExecutor().execute(() -> refreshGlobalCache());
        FirestoreHelper.updateCaptionDelegate(currentUserId, postId, userId, new ResultCallback() {
            @Override
            public void onFailure(Exception e) {

                // A failure is handled the same as a success, so a failed caption update still
                // lets the comments load.
                updateDone = true;
                if (channelLoaded)
                    loadComments();
            }

            @Override
            public void onSuccess() {

                updateDone = true;
                if (channelLoaded)
                    loadComments();
            }
        });
    }

    /**
     * Runs off the main thread through the executor in loadUserData, so the DAO refresh does not
     * block the UI.
     */
    private static void refreshGlobalCache() {
        GlobalApplication.getFavoriteDao().refresh();
    }

    private void initBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_posts_comments);

    }

    /**
     * Preloads an ad only when the exit counter is at least 1, which is the case in which
     * onBackPressed will try to show one.
     */
    private void checkInterstitialAd() {
        int count = prefs.getInt("sp_channel_post_comment_interstitial_count", 0);
        if (count >= 1) {
            loadInterstitialAd();
        }
    }

    private void setupListeners() {

        setupAddCommentWatcher();
        initEditListener();
        initReplyListener();
        setupLikeListener();
        setupExpandListener();
        setupDescriptionTouch();
        setupCommentsIconClick();

        // Cancelling the loading spinner with back leaves through onBackPressed, which first
        // closes an open edit or reply card.
        progressDialog.setOnCancelListener(di -> onProgressCancel(di));
    }


    private void setupCommentsIconClick() {
        binding.ivCommentsIcon.setOnClickListener(view -> onCommentsIconClick(view));
    }

    /**
     * For a viewer with an active channel, brings the viewer's own comments in line with their
     * current channel name and id, locally and remotely. It then replaces the adapter with a new
     * one over commentList and dismisses the spinner. CommentAddCallback and applyComments both
     * end here.
     */
    final void updateCommentsAdapter() {
        String channelName = prefs.getString("my_channel_name", "");
        String userUid = FirestoreHelper.getCurrentUserId();
        if (prefs.getBoolean("channel_status", false)) {
            for (int i = 0; i < commentList.size(); i++) {
                if (commentList.get(i).getUserId().equalsIgnoreCase(userUid)) {
                    // Example: prefs name "Chef" and comment name "chef" with the same channel id
                    // give no update, because both checks ignore case. A comment still carrying an
                    // old channel id is rewritten even if the name matches.
                    if (!commentList.get(i).getUserName().equalsIgnoreCase(channelName) || !commentList.get(i).getChannelId().equalsIgnoreCase(channelId)) {
                        commentList.get(i).setUserName(channelName);

                        String userChannelId = channelId;
                        commentList.get(i).setChannelId(userChannelId);

                        // The remote result is only printed; the local copy is already changed
                        // whether or not this write succeeds.
                        FirestoreHelper.updateCommentChannel(this, userId, this.postId, userUid, channelName, channelId, new ResultCallback() {
                            @Override
                            public void onFailure(Exception e) {

                                System.out.println("fail");

                            }

                            @Override
                            public void onSuccess() {
                                System.out.println("success");
                            }
                        });
                    } else
                        System.out.println("same channel name");
                } else
                    System.out.println("Id not match");
            }
        }
        // A new adapter is built on every call instead of notifying the old one, so the listeners
        // and prefs are passed in again each time.
        commentsAdapter = new CommentsAdapter(this, commentList, userId, postId, prefs, likeListener, replyListener);
        binding.rvPostComments.setAdapter(commentsAdapter);
        commentsAdapter.notifyDataSetChanged();
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    CommentsAdapter commentsAdapter;

    /**
     * Only gives feedback when the viewer owns the post; otherwise the tap does nothing here.
     */
    private void onCommentsIconClick(View view) {
        if (userId.equalsIgnoreCase(currentUserId))
            AppUtils.showToastWithDuration(this, R.string.cannot_comment_on_own_post, Toast.LENGTH_SHORT);
    }

    private void onProgressCancel(DialogInterface di) {
        onBackPressed();
    }

    /**
     * The discard icon in the edit card deletes the whole comment, after a confirmation dialog.
     */
    private void setupDiscardEditListener(int pos) {
        binding.ivDiscardEditComment.setOnClickListener(view -> confirmDeleteComment(pos, view));
    }

    /**
     * Wires the edit card for the comment at pos. The live counter shows the trimmed length out of
     * 300, the post button appears only for changed, non-blank text, the Done key posts, and
     * discard asks before deleting.
     */
    private void setupEditCommentWatcher(View view, int pos) {
        binding.etEditComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {


                if (s.toString().trim().length() > 0) {
                    // Example: typing "  hi  " shows "2/300", because the surrounding spaces are
                    // trimmed before counting.
                    int count = s.toString().trim().length();
                    binding.tvEditCommentCount.setText(String.valueOf(count) + "/300");

                    // Example: with originalComment "Nice", typing "Nice " trims to "Nice" and
                    // keeps the button hidden, while "Nice!" shows it.
                    if (s.toString().trim().equals(originalComment) || s.toString().trim().isEmpty()) {
                        binding.tvPostEditComment.setVisibility(View.GONE);
                    } else {
                        binding.tvPostEditComment.setVisibility(View.VISIBLE);
                    }
                } else {
                    binding.tvPostEditComment.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        binding.etEditComment.setOnEditorActionListener((v, actionId, event) -> onEditCommentEditorAction(v, actionId, event));

        binding.tvPostEditComment.setOnClickListener(view1 -> postEditedComment(pos, view1));

        setupDiscardEditListener(pos);
    }

    /**
     * Done acts like tapping the post button. Returning false leaves the key event to the editor's
     * default handling.
     */
    private boolean onEditCommentEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            binding.tvPostEditComment.performClick();
        }
        return false;
    }

    /**
     * Sends the edited text for the comment at pos, which is identified remotely by its author's
     * user id. CommentEditCallback applies the change locally and dismisses the spinner.
     */
    private void postEditedComment(int pos, View view) {
        if (AppUtils.checkNetwork(this, true)) {
            // This check uses the untrimmed text, so " Nice" passes against "Nice"; the text sent
            // is trimmed.
            if (binding.etEditComment.getText().length() <= 0 || binding.etEditComment.getText().toString().equals(originalComment)) {
                AppUtils.showToast(this, getResources().getString(R.string.please_add_comment_first));
            } else {
                progressDialog.show();
                String title = binding.etEditComment.getText().toString().trim();
                FirestoreHelper.editComment(this, userId, postId, commentList.get(pos).getUserId(), title.trim(), new CommentEditCallback(this, pos, title, view));
            }
        }
    }

    /**
     * Removes the comment at index reply and recomputes the add-comment card. The card is hidden
     * when the viewer owns the post or already has a comment in the list, and shown otherwise. The
     * counter is blanked at zero.
     */
    public void removeComment(int reply) {
        if (commentList != null) {
            try {
                commentList.remove(reply);

                // Example: on another user's post, with two remaining comments of which one is the
                // viewer's, the loop ends with the card hidden.
                if (!userId.equalsIgnoreCase(currentUserId)) {
                    if (commentList.size() == 1) {
                        binding.cvAddComment.setVisibility(View.VISIBLE);
                        if (commentList.get(0).getUserId().equalsIgnoreCase(currentUserId))
                            binding.cvAddComment.setVisibility(View.GONE);

                    } else if (commentList.size() > 1) {
                        binding.cvAddComment.setVisibility(View.VISIBLE);
                        for (int i = 0; i < commentList.size(); i++) {

                            if (commentList.get(i).getUserId().equalsIgnoreCase(currentUserId))
                                binding.cvAddComment.setVisibility(View.GONE);
                        }
                    } else {
                        binding.cvAddComment.setVisibility(View.VISIBLE);
                    }
                } else {
                    binding.cvAddComment.setVisibility(View.GONE);
                }

                if (commentList.size() != 0) {
                    binding.tvCommentsCount.setText(String.valueOf(commentList.size()));
                } else
                    binding.tvCommentsCount.setText("");

            } catch (Exception e) {
                e.printStackTrace();
            }

            if (commentsAdapter != null)
                commentsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens the edit card for the comment at reply, fills it with that comment's text, and stores
     * that text as originalComment so the watcher can tell when the input has changed.
     */
    private void startEditComment(View v, int reply) {
        binding.cvEditComment.setVisibility(View.VISIBLE);
        binding.etEditComment.setText(commentList.get(reply).getComment());
        binding.tvPostEditComment.setVisibility(View.GONE);
        originalComment = commentList.get(reply).getComment();
        binding.tvEditCommentCount.setText(commentList.get(reply).getComment().length() + "/300");
        setupEditCommentWatcher(v, reply);


        // The viewer's channel avatar is fetched only when a channel is active and
        // channel_repost_status is false. Otherwise the avatar view is left as it is.
        if (prefs.getBoolean("channel_status", false) && !prefs.getBoolean("channel_repost_status", false)) {
            com.google.firebase.storage.StorageReference storage = GlobalApplication.getLazyStorage().getReference();
            storage.child("user_contribution/channel_media/" + channelId).getDownloadUrl().
                    addOnSuccessListener(this::loadEditAvatar).
                    addOnFailureListener(this::onEditAvatarFailed);


        }

    }

    /**
     * Opens the reply card for the comment at reply. A null reply is treated as "", so the counter
     * reads "0/300" and any non-blank input enables posting.
     */
    private void startReplyEdit(View v, int reply) {
        binding.cvCommentReply.setVisibility(View.VISIBLE);
        originalReply = commentList.get(reply).getReply() == null ? "" : commentList.get(reply).getReply();

        binding.etCommentReply.setText(originalReply);

        binding.tvPostCommentReply.setVisibility(View.GONE);

        binding.tvReplyCommentCount.setText(originalReply.length() + "/300");
        setupReplyWatcher(v, reply);
        com.google.firebase.storage.StorageReference storage = GlobalApplication.getLazyStorage().getReference();
        if (prefs.getBoolean("channel_status", false) && !prefs.getBoolean("channel_repost_status", false)) {
            storage.child("user_contribution/channel_media/" + channelId).getDownloadUrl().
                    addOnSuccessListener(this::loadReplyAvatar).
                    addOnFailureListener(this::onReplyAvatarFailed);
        }
    }


    /**
     * Drops every comment whose author id matches userId, ignoring case, then refreshes the
     * counter and the adapter.
     */
    public void removeCommentsByUser(String message, String userId) {
        if (commentList != null) {
            for (int i = 0; i < commentList.size(); i++) {
                try {
                    if (userId.equalsIgnoreCase(commentList.get(i).getUserId()))
                        commentList.remove(i);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            if (commentList.size() != 0) {
                binding.tvCommentsCount.setText(String.valueOf(commentList.size()));
            } else
                binding.tvCommentsCount.setText("");


            if (commentsAdapter != null)
                commentsAdapter.notifyDataSetChanged();
        }
    }

    private void initReplyListener() {
        // The adapter's reply callback opens the comment editor for the tapped position.
        replyListener = (v, position) -> startEditComment(v, position);
    }

    private void initEditListener() {
        // The adapter's like callback opens the reply editor for the tapped position.
        likeListener = (v, position) -> startReplyEdit(v, position);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses any playing slider video when the screen leaves the foreground.
        releaseMediaAdapter();

    }

    private void releaseMediaAdapter() {
        if (mediaAdapter != null)
            mediaAdapter.pauseVideo();
    }

    /**
     * Wires the new-comment box: a trimmed-length counter out of 300, a post button shown only for
     * non-blank text, and the Done key acting as a tap on that button.
     */
    private void setupAddCommentWatcher() {
        binding.etAddComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                int count = s.toString().trim().length();
                binding.tvAddCommentCount.setText(String.valueOf(count) + "/300");
                if (s.toString().trim().length() > 0 && !s.toString().trim().isEmpty()) {
                    binding.tvPostComment.setVisibility(View.VISIBLE);
                } else {
                    binding.tvPostComment.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        binding.etAddComment.setOnEditorActionListener((v, actionId, event) -> onAddCommentEditorAction(v, actionId, event));
        binding.tvPostComment.setOnClickListener(view -> submitNewComment(view));
    }

    private boolean onAddCommentEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            binding.tvPostComment.performClick();
        }
        return false;
    }

    /**
     * Builds a Comment for the viewer and saves it under the post, unless the viewer is offline,
     * anonymous, or has typed only spaces. CommentAddCallback adds it to the list and rebuilds the
     * adapter.
     */
    private void submitNewComment(View view) {
        if (AppUtils.checkNetwork(ActivityPostComments.this, true)) {

            if (FirestoreHelper.isAnonymousUser()) {
                AppUtils.showToast(ActivityPostComments.this, getResources().getString(R.string.cannot_comment_guest_user));
            } else if (binding.etAddComment.getText().toString().trim().length() >= 1) {
                progressDialog.show();
                String userId = this.userId;
                String postId = this.postId;
                String userUid = FirestoreHelper.getCurrentUserId();
                String name = null;
                String comment = binding.etAddComment.getText().toString().trim().toString();
                // The current time in milliseconds becomes the comment time, for example
                // "1700000000000".
                String uuid = String.valueOf(System.currentTimeMillis());
                String channelName = prefs.getString("my_channel_name", "");
                String userChannelId = "";
                // Name choice: with a channel and a saved channel name, the channel name is used;
                // otherwise the account display name is used. If that name is empty, the guest
                // text is used. Example: a channel active but no saved name falls back to the
                // display name.
                if (prefs.getBoolean("channel_status", false)) {
                    if (channelName == null || channelName.equalsIgnoreCase("")) {
                        name = FirestoreHelper.getUserDisplayName(ActivityPostComments.this);
                        if (name.equalsIgnoreCase(""))
                            name = getResources().getString(R.string.sign_in_guest_text);
                    } else {
                        name = prefs.getString("my_channel_name", "");
                        if (name.equalsIgnoreCase(""))
                            name = getResources().getString(R.string.sign_in_guest_text);
                        // A channel id is attached only when the comment is posted under the
                        // channel name; otherwise it stays "".
                        userChannelId = channelId;
                    }

                } else {
                    name = FirestoreHelper.getUserDisplayName(ActivityPostComments.this);
                    if (name.equalsIgnoreCase(""))
                        name = getResources().getString(R.string.sign_in_guest_text);
                }

                Comment comment1 = new Comment();
                comment1.setUserId(userUid);
                comment1.setComment(comment.trim());
                comment1.setCommentTime(uuid);
                comment1.setReply("");
                comment1.setReplyTime("");
                comment1.setLikeCount(0);
                comment1.setUserName(name);
                comment1.setChannelId(userChannelId);


                Map addComment = comment1.toMap();
                // The current list size is passed along, and a list that was never loaded counts
                // as 0.
                FirestoreHelper.saveComment(ActivityPostComments.this, userId, postId, userUid, addComment, commentList == null ? 0 : commentList.size(), new CommentAddCallback(this, comment1, view, userId));
            } else {
                AppUtils.showToast(ActivityPostComments.this, getResources().getString(R.string.please_add_comment_first));
            }
        }
    }

    /**
     * Same behaviour as the edit watcher, but for the reply card; the discard icon clears the
     * reply instead of deleting the comment.
     */
    private void setupReplyWatcher(View view, int pos) {
        binding.etCommentReply.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

                int count = s.toString().trim().length();
                binding.tvReplyCommentCount.setText(String.valueOf(count) + "/300");
                if (s.toString().trim().length() > 0 && !s.toString().trim().isEmpty()) {
                    if (s.toString().trim().equals(originalReply)) {
                        binding.tvPostCommentReply.setVisibility(View.GONE);
                    } else {
                        binding.tvPostCommentReply.setVisibility(View.VISIBLE);
                    }
                } else {

                    binding.tvPostCommentReply.setVisibility(View.GONE);

                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        binding.etCommentReply.setOnEditorActionListener((v, actionId, event) -> onReplyEditorAction(v, actionId, event));
        binding.tvPostCommentReply.setOnClickListener(view1 -> submitReply(pos, view1));
        binding.ivDiscardReply.setOnClickListener(view1 -> deleteReply(pos, view1));
    }

    private boolean onReplyEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            binding.tvPostCommentReply.performClick();
        }
        return false;
    }

    /**
     * Saves non-blank reply text on the comment at reply, keyed by its author's id, with a new
     * millisecond timestamp. ReplyEditCallback updates the list entry.
     */
    private void submitReply(int reply, View v) {
        if (AppUtils.checkNetwork(this, true)) {
            if (binding.etCommentReply.getText().toString().trim().length() < 1) {
                AppUtils.showToast(ActivityPostComments.this, getResources().getString(R.string.please_add_reply_first));
            } else {
                progressDialog.show();
                String title = binding.etCommentReply.getText().toString().trim();
                String uuid = String.valueOf(System.currentTimeMillis());
                // channelName here is the post's channel name from the intent, and channelId is
                // the viewer's own channel id from loadChannelStatus.
                FirestoreHelper.updateReply(this, userId, postId, commentList.get(reply).getUserId(), title, uuid, channelName, channelId, new ReplyEditCallback(this, reply, title, channelName, uuid, v));
            }
        }
    }

    /**
     * Clears a reply by writing empty text, time, channel name and channel id. The card is hidden
     * before the result arrives, and ReplyUpdateCallback blanks the reply locally.
     */
    private void deleteReply(int reply, View v) {
        if (AppUtils.checkNetwork(this, true)) {
            progressDialog.show();
            binding.cvCommentReply.setVisibility(View.GONE);
            FirestoreHelper.updateReply(this, userId, postId, commentList.get(reply).getUserId(), "", "", "", "", new ReplyUpdateCallback(this, reply, "", "", v));
        }
    }

    private void setupExpandListener() {
        binding.tvReadMore.setOnClickListener(view -> toggleDescription(view));
    }

    /**
     * Switches the caption between every line and 3 lines, swaps the link text to match, and then
     * flips the flag.
     */
    private void toggleDescription(View view) {
        if (expanded) {
            binding.tvPostCaption.setMaxLines(Integer.MAX_VALUE);
            binding.tvReadMore.setText(getResources().getString(R.string.text_less_for_channel));
        } else {
            binding.tvPostCaption.setMaxLines(3); // Limit to 3 lines
            binding.tvReadMore.setText(getResources().getString(R.string.text_read_more_for_channel));
        }
        expanded = !expanded;

    }

    private void setupDescriptionTouch() {
        binding.llPostView.setOnTouchListener((view, event) -> onDescriptionTouch(view, event));
    }

    // Collapses the caption again when the post area is touched
    private boolean onDescriptionTouch(View view, MotionEvent event) {
        if (!expanded) {
            binding.tvPostCaption.setMaxLines(3);
            binding.tvReadMore.setText(getResources().getString(R.string.text_read_more_for_channel));
            expanded = true;
        }
        // Returning false lets the touch reach the post area's other handlers.
        return false;
    }

    private void setupLikeListener() {
        binding.ivLikes.setOnClickListener(view -> onLikeClick(view));
    }

    /**
     * Toggles the viewer's like on someone else's post. The icon and likedByMe change at once,
     * before the server answers; LikeCallback later sets the real count and dismisses the spinner.
     */
    private void onLikeClick(View view) {
        if (AppUtils.checkNetwork(this, true)) {
            if (!userId.equalsIgnoreCase(FirestoreHelper.getCurrentUserId())) {
                if (FirestoreHelper.isAnonymousUser()) {
                    AppUtils.showToast(this, R.string.cannot_like_post_guest_user);
                } else {
                    progressDialog.show();
                    boolean liked = !likedByMe;
                    // The server call receives the state from before the toggle, which tells it
                    // whether to add or remove the like.
                    FirestoreHelper.voteUpPost(this, postId, userId, channelName, userName, likedByMe, new LikeCallback(this));
                    AnalyticsTracker.getInstance(this).logEvent("Channel interaction");

                    likedByMe = liked;
                    if (liked) {
                        // Only a new like subscribes the viewer to their own topic and notifies
                        // the post owner; removing a like sends nothing.
                        FcmIntentService.subscribeTopic(FirestoreHelper.getCurrentUserId());
                        binding.ivLikes.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.ic_like_fill));
                        prefsEditor.putBoolean("is_post_liked_by_me", true).apply();

                        String name;
                        if (prefs.getBoolean("channel_status", false)) {
                            name = prefs.getString("my_channel_name", "");

                            if (name == null || name.equalsIgnoreCase(""))
                                name = FirestoreHelper.getUserDisplayName(ActivityPostComments.this);
                            if (name == null || name.equalsIgnoreCase(""))
                                name = getResources().getString(R.string.text_someone);


                        } else {

                            name = FirestoreHelper.getUserDisplayName(ActivityPostComments.this);
                            if (name == null || name.equalsIgnoreCase(""))
                                name = getResources().getString(R.string.text_someone);


                        }
                        // Example: a viewer named "Chef" produces the content "Like@Chef".
                        String content = "Like@" + name;
                        FcmIntentService.sendTopicNotification(ActivityPostComments.this, "Post Like Comment Reply", content, userId, prefs);


                    } else {
                        binding.ivLikes.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.ic_like_unfill));
                        prefsEditor.putBoolean("is_post_liked_by_me", false).apply();
                    }
                }
            } else {
                AppUtils.showToast(this, R.string.cannot_like_your_own_post);
            }
        }
    }

    /**
     * Deletes the comment at pos, which is identified by its author's id, and also sends the reply
     * field's current text and a new timestamp. CommentDeleteCallback removes the entry locally.
     */
    private void onDeleteConfirmed(int pos, DialogInterface dialog, int id) {
        dialog.dismiss();
        String title = binding.etCommentReply.getText().toString();
        String uuid = String.valueOf(System.currentTimeMillis());
        FirestoreHelper.deleteChannelComment(this, userId, this.postId, commentList.get(pos).getUserId(), title, uuid, channelName, channelId, new CommentDeleteCallback(this, pos));
    }

    /**
     * Asks for confirmation first. The dialog cannot be dismissed by tapping outside or pressing
     * back, only by its two buttons.
     */
    private void confirmDeleteComment(int pos, View view) {
        if (AppUtils.checkNetwork(ActivityPostComments.this, true)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getResources().getString(R.string.delete_comment_alert_msg));
            builder.setTitle(getResources().getString(R.string.alert_title));
            builder.setCancelable(false);
            builder.setPositiveButton(getResources().getString(R.string.delete_text), (dialog, id) -> onDeleteConfirmed(pos, dialog, id));

            builder.setNegativeButton(getResources().getString(R.string.cancel_title_case), new DialogDismissListener(this));
            AlertDialog alert = builder.create();

            alert.show();
        }
    }

    private void loadPostImage() {
        Picasso.get()
                .load(profileUrl)
                .into(binding.ivChannelProfileImage);
    }

    /**
     * Deduplicates the media list and then builds the slider; errors while building the adapter
     * are printed, and the pager is left as it was.
     */
    private void setupMediaSlider() {
        mediaUrls = removeDuplicates(mediaUrls);

        try {
            mediaAdapter = new PostMediaSliderAdapter2(this, mediaUrls, null, null, false);
            binding.viewPager.setAdapter(mediaAdapter);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the first copy of each item in its original order, changing the given list in place
     * and returning it. Example: [a, b, a, c] becomes [a, b, c].
     */
    public static ArrayList removeDuplicates(ArrayList list) {
        // Create a new LinkedHashSet
        Set set = new LinkedHashSet<>();
        // Add the elements to set
        set.addAll(list);
        // Clear the list
        list.clear();
        // add the elements of set
        // with no duplicates to the list
        list.addAll(set);
        // return the list
        return list;
    }

    /**
     * Resolves the viewer's channel id. With a channel, the lookup result sets channelLoaded and
     * channelId, loads comments if the caption update is done, and draws the avatar.
     */
    private void loadChannelStatus() {
        if (prefs.getBoolean("channel_status", false)) {
            FirestoreHelper.fetchChannelProfileUrl(FirestoreHelper.getCurrentUserId(), new ProfileListener() {
                @Override
                public void onSuccess(String url) {

                    channelLoaded = true;
                    channelId = url;
                    if (updateDone)
                        loadComments();
                    loadChannelImage();
                }
            });
        } else {
            System.out.println("No Channel Post Comments");
            // Without a channel, channelLoaded stays false, so the caption callback never starts
            // the load. Comments load now if the update is done, or otherwise after a 500 ms
            // delay.
            channelId = "";
            if (updateDone)
                loadComments();
            else
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadComments();
                    }
                }, 500);
        }
    }

    /**
     * Draws the viewer's avatar: the channel image from storage when a channel id exists, or else
     * the account photo, with a default user icon on error.
     */
    private void loadChannelImage() {
        if (channelId != null && !channelId.equalsIgnoreCase("")) {
            com.google.firebase.storage.StorageReference storage = GlobalApplication.getLazyStorage().getReference();
            storage.child("user_contribution/channel_media/" + channelId).getDownloadUrl().
                    addOnSuccessListener(this::loadChannelAvatar).
                    addOnFailureListener(this::onChannelAvatarFailed);

        } else {
            Picasso.get()
                    .load(FirestoreHelper.getCurrentUserPhotoUrl()).noFade().error(R.drawable.user)
                    .into(binding.ivMyChannelProfileImage);
        }
    }

    private void loadChannelAvatar(Uri uri) {
        Picasso.get().load(uri).noFade().error(R.drawable.user).into(binding.ivMyChannelProfileImage);
    }

    /**
     * If the channel image cannot be fetched, the account photo is shown instead.
     */
    private void onChannelAvatarFailed(Exception e) {
        System.out.println("Channels : Image file doanload fail : " + e.toString());
        e.printStackTrace();

        Picasso.get()
                .load(FirestoreHelper.getCurrentUserPhotoUrl()).noFade().error(R.drawable.user)
                .into(binding.ivMyChannelProfileImage);
    }

    /**
     * Fills the header from the intent data, shows the spinner and the progress bar, sets up the
     * comments list, and then starts the channel lookup, the channel image and the media slider.
     */
    private void populatePost() {
        checkInterstitialAd();
        progressDialog = new ProgressDialog(ActivityPostComments.this, R.style.CircularDialogTheme);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);
        progressDialog.show();
        binding.progressBar.setVisibility(View.VISIBLE);
        // Channel names longer than 30 characters get a smaller text size.
        if (channelName.length() > 30)
            binding.tvChannelName.setTextSize(15);
        binding.tvChannelName.setText(channelName);

        binding.tvUserName.setText(getResources().getString(R.string.text_by_small_case) + " " + userName);

        // A caption longer than 50 characters (after trimming) gets the "read more" link.
        if (caption.length() > 50)
            binding.tvReadMore.setVisibility(View.VISIBLE);
        else
            binding.tvReadMore.setVisibility(View.GONE);

        binding.tvPostCaption.setText(caption);
        binding.tvPostTags.setText(tags);

        // A zero like count leaves the label with whatever text it already had.
        String likeCountText = formatCompactNumber(likeCount);
        if (!likeCountText.equalsIgnoreCase("0"))
            binding.tvLikesCount.setText(likeCountText);

        if (likedByMe) {
            binding.ivLikes.setImageDrawable(getResources().getDrawable(R.drawable.ic_like_fill));
        } else {
            binding.ivLikes.setImageDrawable(getResources().getDrawable(R.drawable.ic_like_unfill));
        }
        // A post key that does not parse as a number falls back to 0, which is formatted as the
        // epoch date.
        long time = 0;
        try {
            time = Long.parseLong(postId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        binding.tvDateTime.setText(dateFormat.format(time));


        GridLayoutManager lLayout = new GridLayoutManager(ActivityPostComments.this, 1);

        binding.rvPostComments.setHasFixedSize(true);
        binding.rvPostComments.setLayoutManager(lLayout);
        loadChannelStatus();
        loadPostImage();
        setupMediaSlider();
    }


    /**
     * Unlike the channel avatar, the reply avatar has no error placeholder.
     */
    private void loadReplyAvatar(Uri uri) {
        Picasso.get().load(uri).noFade().into(binding.ivMyChannelProfileImageCommentReply);
    }

    /**
     * Falls back to the account photo when the channel image fetch fails.
     */
    private void onReplyAvatarFailed(Exception e) {
        System.out.println("Channels : Image file doanload fail : " + e.toString());
        e.printStackTrace();

        Picasso.get()
                .load(FirestoreHelper.getCurrentUserPhotoUrl()).noFade()
                .into(binding.ivMyChannelProfileImageCommentReply);
    }

    private void loadEditAvatar(Uri uri) {
        Picasso.get().load(uri).noFade().into(binding.ivMyChannelProfileImageEditComment);
    }

    /**
     * Same fallback as onReplyAvatarFailed, for the edit card avatar.
     */
    private void onEditAvatarFailed(Exception e) {
        System.out.println("Channels : Image file doanload fail : " + e.toString());
        e.printStackTrace();

        Picasso.get()
                .load(FirestoreHelper.getCurrentUserPhotoUrl()).noFade()
                .into(binding.ivMyChannelProfileImageEditComment);
    }

    /**
     * Reads the local block and report records on a background thread, then fetches the post's
     * comments. It filters out comments that have a block record, marks the reported ones, sorts
     * the list, and rebuilds the adapter.
     */
    private void loadComments() {
        new BackgroundTask() {
            @Override
            protected void doInBackground() {
                reportedUsers = GlobalApplication.getFavoriteDao().getAll();
            }

            @Override
            protected void onPostExecute() {
                FirestoreHelper.fetchPostComments(ActivityPostComments.this.userId, postId, new CommentsCallback() {
                    @Override
                    public void onFailure(Exception e) {
                        binding.progressBar.setVisibility(View.GONE);
                        binding.tvNoComments.setVisibility(View.VISIBLE);
                        binding.rvPostComments.setVisibility(View.GONE);

                        if (!userId.equalsIgnoreCase(FirestoreHelper.getCurrentUserId()))
                            binding.cvAddComment.setVisibility(View.VISIBLE);

                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(ArrayList response) {
                        // The result is applied on the UI thread because it changes views and the
                        // list the adapter reads.
                        runOnUiThread(() -> applyComments(response));
                    }

                    // Refills commentList in place, creating it if needed, so the reference stays
                    // the same for the callback classes.
                    private void applyComments(ArrayList list) {
                        try {
                            if (commentList != null) {
                                commentList.clear();
                            } else {
                                commentList = new ArrayList<>();
                            }

                            for (int j = 0; j < list.size(); j++) {
                                boolean userReported = false;
                                for (int i = 0; i < reportedUsers.size(); i++) {
                                    // A comment is dropped when some record's reportedId equals
                                    // its comment id, ignoring case, and that record's block
                                    // status is 1.
                                    if (reportedUsers.get(i).getReportedId().equalsIgnoreCase(((Comment) list.get(j)).getCommentId()) && reportedUsers.get(i).getBlockStatus() == 1) {
                                        System.out.println("Comment user reported:" + reportedUsers.get(i).getReportedId());
                                        userReported = true;
                                    }
                                }
                                if (!userReported) {
                                    commentList.add((Comment) list.get(j));
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The same add-card rule as in removeComment: the card is hidden on one's
                        // own post or when the viewer already has a comment.
                        if (!userId.equalsIgnoreCase(currentUserId)) {
                            if (commentList.size() == 1) {
                                binding.cvAddComment.setVisibility(View.VISIBLE);
                                if (commentList.get(0).getUserId().equalsIgnoreCase(currentUserId))
                                    binding.cvAddComment.setVisibility(View.GONE);

                            } else if (commentList.size() > 1) {
                                binding.cvAddComment.setVisibility(View.VISIBLE);
                                for (int i = 0; i < commentList.size(); i++) {

                                    if (commentList.get(i).getUserId().equalsIgnoreCase(currentUserId))
                                        binding.cvAddComment.setVisibility(View.GONE);
                                }
                            } else {
                                binding.cvAddComment.setVisibility(View.VISIBLE);
                            }
                        } else
                            binding.cvAddComment.setVisibility(View.GONE);


                        // Sorts by comment id in descending order, ignoring case. Example: ids
                        // "a1" and "B2" compare as a1 < B2, so B2 is listed first.
                        Collections.sort(commentList, Collections.reverseOrder((Comment a, Comment b) -> a.getCommentId().compareToIgnoreCase(b.getCommentId())));


                        String commentCountText = formatCompactNumber(commentList.size());
                        if (!commentCountText.equalsIgnoreCase("0"))
                            binding.tvCommentsCount.setText(commentCountText);


                        // Comments that remain but have a report record with status 1 are kept and
                        // only flagged as reported for the adapter.
                        for (int i = 0; i < commentList.size(); i++) {
                            for (int j = 0; j < reportedUsers.size(); j++) {
                                if (reportedUsers.get(j).getReportedId().equalsIgnoreCase(commentList.get(i).getCommentId())
                                        && reportedUsers.get(j).getReportStatus() == 1) {
                                    commentList.get(i).setReported(true);
                                }
                            }
                        }

                        // Rebuilding the adapter here also dismisses the spinner that populatePost
                        // showed.
                        updateCommentsAdapter();
                        binding.progressBar.setVisibility(View.GONE);
                        if (commentList.size() == 0) {
                            binding.tvNoComments.setVisibility(View.VISIBLE);
                            binding.rvPostComments.setVisibility(View.GONE);
                        } else {
                            binding.tvNoComments.setVisibility(View.GONE);
                            binding.rvPostComments.setVisibility(View.VISIBLE);
                        }

                        System.out.println("Comment List : " + commentList.size());
                    }
                });
            }

            @Override
            protected void onPreExecute() {

            }
        }.execute2();
    }


    @Override
    protected void onResume() {
        super.onResume();
        setupToolbar(getString(R.string.text_comments), true, null, binding.toolbar);
    }

    /**
     * Back first closes an open edit card, then an open reply card, and only then leaves. Premium
     * users always leave at once.
     */
    @Override
    public void onBackPressed() {
        if (binding.cvEditComment.getVisibility() == View.VISIBLE) {
            binding.cvEditComment.setVisibility(View.GONE);
        } else if (binding.cvCommentReply.getVisibility() == View.VISIBLE) {
            binding.cvCommentReply.setVisibility(View.GONE);
        } else {
            if (GlobalApplication.isPremium(prefs)) {
                super.onBackPressed();
            } else {
                // Counter example: from 0, the first exit stores 1 and leaves without an ad. The
                // next exit tries to show an ad.
                int count = prefs.getInt("sp_channel_post_comment_interstitial_count", 0);
                if (count >= 1) {
                    showInterstitialAd(shown -> finishAfterAd(shown));
                } else {
                    prefs.edit().putInt("sp_channel_post_comment_interstitial_count", count + 1).apply();
                    super.onBackPressed();
                }
            }
        }
    }

    /**
     * The counter goes back to 0 only if the ad was shown; otherwise it stays at 1 or more, and
     * the next exit tries again.
     */
    private void finishAfterAd(boolean shown) {
        if (shown) {
            prefs.edit().putInt("sp_channel_post_comment_interstitial_count", 0).apply();
        }
        super.onBackPressed();
    }


}
