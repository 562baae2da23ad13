/*
 * Feeds a list of strings (cast to CharSequence) to a list or grid view, one text cell per entry.
 * getView inflates a cell only when no recycled view is offered, and otherwise reuses the TextView
 * stored in that view's tag.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ma.cc.soups.R;

import java.util.ArrayList;

public class AlphabetAdapter extends BaseAdapter {
    private final ArrayList items;
    private final LayoutInflater inflater;

    /**
     * Keeps the caller's list itself rather than a copy, so getCount and getView read whatever the
     * list holds at the time they run.
     */
    public AlphabetAdapter(Context context, ArrayList items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView characterTextView;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.one_item_alphabet, parent, false);
            characterTextView = (TextView) convertView.findViewById(R.id.alphabet_text_view);
            // The recycled view keeps its text view as tag
            convertView.setTag(characterTextView);
        } else {
            characterTextView = (TextView) convertView.getTag();
        }
        // Each entry must be a CharSequence, or this cast throws ClassCastException.
        characterTextView.setText((CharSequence) items.get(position));
        return convertView;
    }
}
