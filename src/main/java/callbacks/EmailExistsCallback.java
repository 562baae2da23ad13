package callbacks;

/**
 * Tells whether an e-mail address already has an account.
 */
public interface EmailExistsCallback {
    /**
     * exists is true when the address already has an account.
     */
    void onResult(boolean exists);
}
