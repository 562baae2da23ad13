/*
 * Places a 51×30 view at margins 10 and 20 inside a 400×400 FrameLayout in an activity. It checks
 * that ViewGeometryImpl reports the view's bounds and center in window coordinates. The expected
 * values add the root's own window offset, so the test holds wherever the window puts the content.
 */
package view.geometry;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewGeometryImplTest {

    @Test
    public void boundsAndCenterInWindow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        View view = new View(activity);
        // The odd width of 51 tests rounding: the center's x offset is expected as 51/2 = 25,
        // truncated, and the y offset as 30/2 = 15.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(51, 30);
        params.leftMargin = 10;
        params.topMargin = 20;
        root.addView(view, params);
        activity.setContentView(root);
        // An exact 400×400 measure and layout fix the view at left 10 and top 20 inside the root.
        root.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 400, 400);
        int[] rootInWindow = new int[2];
        // The root's window position is added to the margins, so the expected bounds are in window
        // coordinates, not parent ones.
        root.getLocationInWindow(rootInWindow);

        ViewGeometry geometry = new ViewGeometryImpl(view);
        int left = rootInWindow[0] + 10;
        int top = rootInWindow[1] + 20;
        assertEquals(new Rect(left, top, left + 51, top + 30), geometry.getBoundsInWindow());
        assertEquals(new Point(left + 25, top + 15), geometry.getCenterInWindow());
    }
}
