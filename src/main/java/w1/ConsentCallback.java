package w1;

/**
 * Receives the answer to the blocked-user notice.
 */
public interface ConsentCallback {
    /**
     * Called with the option picked on the notice.
     */
    void onConsent(int option);
}
