// Stand-in for Google Mobile Ads' NativeAd (not served by Maven Central): the native ad that the
// AdLoader stand-in never delivers.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
