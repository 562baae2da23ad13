/*
 * Renders a list of CategoryItem names with one selected row highlighted. setSelectedPosition
 * stores the index and redraws every visible row. getView then gives that row the header colour,
 * white text and a visible arrow, while other rows alternate between two background selectors by
 * position parity. Rows are recycled through a holder stored in the view's tag.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ma.cc.soups.R;

import java.util.List;

import app.data.model.CategoryItem;

public class CategoryAdapter2 extends BaseAdapter {
    private final List categories;
    private final Context context;

    /**
     * -1 matches no position, so no row is highlighted at first.
     */
    private int selectedPosition = -1;

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public CategoryAdapter2(Context context, List categories) {
        this.context = context;
        this.categories = categories;
    }

    public CategoryItem getItem(int position) {
        return (CategoryItem) this.categories.get(position);
    }

    public int getCount() {
        return this.categories.size();
    }

    public long getItemId(int position) {
        return position;
    }

    public class CategoryHolder {
        TextView titleText;
        ImageView arrowImage;

        public CategoryHolder() {
        }
    }

    public View getView(int position, View view, ViewGroup parent) {
        // This fresh holder is kept only when a new row is inflated. For a recycled view, the
        // holder from its tag replaces it.
        CategoryHolder holder = new CategoryHolder();
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.one_item_category, null);
            holder.titleText = (TextView) view.findViewById(R.id.cat_textView);
            holder.arrowImage = (ImageView) view.findViewById(R.id.arrow_image);
            view.setTag(holder);
        } else {
            holder = (CategoryHolder) view.getTag();
        }
        // Both branches set the background, the text colour and the arrow visibility, so a
        // recycled row never keeps the highlight of the row it showed before.
        if (selectedPosition == position) {
            view.findViewById(R.id.rl).setBackgroundColor(ContextCompat.getColor(context, R.color.headerColor));
            ((TextView) view.findViewById(R.id.cat_textView)).setTextColor(ContextCompat.getColor(context, R.color.white));
            holder.arrowImage.setVisibility(View.VISIBLE);
        } else {
            // Even positions (0, 2, ...) get the alternate selector and odd positions get the
            // plain one.
            if (position % 2 == 0) {
                view.findViewById(R.id.rl).setBackgroundResource(R.drawable.selector_category_alternate);
            } else {
                view.findViewById(R.id.rl).setBackgroundResource(R.drawable.selector_category);
            }
            ((TextView) view.findViewById(R.id.cat_textView)).setTextColor(ContextCompat.getColor(context, R.color.text_color_black_white));
            holder.arrowImage.setVisibility(View.INVISIBLE);
        }
        // Line breaks are removed so a name such as "Hot\nSoups" shows on one line as "HotSoups".
        holder.titleText.setText(getItem(position).getName().replace("\n", "").replace("\r", ""));
        return view;
    }
}
