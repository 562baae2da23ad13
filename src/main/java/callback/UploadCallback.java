package callback;

/**
 * Follows a recipe video's compression and upload.
 */
public interface UploadCallback {
    void onCompressionStarted();
    /**
     * Compression progress is a float percent, and upload progress is an int.
     */
    void onCompressionProgress(float percent);
    void onCompressionFinished();
    void onUploadProgress(int progress);
    void onUploadComplete();
    void onUploadFailed(Exception exception);
}
