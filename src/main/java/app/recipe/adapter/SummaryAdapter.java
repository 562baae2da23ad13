/*
 * Shows Ingredient entries with the name as a section header and the quantity with its unit as a
 * subsection header, inflating the single layout given as viewType. bindSummary looks up the
 * Ingredient at the position and hides the separator beneath the last row only.
 */
package app.recipe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.binding.SectionHeaderBindingBase;

import cc.seltavik.com.chefchili.dto.Ingredient;

public class SummaryAdapter extends RecyclerView.Adapter {
    private final int viewType;
    /**
     * Ingredient objects that are cast at bind time; a null list gives an empty RecyclerView.
     */
    private final ArrayList items;

    /**
     * viewType is inflated as a layout, so it must bind to SectionHeaderBindingBase.
     */
    public SummaryAdapter(int viewType, Context context, ArrayList items) {
        this.viewType = viewType;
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
        bindSummary((SummaryViewHolder) holder, position);
    }

    public void bindSummary(SummaryAdapter.SummaryViewHolder summaryViewHolder, int position) {
        // Plain alias for this; items is read through it three times for the same position.
        SummaryAdapter summaryAdapter = SummaryAdapter.this;
        summaryViewHolder.binding.sectionHeaderText.setText(((Ingredient) summaryAdapter.items.get(position)).getName());
        summaryViewHolder.binding.subsectionHeaderText.setText(String.valueOf(((Ingredient) summaryAdapter.items.get(position)).getQuantity() + " " + ((Ingredient) summaryAdapter.items.get(position)).getUnit()));
        // With one item, position 0 is also the last, so the only row has no separator. The else
        // shows it again for holders reused from a former last row.
        if (position == summaryAdapter.items.size() - 1) {
            summaryViewHolder.binding.subsection1SeparatorView.setVisibility(View.GONE);
        } else {
            summaryViewHolder.binding.subsection1SeparatorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public SummaryAdapter.SummaryViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The cast requires the viewType layout to generate SectionHeaderBindingBase; any other
        // layout fails here.
        SectionHeaderBindingBase binding = (SectionHeaderBindingBase) DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), viewType, viewGroup, false);
        return new SummaryViewHolder(binding);
    }

    static class SummaryViewHolder extends RecyclerView.ViewHolder {
        final SectionHeaderBindingBase binding;

        SummaryViewHolder(SectionHeaderBindingBase binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
