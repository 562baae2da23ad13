/*
 * Shows category tiles in a RecyclerView and tracks at most one selected tile. onBindViewHolder
 * hands each holder to bindCategory, which sets the title, picks an icon by the item's name,
 * colors the tile as selected or not, and attaches a click handler. A click stores the position in
 * selectedPosition, tells the listener, and then rebinds every row so the old highlight clears and
 * the new one shows.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ma.cc.soups.R;

import java.util.ArrayList;

import app.data.model.CategoryItem2;
import app.listener.ItemClickListener;

public class HomeCategoryAdapter extends RecyclerView.Adapter {
    private final Context context;
    private final ArrayList items;
    private final LayoutInflater inflater;
    private final ItemClickListener listener;

    /**
     * -1 means no tile is selected, so every tile starts with the unselected colors.
     */
    private int selectedPosition = -1;

    public HomeCategoryAdapter(Context context, ArrayList items, ItemClickListener listener) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    /**
     * The icon is matched on the item's name, not its title. A name outside the six cases leaves
     * the ImageView's current image unchanged, which on a recycled holder can be an earlier item's
     * icon.
     */
    private void setCategoryIcon(CategoryItem2 ci, ImageView imageView) {
        String str = ci.getName();
        switch (str) {
            case "All Recipes":
                imageView.setImageResource(R.drawable.icn_nav_all_recipes);
                break;
            case "Food Type":
                imageView.setImageResource(R.drawable.icn_nav_food_type);
                break;
            case "Cooking Type":
                imageView.setImageResource(R.drawable.icn_nav_cooking_type);
                break;
            case "Appliances":
                imageView.setImageResource(R.drawable.icn_nav_appliances);
                break;
            case "Courses":
                imageView.setImageResource(R.drawable.icn_nav_courses);
                break;
            case "Taste Buds":
                imageView.setImageResource(R.drawable.icn_nav_taste_bud);
                break;
        }
    }

    /**
     * The order matters: selectedPosition is set before the listener call and the full refresh, so
     * the rebind that notifyDataSetChanged triggers highlights the tapped tile.
     */
    private void selectCategory(int position, View view) {
        selectedPosition = position;
        listener.onItemClick(view, position);
        notifyDataSetChanged();
    }

    public void bindCategory(CategoryViewHolder holder, final int position) {
        holder.title.setText(((CategoryItem2)
                items.get(position)).getTitle());
        setCategoryIcon((CategoryItem2)
                items.get(position), holder.icon);
        // Both branches set the background, the text color and the icon tint, so a recycled holder
        // never keeps another row's selected look.
        if (selectedPosition == position){
            holder.mainLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.headerColor_and_select));
            holder.title.setTextColor(ContextCompat.getColor(context, R.color.white));
            holder.icon.setColorFilter(ContextCompat.getColor(context, R.color.white));
        }else {
            holder.mainLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.lightGrey_darkGrey));
            holder.mainLayout.setBackground(AppCompatResources.getDrawable(context, R.drawable.home_cat_list_item_round_rectangle_selector));
            holder.title.setTextColor(ContextCompat.getColor(context, R.color.text_color_black_white));
            holder.icon.setColorFilter(ContextCompat.getColor(context, R.color.action_bar_color_and_white));
        }
        // The handler captures the position passed at bind time, and it is attached again on every
        // rebind, including the rebind after each selection.
        holder.itemView.setOnClickListener(view -> selectCategory(position, view));
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(inflater.inflate(R.layout.home_cat_tile_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCategory((CategoryViewHolder) holder, position);
    }

    /**
     * Looks up the tile's views once, when the holder is created, so that binding does not repeat
     * findViewById calls.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        private final ImageView icon;
        private final RelativeLayout mainLayout;
        private final CardView outerCard;
        private final TextView title;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            outerCard = (CardView) itemView.findViewById(R.id.home_tile_outer);
            mainLayout = (RelativeLayout) itemView.findViewById(R.id.main_layout);
            title = (TextView) itemView.findViewById(R.id.tile_text);
            icon = (ImageView) itemView.findViewById(R.id.tile_image);

        }
    }
}
