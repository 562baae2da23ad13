package callbacks;

/**
 * Outcome of unpacking the recipe data: extracted or not, or cancelled.
 */
public interface ExtractionCallback {
    /**
     * extracted is false when the recipe data was not unpacked.
     */
    void onExtracted(boolean extracted);
    void onFinished();
}
