package listener;

import java.util.ArrayList;

/**
 * Receives a post's comments.
 */
public interface CommentsCallback {
    /**
     * A raw list, so the element type is not fixed by this interface.
     */
    void onSuccess(ArrayList comments);
    void onFailure(Exception e);
}
