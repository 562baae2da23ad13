package cc.seltavik.com.chefchili.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Serving counts for a spinner whose rows are a bare TextView; the selected count is shown in
 * bold in the drop-down list.
 */
public class ServingSpinnerAdapter extends ArrayAdapter<Integer> {

    /**
     * -1 matches no row, so every row is normal weight until a selection is set.
     */
    private int selectedPosition = -1;

    public ServingSpinnerAdapter(Context context, int resource, List<Integer> servings) {
        super(context, resource, servings);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Redraws the list so the bold moves to the new row.
        notifyDataSetChanged();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The row layout's root must be a TextView. The typeface is set on every call because a
        // recycled view may still be bold.
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        view.setTypeface(null, position == selectedPosition ? Typeface.BOLD : Typeface.NORMAL);
        return view;
    }
}
