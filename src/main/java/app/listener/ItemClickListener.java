package app.listener;

import android.view.View;

/**
 * Tap on an adapter item.
 */
public interface ItemClickListener {
    /**
     * view is the tapped item's view; position is its adapter position.
     */
    void onItemClick(View view, int position);
}
