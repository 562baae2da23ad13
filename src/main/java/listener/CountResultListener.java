package listener;

import java.util.HashMap;

/**
 * Receives a recipe's live counts.
 */
public interface CountResultListener {
    /**
     * A raw map, so its keys and value types are set by the sender.
     */
    void onSuccess(HashMap map);
    void onFailure(Exception e);
}
