/*
 * Plays one YouTube video in a window with a transparent background. The value passed under
 * "bk_image_name" is loaded as the video id once the player is ready, and "recipe_name" becomes
 * the toolbar title. The video is paused on pause and on back press. Closing through finish
 * returns RESULT_OK with the is_recipe_pip_playing extra set from pipPlaying.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import app.binding.VideoPlayerBindingBase;

import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.SessionUtils;

import com.ma.cc.soups.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public class YoutubePlayerActivity extends CentralizedActivity {

    private String imageName;
    private YouTubePlayer youTubePlayer;
    private boolean autoPlay, pipPlaying;
    private VideoPlayerBindingBase binding;

    private void bindLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.youtube_player);
        // The window background is made transparent right after the content view is set.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (checkAccessAndInit()) return;

        bindLayout();
        readIntentExtras();
    }

    private boolean checkAccessAndInit() {
        SessionUtils.refreshSession();
        if (SessionUtils.sessionState == 0) {
            SessionUtils.redirectToLogin(this);
            // This path uses onBackPressed rather than finish. The superclass back press finishes
            // the activity through the finish override, so the caller still gets a result.
            // youTubePlayer is still null at this point.
            onBackPressed();
            return true;
        }

        AnalyticsTracker.getInstance(this).trackScreen("Youtube player page");
        return false;
    }

    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        String recipeName = extras.getString("recipe_name", "");
        imageName = extras.getString("bk_image_name", "");
        setToolbarTitle(recipeName);
        autoPlay = extras.getBoolean("bk_auto_play", false);
        initPlayerSetup();
    }

    private void initPlayerSetup() { setupPlayer(); }

    private void setupPlayer() {
        YouTubePlayerView playerView = findViewById(R.id.youtube_player_view);
        getLifecycle().addObserver(playerView);
        playerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer ytp) {
                youTubePlayer = ytp;
                // The value from bk_image_name is given to loadVideo as the video, starting at 0
                // seconds.
                youTubePlayer.loadVideo(imageName, 0);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try { if (youTubePlayer != null) youTubePlayer.pause(); } catch (Exception e) { e.printStackTrace(); }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try { if (youTubePlayer != null) youTubePlayer.pause(); } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Closing through finish, including the default back press, sets RESULT_OK with the pip flag
     * before the superclass closes the activity.
     */
    @Override public void finish() {
        Intent i = new Intent();
        i.putExtra("is_recipe_pip_playing", pipPlaying);
        setResult(RESULT_OK, i);
        super.finish();
    }
}
