package callbacks;

import java.util.ArrayList;

/**
 * Result of a remote read of a collection's documents.
 */
public interface DocumentCallback {
    void onSuccess(ArrayList documents);
    /**
     * This failure carries no exception, unlike the other remote callbacks here.
     */
    void onFailure();
}
