/*
 * Sets how many milliseconds the smooth scroll spends per inch of travel, chosen once in the
 * constructor. It does this by replacing the per-pixel speed the scroller uses to time its run.
 */
package cc.seltavik.com.chefchili.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A linear list whose smooth scroll runs at a set speed: slowly, so a strip of pictures glides
 * past while the user waits, or quickly.
 */
public class SpeedyLinearLayoutManager extends LinearLayoutManager {

    private static final float SLOW_MILLIS_PER_INCH = 2000f;
    private static final float FAST_MILLIS_PER_INCH = 5f;

    private final float millisPerInch;

    public SpeedyLinearLayoutManager(Context context, int orientation, boolean reverseLayout, boolean slow) {
        super(context, orientation, reverseLayout);
        this.millisPerInch = slow ? SLOW_MILLIS_PER_INCH : FAST_MILLIS_PER_INCH;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel equal milliseconds per inch divided by the screen's dots
                // per inch. At 440 dpi the slow setting gives about 4.5 ms per pixel, so 1000
                // pixels take about 4.5 seconds; the fast setting gives about 0.011 ms per pixel,
                // about 11 ms for the same distance.
                return millisPerInch / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
