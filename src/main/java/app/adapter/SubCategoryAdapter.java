/*
 * Lists sub category names in a ListView. Rows alternate between two background selectors and one
 * selected row is highlighted. setSelectedPosition records the highlighted index and triggers a
 * redraw, after which getView paints the selected row with the header color and white text.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.soups.R;

import java.util.List;

import app.data.model.SubCategoryItem;

public class SubCategoryAdapter extends BaseAdapter
{
    private final Context context;
    private final List items;
    /**
     * -1 matches no row, so nothing is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition = -1;

    public SubCategoryAdapter(Context context, List items)
    {
        this.context = context;
        this.items = items;
    }

    public SubCategoryItem getItem(int position)
    {
        return (SubCategoryItem) items.get(position);
    }

    /**
     * notifyDataSetChanged makes visible rows redraw, so the old row loses its highlight and the
     * new one gains it.
     */
    public void setSelectedPosition(int position)
    {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    public class SubCategoryHolder
    {
        private RelativeLayout rowLayout;
        private TextView label;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent)
    {
        SubCategoryHolder holder = new SubCategoryHolder();
        if (v == null)
        {
            v = LayoutInflater.from(context).inflate(R.layout.one_item_subcategory_turbo_search_listview, null);
            holder.label = v.findViewById(R.id.sub_cattextview);
            holder.rowLayout = v.findViewById(R.id.rl);
            v.setTag(holder);
        }
        else
            holder = (SubCategoryHolder) v.getTag();

        // Names are capitalized word by word using a space separator, then newline and
        // carriage-return characters are removed so the label stays on one line.
        String text=AppUtils.capitalizeWords(getItem(position).getName()," ").replace("\n","").replace("\r","");
        holder.label.setText(text);

        // The text color is set on every bind, so a recycled row that was once selected returns to
        // the normal color.
        holder.label.setTextColor(ContextCompat.getColor(context,
                selectedPosition == position ? R.color.white: R.color.text_color_black_white));

        // Even positions get the alternate selector and odd ones the plain selector, e.g. rows 0
        // and 2 match and row 1 differs.
        holder.rowLayout.setBackground(
                AppCompatResources.getDrawable(context,
                        position % 2 == 0 ? R.drawable.selector_category_alternate : R.drawable.selector_category));

        // Must run after the selector is set so the solid header color overrides it. The next bind
        // resets the selector for recycled rows.
        if (selectedPosition == position)
        {
            holder.rowLayout.setBackgroundColor(ContextCompat.getColor(context,R.color.headerColor));
        }

        return v;
    }
}
