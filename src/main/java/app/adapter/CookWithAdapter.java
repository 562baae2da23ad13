/*
 * Backs a list view of selected ingredients, one row per item. Each row shows the ingredient's
 * name, with its detail in parentheses when one is present, and a subtitle line that is hidden
 * when blank. Rows are recycled through the convert view, and the header text view is cached in
 * the view's tag.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ma.cc.soups.R;

import java.util.List;

import app.data.model.SelectedIngredient;

public class CookWithAdapter extends BaseAdapter {
    /**
     * Raw list whose elements are cast to SelectedIngredient on each access, so an element of any
     * other type fails with a ClassCastException when its row is bound.
     */
    private final List items;

    public CookWithAdapter(List items) {
        this.items = items;
    }

    @Override
    public String getItem(int position) {
        // Returns the display name rather than the model object, which is why this override
        // narrows the return type to String.
        return ((SelectedIngredient) items.get(position)).getName();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final TextView textViewHeader;
        final TextView textViewHelp;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.one_item_cook_with, parent, false);
            textViewHeader = convertView.findViewById(R.id.textview);
            textViewHelp = convertView.findViewById(R.id.textview_help);
            // Only the header view is kept in the tag, so the help view is looked up on every
            // bind.
            convertView.setTag(textViewHeader);
        } else {
            textViewHeader = (TextView) convertView.getTag();
            // On a recycled row the help view is looked up again so its text is updated.
            textViewHelp = convertView.findViewById(R.id.textview_help);
        }

        RelativeLayout main_layout = convertView.findViewById(R.id.main_layout);
        String text, textHelp;
        if (items != null) {
            main_layout.setBackgroundColor(ContextCompat.getColor(parent.getContext(), R.color.white_black));
            text = ((SelectedIngredient) items.get(position)).getName();
            String detail = ((SelectedIngredient) items.get(position)).getDetail();
            textHelp = ((SelectedIngredient) items.get(position)).getSubtitle();
            // Example: name "Onion" with detail "red" shows as "Onion (red)". A detail made only
            // of spaces counts as absent and adds nothing.
            if (detail != null && detail.trim().length() > 0) {
                text += " (" + detail + ")";
            }
        } else {
            text = "";
            textHelp = "";
        }
        // findViewById gives null when the layout has no help view, and then only the header is
        // set.
        if (textViewHelp != null) {
            // A null or whitespace-only subtitle is hidden with GONE so it takes no space.
            // Otherwise it is made visible again, which matters when a recycled row had it hidden.
            if (textHelp == null || textHelp.trim().length() == 0) {
                textViewHelp.setVisibility(View.GONE);
            } else {
                textViewHelp.setText(textHelp);
                textViewHelp.setVisibility(View.VISIBLE);
            }
        }
        textViewHeader.setText(text);
        return convertView;
    }
}
