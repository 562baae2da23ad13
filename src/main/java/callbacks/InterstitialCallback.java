package callbacks;

/**
 * Told when the interstitial ad step is over; true when an ad was shown.
 */
public interface InterstitialCallback {
    /**
     * shown is false when no ad appeared. The step is over either way.
     */
    void onResult(boolean shown);
}
