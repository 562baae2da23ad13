package callbacks;

/**
 * Receives the consent status after the consent form.
 */
public interface ConsentCallback {
    /**
     * Called after the consent form, with the resulting status code.
     */
    void onConsentStatus(int consentStatus);
}
