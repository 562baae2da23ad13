package listeners;

/**
 * Receives a channel's profile picture URL.
 */
public interface ProfileListener {
    /**
     * Only success is reported. This interface has no failure callback.
     */
    void onSuccess(String url);
}
