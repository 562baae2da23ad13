/*
 * Shows Appliance entries as selectable cuisine tiles in a RecyclerView. Each bind sets the tile's
 * background from the entry's selected flag, its name and image, a fixed height and a click
 * handler. A click passes the tile's view, position and current selected flag to the
 * FilterClickListener and then rebinds that row, so any change the listener makes to the flag
 * shows in the background. The tile height is computed once and shared by all tiles.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.data.model.Appliance;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.soups.R;

import androidx.appcompat.content.res.AppCompatResources;

import java.util.ArrayList;

import app.listener.FilterClickListener;

public class CuisineFilterAdapter extends RecyclerView.Adapter {
    private final Context context;
    /**
     * Held as passed, not copied; the selected flags live in these entries and are read on every
     * bind.
     */
    private final ArrayList<Appliance> cuisines;
    private final FilterClickListener selectListener;
    private final LayoutInflater inflater;
    /**
     * Created on first use by getTileLayoutParams and reused by every tile after that.
     */
    private TableRow.LayoutParams tileLayoutParams;

    public CuisineFilterAdapter(Context context, ArrayList<Appliance> cuisines, FilterClickListener selectListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.cuisines = cuisines;
        this.selectListener = selectListener;
    }

    /**
     * The flag is read before the listener runs, and the rebind must come after the listener so
     * the new background reflects whatever it set.
     */
    private void onTileClick(int position, View view) {
        selectListener.onFilterClick(view, position, cuisines.get(position).isSelected());
        notifyItemChanged(position);
    }

    /**
     * The context must be an Activity or the cast throws. The height is the large grid item width
     * for the configured minimum count, divided by 1.03 and truncated; e.g. a width of 206 gives
     * (int) 200.0 = 200. The width always fills the parent.
     */
    private TableRow.LayoutParams getTileLayoutParams() {
        if (tileLayoutParams == null) {
            int iconHW = (int) (AppUtils.getGridItemWidthLarge((Activity) context
                    , context.getResources().getInteger(R.integer.home_filter_min_count_for_cuisine)) / 1.03);
            tileLayoutParams = new TableRow.LayoutParams(
                    TableRow.LayoutParams.MATCH_PARENT, iconHW);
        }

        return tileLayoutParams;
    }

    public void bindTile(CuisineTileHolder holder, int position) {
        holder.layout.setBackground(AppCompatResources.getDrawable(context, cuisines.get(position).isSelected() ? R.drawable.home_filter_item_round_rect_selected : R.drawable.home_filter_item_round_rect_unselected));
        holder.titleText.setText(cuisines.get(position).getName());
        AppUtils.loadImageFromCacheOrUrl(context, "https://storage.googleapis.com/recipe_assets/"
                , cuisines.get(position).getImagePath(), holder.tileImage, true);
        // The lambda keeps the position of this bind.
        holder.itemView.setOnClickListener(v -> onTileClick(position, v));
        holder.itemView.setLayoutParams(getTileLayoutParams());
    }

    @Override
    public CuisineTileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CuisineTileHolder(inflater.inflate(R.layout.home_cuisine_tile_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return cuisines.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CuisineTileHolder tileHolder = (CuisineTileHolder) holder;
        bindTile(tileHolder, position);
    }

    public class CuisineTileHolder extends RecyclerView.ViewHolder {

        private final RelativeLayout layout;
        private final ImageView tileImage;
        private final TextView titleText;

        public CuisineTileHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.main_layout);
            titleText = itemView.findViewById(R.id.tile_text);
            tileImage = itemView.findViewById(R.id.tile_image);
        }
    }
}
