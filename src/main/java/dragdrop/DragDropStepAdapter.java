package dragdrop;

import android.content.Context;
import android.database.Cursor;
import android.widget.SimpleCursorAdapter;

import java.util.ArrayList;
import java.util.List;

import app.recipedb.RecipeDatabase;

import cc.seltavik.com.chefchili.activity.ContributeActivity;

/**
 * The contributed recipe's preparation steps (method_desc rows), each row dragged by the view
 * with the handler id. Dropping a step moves it in method_desc, so the order is kept for the
 * submission; this list then shows the new order and the contribute screen reloads its other step
 * list (the structured list when this is the free text one, and the other way round), since both
 * show the same table.
 */
public class DragDropStepAdapter extends SimpleCursorAdapter {

    private final Context context;
    private final int handler;
    private final boolean isQntyAndUnit;

    public DragDropStepAdapter(Context context, int layout, Cursor cursor, String[] from, int[] to, int handler, boolean isQntyAndUnit) {
        super(context, layout, cursor, from, to, 0);
        this.context = context;
        this.handler = handler;
        this.isQntyAndUnit = isQntyAndUnit;
    }

    /**
     * The id of the view in each row that starts a drag.
     */
    public int getDragHandler() {
        return handler;
    }

    public void onItemDrop(int startPosition, int endPosition) {
        Cursor cursor = getCursor();
        // Dropping a step on its own row, or dropping with no cursor, changes nothing.
        if (startPosition == endPosition || cursor == null) {
            return;
        }
        List<String> descriptions = new ArrayList<>();
        int column = cursor.getColumnIndex("description");
        // Copies every description in the cursor's current order.
        for (int i = 0; cursor.moveToPosition(i); i++) {
            descriptions.add(cursor.getString(column));
        }
        // Moves the step from startPosition to endPosition. For example, moving 0 to 2 turns [a,
        // b, c, d] into [b, c, a, d].
        descriptions.add(endPosition, descriptions.remove(startPosition));

        RecipeDatabase database = RecipeDatabase.getInstance(context);
        // Only the rows between the two positions change, so only those are written. In the
        // example above, that is rows 0 to 2, addressed by list position.
        for (int i = Math.min(startPosition, endPosition); i <= Math.max(startPosition, endPosition); i++) {
            database.updateMethodDesc(i, descriptions.get(i));
        }
        // Reloads from the table, so this list shows the stored order.
        changeCursor(database.loadMethodDescCursor());
        // Passes the opposite flag, so the contribute screen reloads the other step list.
        if (context instanceof ContributeActivity) {
            ((ContributeActivity) context).refreshSteps(!isQntyAndUnit);
        }
    }
}
