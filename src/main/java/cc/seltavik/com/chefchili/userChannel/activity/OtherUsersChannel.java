/*
 * Shows another user's channel: a header with name, author, follower and post counts, description,
 * and profile and cover images; a follow control; and that user's posts, five per page. Loading is
 * a chain of calls: liked posts load in the background, then channel info, then the channels the
 * current user follows, then the posts, which are ordered by language before their Storage URLs
 * are fetched and refreshPostList builds the adapter. Scrolling to the bottom adds the next page.
 * Follow, like and sync work through callback classes that read this activity's package-private
 * fields, and one shared progress dialog covers every request.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import app.channel.list.PostsAdapter;
import app.binding.ChannelProfileBinding;
import app.recipedb.RecipeDatabase;

import cc.seltavik.com.chefchili.activity.CentralizedActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.ma.cc.soups.R;
import com.squareup.picasso.Picasso;

import models.ChannelInfo;
import models.ChannelPost;
import models.LikedPostModel;

import callbacks.ListCallback;

import callbacks.ResultCallback;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Executors;

/**
 * Fields without private are read and written by FollowToggleCallback, PostLikeCallback and the
 * sync callbacks in this package, so changes to their meaning must be matched there.
 */
public class OtherUsersChannel extends CentralizedActivity {

