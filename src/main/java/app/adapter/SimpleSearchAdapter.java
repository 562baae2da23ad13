/*
 * Lists Ingredient2 entries as rows with a title, an optional help line and an icon. getItem
 * returns only the name, not the Ingredient2 itself. Rows are recycled through a holder kept in
 * the view's tag.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ma.cc.soups.R;

import java.util.List;

import app.data.model.Ingredient2;

public class SimpleSearchAdapter extends BaseAdapter {
    private final Context context;
    private final List items;

    public SimpleSearchAdapter(Context context, List items) {
        this.items = items;
        this.context = context;
    }

    /**
     * Returns the name string, so a selection handler receives text rather than the entry.
     */
    public String getItem(int position) {
        return ((Ingredient2) this.items.get(position)).getName();
    }

    public int getCount() {
        return items.size();
    }

    public long getItemId(int position) {
        return position;
    }

    public class SearchItemHolder {
        private ImageView icon;
        private RelativeLayout mainLayout;
        private TextView subtitleText;
        private TextView titleText;

        public SearchItemHolder() {
        }
    }

    public View getView(int position, View view, ViewGroup parent) {
        SearchItemHolder holder = new SearchItemHolder();
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.one_item_simple_search, parent, false);
            holder.titleText = (TextView) view.findViewById(R.id.textview);
            holder.subtitleText = (TextView) view.findViewById(R.id.textview_help);
            holder.icon = (ImageView) view.findViewById(R.id.imageview);
            holder.mainLayout = (RelativeLayout) view.findViewById(R.id.main_layout);
            view.setTag(holder);
        } else {
            holder = (SearchItemHolder) view.getTag();
        }
        // The icon is made visible on every bind, and nothing in this adapter hides it.
        holder.icon.setVisibility(View.VISIBLE);
        try {
            String titleStr = ((Ingredient2) this.items.get(position)).getName();
            String subtitleStr = ((Ingredient2) this.items.get(position)).getHelpText();
            // Null or empty help text hides the subtitle with GONE, so it takes no space in the
            // row.
            if (subtitleStr == null || subtitleStr.equalsIgnoreCase("")) {
                holder.subtitleText.setText("");
                holder.subtitleText.setVisibility(View.GONE);
            } else {
                holder.subtitleText.setText(subtitleStr);
                holder.subtitleText.setVisibility(View.VISIBLE);
            }
            holder.titleText.setText(titleStr);
        } catch (Exception e) {
            e.printStackTrace();
            holder.titleText.setText("");
            holder.subtitleText.setText("");
            holder.subtitleText.setVisibility(View.GONE);
        }
        return view;
    }
}
