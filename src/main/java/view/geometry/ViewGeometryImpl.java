package view.geometry;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

/**
 * A view knows its position and bounds in its container window.
 */
public class ViewGeometryImpl implements ViewGeometry {

	private final View view;

	public ViewGeometryImpl(View view) {
		this.view = view;
	}

	@Override
	public Rect getBoundsInWindow() {
		int[] locationInWindow = new int[2];
		view.getLocationInWindow(locationInWindow);
		int left = locationInWindow[0];
		int top = locationInWindow[1];
		// Uses the laid-out size, the same one that getCenterInWindow
		// uses.
		int right = left + view.getWidth();
		int bottom = top + view.getHeight();
		return new Rect(left, top, right, bottom);
	}

	@Override
	public Point getCenterInWindow() {
		int[] locationInWindow = new int[2];
		view.getLocationInWindow(locationInWindow);
		// Integer division rounds down, so a width of 5 puts the center 2 pixels from the left
		// edge.
		int x = locationInWindow[0] + view.getWidth() / 2;
		int y = locationInWindow[1] + view.getHeight() / 2;
		return new Point(x, y);
	}
}
