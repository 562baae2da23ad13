package cc.seltavik.com.chefchili.utils;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.ma.cc.soups.R;

/**
 * One rewarded-video session shared by the screens that offer "watch a video" for more daily
 * uses. loadAd fetches the next ad; showRewardedAd plays it and runs the reward action only when
 * the video was watched to the end.
 */
public class RewardedAdHelper {

    private final Context context;
    private RewardedAd rewardedAd;
    /**
     * Together with the rewardedAd check, this keeps at most one ad held or requested at a time.
     */
    private boolean loading;

    public RewardedAdHelper(Context context) {
        this.context = context;
    }

    public void loadAd() {
        if (rewardedAd != null || loading) {
            return;
        }
        loading = true;
        RewardedAd.load(context, context.getString(R.string.admob_rewarded_id), new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                // Both callbacks clear loading, so after a failure the next loadAd can request
                // again.
                loading = false;
                rewardedAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                loading = false;
                rewardedAd = null;
            }
        });
    }

    public void showRewardedAd(Activity activity, Runnable onRewardEarned) {
        if (rewardedAd == null) {
            // Without a ready ad, the user is told and a load starts, so a later tap can succeed.
            AppUtils.showToast(activity, R.string.rewarded_video_not_ready_msg);
            loadAd();
            return;
        }
        // An ad plays once; the next one is fetched right away.
        RewardedAd ad = rewardedAd;
        rewardedAd = null;
        // The reward action runs only from the earned-reward callback. Closing the video early
        // never calls it.
        ad.show(activity, rewardItem -> onRewardEarned.run());
        loadAd();
    }
}
