package listener;

import android.view.View;

/**
 * Tap on an adapter item.
 */
public interface OnItemClickListener {
    /**
     * Gives the tapped item's view and its adapter position.
     */
    void onItemClick(View view, int position);
}
