package view.geometry;

import android.graphics.Point;
import android.graphics.Rect;

/**
 * A view knows its position and bounds in its container window.
 */
public interface ViewGeometry {
	
	/**
	 * Returns the view's rectangle in window coordinates, not screen coordinates.
	 */
	Rect getBoundsInWindow();
	
	Point getCenterInWindow();

}
