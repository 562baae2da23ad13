package callbacks;

/**
 * Host of the keto phase dialog; gets the chosen phase, or -1 when nothing was confirmed.
 */
public interface KetoPhaseListener {
    /**
     * phase is -1 when the dialog closed without a confirmed choice.
     */
    void onKetoPhaseSelected(int phase);
}
