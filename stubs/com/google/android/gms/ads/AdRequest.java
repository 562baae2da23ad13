// Stand-in for Google Mobile Ads' AdRequest (not served by Maven Central): a request that the ad
// stand-ins always answer with no ad.
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