    private Bundle intentExtras;
    private String channelName, otherUserName;
    /**
     * The posts the current user has liked, read from the local database. Each load replaces the
     * whole list; loadUserPosts and the sync refresh callbacks compare post ids against it.
     */
    volatile List<LikedPostModel> likedPosts = new ArrayList<>();
    /**
     * posts holds every fetched post in display order. displayedPosts holds the posts already
     * given to the adapter, and its indices are the positions that likePost, PostLikeCallback and
     * onResume use.
     */
    ArrayList<ChannelPost> posts, displayedPosts;
    /**
     * The page of up to five posts whose media URLs are being fetched. After the page is shown it
     * is emptied and replaced with a new list.
     */
    private ArrayList<ChannelPost> pendingPosts;
    /**
     * The channel owner's id from the intent. It stays empty if the extras are missing, and every
     * Firestore and database lookup below is keyed by it.
     */
    String otherUserId = "";
    /**
     * The raw list returned by getFollowingChannels. Each element is compared by its toString()
     * against the channel's user id.
     */
    private ArrayList followingChannels;
    ChannelInfo channelInfo;
    /**
     * Lock for both follow buttons. onFollowClick sets it false when a request starts;
     * FollowToggleCallback sets it true again on failure, and so does the follow or unfollow
     * completion callback after a successful sync.
     */
    boolean followClickAllowed = true;
    /**
     * The follower count from the last successful toggle; it is also written into channelInfo.
     */
    int followerCount;
    private Uri profileImageUri;
    private FirebaseStorage storage;
    private StorageReference storageRef;
    /**
     * One dialog shared by the page load and by the follow, like and sync actions. Cancelling it
     * leaves the screen through onBackPressed.
     */
    ProgressDialog progressDialog;
    private PostsAdapter.OnLikeClickListener likeListener;
    PostsAdapter postsAdapter;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Defaults to "english". Any other value makes six fixed channels read their names,
     * descriptions and post texts from the local database.
     */
    private String languagePathPart;
    private String channelDescription;
    ChannelProfileBinding binding;
    /**
     * Index in posts of the first post that has not been shown yet. Each shown page moves it
     * forward by the page size, e.g. 0, then 5, then 10.
     */
    private int postOffset = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The steps must run in this order: prefs and extras are read before initialize uses them,
        // initialize needs the binding made by bindLayout, and setupViews adds a cancel listener
        // to the progress dialog that initialize creates.
        super.onCreate(savedInstanceState);
        readIntentAndPrefs();
        bindLayout();
        initialize();
        setupViews();
    }

    private void readIntentAndPrefs() {
        // getExtras() may return null. initialize then catches the NullPointerException and the
        // name and id fields keep their initial values.
        intentExtras = getIntent().getExtras();
        prefs = getPrefs(this);
        prefsEditor = prefs.edit();
        // The saved locale is applied before the language path is read, so the resources shown on
        // this screen match the language that decides which texts are loaded.
        AppUtils.applySavedLocale(getBaseContext());
        languagePathPart = prefs.getString("sp_selected_app_language_path_part", "english");
    }

    private void bindLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_other_users_channel);
    }

    /**
     * <p>Method to initialise</p>
     */
    private void initialize() {
        // Ads are set up only for non-premium users. An exception from the ad setup is printed,
        // and the rest of the screen still loads.
        if (!GlobalApplication.isPremium(prefs)) {
            try {
                setupAdView();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        showInterstitialIfNeeded();

        // Shown at once and kept up until the first page of posts has loaded or failed. The dialog
        // can be cancelled with back but not by a touch outside it.
        progressDialog = new ProgressDialog(this, R.style.CircularDialogTheme);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);
        progressDialog.show();
        try {
            channelName = intentExtras.getString("other_users_channel_name", "");
            otherUserName = intentExtras.getString("other_users_user_name", "");
            otherUserId = intentExtras.getString("other_users_user_id", "");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        storage = GlobalApplication.getLazyStorage();
        storageRef = storage.getReference();

        // Guests cannot use the sync options, so the menu that opens them is hidden.
        if (FirestoreHelper.isAnonymousUser()) {
            binding.ivMenu.setVisibility(View.GONE);
        }
        // Liked posts load on a background thread with no completion signal. Until the load has
        // finished, loadUserPosts sees an empty list and marks no post as liked.
        loadLikedPosts(otherUserId);
        // The header is filled from the intent extras for now and overwritten once the channel
        // info has arrived.
        binding.tvUserChannelChannelName.setText(channelName);
        binding.tvUserChannelUserName.setText(getResources().getString(R.string.text_by_small_case) + " " + otherUserName);
        // A grid with one column, so the posts show as a single vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(
                OtherUsersChannel.this, 1);
        binding.rvPostData.setHasFixedSize(true);
        binding.rvPostData.setLayoutManager(gridLayoutManager);
        // Starts the chain of calls that fills the header and then loads the posts.
        loadChannelInfo();
    }

    /**
     * <p>Method to show interstitial if it is due for this screen</p>
     */
    private void showInterstitialIfNeeded() {
        // onBackPressed sets this flag when a non-premium user leaves the screen without an ad, so
        // a later visit preloads the interstitial.
        if (prefs.getBoolean("sp_other_channel_interstitial_show", false)) {
            loadInterstitialAd();
        }
    }

    /**
     * <p>Method to setup views/other initialization</p>
     */
    private void setupViews() {

        setupAppBarListener();

        setupFollowButtons();

        setupHeaderClicks();

        // Cancelling the progress dialog, for example with the back key during a load, leaves the
        // screen and does not just close the dialog.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                onBackPressed();
            }
        });

        setupScrollListener();

        setupMenuClick();

        setupSyncClick();
    }

    /**
     * <p>Method to setup header click listeners</p>
     */
    private void setupHeaderClicks() {

        // attach onClickListener to the expand icon view
        binding.ivExpandDescription.setOnClickListener(view -> {
            // Both the expand icon and the description text open the full-description screen; the
            // text forwards its tap through performClick.
            onDescriptionClick(view);
        });

        binding.tvChannelDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // perform click event of the expand icon view
                binding.ivExpandDescription.performClick();
            }
        });
    }

    /**
     * <p>Method to load channel information</p>
     */
    private void loadChannelInfo() {
        // The returned object is read only inside onSuccess, after the lookup has reported
        // success. A failure changes nothing, and the progress dialog stays up until it is
        // cancelled.
        channelInfo = FirestoreHelper.fetchUsersByChannel(otherUserId, new ResultCallback() {
            @Override
            public void onFailure(Exception e) {
            }

            @Override
            public void onSuccess() {
                // The channels the current user follows are looked up only after the channel info
                // exists, because the match below needs its user id.
                followingChannels = FirestoreHelper.getFollowingChannels(new ResultCallback() {
                    @Override
                    public void onFailure(Exception e) {
                    }

                    @Override
                    public void onSuccess() {
                        // Any followed id that equals the channel's user id, ignoring case, marks
                        // the channel as followed. With no match, the flag keeps the value from
                        // the fetched channel info.
                        if (followingChannels.size() != 0) {
                            for (int i = 0; i < followingChannels.size(); i++) {
                                if (channelInfo.getUserId().equalsIgnoreCase(followingChannels.get(i).toString())) {
                                    channelInfo.setFollowed(true);
                                }
                            }
                        }

                        ArrayList<ChannelInfo> localizedChannels = new ArrayList<>();
                        // For english, the name and description come from Firestore. For other
                        // languages, the six listed channels take theirs from the local database,
                        // and every other channel keeps its Firestore texts.
                        if (languagePathPart.equalsIgnoreCase("english")) {
                            channelName = channelInfo.getChannelName();
                            channelDescription = channelInfo.getChannelDescription();
                        } else {
                            // these channels keep their localized name and description in the local database
                            if (channelInfo.getUserId().equalsIgnoreCase("Z8lCzNFUQTSJ65JOSFFXbrVd1gf2") ||
                                    channelInfo.getUserId().equalsIgnoreCase("taSXGO8CKmXeB15rXjlN8wlVWeP2") ||
                                    channelInfo.getUserId().equalsIgnoreCase("HuBDx3cuy2ZgpVX3IouY1RfG8aA2") ||
                                    channelInfo.getUserId().equalsIgnoreCase("HkfCAxehMua53XtinSdQmnvUx742") ||
                                    channelInfo.getUserId().equalsIgnoreCase("CeMT2dKXA0eIdsmlcuwKKfmumJj1") ||
                                    channelInfo.getUserId().equalsIgnoreCase("2vJGd1b3RjhmI2mR8IppZzYwHvn1")) {
                                // Only the first row returned is used. If there are no rows, the
                                // exception is printed and the name and description keep the
                                // values they already had.
                                localizedChannels = RecipeDatabase.getInstance
                                        (OtherUsersChannel.this).loadChannelPosts(languagePathPart, otherUserId);
                                try {
                                    channelName = localizedChannels.get(0).getChannelName();
                                    channelDescription = localizedChannels.get(0).getChannelDescription();
                                } catch (IndexOutOfBoundsException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                channelName = channelInfo.getChannelName();
                                channelDescription = channelInfo.getChannelDescription();
                            }

                        }
                        // From here the header shows the Firestore author name and the chosen
                        // channel name, replacing the values from the intent.
                        otherUserName = channelInfo.getUserName();
                        binding.tvUserChannelChannelName.setText(channelName);
                        binding.tvUserChannelUserName.setText(getResources().getString(R.string.text_by_small_case) + " " + otherUserName);
                        // formatCompactNumber turns the raw counts into the label text for
                        // followers and posts.
                        String updatedFollowerCount = formatCompactNumber(channelInfo.getFollowerCount());
                        binding.tvFollowersCount.setText(String.valueOf(updatedFollowerCount));
                        String updatedPostCount = formatCompactNumber(channelInfo.getPostCount());
                        binding.tvPostsCount.setText(String.valueOf(updatedPostCount));

                        // The buttons must agree with isFollowed, because onFollowClick sends that
                        // flag with the next request: a followed channel shows the unfollow colour
                        // and label.
                        if (channelInfo.isFollowed()) {
                            binding.cvInsideFollowBottom.getBackground().
                                    setTint(getResources().getColor(R.color.unfollow_button));
                            binding.cvInsideFollowTop.getBackground().
                                    setTint(getResources().getColor(R.color.unfollow_button));
                            binding.btnFollowUnfollowTop.setText(getResources().getString(R.string.text_unfollow));
                            binding.btnFollowUnfollowBottom.setText(getResources().getString(R.string.text_unfollow));
                        } else {
                            binding.cvInsideFollowBottom.getBackground().
                                    setTint(getResources().getColor(R.color.start_channel_button_bg_color));
                            binding.cvInsideFollowTop.getBackground().
                                    setTint(getResources().getColor(R.color.start_channel_button_bg_color));
                            binding.btnFollowUnfollowTop.setText(getResources().getString(R.string.text_follow));
                            binding.btnFollowUnfollowBottom.setText(getResources().getString(R.string.text_follow));
                        }

                        // set default appearance of the description TextView
                        binding.tvChannelDescription.setMaxLines(2);
                        binding.tvChannelDescription.setEllipsize(TextUtils.TruncateAt.END);

                        // the description could have changed,
                        // hence set the channel description text to
                        // the new description
                        binding.tvChannelDescription.setText(channelDescription);

                        // Images and posts are loaded only now, because they need channelInfo's
                        // image names, its user id and the language choice made above.
                        fetchProfileImage();
                        fetchCoverImage();
                        loadUserPosts();
                    }
                });
            }
        });
    }

    /**
     * <p>Method to load user posts</p>
     */
    private void loadUserPosts() {
        // Fresh lists, so the page state starts empty before the fetch. On failure the dialog
        // closes and the empty-state text is shown.
        posts = new ArrayList();
        pendingPosts = new ArrayList();
        displayedPosts = new ArrayList<ChannelPost>();

        FirestoreHelper.fetchUserPosts(otherUserId, new ListCallback() {
            @Override
            public void onFailure(Exception e) {
                progressDialog.dismiss();
                showPostList(false);
                System.out.println(e);
            }

            @Override
            public void onSuccess(ArrayList postsArrayList) {
                // The fetched list replaces posts and is then sorted into three groups, each
                // keeping the fetched order within it.
                posts = postsArrayList;

                // posts in the selected language come first
                ArrayList<ChannelPost> temp_post_selected_language_mathces = new ArrayList<>();
                ArrayList<ChannelPost> temp_post_selected_language_not_mathces = new ArrayList<>();

                // If no app language was saved, the device locale's language code is used. Codes
                // are compared ignoring case.
                String language = Locale.getDefault().getLanguage();
                String selectedLanguage = prefs.getString("sp_selected_app_language_locale", language);
                // Posts tagged with the selected language go first; posts with no language list or
                // an empty one go to the non-matching group. Example with "en" selected: posts
                // tagged [fr], [universal], [en] end up as [en], then [universal], then [fr] after
                // the second pass.
                for (int i = 0; i < posts.size(); i++) {
                    boolean found_in_language = false;
                    if (posts.get(i).getLanguages() != null) {
                        if (posts.get(i).getLanguages().size() > 0) {
                            for (int j = 0; j < posts.get(i).getLanguages().size(); j++) {
                                if (selectedLanguage.equalsIgnoreCase(posts.get(i).getLanguages().get(j))) {
                                    found_in_language = true;
                                }
                            }

                            if (found_in_language) {
                                //found language
                                temp_post_selected_language_mathces.add(posts.get(i));
                            } else {
                                temp_post_selected_language_not_mathces.add(posts.get(i));
                            }
                        } else {
                            temp_post_selected_language_not_mathces.add(posts.get(i));
                        }
                    } else {
                        temp_post_selected_language_not_mathces.add(posts.get(i));
                    }
                }

                //Sorting to take out universal
                ArrayList<ChannelPost> temp_post_selected_language_mathces_universal = new ArrayList<>();
                ArrayList<ChannelPost> temp_post_selected_language_not_mathces_universal = new ArrayList<>();

                // Only posts that did not match the selected language are checked for "universal",
                // so a post tagged with both stays in the first group.
                for (int i = 0; i < temp_post_selected_language_not_mathces.size(); i++) {
                    boolean found_in_universal = false;
                    if (temp_post_selected_language_not_mathces.get(i).getLanguages() != null) {
                        if (temp_post_selected_language_not_mathces.get(i).getLanguages().size() > 0) {
                            for (int j = 0; j < temp_post_selected_language_not_mathces.get(i).getLanguages().size(); j++) {
                                if (temp_post_selected_language_not_mathces.get(i).getLanguages().get(j).equalsIgnoreCase("universal")) {
                                    found_in_universal = true;
                                }
                            }
                            if (found_in_universal) {

                                temp_post_selected_language_mathces_universal.add(temp_post_selected_language_not_mathces.get(i));
                                //universal language
                            } else {
                                temp_post_selected_language_not_mathces_universal.add(temp_post_selected_language_not_mathces.get(i));
                            }
                        } else {
                            temp_post_selected_language_not_mathces_universal.add(temp_post_selected_language_not_mathces.get(i));
                        }
                    } else {
                        temp_post_selected_language_not_mathces_universal.add(temp_post_selected_language_not_mathces.get(i));
                    }

                }


                // posts is rebuilt in group order: selected language, then universal, then the
                // rest.
                posts.clear();
                posts = new ArrayList<>();
                posts.addAll(temp_post_selected_language_mathces);
                posts.addAll(temp_post_selected_language_mathces_universal);
                posts.addAll(temp_post_selected_language_not_mathces_universal);


                ArrayList<ChannelPost> local_channel_db_posts = new ArrayList<>();
                // For the six listed channels in a non-english language, a post whose id matches a
                // local row, ignoring case, takes that row's content. Posts without a local row
                // keep their Firestore content.
                if (!languagePathPart.equalsIgnoreCase("english")) {
                    // these channels keep their localized post content in the local database
                    if (channelInfo.getUserId().equalsIgnoreCase("Z8lCzNFUQTSJ65JOSFFXbrVd1gf2") ||
                            channelInfo.getUserId().equalsIgnoreCase("taSXGO8CKmXeB15rXjlN8wlVWeP2") ||
                            channelInfo.getUserId().equalsIgnoreCase("HuBDx3cuy2ZgpVX3IouY1RfG8aA2") ||
                            channelInfo.getUserId().equalsIgnoreCase("HkfCAxehMua53XtinSdQmnvUx742") ||
                            channelInfo.getUserId().equalsIgnoreCase("CeMT2dKXA0eIdsmlcuwKKfmumJj1") ||
                            channelInfo.getUserId().equalsIgnoreCase("2vJGd1b3RjhmI2mR8IppZzYwHvn1")) {
                        local_channel_db_posts = RecipeDatabase.getInstance(OtherUsersChannel.this).loadChannelPostItems(languagePathPart, otherUserId);
                        for (int i = 0; i < posts.size(); i++) {
                            for (int j = 0; j < local_channel_db_posts.size(); j++) {
                                if (posts.get(i).getPostId().equalsIgnoreCase(local_channel_db_posts.get(j).getPostId())) {
                                    posts.get(i).setContent(local_channel_db_posts.get(j).getContent());
                                }
                            }
                        }
                    }
                }


                // Any post whose id matches a liked post, ignoring case, gets the liked flag.
                for (int i = 0; i < posts.size(); i++) {
                    for (int j = 0; j < likedPosts.size(); j++) {
                        System.out.println("postsArrayList : PostId : " + posts.get(i).getPostId());
                        System.out.println("likedPosts : PostId : " + ((LikedPostModel) likedPosts.get(j)).getPostId());
                        if (posts.get(i).getPostId().equalsIgnoreCase(((LikedPostModel) likedPosts.get(j)).getPostId())) {
                            posts.get(i).setLikedByMe(true);
                        }
                    }
                }

                // pendingPosts was created at the start of this method, so this only guards
                // against it being null.
                if (pendingPosts == null) {
                    pendingPosts = new ArrayList<ChannelPost>();
                }
                ArrayList<ChannelPost> postArrayList = new ArrayList<>();
                if (posts != null) {
                    if (posts.size() > 0) {
                        postArrayList = posts;
                    }
                }

                if (postArrayList != null) {
                    if (postArrayList.size() > 0) {
                        for (int i = 0; i < postArrayList.size(); i++) {
                            if (postArrayList.get(i).getCoverImages() == null || postArrayList.get(i).getCoverImages().size() == 0) {
                                if (postArrayList.get(i).getMediaFiles() == null || postArrayList.get(i).getMediaFiles().size() == 0) {
                                    posts.remove(i);
                                }
                            }
                        }

                        for (int i = 0; i < posts.size(); i++) {
                            if (posts.get(i).getCoverImages() == null || posts.get(i).getCoverImages().size() == 0) {
                                if (posts.get(i).getMediaFiles() == null || posts.get(i).getMediaFiles().size() == 0) {
                                    posts.remove(i);
                                }
                            }
                        }


                        // The first page is posts from postOffset up to four after it, cut short
                        // at the end of the list. postOffset is 0 here, so 12 posts give indices 0
                        // to 4 and 3 posts give 0 to 2.
                        for (int i = postOffset; i < (postOffset + 5); i++) {
                            if (i < posts.size()) {
                                pendingPosts.add(posts.get(i));
                            }
                        }
                    }
                }


                // Called even when the page is empty, because loadPostMedia then closes the dialog
                // and shows the empty-state text.
                loadPostMedia();
            }
        }, channelName, otherUserName);
    }

    /**
     * <p>Method to sync data by user id</p>
     */
    private void syncThenLoad(String userId, ResultCallback resultCallback) {
        // The local liked-post table is cleared on a new single-thread executor. The Firestore
        // sync is posted 500 ms later on a Handler of the calling thread, and resultCallback is
        // given the sync's outcome.
        Executors.newSingleThreadExecutor().execute(OtherUsersChannel::clearCache);
        new Handler().postDelayed(() -> syncFollowers(userId, resultCallback), 500L);
    }

    /**
     * <p>Method to clear the locally stored liked posts</p>
     */
    private static void clearCache() {
        GlobalApplication.getMealPlanDao().deleteAll();
    }

    /**
     * <p>Method to sync the data of the given user</p>
     */
    private static void syncFollowers(String userId, ResultCallback resultCallback) {
        // The result goes straight to resultCallback, so the sync callbacks decide when the dialog
        // closes and when the liked posts are read again.
        FirestoreHelper.syncFollowerList(userId, resultCallback);
    }

    /**
     * <p>Method to setup follow buttons(top and bottom)</p>
     */
    private void setupFollowButtons() {

        // attach onClickListener to the top follow button
        binding.btnFollowUnfollowTop.setOnClickListener(v -> {
            // Both buttons end up in onFollowClick: the bottom one forwards its tap, so one lock
            // and one request path serve both buttons.
            onFollowClick(v);
        });

        // attach onClickListener to the bottom follow button
        binding.btnFollowUnfollowBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pass the click event to the top follow button
                binding.btnFollowUnfollowTop.performClick();
            }
        });
    }

    /**
     * <p>Method taking user id as parameter and extract data</p>
     *
     * @param userId user id to extract details
     */
    private void loadLikedPosts(String userId) {
        // This writes likedPosts from a worker thread; the field is volatile so the main thread
        // sees the loaded list.
        Executors.newSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                likedPosts = GlobalApplication.getMealPlanDao().getLikedPosts(userId);
            }
        });
    }

    /**
     * <p>Method to extract and load liked posts</p>
     *
     * @param userId   user id to extract post details
     * @param callback result callback
     */
    final void loadLikedPostsThen(String userId, ResultCallback callback) {
        // Unlike loadLikedPosts, this reports when it is done: callback.onSuccess is posted to the
        // main thread after likedPosts has been replaced, so the callback can read the new list
        // and update views.
        Executors.newSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                likedPosts = GlobalApplication.getMealPlanDao().getLikedPosts(userId);
                runOnUiThread(callback::onSuccess);
            }
        });
    }

    /**
     * <p>Method to show and hide [Full Description Page]</p>
     */
    private void onDescriptionClick(View view) {

        // hide the sync layout
        hideSyncLayout();

        // The full-description screen gets the same description, name and ids that this screen is
        // showing.
        Intent intent = new Intent(OtherUsersChannel.this, ActivitySeeDescription.class);
        intent.putExtra("channel_description", channelDescription);
        intent.putExtra("other_users_user_id", otherUserId);
        intent.putExtra("channel_name", channelName);
        intent.putExtra("other_users_user_name", otherUserName);
        startActivityForResult(intent, 726);

    }

    /**
     * <p>Method to manage on activity result</p>
     *
     * @param requestCode event request code
     * @param resultCode  event result code
     * @param data        intent bring data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No request code is handled here, so whatever the description screen returns does not
        // change this screen.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * <p>Method to follow and unfollow channel</p>
     *
     * @param view follow click
     */
    private void onFollowClick(View view) {

        // hide the sync layout
        hideSyncLayout();

        // Nothing happens without a network connection, and guests get a toast. Signed-in users
        // can start only one follow request at a time.
        if (AppUtils.checkNetwork(OtherUsersChannel.this, true)) {
            if (FirestoreHelper.isAnonymousUser()) {
                AppUtils.showToastWithDuration
                        (OtherUsersChannel.this, getResources().getString
                                (R.string.cannot_follow_channel_guest_user), Toast.LENGTH_SHORT);
            } else {
                // A tap while a request is running is ignored. The current followed flag is sent
                // so toggleChannelFollow knows which way to go, and FollowToggleCallback flips the
                // flag after success.
                if (followClickAllowed) {
                    progressDialog.show();
                    followClickAllowed = false;
                    FirestoreHelper.toggleChannelFollow
                            (OtherUsersChannel.this, channelInfo.getUserId(),
                                    channelInfo.isFollowed(), new FollowToggleCallback(this));
                }
            }
        }
    }


    /**
     * <p>Method to fetch the cover image from firebase</p>
     */
    private void fetchCoverImage() {
        // The stored file name is turned into a download URL under
        // user_contribution/channel_media/. On success the URL is loaded with Glide; on failure
        // the error is only logged and the default cover stays.
        storageRef.child("user_contribution/channel_media/" + channelInfo.getCoverImage()).getDownloadUrl().addOnSuccessListener(uri -> {
            loadCoverImage(uri);
        }).addOnFailureListener(e -> {
            logCoverImageError(e);
        });
    }

    /**
     * <p>Method to manage cover image load</p>
     */
    private void loadCoverImage(Uri uri) {
        // Glide.with throws IllegalArgumentException for a destroyed activity, which can happen if
        // the URL arrives after the screen has closed. The exception is printed and nothing is
        // loaded.
        try {
            Glide.with(OtherUsersChannel.this)
                    .load(uri).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC)
                    .skipMemoryCache(false)
                    .into(binding.ivUserChannelCover);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * <p>Method to log error</p>
     */
    private static void logCoverImageError(Exception e) {
        System.out.println("Channels : Image file doanload fail : " + e.toString());
        e.printStackTrace();
    }

    /**
     * <p>Method to fetch the profile image from firebase</p>
     */
    private void fetchProfileImage() {
        storageRef.child("user_contribution/channel_media/" + channelInfo.getProfileImage()).getDownloadUrl().addOnSuccessListener(uri -> {
            loadProfileImage(uri);
        }).addOnFailureListener(e -> {
            logProfileImageError(e);
        });
    }

    /**
     * <p>Method to manage profile image load</p>
     */
    private void loadProfileImage(Uri uri) {

        // The URI is kept because refreshPostList passes it to every new PostsAdapter. Until this
        // download succeeds, the adapter receives null.
        profileImageUri = uri;
        Picasso.get().load(profileImageUri).into(binding.ivUserChannelProfile);
    }

    /**
     * <p>Method to log error</p>
     */
    private static void logProfileImageError(Exception e) {
        System.out.println("Channels : Image file doanload fail : " + e.toString());
        e.printStackTrace();
    }


    /**
     * <p>Method to setup menu items</p>
     */
    private void setupMenuClick() {
        //Opens Sync Options

        binding.ivMenu.setOnClickListener(view -> {
            toggleSyncLayout(view);
        });
    }

    /***
     * Open Hidden Sync options layout
     * */
    private void toggleSyncLayout(View view) {
        // The menu icon shows the sync panel when it is hidden and hides it when it is shown.
        if (binding.llSync.getVisibility() == View.GONE) {
            binding.llSync.setVisibility(View.VISIBLE);
        } else {
            binding.llSync.setVisibility(View.GONE);
        }
    }

    /**
     * <p>Method to finish back</p>
     */
    private void finishBack(boolean shown) {
        // Called after the interstitial. The flag from the ad is ignored, and the screen closes
        // through the superclass, so this class's onBackPressed does not offer the ad a second
        // time.
        super.onBackPressed();
    }

    /**
     * <p>Method to create like listener to the
     * posts of the channel</p>
     */
    private void createLikeListener() {
        // A new listener is created for every refreshPostList call. The positions it receives are
        // indices into displayedPosts.
        likeListener = (view, position) -> {
            likePost(view, position);
        };

    }

    /**
     * <p>Method to like channel post</p>
     *
     * @param view     view to be liked
     * @param position position of the view
     */
    private void likePost(View view, int position) {

        // hide the sync layout
        hideSyncLayout();

        // Like onFollowClick: nothing happens without a network, and guests get a toast.
        if (AppUtils.checkNetwork(OtherUsersChannel.this, true)) {
            if (FirestoreHelper.isAnonymousUser()) {
                AppUtils.showToastWithDuration
                        (OtherUsersChannel.this, getResources().getString
                        (R.string.cannot_like_post_guest_user), Toast.LENGTH_SHORT);
            } else {
                // The post's current liked flag is sent so voteUpPost can like or unlike it.
                // PostLikeCallback then updates the count and flag of the post at the same
                // position.
                progressDialog.show();
                FirestoreHelper.voteUpPost(OtherUsersChannel.this,
                        displayedPosts.get(position).getPostId(), otherUserId, displayedPosts.get(position).getAuthorName(),
                        displayedPosts.get(position).getPostTitle(), displayedPosts.get(position).isLikedByMe(),
                        new PostLikeCallback(this, position));


            }
        }
    }

    /**
     * <p>Method to setup app bar listener</p>
     */
    private void setupAppBarListener() {

        // listen to offset changes in the AppBarLayout
        binding.appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            onAppBarOffset(appBarLayout, verticalOffset);
        });
    }

    /**
     * <p>Method to manage app bar offset</p>
     */
    private void onAppBarOffset(AppBarLayout appBarLayout, int verticalOffset) {
        // The bottom follow bar appears once the app bar has scrolled more than 400 px and hides
        // below 350 px. Between those values it keeps its state, so small movements near one value
        // do not switch it on and off. Example: an offset of -380 after -420 leaves it visible.
        if (Math.abs(verticalOffset) > 400) {

            binding.cvFollowChannelBottom.setVisibility(View.VISIBLE);

            // hide the sync layout
            hideSyncLayout();

        } else if (Math.abs(verticalOffset) < 350) {
            binding.cvFollowChannelBottom.setVisibility(View.GONE);
        }
    }

    /**
     * <p>Set Scroll listener for user recipes</p>
     */
    private void setupScrollListener() {

        // The listener fires on every scroll change; onPostsScroll acts only when the bottom has
        // been reached.
        binding.nestedScrollView.getViewTreeObserver().addOnScrollChangedListener(() -> {
            onPostsScroll();
        });
    }

    /**
     * <p>Method to manage posts scroll</p>
     */
    private void onPostsScroll() {
        ViewGroup view = (ViewGroup) binding.nestedScrollView;
        // diff is the distance from the bottom of the scroll view's last child to the bottom of
        // the visible area; 0 means the end has been reached. Example: child bottom 3000, height
        // 1800 and scrollY 1200 give 0.
        int diff = (view.getChildAt(view.getChildCount() - 1).getBottom() -
                (binding.nestedScrollView.getHeight() + binding.nestedScrollView.getScrollY()));
        if (diff == 0) {

            // hide the sync layout
            hideSyncLayout();


            // The bar is hidden again by appendPendingPosts, or by the branches below when no page
            // is loaded.
            binding.refreshProgressBar.setVisibility(View.VISIBLE);
            if (pendingPosts != null) {
                pendingPosts.clear();
                pendingPosts = new ArrayList<ChannelPost>();
            } else {
                pendingPosts = new ArrayList<ChannelPost>();
            }
            if (posts != null) {
                // The next page is posts from postOffset up to four after it, stopping at the end
                // of the list. When no post is left, the "no more posts" toast appears only if the
                // channel reports more than five posts, so a channel whose posts all fit on the
                // first page gets no toast.
                if (postOffset <= posts.size()) {
                    for (int i = postOffset; i < (postOffset + 5); i++) {
                        if (i >= posts.size()) {
                            break;
                        }
                        pendingPosts.add(posts.get(i));

                    }
                    if (pendingPosts == null || pendingPosts.size() <= 0) {
                        if (channelInfo.getPostCount() > 5) {
                            AppUtils.showToastWithDuration
                                    (OtherUsersChannel.this, getResources().
                                            getString(R.string.no_more_posts), Toast.LENGTH_SHORT);
                        }
                        binding.refreshProgressBar.setVisibility(View.GONE);
                    } else {
                        // Later pages go through loadPostMediaSafe, which adds to the list already
                        // shown instead of rebuilding it.
                        loadPostMediaSafe();
                    }
                } else {
                    binding.refreshProgressBar.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * <p>Method to load post media</p>
     */
    private void loadPostMedia() {

        // displayedPosts is reset here, so this path builds the first page. Later pages go through
        // loadPostMediaSafe.
        displayedPosts = new ArrayList<>();
        // An empty first page closes the dialog and shows the empty-state text in place of the
        // list.
        if (pendingPosts.size() > 0) {
            showPostList(true);
            for (int i = 0; i < pendingPosts.size(); i++) {
                // The callbacks below set the URIs on this post, which stays the same when the
                // list is refreshed and pendingPosts replaced.
                final ChannelPost post = pendingPosts.get(i);
                // Each post gets its own URI lists. Download callbacks add to them as URLs arrive,
                // so the list order follows completion order, not the order of the file names.
                ArrayList<Uri> coverImageUriList = new ArrayList<>();
                ArrayList<Uri> recipeMediaUriList = new ArrayList<>();
                try {
                    if (pendingPosts.get(i).getMediaFiles().size() > 0) {
                        StorageReference postCoverImageStorageRef = null;
                        // Every media file of the post is turned into a Storage download URL. Each
                        // success sets the growing list on the post again.
                        for (int j = 0; j < pendingPosts.get(i).getMediaFiles().size(); j++) {
                            try {
                                postCoverImageStorageRef = storageRef.child("user_contribution/channel_media/" +
                                        pendingPosts.get(i).getMediaFiles().get(j).toString());
                            } catch (IndexOutOfBoundsException e) {
                                e.printStackTrace();
                            }
                            final int finalPostCoverImageCount = i;
                            postCoverImageStorageRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener() {
                                @Override
                                public void onSuccess(Object o) {
                                    recipeMediaUriList.add((Uri) o);
                                    try {
                                        post.setMediaUris(recipeMediaUriList);
                                    } catch (IndexOutOfBoundsException e) {
                                        e.printStackTrace();
                                    }
                                    // Only callbacks of the last post in the page schedule
                                    // refreshPostList, each one 1 s later. Downloads for other
                                    // posts that finish within that second are already on their
                                    // posts when the adapter is built.
                                    if (finalPostCoverImageCount == (pendingPosts.size() - 1)) {
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                refreshPostList();
                                            }
                                        }, 1000);
                                    }
                                }
                            }).addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(Exception e) {
                                    System.out.println("Channels : Image file doanload fail : " + e.toString());
                                    e.printStackTrace();
                                    if (finalPostCoverImageCount == (pendingPosts.size() - 1)) {
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                refreshPostList();
                                            }
                                        }, 1000);
                                    }
                                }
                            });
                        }
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

                // A post with media files may have no cover list; it then has no covers to fetch.
                for (int j = 0; post.getCoverImages() != null && j < post.getCoverImages().size(); j++) {
                    try {
                        final int finalCoverImageItemCount = j;
                        final int finalPostCoverImageCount = i;

                        storageRef.child("user_contribution/channel_media/" +
                                pendingPosts.get(i).getCoverImages().get(j).toString()).getDownloadUrl().addOnSuccessListener(new OnSuccessListener() {
                            @Override
                            public void onSuccess(Object o) {
                                coverImageUriList.add((Uri) o);
                                try {
                                    // Only the callback for the last cover index sets the list on
                                    // the post. With covers [a, b, c], that is c's callback,
                                    // whenever it completes.
                                    if (finalCoverImageItemCount == (post.getCoverImages().size() - 1)) {
                                        post.setCoverImageUris(coverImageUriList);
                                    }
                                } catch (IndexOutOfBoundsException e) {
                                    e.printStackTrace();
                                }
                                if (finalPostCoverImageCount == (pendingPosts.size() - 1)) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            refreshPostList();
                                        }
                                    }, 1000);
                                }
                            }


                        }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                System.out.println("Channels : Image file doanload fail : " + e.toString());
                                e.printStackTrace();
                                if (finalPostCoverImageCount == (pendingPosts.size() - 1)) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            refreshPostList();
                                        }
                                    }, 1000);
                                }
                            }
                        });
                    } catch (NullPointerException e) {
                        // If the last post of the page throws here, the dialog closes and the
                        // empty-state text is shown.
                        if (i == (pendingPosts.size() - 1)) {
                            progressDialog.dismiss();
                            showPostList(false);
                        }
                        e.printStackTrace();
                    }
                }
            }
        } else {
            progressDialog.dismiss();
            showPostList(false);
        }

    }

    /**
     * <p>Method to refresh post list</p>
     */
    private void refreshPostList() {
        // refresh the list
        createLikeListener();
        // The offset moves past the whole page before the page is added, e.g. from 0 to 5. Then a
        // new adapter is built over displayedPosts and the profile image URI.
        postOffset += pendingPosts.size();
        displayedPosts.addAll(pendingPosts);
        pendingPosts.clear();
        pendingPosts = new ArrayList();
        postsAdapter = new PostsAdapter(OtherUsersChannel.this, displayedPosts, profileImageUri, otherUserId, false,
                likeListener, null, null);
        binding.rvPostData.setAdapter(postsAdapter);
        postsAdapter.notifyDataSetChanged();

        // The dialog opened in initialize, or by a like or follow tap, closes once the list is
        // shown.
        progressDialog.dismiss();
    }

    /**
     * <p>Load post media</p>
     */
    private void loadPostMediaSafe() {

        // Uses the same download pattern as loadPostMedia, but for later pages. It leaves
        // displayedPosts and the adapter as they are and hands over to appendPendingPosts, its
        // last-post check uses >=, and it wraps more of the calls in catch-all handlers.
        if (pendingPosts != null && pendingPosts.size() > 0) {

            for (int i = 0; i < pendingPosts.size(); i++) {
                // The callbacks below set the URIs on this post, which stays the same when the
                // list is refreshed and pendingPosts replaced.
                final ChannelPost post = pendingPosts.get(i);
                ArrayList<Uri> coverImageUriList = new ArrayList<>();
                ArrayList<Uri> recipeMediaUriList = new ArrayList<>();

                try {
                    if (pendingPosts.get(i).getMediaFiles().size() > 0) {
                        StorageReference postCoverImageStorageRef = null;
                        for (int j = 0; j < pendingPosts.get(i).getMediaFiles().size(); j++) {
                            try {
                                postCoverImageStorageRef = storageRef.child("user_contribution/channel_media/" +
                                        pendingPosts.get(i).getMediaFiles().get(j).toString());
                            } catch (IndexOutOfBoundsException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            final int finalPostCoverImageCount = i;
                            postCoverImageStorageRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener() {
                                @Override
                                public void onSuccess(Object o) {
                                    try {
                                        recipeMediaUriList.add((Uri) o);
                                        post.setMediaUris(recipeMediaUriList);
                                    } catch (IndexOutOfBoundsException e) {
                                        e.printStackTrace();
                                    }
                                    if (finalPostCoverImageCount >= (pendingPosts.size() - 1)) {
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                appendPendingPosts();
                                            }
                                        }, 1000);
                                    }
                                }
                            }).addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(Exception e) {
                                    System.out.println("Channels : Image file download fail : " + e.toString());
                                    e.printStackTrace();
                                    if (finalPostCoverImageCount >= (pendingPosts.size() - 1)) {
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                appendPendingPosts();
                                            }
                                        }, 1000);
                                    }
                                }
                            });
                        }
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }


                final int finalPostCoverImageCount = i;

                for (int j = 0; post.getCoverImages() != null && j < post.getCoverImages().size(); j++) {

                    storageRef.child("user_contribution/channel_media/" +
                            pendingPosts.get(i).getCoverImages().get(j).toString()).getDownloadUrl().addOnSuccessListener(new OnSuccessListener() {
                        @Override
                        public void onSuccess(Object o) {
                            coverImageUriList.add((Uri) o);
                            try {

                                // Unlike loadPostMedia, the cover list is set after every download
                                // and has repeated URIs removed, keeping first-arrival order.
                                post.setCoverImageUris(removeDuplicates(coverImageUriList));

                            } catch (IndexOutOfBoundsException e) {
                                e.printStackTrace();
                            }
                            if (finalPostCoverImageCount >= (pendingPosts.size() - 1)) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        appendPendingPosts();
                                    }
                                }, 1000);
                            }
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {

                            System.out.println("Channels : Image file download fail : " + e.toString());
                            e.printStackTrace();
                            if (finalPostCoverImageCount >= (pendingPosts.size() - 1)) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        appendPendingPosts();
                                    }
                                }, 1000);
                            }
                        }
                    });
                }


            }
        } else {
            // onPostsScroll calls this method only with a non-empty page, so this branch is not
            // reached from scrolling.
            showPostList(false);

        }
    }

    private void appendPendingPosts() {
        ArrayList<ChannelPost> channelPostDuplicate = new ArrayList<>();
        // The second variable refers to the same list as pendingPosts, not a copy, so a removal
        // through one is seen through the other.
        channelPostDuplicate = pendingPosts;

        ArrayList<ChannelPost> temp_remove_channels_without_photos = new ArrayList<>();
        // The size is read before any removal, so postOffset moves by the full page, e.g. 5, even
        // when posts are removed below. Removed posts are then not fetched again.
        postOffset += pendingPosts.size();
        for (int i = 0; i < (channelPostDuplicate.size() - 1); i++) {
            boolean has_images = false;
            if (channelPostDuplicate.get(i).getCoverImageUris() != null && channelPostDuplicate.get(i).getCoverImageUris().size() > 0) {
                has_images = true;

            }


            if (channelPostDuplicate.get(i).getMediaUris() != null && channelPostDuplicate.get(i).getMediaUris().size() > 0) {
                has_images = true;
            }

            if (!has_images) {
                temp_remove_channels_without_photos.add(channelPostDuplicate.get(i));
                pendingPosts.remove(i);
            }
        }

        displayedPosts.addAll(pendingPosts);
        pendingPosts.clear();
        pendingPosts = new ArrayList();
        // The adapter that refreshPostList built is only notified, not replaced, so this path
        // needs refreshPostList to have run first.
        postsAdapter.notifyDataSetChanged();
        binding.refreshProgressBar.setVisibility(View.GONE);
    }

    /**
     * Keeps the first occurrence of each element in the original order, using equals and hashCode,
     * and changes the given list in place before returning it. Example: [u1, u2, u1] becomes [u1,
     * u2].
     */
    public static ArrayList removeDuplicates(ArrayList list) {
        Set s = new LinkedHashSet();
        s.addAll(list);
        list.clear();
        list.addAll(s);
        return list;
    }

    /**
     * <p>Method to show post list</p>
     */
    private void showPostList(boolean showList) {
        // The list and the empty-state text are never visible at the same time.
        if (!showList) {

            // post list is required to be hidden

            binding.rvPostData.setVisibility(View.GONE);
            binding.tvNoPostsYet.setVisibility(View.VISIBLE);
        } else {

            // post list is required to be shown

            binding.tvNoPostsYet.setVisibility(View.GONE);
            binding.rvPostData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * <p>Method to setup sync button on click</p>
     */
    private void setupSyncClick() {
        binding.tvSync.setOnClickListener(v -> {
            onSyncClick(v);
        });
    }

    /**
     * <p>Method to act on sync click</p>
     */
    private void onSyncClick(View view) {
        if (AppUtils.checkNetwork(OtherUsersChannel.this, true)) {
            // When the alert flag is set, the user must confirm in a dialog and the resync
            // callback is used. Otherwise the sync starts at once with SyncLikedPostsCallback.
            if (prefs.getBoolean("channel_posts_liked_by_me_sync_alert_shown", false)) {
                showSyncDialog();
            } else {
                progressDialog.show();
                binding.llSync.setVisibility(View.GONE);
                // The current user's id is synced, because liked posts belong to the viewer and
                // not to the channel owner.
                syncThenLoad(FirestoreHelper.getCurrentUserId(), new SyncLikedPostsCallback(this));
            }
        }
    }

    /**
     * <p>Method to show sync alert dialog</p>
     */
    private void showSyncDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.msg_sync_liked_posts_data)
                .setPositiveButton(R.string.ok_title_case, (dialog, which) -> {
                    onSyncConfirmed(dialog, which);
                })
                .setNegativeButton(R.string.cancel_button_alert_text, (dialog, which) -> {
                    onSyncCancelled(dialog, which);
                }).show();
        // The flag is written when the dialog is shown, whichever button the user then taps.
        prefsEditor.putBoolean("channel_posts_liked_by_me_sync_alert_shown", true).apply();
    }

    /**
     * <p>Method to handle sync confirm</p>
     */
    private void onSyncConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        progressDialog.show();
        binding.llSync.setVisibility(View.GONE);
        // The resync path finishes in ResyncLikedPostsRefreshCallback, which redraws the list
        // after marking the posts again.
        syncThenLoad(FirestoreHelper.getCurrentUserId(), new ResyncLikedPostsCallback(this));
    }

    /**
     * <p>Method to handle sync cancel</p>
     */
    private static void onSyncCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * <p>Method hide sync layout</p>
     */
    public void hideSyncLayout() {

        // check to ensure sync layout is visible
        if (binding.llSync.getVisibility() == View.VISIBLE) {

            // sync layout is visible, hide it
            binding.llSync.setVisibility(View.GONE);
        }
    }


    /**
     * <p>Method to be called on resume</p>
     */
    @Override
    protected void onResume() {
        super.onResume();

        // The toolbar gradient is set on each resume, not once in onCreate.
        setupToolbarGradient("", true, null, binding.toolbar);


        // Only one kind of change is applied per resume: a comment-count change takes priority,
        // and a pending like change waits for the next resume.
        if (prefs.getBoolean("user_comment_count_changed", false)) {

            // user has posted a comment
            // fetch the id of the post the comment was posted on
            int position = prefs.getInt("user_comment_count_changed_post_id", 0);

            // The stored int is used as an index into displayedPosts. A NullPointerException, such
            // as when displayedPosts does not exist yet, is printed, and the flag is still cleared
            // below.
            try {

                // extract the updated comment count from preference
                int updatedCommentCount = prefs.getInt(
                        "user_comment_count_updated",
                        displayedPosts.get(position).getCommentCount()
                );
                displayedPosts.get(position).setCommentCount(updatedCommentCount);
                postsAdapter.notifyDataSetChanged();

            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            // update post comment changed in preference to false
            prefsEditor.putBoolean("user_comment_count_changed", false).apply();

        } else if (prefs.getBoolean("post_liked_changed", false)) {

            // a post has been liked
            // fetch the id of the post
            String likedPostId = prefs.getString("post_liked_changed_post_id", "");
            // Every shown post whose id matches, ignoring case, takes the stored like count (or
            // keeps its own when none is stored) and the stored liked flag.
            try {
                for (int i = 0; i < displayedPosts.size(); i++) {
                    if (displayedPosts.get(i).getPostId().equalsIgnoreCase(likedPostId)) {
                        int updatedLikeCount = prefs.getInt("updated_post_liked_count",
                                displayedPosts.get(i).getLikeCount());
                        displayedPosts.get(i).setLikeCount(updatedLikeCount);
                        if (prefs.getBoolean("is_post_liked_by_me", false)) {
                            displayedPosts.get(i).setLikedByMe(true);
                        } else {
                            displayedPosts.get(i).setLikedByMe(false);
                        }
                        postsAdapter.notifyDataSetChanged();
                    }


                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            // change post like changed in preference to false
            prefsEditor.putBoolean("post_liked_changed", false).apply();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Media in the list is paused while the screen is not in front.
        pauseVideo();
    }

    /**
     * <p>Method to pause video</p>
     */
    private void pauseVideo() {
        // postsAdapter is null until the first page has been shown.
        if (postsAdapter != null) {
            System.out.println("OtherUsersChannel Video pause called");
            postsAdapter.pauseMedia();
        }

    }


    @Override
    public void onBackPressed() {
        // Premium users leave at once. Other users see no ad on a back press while the flag is
        // unset; that press sets the flag. Once the flag is set, back shows the interstitial and
        // finishBack then closes the screen.
        if (!GlobalApplication.isPremium(prefs)) {
            if (prefs.getBoolean("sp_other_channel_interstitial_show", false)) {

                showInterstitialAd(shown -> {
                    finishBack(shown);
                });

            } else {
                prefsEditor.putBoolean("sp_other_channel_interstitial_show", true).apply();
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }


    }

}
