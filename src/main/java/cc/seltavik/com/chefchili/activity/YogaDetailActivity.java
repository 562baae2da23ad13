/*
 * Shows one yoga item built from intent extras: a title, a description and either an embedded
 * YouTube video or a drawable. When the player is ready, it loads the media URL, increments a
 * count in Firestore for the entity and sets the sp_show_yoga_interstitial flag. That flag makes
 * later opens of this screen load an interstitial. For non-premium users it also makes the back
 * press show the ad before the screen closes.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.binding.DrawerPlayerBinding;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;
import cc.seltavik.com.chefchili.utils.SessionUtils;

import com.ma.cc.soups.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public class YogaDetailActivity extends CentralizedActivity {

    private SharedPreferences prefs;
    /**
     * This is passed to loadVideo once the player is ready, and an empty value selects the image
     * layout instead.
     */
    private String mediaUrl;
    private YouTubePlayer youTubePlayer;
    private DrawerPlayerBinding binding;
    private String title;
    /**
     * The entity id arrives in the "entity" extra and is sent to
     * FirestoreHelper.incrementYogaCount with the title.
     */
    private int entityId;

    private void bindLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.yoga_detail);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (checkAccessAndInit()) return;

        bindLayout();
        loadDetails();
    }

    private boolean checkAccessAndInit() {
        SessionUtils.refreshSession();
        if (SessionUtils.sessionState == 0) {
            SessionUtils.redirectToLogin(this);
            finish();
            return true;
        }

        prefs = getPrefs(this);
        // This loads the interstitial early when an earlier playback set the flag, so the back
        // press in onBackPressed can show it.
        showInterstitialIfNeeded();
        AnalyticsTracker.getInstance(this).trackScreen("Yoga detail page");
        return false;
    }

    private void showInterstitialIfNeeded() {
        if (prefs.getBoolean("sp_show_yoga_interstitial", false)) loadInterstitialAd();
    }

    private void loadDetails() {
        if (!GlobalApplication.isPremium(getPrefs(this))) {
            try { setupAdView(); } catch (Exception e) { e.printStackTrace(); }
        }

        Bundle extras = getIntent().getExtras();
        // The extras must not be null. YogaListActivity.openDetail always supplies them.
        mediaUrl = extras.getString("bk_media_url", "");
        title = extras.getString("title", "");
        entityId = extras.getInt("entity", 0);
        String desc = extras.getString("description", "");
        int childId = extras.getInt("childId", 0);

        binding.typeText.setText(title);
        setToolbarTitle(extras.getString("subtitle", ""));
        AnalyticsTracker.getInstance(this).trackEvent("health_fitness", "Yoga type", title);

        // The regexes match a literal backslash followed by n or t and turn each into a real
        // newline or tab. For example, the text Breathe\nHold becomes two lines.
        desc = desc.replaceAll("\\\\n", "\n").replaceAll("\\\\t", "\t");
        binding.type2Text.setText(desc);

        // A non-blank URL shows the player and hides the image. Otherwise the drawable passed as
        // childId is shown.
        if (mediaUrl != null && mediaUrl.trim().length() > 0) {
            binding.playerLl.setVisibility(View.VISIBLE);
            binding.imageLayout.setVisibility(View.GONE);
            initPlayer();
        } else {
            binding.playerLl.setVisibility(View.GONE);
            binding.imageLayout.setVisibility(View.VISIBLE);
            // childId is a drawable resource id, namely YogaListActivity's imageRes. It is 0 when
            // missing or when the type was not recognized.
            AppUtils.setBackgroundDrawable(this, binding.image, childId);
        }
    }

    private void initPlayer() { setupYoutubePlayer(); }

    private void setupYoutubePlayer() {
        YouTubePlayerView playerView = findViewById(R.id.youtube_player_view);
        // The player view is added as a lifecycle observer so that it follows this activity's
        // lifecycle.
        getLifecycle().addObserver(playerView);
        playerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer ytp) {
                // The field is set before the delayed load because loadVideoAtStart reads
                // youTubePlayer, not the ytp parameter.
                youTubePlayer = ytp;
                hideBannerAd();
                new Handler().postDelayed(this::loadVideoAtStart, 20);
                // Each time the player is ready, the remote count is incremented and the
                // interstitial flag is set.
                FirestoreHelper.incrementYogaCount(entityId, title);
                prefs.edit().putBoolean("sp_show_yoga_interstitial", true).apply();
            }

            private void loadVideoAtStart() {
                youTubePlayer.loadVideo(mediaUrl, 0);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The video is paused when the activity is paused, and errors are printed rather than
        // thrown.
        try { if (youTubePlayer != null) youTubePlayer.pause(); } catch (Exception e) { e.printStackTrace(); }
    }

    @Override
    public void onBackPressed() {
        // The ad is shown only when both conditions hold: the user is not premium and the flag is
        // set. Otherwise the screen closes normally.
        if (!GlobalApplication.isPremium(prefs) &&
                prefs.getBoolean("sp_show_yoga_interstitial", false)) {
            try { if (youTubePlayer != null) youTubePlayer.pause(); } catch (Exception e) { e.printStackTrace(); }
            showInterstitialAd(this::closeAfterAd);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * This calls the superclass back press directly, bypassing this override, so the ad is not
     * requested again. The flag argument is ignored.
     */
    private void closeAfterAd(boolean flag) { super.onBackPressed(); }
}
