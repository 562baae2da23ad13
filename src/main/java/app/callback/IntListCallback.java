package app.callback;

import java.util.ArrayList;

/**
 * Result of a read of a ranked id list; onStatusChecked tells whether a current list exists.
 */
public interface IntListCallback {
    /**
     * The list is untyped, so each reader casts the elements it expects.
     */
    void onSuccess(ArrayList list);
    void onFailure(Exception e);
    void onStatusChecked(boolean exists);
}
