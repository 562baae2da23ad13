/*
 * Keeps the user's zoom and pan in userMatrix and the current zoom level in zoom, and rebuilds the
 * image matrix from them after each change. Every touch event goes first to a
 * ScaleGestureDetector, whose callback scales userMatrix. onTouchEvent itself pans with one finger
 * and reports a tap as a click. applyMatrix then clamps the pan and combines the fit-to-centre
 * mapping with the user transform.
 */
package cc.seltavik.com.chefchili.utils.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that the user can zoom with two fingers (up to four times) and pan with one. The
 * picture starts fitted to the view's centre.
 */
public class TouchImageView extends AppCompatImageView {
    private static final float MAX_ZOOM = 4f;

    /**
     * Zoom and pan in view coordinates, applied after the picture has been fitted.
     */
    private final Matrix userMatrix = new Matrix();
    private ScaleGestureDetector scaleDetector;
    private float zoom = 1f;
    private float lastX;
    private float lastY;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The new zoom is clamped to between 1 and 4, and the matrix is scaled by its
                // ratio to the old zoom around the fingers' focus point. For example, at zoom 3.5
                // a factor of 1.5 gives 4, a step of about 1.14.
                float next = Math.max(1f, Math.min(MAX_ZOOM, zoom * detector.getScaleFactor()));
                userMatrix.postScale(next / zoom, next / zoom, detector.getFocusX(), detector.getFocusY());
                zoom = next;
                applyMatrix();
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event first. Moves during a pinch are not panned, and
        // lastX and lastY are updated on every move so that panning resumes without a jump.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (zoom > 1f && !scaleDetector.isInProgress()) {
                    userMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    applyMatrix();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // A release at zoom 1 counts as a tap. Returning true below keeps the view
                // receiving the whole gesture.
                if (zoom == 1f) {
                    performClick();
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Keeps the zoomed view over the whole frame, so panning never shows an empty edge, and shows
     * the fitted picture through it.
     */
    private void applyMatrix() {
        float[] values = new float[9];
        userMatrix.getValues(values);
        // Translation stays between size times (1 - zoom) and 0. With width 1000 at zoom 2 it is
        // held within -1000 to 0, so the scaled frame still covers the view.
        values[Matrix.MTRANS_X] = Math.max(getWidth() * (1f - zoom), Math.min(0f, values[Matrix.MTRANS_X]));
        values[Matrix.MTRANS_Y] = Math.max(getHeight() * (1f - zoom), Math.min(0f, values[Matrix.MTRANS_Y]));
        userMatrix.setValues(values);
        Matrix matrix = new Matrix();
        Drawable drawable = getDrawable();
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        matrix.postConcat(userMatrix);
        // The image matrix only takes effect with the MATRIX scale type.
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(matrix);
    }
}
