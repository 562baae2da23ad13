package app.callback;

import java.util.ArrayList;

/**
 * Result of a remote read of recipe entries.
 */
public interface RecipeListCallback {
    /**
     * The list is untyped, so each reader casts the entries it expects.
     */
    void onSuccess(ArrayList list);
    void onFailure(Exception e);
}
