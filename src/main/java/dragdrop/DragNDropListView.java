/*
 * Turns a ListView into a drag-to-reorder list. A down event that lands inside a row's handler
 * view records that row. Move events are then swallowed while the drag is pending, and the lift
 * reports the start and end positions to the drag adapter. startPosition is the only state kept
 * between events, and it is reset on lift or cancel. setDragNDropAdapter must be used rather than
 * setAdapter alone, because both isOnHandler and the drop read the drag adapter.
 */
package dragdrop;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * A list whose rows are moved by dragging the adapter's handler view: a touch that starts on a
 * row's handler picks the row up, and lifting the finger over another row drops it there
 * (DragDropStepAdapter.onItemDrop moves the step).
 */
public class DragNDropListView extends ListView {

    private DragDropStepAdapter dragAdapter;
    /**
     * The row picked up by the current touch, or INVALID_POSITION when no drag is in progress; it
     * is set on down and cleared on up or cancel.
     */
    private int startPosition = INVALID_POSITION;

    public DragNDropListView(Context context) {
        super(context);
    }

    public DragNDropListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Keeps the adapter for the drag callbacks and also installs it as the list's adapter.
     */
    public void setDragNDropAdapter(DragDropStepAdapter adapter) {
        dragAdapter = adapter;
        setAdapter(adapter);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A down outside every handler clears the position, so an ordinary touch falls
                // through to the list's own scrolling and clicks.
                startPosition = isOnHandler(ev) ? pointToPosition(x, y) : INVALID_POSITION;
                break;
            case MotionEvent.ACTION_MOVE:
                // Returning true without calling super keeps the list from scrolling while a row
                // is held.
                if (startPosition != INVALID_POSITION) return true;
                break;
            case MotionEvent.ACTION_UP:
                if (startPosition != INVALID_POSITION) {
                    int endPosition = pointToPosition(x, y);
                    // A lift outside every row clamps to an end: above the list (negative y) drops
                    // at 0, anywhere else at the last position, so releasing below the last of 5
                    // rows gives 4.
                    if (endPosition == INVALID_POSITION)
                        endPosition = y < 0 ? 0 : getCount() - 1;
                    int from = startPosition;
                    // Cleared before calling the adapter, so the drag state is already reset while
                    // the drop is handled.
                    startPosition = INVALID_POSITION;
                    dragAdapter.onItemDrop(from, endPosition);
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                startPosition = INVALID_POSITION;
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isOnHandler(MotionEvent ev) {
        int position = pointToPosition((int) ev.getX(), (int) ev.getY());
        if (dragAdapter == null || position == INVALID_POSITION) return false;
        // Child views cover only the visible rows, so the adapter position is shifted by the first
        // visible position to index them.
        View row = getChildAt(position - getFirstVisiblePosition());
        View handler = row == null ? null : row.findViewById(dragAdapter.getDragHandler());
        if (handler == null) return false;
        int[] location = new int[2];
        handler.getLocationOnScreen(location);
        // Compares in screen coordinates, the handler's on-screen rectangle against the raw touch
        // point, because getX and getY are relative to the list, not to the handler.
        return new Rect(location[0], location[1], location[0] + handler.getWidth(),
                location[1] + handler.getHeight()).contains((int) ev.getRawX(), (int) ev.getRawY());
    }
}
