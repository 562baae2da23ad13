/*
 * Click listener for a filter row in the home list: a tap plays a bounce animation, and
 * DelayedRowClickCallback reads this listener's fields to open the tapped recipe when it ends.
 * Each tap also disables the list and the tapped view for two seconds.
 */
package cc.seltavik.com.chefchili.activity;

import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.utils.AppUtils;

import java.util.ArrayList;

import app.listener.FilterClickListener;

class RowClickListener implements FilterClickListener {
    final HomeActivity activity;
    final RecyclerView recyclerView;
    final ArrayList items;
    final int index;
    final String title;
    final boolean highlight;

    RowClickListener(HomeActivity activity, RecyclerView recyclerView, ArrayList items, int index, String title, boolean highlight) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.items = items;
        this.index = index;
        this.title = title;
        this.highlight = highlight;
    }

    @Override
    public void onFilterClick(View view, int i, boolean isFavorite) {
        // A disabled list means a tap came within the last two seconds, so no second animation
        // starts.
        if (this.recyclerView.isEnabled()) {
            AppUtils.pulseBounce(view, new DelayedRowClickCallback(this, i, isFavorite));
        }
        // Block repeated clicks until the delay has passed
        this.recyclerView.setEnabled(false);
        view.setEnabled(false);
        // The 2000 ms re-enable is scheduled on every tap, including ignored ones.
        new Handler().postDelayed(() -> enableViews(recyclerView, view), 2000);
    }

    private static void enableViews(RecyclerView recyclerView, View view) {
        recyclerView.setEnabled(true);
        view.setEnabled(true);
    }
}
