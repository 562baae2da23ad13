package callbacks;

/**
 * Receives a picked image as JPEG bytes.
 */
public interface ImageBytesCallback {
    /**
     * imageBytes holds the whole picture, encoded as JPEG.
     */
    void onBytesReady(byte[] imageBytes);
}
