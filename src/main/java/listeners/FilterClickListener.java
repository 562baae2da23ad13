package listeners;

import android.view.View;

/**
 * Tap on a diet filter item, with its selected state.
 */
public interface FilterClickListener {
    /**
     * selected is the item's selected state as reported by the caller.
     */
    void onFilterSelected(View view, int position, boolean selected);
}
