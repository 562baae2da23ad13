/*
 * Lists Ingredient entries as rows showing the name over its quantity and unit, each inflated from
 * the single layout given as viewType. bindDetail reads the Ingredient at the row's position. It
 * hides the divider only on the last row, so rows are separated without a trailing line.
 */
package app.recipe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.binding.SubtitleBindingBase;

import cc.seltavik.com.chefchili.dto.Ingredient;

public class DetailAdapter extends RecyclerView.Adapter {
    private final Context context;
    /**
     * Raw list of Ingredient objects that bindDetail casts element by element; a null list gives
     * zero rows.
     */
    private ArrayList items;
    private final int viewType;

    /**
     * viewType is the layout resource that onCreateViewHolder inflates, so it must bind to
     * SubtitleBindingBase.
     */
    public DetailAdapter(int viewType, Context context, ArrayList items) {
        this.viewType = viewType;
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        ArrayList items = this.items;
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return this.viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindDetail((DetailViewHolder) holder, position);
    }


    public void bindDetail(DetailAdapter.DetailViewHolder detailViewHolder, int position) {
        detailViewHolder.binding.titleText.setText(((Ingredient) this.items.get(position)).getName());
        // Joins the string form of the quantity, one space and the unit. For example, a quantity
        // printed as 2 and the unit g give "2 g".
        detailViewHolder.binding.subtitleText.setText(String.valueOf(((Ingredient) this.items.get(position)).getQuantity() + " " + ((Ingredient) this.items.get(position)).getUnit()));
        // With three items, only position 2 hides the divider. Setting VISIBLE in the else
        // restores it on holders recycled from the last row.
        if (position == this.items.size() - 1) {
            detailViewHolder.binding.divider.setVisibility(View.GONE);
        } else {
            detailViewHolder.binding.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public DetailAdapter.DetailViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        SubtitleBindingBase binding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), viewType, viewGroup, false);
        return new DetailViewHolder(binding);
    }

    static class DetailViewHolder extends RecyclerView.ViewHolder {
        final SubtitleBindingBase binding;

        DetailViewHolder(SubtitleBindingBase binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
