package app.listener;

/**
 * Outcome of loading an image into a view.
 */
public interface ImageLoadCallback {
    void onSuccess();
    /**
     * Called when the image could not be loaded into the view.
     */
    void onFailure();
}
