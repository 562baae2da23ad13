// Stand-in for Google Mobile Ads' AdLoadCallback (not served by Maven Central): hears whether a
// full-screen ad loaded; here it never does.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
