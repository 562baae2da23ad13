package callbacks;

import java.util.HashMap;

/**
 * Result of a remote read that answers with one document's fields.
 */
public interface MapCallback {
    /**
     * The map holds one document's fields, keyed by field name.
     */
    void onSuccess(HashMap map);
    void onFailure(Exception e);
}
