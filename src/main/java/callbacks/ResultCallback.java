package callbacks;

/**
 * Result of a one-off remote write or sync: success, or the failure's exception.
 */
public interface ResultCallback {
    /**
     * onSuccess carries nothing, and onFailure carries the cause.
     */
    void onSuccess();
    void onFailure(Exception e);
}
