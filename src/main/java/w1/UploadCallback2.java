package w1;

/**
 * Follows one file's upload to storage.
 */
public interface UploadCallback2 {
    void onSuccess();
    void onFailure(Exception e);
    /**
     * Progress as an int, unlike the float compression progress of UploadCallback.
     */
    void onProgress(int progress);
}
