package listener;

/**
 * Receives the user's choice in a confirmation dialog.
 */
public interface ConsentCallback {
    /**
     * What each int value means is set by the dialog that calls this.
     */
    void onChosen(int choice);
}
