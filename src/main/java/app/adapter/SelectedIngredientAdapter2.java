/*
 * Lists chosen ingredients in a plain ListView. Each row shows its category title and the name of
 * that category's first sub item. Taps on the name and on the cross button both go to the same
 * ItemClickListener with the tapped view and row position, so the receiver tells them apart by the
 * view.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ma.cc.soups.R;

import java.util.List;

import app.data.model.CategoryItem;
import app.data.model.SubCategoryItem;
import app.listener.ItemClickListener;

public class SelectedIngredientAdapter2 extends BaseAdapter
{

    private final Context context;
    private final ItemClickListener listener;
    /**
     * Raw list of CategoryItem, where each entry needs at least one SubCategoryItem in
     * getSubItems.
     */
    private final List items;

    public SelectedIngredientAdapter2(Context context, List items,ItemClickListener clickListener)
    {
        this.context=context;
        this.items=items;
        this.listener = clickListener;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public String getItem(int position)
    {
        // Builds "Title - FirstSub", e.g. "Vegetables - Carrot". An empty sub item list throws an
        // IndexOutOfBoundsException.
        return ((CategoryItem)items.get(position)).getTitle()
                +" - "+((SubCategoryItem)((CategoryItem)items.get(position)).getSubItems().get(0)).getName();
    }

    @Override
    public int getCount()
    {
        // A null list counts as empty rather than throwing.
        return items==null? 0 : items.size();
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A fresh holder is filled only for a newly inflated row. A recycled row replaces it with
        // the holder stored in its tag.
        IngredientHolder holder=new IngredientHolder();
        if(convertView==null)
        {
            // The context must be an Activity because its layout inflater is taken through a cast.
            convertView = ((Activity)context).getLayoutInflater().inflate(R.layout.one_item_selected_ingredient, parent, false);
            holder.nameView = convertView.findViewById(R.id.text);
            holder.crossView = convertView.findViewById(R.id.cross_button);
            convertView.setTag(holder);
        }
        else
            holder = (IngredientHolder)convertView.getTag();

        holder.nameView.setText(getItem(position));

        // Listeners are set again on every call so that a recycled row reports its new position,
        // not the one it was first built for.
        holder.nameView.setOnClickListener(view -> onIngredientNameClick(position, view));
        holder.crossView.setOnClickListener(view -> onCrossClick(position, view));

        return convertView;
    }

    private void onIngredientNameClick(int position, View view) {
        if (listener != null) {
            listener.onItemClick(view, position);
        }
    }

    private void onCrossClick(int position, View view) {
        if (listener != null) {
            listener.onItemClick(view, position);
        }
    }

    private class IngredientHolder
    {
        TextView nameView;
        ImageView crossView;
    }
}
