package app.listener;

import android.view.View;

/**
 * Tap on a filter item, with its selected state.
 */
public interface FilterClickListener {
    /**
     * position indexes the tapped filter item in its list.
     */
    void onFilterClick(View view, int position, boolean selected);
}
