package app.callbacks;

import android.view.View;

/**
 * Item taps in a recipe list, and changes to the list's items.
 */
public interface ItemCallback {
    void onItemClick(View view, int position);
    /**
     * No index comes with this, so it says only that some item changed.
     */
    void onItemsChanged();
}
