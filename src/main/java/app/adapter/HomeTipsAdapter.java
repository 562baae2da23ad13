/*
 * Shows HomeCard entries as tiles with a title, a detail line, an icon and a coloured background
 * image. A tap is reported to an ItemClickListener with the tile's icon view and its position. The
 * tile size is derived once from the screen grid width and shared by all tiles. The context passed
 * in must be an Activity, since the size calculation casts it.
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

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.soups.R;

import java.util.ArrayList;

import app.data.model.HomeCard;
import app.listener.ItemClickListener;

public class HomeTipsAdapter extends RecyclerView.Adapter {

    /**
     * Built lazily on the first bind and reused afterwards, so all tiles share one LayoutParams
     * instance.
     */
    private TableRow.LayoutParams tileLayoutParams;
    private final LayoutInflater inflater;
    private final ArrayList items;
    private final Context context;
    private final ItemClickListener listener;

    /**
     * The listener receives the icon view, not the tapped row.
     */
    private void onTipClick(HomeTipHolder holder, int position, View view) {
        listener.onItemClick(holder.icon, position);
    }

    private TableRow.LayoutParams getTileLayoutParams() {
        if (this.tileLayoutParams == null) {
            // The column count comes from an integer resource, and AppUtils turns it into the
            // width of one item for this Activity.
            double gridWidth = AppUtils.getGridItemWidth((Activity) this.context, this.context.getResources().getInteger(R.integer.home_tips_coockwith_grid_items_row));
            // The width is the grid width divided by 1.02 and the height is 1.1 times the grid
            // width. A grid width of 204, for example, gives a tile of 200 by 224.
            this.tileLayoutParams = new TableRow.LayoutParams((int) (gridWidth / 1.02d), (int) (1.1d * gridWidth));
            // getDimension returns pixels, and dividing by density gives back the dp number, which
            // is then used as pixels. For example, 10 px at density 2 gives a 5 px margin.
            int margin = (int) (this.context.getResources().getDimension(R.dimen.margin_5_and_2) / this.context.getResources().getDisplayMetrics().density);
            this.tileLayoutParams.setMargins(margin, margin, margin, margin);
        }
        return this.tileLayoutParams;
    }

    public HomeTipsAdapter(Context context, ArrayList items, ItemClickListener listener) {
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    public class HomeTipHolder extends RecyclerView.ViewHolder {
        private final ImageView colorLayout;
        private final ImageView icon;
        private final TextView titleText;
        private final TextView detailText;
        private final RelativeLayout outerLayout;

        public HomeTipHolder(View view) {
            super(view);
            this.colorLayout = (ImageView) view.findViewById(R.id.tile_color_layout);
            this.icon = (ImageView) view.findViewById(R.id.tile_icon);
            this.titleText = (TextView) view.findViewById(R.id.tile_text);
            this.detailText = (TextView) view.findViewById(R.id.tile_detail);
            this.outerLayout = (RelativeLayout) view.findViewById(R.id.home_tile_outer);
        }
    }

    public void bindTip(HomeTipHolder holder, int position) {
        holder.titleText.setText(((HomeCard) this.items.get(position)).getTitle());
        holder.detailText.setText(((HomeCard) this.items.get(position)).getDetail());
        holder.icon.setImageResource(((HomeCard) this.items.get(position)).getIconRes());
        holder.colorLayout.setImageResource(((HomeCard) this.items.get(position)).getColorRes());
        holder.itemView.setOnClickListener((v) -> onTipClick(holder, position, v));
        // Only layouts that contain the outer container get the computed size.
        if (holder.outerLayout != null) {
            holder.outerLayout.setLayoutParams(getTileLayoutParams());
        }

    }

    @Override
    public HomeTipHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomeTipHolder(this.inflater.inflate(R.layout.home_tips_cookwith_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTip((HomeTipHolder) holder, position);
    }
}
