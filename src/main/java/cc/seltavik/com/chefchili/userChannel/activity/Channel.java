/*
 * Lists channels in a one-tab pager and shows either a create-channel button or an open-my-channel
 * button, based on three flags read from SharedPreferences. onCreate stops and sends the user to
 * login when there is no session; otherwise it reads the flags, builds the dialog, ads, sort
 * buttons and pager, then wires the click listeners. onResume reads the flags again so the buttons
 * reflect changes made on other screens. The package-private fields are shared with
 * ProgressDismissListener and SyncStartListener, which read prefs and drive progressDialog, the
 * buttons and the pager.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.channel.list.ChannelPagerAdapter;
import app.binding.ActivityChannelBinding;
import app.userchannel.ui.StartChannelSheet;
import app.userchannel.ui.UserChannelFragment;

import cc.seltavik.com.chefchili.activity.CentralizedActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;
import cc.seltavik.com.chefchili.utils.SessionUtils;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.ma.cc.soups.R;
import com.squareup.picasso.Picasso;

import listeners.ChannelListListener;
import listeners.ProfileListener;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import callbacks.ResultCallback;

/**
 * Channel screen. Shows the list of channels
 * and lets users create or open their own channel.
 */
public class Channel extends CentralizedActivity {

    /**
     * Package-private so SyncStartListener can read the channel flags again after a guest signs
     * in.
     */
    SharedPreferences prefs;
    /**
     * Created once in initPreferences and reused for every apply() in this class.
     */
    private SharedPreferences.Editor prefsEditor;
    /**
     * Set only when the user has or had a channel; loadProfilePicture needs storageRef, so both
     * must be set before it runs.
     */
    FirebaseStorage storage;
    StorageReference storageRef;
    ActivityChannelBinding binding;
    /**
     * Can be cancelled with back but not by touching outside; the sync callbacks dismiss it only
     * if it is still showing.
     */
    ProgressDialog progressDialog;
    /**
     * Reads the same channel_status key as channelStatus, but is loaded only at setup and after a
     * guest sign-in, not in onResume.
     */
    boolean hadChannel = false;
    ChannelPagerAdapter pagerAdapter;
    /**
     * channelStatus, verificationInProgress and repostStatus mirror preference keys and are
     * reloaded in onResume and by SyncStartListener.
     */
    boolean channelStatus = false;
    boolean verificationInProgress = false;
    boolean repostStatus = false;

