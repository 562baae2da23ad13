package callback;

/**
 * Receives the consent status before the app goes on.
 */
public interface ConsentCallback {
    /**
     * The app waits for this call before it goes on.
     */
    void onResult(int consentStatus);
}
