package app.callbacks;

/**
 * Follows a background sync: started, failed or completed.
 */
public interface ActionCallback2 {
    void onStart();
    /**
     * No cause is passed, so a listener has no exception to report.
     */
    void onFailure();
    void onComplete();
}
