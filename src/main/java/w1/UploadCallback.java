package w1;

/**
 * Follows a contribution's video compression and upload.
 */
public interface UploadCallback {
    void onVideoStart();
    /**
     * Compression progress is a float, like VideoCompressor's onProgress; upload progress below is
     * an int.
     */
    void onCompressProgress(float progress);
    void onVideoDone();
    void onUploadProgress(int progress);
    void onFinished();
    void onError(Exception e);
}
