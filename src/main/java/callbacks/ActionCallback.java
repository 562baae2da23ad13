package callbacks;

/**
 * Told when a benefit has nothing left to apply.
 */
public interface ActionCallback {
    /**
     * Carries no data; it only signals that nothing is left.
     */
    void onNoBenefit();
}
