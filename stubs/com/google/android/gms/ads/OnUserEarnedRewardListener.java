// Stand-in for Google Mobile Ads' OnUserEarnedRewardListener (not served by Maven Central): hears
// that a rewarded ad was watched to the end; never called here, as no ad loads.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
