package callbacks;

/**
 * Follows a sign-in started from a login prompt: start, each sync step, then success
 * (trackNavigationLogin) or failure (onFinished).
 */
public interface LoginCallback {
    /**
     * Order: start, onProgress for each step, then trackNavigationLogin or onFinished.
     */
    void start();
    void onProgress(int step, int status);
    void trackNavigationLogin();
    void onFinished();
}