    // --- Lifecycle ---

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A true result means finish() was already called and prefs is still null, so binding the
        // layout or reading state here would fail.
        if (initPreferences()) return;
        // The binding must exist before setupState and initViews, since both reach views through
        // it.
        bindLayout();
        setupState();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setupToolbar(getString(R.string.food_channel), true, null, binding.toolbar);
        // Flags are reloaded because another screen may have changed them while this one was
        // paused.
        verificationInProgress = prefs.getBoolean("channel_verification_in_progress", false);
        channelStatus = prefs.getBoolean("channel_status", false);
        repostStatus = prefs.getBoolean("channel_repost_status", false);
        updateChannelButtons(channelStatus || repostStatus);
    }

    @Override
    public void onBackPressed() {
        // Premium users always leave at once; others are counted. Example: count 0, so it is
        // stored as 1 and the screen exits without an ad; on the next back press the count is 1,
        // so the interstitial is shown.
        if (!GlobalApplication.isPremium(prefs)) {
            int backCount = prefs.getInt("sp_channel_list_interstitial_count", 0) ;
            if (backCount >= 1) {
                // The exit happens in onInterstitialDone after the ad finishes, not here.
                showInterstitialAd(show -> onInterstitialDone(show));
            }
            else {
                prefsEditor.putInt("sp_channel_list_interstitial_count", backCount+1).apply();
                exitActivity();
            }
        }
        else {
            exitActivity();
        }
    }

    // --- Setup ---

    /**
     * Initializes preferences and session.
     * Returns true if the activity was finished and onCreate should stop.
     */
    private boolean initPreferences() {
        SessionUtils.refreshSession();
        // A session state of 0 is treated as signed out.
        if (SessionUtils.sessionState == 0) {
            SessionUtils.redirectToLogin(this);
            finish();
            return true;
        }
        prefs = getPrefs(this);
        prefsEditor = prefs.edit();
        channelStatus = prefs.getBoolean("channel_status", false);
        verificationInProgress = prefs.getBoolean("channel_verification_in_progress", false);
        repostStatus = prefs.getBoolean("channel_repost_status", false);
        // Preloads the interstitial only when the back-press count already makes it due, so it is
        // ready when onBackPressed shows it.
        showInterstitialIfDue();
        AnalyticsTracker.getInstance(this).trackScreen("Channel page");
        return false;
    }

    private void bindLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_channel);
    }

    private void showInterstitialIfDue() {
        int backCount = prefs.getInt("sp_channel_list_interstitial_count", 0) ;
        if (backCount >= 1) {
            loadInterstitialAd();
        }
    }

    private void setupState() {
        progressDialog = new ProgressDialog(this, R.style.CircularDialogTheme);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);

        // Captured before any listener can change channel_status, so it records the state at
        // launch.
        hadChannel = prefs.getBoolean("channel_status", false);
        if (!GlobalApplication.isPremium(prefs)) {
            // Ad setup errors are printed and ignored so the screen still opens.
            try {
                setupAdView();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        boolean hasChannel = channelStatus || repostStatus;
        updateChannelButtons(hasChannel);
        // The sort order is reset to newest on every launch, so the next line always highlights
        // the default button.
        prefsEditor.putBoolean("is_popularity_selected_for_channel", false).apply();
        updateSortButtons(prefs.getBoolean("is_popularity_selected_for_channel", false));
        if(FirestoreHelper.isAnonymousUser()){
            binding.infoButton.setVisibility(View.GONE);
        }
        setupTabAdapter();
        // The profile picture is fetched only when there is or was a channel.
        if (hadChannel || hasChannel) {
            storage = GlobalApplication.getLazyStorage();
            storageRef = storage.getReference();
            loadProfilePicture();
        }
        // The liked-post sync runs only while the already-synced flag is false and the user is not
        // anonymous.
        if(!prefs.getBoolean("is_posts_liked_already_synced",false) && !FirestoreHelper.isAnonymousUser()) {
            String currentUserId = FirestoreHelper.getCurrentUserId();
            syncLikedPosts(currentUserId);
        }
    }

    private void initViews() {
        setupTabs();
        setupTabListener();
        setupCreateListener();
        setupUserChannelListener();
        setupToggleListeners();
        setupInfoToggle();
        setupSyncButton();
    }

    // --- Data loading & sync ---

    private void clearAndSyncLikedPosts(String currentUserId, ResultCallback callback) {
        // The delete runs on a new background thread and is not awaited, so syncFollowerList
        // starts at once; the callback reports only the follower sync.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                GlobalApplication.getMealPlanDao().deleteAll();
            }
        });

        FirestoreHelper.syncFollowerList(currentUserId, callback);
    }

    final void loadProfilePicture() {
        // Two async steps: fetch the stored picture name for the current user, then resolve it
        // under the channel media folder to a download URI. Example: a name of a.jpg resolves
        // user_contribution/channel_media/a.jpg.
        FirestoreHelper.fetchChannelProfileUrl(
                FirestoreHelper.getCurrentUserId(),
                new ProfileListener() {
                    @Override
                    public void onSuccess(String url) {
                        // The path is saved before the download URL is resolved, so it is stored
                        // even if the image later fails to load.
                        prefsEditor.putString("channel_profile_picture_path", url).apply();
                        storageRef.child(
                                        "user_contribution/channel_media/" + url)
                                .getDownloadUrl()
                                .addOnSuccessListener(uri -> loadPicture(uri))
                                .addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(Exception exception) {
                                        // A failure is only logged; the image view keeps whatever
                                        // it showed before.
                                        System.out.println("Channels : Image file doanload fail : " + exception.toString());
                                        exception.printStackTrace();
                                    }
                                });
                    }

                    private void loadPicture(Uri picture) {
                        // Picasso shows the default channel icon if the image cannot be loaded.
                        Picasso.get().
                                load(picture).
                                error(R.drawable.channel_profile_icon).
                                into(binding.channelProfileImage);
                    }
                }
        );
    }

    // --- View setup ---

    private void setupTabs() {
        // Swipes move the tab indicator here; setupTabListener handles the other direction, where
        // a tab tap moves the pager.
        binding.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(binding.tabLayout));
    }

    private void setupSyncButton() {
        binding.syncButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(AppUtils.checkNetwork(Channel.this, true)){
                    // When the alert-shown flag is already true, a confirmation dialog comes
                    // first; otherwise the sync starts right away.
                    if(prefs.getBoolean("channel_posts_liked_by_me_sync_alert_shown",false)){
                        showSyncAlert();
                    }
                    else {
                        progressDialog.show();
                        binding.infoLayout.setVisibility(View.GONE);
                        // On either outcome this dismisses the dialog in the same way
                        // ProgressDismissListener does.
                        clearAndSyncLikedPosts(FirestoreHelper.getCurrentUserId(), new ResultCallback() {
                            @Override
                            public void onFailure(Exception e) {
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }

                            @Override
                            public void onSuccess() {
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    private void showSyncAlert(){
        new AlertDialog.Builder(this)
                .setMessage(R.string.msg_sync_liked_posts_data)
                .setPositiveButton(R.string.ok_title_case, (dialog, which) -> onSyncConfirmed(dialog, which))
                .setNegativeButton(R.string.cancel_button_alert_text, (dialog, which) -> onSyncCancelled(dialog, which))
                .show();
        // The flag is written as soon as the dialog is shown, whichever button the user picks.
        prefsEditor.putBoolean("channel_posts_liked_by_me_sync_alert_shown",true).apply();


    }

    private void setupInfoToggle() {
        binding.infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips the panel between visible and gone.
                if (binding.infoLayout.getVisibility() == View.GONE) {
                    binding.infoLayout.setVisibility(View.VISIBLE);
                } else {
                    binding.infoLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    private void setupTabListener() {
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                binding.viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void setupToggleListeners() {
        // Expand the options panel
        binding.expandOptionsButton.setOnClickListener(view -> openSearch(view));
        // Collapse the options panel
        binding.collapseOptionsButton.setOnClickListener(view -> closeSearch(view));
        // Select default ordering
        binding.sortDefaultButton.setOnClickListener(view -> selectNewest(view));
        // Select ordering by popularity
        binding.sortPopularButton.setOnClickListener(view -> selectPopular(view));
    }

    private void setupCreateListener() {
        binding.createChannelButton.setOnClickListener(view -> onCreateChannelClick(view));
    }

    private void setupUserChannelListener() {
        binding.myChannelButton.setOnClickListener(view -> onUserChannelClick(view));
    }

    // --- View helpers ---

    final void updateChannelButtons(boolean hasChannel) {
        // toggle the create/open channel buttons based on the channel state
        if (binding.createChannelButton.getVisibility() == View.VISIBLE) {
            if (hasChannel) {
                binding.createChannelButton.setVisibility(View.GONE);
                binding.myChannelButton.setVisibility(View.VISIBLE);
            } else if(verificationInProgress){
                binding.createChannelButton.setVisibility(View.GONE);
                binding.myChannelButton.setVisibility(View.VISIBLE);
            }
            else {
                binding.createChannelButton.setVisibility(View.VISIBLE);
                binding.myChannelButton.setVisibility(View.GONE);
            }
        }
    }

    private void updateSortButtons(boolean popularSelected) {
        // Both buttons are reset first, so exactly one ends up highlighted.
        resetSortButtons();
        if (popularSelected) {
            binding.sortPopularButton
                    .setBackgroundColor(getResources().getColor(R.color.grey));
            binding.sortPopularButton
                    .setTextColor(getResources().getColor(R.color.white));
        } else {
            binding.sortDefaultButton
                    .setBackgroundColor(getResources().getColor(R.color.grey));
            binding.sortDefaultButton
                    .setTextColor(getResources().getColor(R.color.white));
        }
    }

    private void resetSortButtons() {
        binding.sortDefaultButton
                .setBackgroundColor(getResources().getColor(R.color.white_grey));
        binding.sortPopularButton
                .setBackgroundColor(getResources().getColor(R.color.white_grey));
        binding.sortDefaultButton
                .setTextColor(getResources().getColor(R.color.
                        text_color_black_white));
        binding.sortPopularButton
                .setTextColor(getResources().getColor(R.color.
                        text_color_black_white));
    }

    private void openSearch(View view) {
        binding.expandOptionsButton.setVisibility(View.GONE);
        binding.collapseOptionsButton.setVisibility(View.VISIBLE);
        binding.optionsLayout.setVisibility(View.VISIBLE);
    }

    private void closeSearch(View view) {
        binding.collapseOptionsButton.setVisibility(View.GONE);
        binding.expandOptionsButton.setVisibility(View.VISIBLE);
        binding.optionsLayout.setVisibility(View.GONE);
    }

    private void selectNewest(View view) {
        updateSortButtons(false);
        binding.collapseOptionsButton.setVisibility(View.GONE);
        binding.expandOptionsButton.setVisibility(View.VISIBLE);
        binding.optionsLayout.setVisibility(View.GONE);
        // The choice is stored before a new adapter replaces the old one, so the newly built pages
        // are created after the preference is written.
        prefsEditor.putBoolean("is_popularity_selected_for_channel", false).apply();
        pagerAdapter = new ChannelPagerAdapter(getSupportFragmentManager(), binding.tabLayout.getTabCount());
        binding.viewPager.setAdapter(pagerAdapter);
    }

    private void selectPopular(View view) {
        updateSortButtons(true);
        binding.collapseOptionsButton.setVisibility(View.GONE);
        binding.expandOptionsButton.setVisibility(View.VISIBLE);
        binding.optionsLayout.setVisibility(View.GONE);
        // Same steps as selectNewest, but the popularity flag is stored as true.
        prefsEditor.putBoolean("is_popularity_selected_for_channel", true).apply();
        pagerAdapter = new ChannelPagerAdapter(getSupportFragmentManager(), binding.tabLayout.getTabCount());
        binding.viewPager.setAdapter(pagerAdapter);
    }

    private void setupTabAdapter() {
        // Only one tab is added, so the adapter is built with a tab count of 1.
        binding.tabLayout.addTab(binding.tabLayout
                .newTab().setText(getResources().getString(R.string.channels_text)));

        binding.tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        pagerAdapter = new ChannelPagerAdapter(getSupportFragmentManager(), binding.tabLayout.getTabCount());
        binding.viewPager.setAdapter(pagerAdapter);

    }

    // --- Click handlers ---

    private void onCreateChannelClick(View view) {
        // Open panels are closed before any network check, so they close even when offline.
        collapseSearch();
        hideInfoPanel();
        if (AppUtils.checkNetwork(this, true)) {
            if (FirestoreHelper.isAnonymousUser()) {
                // Anonymous users go through the guest check; SyncStartListener refreshes this
                // screen when its trackNavigationLogin runs.
                checkGuestChannelAccess(new SyncStartListener(this));

            }
            else{
                // channel_status is cleared before the create sheet opens.
                prefsEditor.putBoolean("channel_status", false).apply();
                StartChannelSheet startChannelSheet = new StartChannelSheet();
                startChannelSheet.show(getSupportFragmentManager(), "CreateChannelBottomSheet");
            }
        }
    }

    private void onUserChannelClick(View view) {
        collapseSearch();
        hideInfoPanel();
        if (AppUtils.checkNetwork(Channel.this, true)) {
            // With neither flag set and no verification in progress, a tap does nothing.
            if (channelStatus || repostStatus) {
                Intent intent = new Intent(this, UserChannel.class);
                // An empty channel_name is passed to UserChannel.
                intent.putExtra("channel_name", "");
                startActivity(intent);
            }
            else if(prefs.getBoolean("channel_verification_in_progress", false)){
                AppUtils.showToast(this, R.string.channel_verification_in_progress);
            }
        }
    }

    private void exitActivity() {
        // The activity is finished first, then the fragment's current listener, if one is set, is
        // told the channel list changed.
        super.onBackPressed();
        ChannelListListener current = UserChannelFragment.current;
        if(current != null){
            current.onChannelsUpdated();
        }
    }

    public void collapseSearch() {
        if (binding.optionsLayout.getVisibility() == View.VISIBLE) {
            binding.collapseOptionsButton.setVisibility(View.GONE);
            binding.expandOptionsButton.setVisibility(View.VISIBLE);
            binding.optionsLayout.setVisibility(View.GONE);
        }
    }

    public void hideInfoPanel() {
        if (binding.infoLayout.getVisibility() == View.VISIBLE) {
            binding.infoLayout.setVisibility(View.GONE);
        }
    }

    private void onInterstitialDone(boolean isAdShown) {
        if(isAdShown) {
            // The count is reset only if the ad was shown, so a failed ad leaves the next back
            // press due to try again.
            prefsEditor.putInt("sp_channel_list_interstitial_count", 0).apply();
        }
        exitActivity();
    }

    private void onSyncConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        progressDialog.show();
        binding.infoLayout.setVisibility(View.GONE);
        clearAndSyncLikedPosts(FirestoreHelper.getCurrentUserId(), new ProgressDismissListener(this));
    }

    /**
     * Static because it only closes the dialog and uses no activity state.
     */
    private static void onSyncCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
