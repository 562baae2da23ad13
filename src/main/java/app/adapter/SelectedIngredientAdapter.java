/*
 * Shows selected ingredient names, held as plain strings, as tappable RecyclerView items with each
 * word capitalized for display. Taps are forwarded with their position to an optional
 * ItemClickListener.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.soups.R;

import java.util.ArrayList;

import app.listener.ItemClickListener;

public class SelectedIngredientAdapter extends RecyclerView.Adapter {
    private final Context context;
    private final ArrayList items;
    private final ItemClickListener listener;

    public SelectedIngredientAdapter(Context context, ArrayList list, ItemClickListener adapterClickListener) {
        this.context = context;
        items = list;
        listener = adapterClickListener;
    }

    @NonNull
    @Override
    public SelectedIngredientHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null root means the layout's own root layout_* attributes are not
        // applied; RecyclerView supplies default layout params instead.
        return new SelectedIngredientHolder(LayoutInflater.from(context).inflate(R.layout.one_item_selected_ingredient_filter, null));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int index) {
        // The position doubles as the id.
        return index;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((SelectedIngredientHolder) holder,position);
    }

    public class SelectedIngredientHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;
        public SelectedIngredientHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.text);
        }
    }

    public void bindItem(SelectedIngredientHolder holder,final int position){
        // Each item is cast to String and capitalized word by word, with words split on a single
        // space.
        holder.nameView.setText(AppUtils.capitalizeWords((String) items.get(position)," "));
        holder.itemView.setOnClickListener(v -> onItemClick(position, v));
    }

    private void onItemClick(int position, View v) {
        // With a null listener, taps do nothing.
        if (listener != null) {
            listener.onItemClick(v, position);
        }
    }
}
