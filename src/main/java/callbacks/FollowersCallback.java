package callbacks;

import java.util.ArrayList;

/**
 * Receives the ids of the channels a user follows.
 */
public interface FollowersCallback {
    /**
     * The list holds the ids of the followed channels, as a raw ArrayList.
     */
    void onSuccess(ArrayList list);
    void onFailure(Exception e);
}
