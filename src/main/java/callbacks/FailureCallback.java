package callbacks;

import com.google.firebase.firestore.DocumentSnapshot;

/**
 * Result of a remote read of one document.
 */
public interface FailureCallback {
    /**
     * Success passes the document snapshot, and failure passes the cause.
     */
    void onSuccess(DocumentSnapshot snapshot);
    void onFailure(Exception e);
}
