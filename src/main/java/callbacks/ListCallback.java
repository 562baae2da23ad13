package callbacks;

import java.util.ArrayList;

/**
 * Result of a remote read that answers with a list.
 */
public interface ListCallback {
    /**
     * A raw ArrayList, so callers cast its elements themselves.
     */
    void onSuccess(ArrayList list);
    void onFailure(Exception e);
}
