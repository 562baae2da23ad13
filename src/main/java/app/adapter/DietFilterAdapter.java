/*
 * Shows Appliance entries as selectable filter tiles. Each bind styles the tile from the entry's
 * disabled and selected flags, then sets its name and an icon. A tap reports the view, the
 * position and the current selected flag to the FilterClickListener, then redraws every tile. The
 * icon comes from a bundled drawable named after the entry's image name, and falls back to a
 * remote download when that lookup throws.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.soups.R;

import java.util.ArrayList;

import app.data.model.Appliance;
import androidx.appcompat.content.res.AppCompatResources;
import listeners.FilterClickListener;

public class DietFilterAdapter extends RecyclerView.Adapter {

    private final FilterClickListener listener;
    private final ArrayList filters;
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Cached once and used to resolve drawable names to ids in bindFilter.
     */
    private final String packageName;

    /**
     * The selected flag is read as it stands at tap time. The full redraw afterwards shows any
     * flag change the listener made on every tile.
     */
    private void onFilterClick(int position, View view) {
        listener.onFilterSelected(view, position, ((Appliance) filters.get(position)).isSelected());
        notifyDataSetChanged();
    }

    public DietFilterAdapter(Context context, ArrayList filters, FilterClickListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.filters = filters;
        this.listener = listener;
        this.packageName = context.getPackageName();
    }

    public class DietFilterHolder extends RecyclerView.ViewHolder {

        private final ImageView icon;
        private final LinearLayout container;
        private final TextView label;

        public DietFilterHolder(View view) {
            super(view);
            this.container = (LinearLayout) view.findViewById(R.id.selector_layout);
            this.label = (TextView) view.findViewById(R.id.tile_text);
            this.icon = (ImageView) view.findViewById(R.id.tile_image);
        }
    }

    public void bindFilter(DietFilterHolder holder, int position) {
        // A disabled tile gets the disabled background, 40% opacity and disabled views. A disabled
        // container does not deliver clicks, so its listener has no effect.
        if (((Appliance) filters.get(position)).isDisabled()) {
            holder.container.setBackground(AppCompatResources.getDrawable(context, R.drawable.home_filter_item_round_rect_disable));
            holder.container.setEnabled(false);
            holder.label.setEnabled(false);
            holder.icon.setEnabled(false);
            holder.container.setAlpha(0.4F);
        } else {
            holder.container.setEnabled(true);
            holder.label.setEnabled(true);
            holder.icon.setEnabled(true);
            holder.container.setAlpha(1.0F);
            int drawableResId = ((Appliance) filters.get(position)).isSelected() ? R.drawable.home_filter_item_round_rect_selected : R.drawable.home_filter_item_round_rect_unselected;
            holder.container.setBackground(AppCompatResources.getDrawable(context, drawableResId));
        }

        holder.label.setText(((Appliance) filters.get(position)).getName());
        try {
            // replaceAll takes a regex in which "." matches any character. For "vegan.png" the
            // result is "icn_filter_vegan".
            String drawableName = "icn_filter_" + ((Appliance) filters.get(position)).getImageName().replaceAll(".png", "");
            // getIdentifier returns 0 when no drawable has that name, and loading id 0 throws. A
            // null image name also throws. Either case sends control to the catch.
            int resId = context.getResources().getIdentifier(drawableName, "drawable", packageName);
            holder.icon.setImageDrawable(AppCompatResources.getDrawable(context, resId));
        } catch (Exception e) {
            System.out.println("Missing filter diet drawable image:" + ((Appliance) filters.get(position)).getImageName());
            // The fallback fetches the image by its original name from a fixed remote base path
            // through AppUtils.
            AppUtils.loadImageFromCacheOrUrl(context, "https://storage.googleapis.com/edutainment_ventures/", ((Appliance) filters.get(position)).getImageName(), holder.icon, true);
        }

        // The listener captures this bind's position. Positions stay current because
        // notifyDataSetChanged rebinds all tiles.
        holder.container.setOnClickListener(v -> onFilterClick(position, v));
    }

    @Override
    public DietFilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DietFilterHolder(inflater.inflate(R.layout.home_diet_tile_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFilter((DietFilterHolder) holder, position);
    }
}
