/*
 * Renders Ingredient entries as two-line rows, the name followed by the quantity with its unit,
 * using the one layout passed as viewType. bindStep fetches the Ingredient at the position and
 * shows a divider under every row except the last.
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

public class StepAdapter extends RecyclerView.Adapter {
    private final Context context;
    /**
     * Expected to hold Ingredient objects. A null list counts as no rows, and an element of any
     * other type throws ClassCastException when bound.
     */
    private ArrayList items;
    private final int viewType;

    /**
     * viewType is the inflated layout, so it must bind to SubtitleBindingBase.
     */
    public StepAdapter(int viewType, Context context, ArrayList items) {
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
        bindStep((StepAdapter.StepViewHolder) holder, position);
    }

    public void bindStep(StepAdapter.StepViewHolder stepViewHolder, int position) {
        stepViewHolder.binding.titleText.setText(((Ingredient) this.items.get(position)).getName());
        // The subtitle is the quantity's string form, one space, and then the unit.
        stepViewHolder.binding.subtitleText.setText(String.valueOf(((Ingredient) this.items.get(position)).getQuantity() + " " + ((Ingredient) this.items.get(position)).getUnit()));
        // For a list of four, positions 0 to 2 keep the divider and position 3 drops it. The else
        // resets recycled holders that were last before.
        if (position == this.items.size() - 1) {
            stepViewHolder.binding.divider.setVisibility(View.GONE);
        } else {
            stepViewHolder.binding.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public StepAdapter.StepViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType is the layout id returned by getItemViewType, and that layout must generate
        // SubtitleBindingBase.
        SubtitleBindingBase binding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), viewType, viewGroup, false);
        return new StepViewHolder(binding);
    }

    static class StepViewHolder extends RecyclerView.ViewHolder {
        final SubtitleBindingBase binding;

        StepViewHolder(SubtitleBindingBase binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
