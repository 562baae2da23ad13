// Stand-in for Google Mobile Ads' RewardItem (not served by Maven Central): the reward a watched
// rewarded ad grants; none is ever granted here.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();

    String getType();
}
