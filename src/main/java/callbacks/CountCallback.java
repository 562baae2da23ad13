package callbacks;

/**
 * Result of a remote update that answers with a count (likes, followers, videos).
 */
public interface CountCallback {
    /**
     * Either onSuccess gets the count, or onFailure gets the cause.
     */
    void onSuccess(int count);
    void onFailure(Exception e);
}
