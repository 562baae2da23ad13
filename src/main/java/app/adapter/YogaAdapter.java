/*
 * Shows YogaItem rows in a RecyclerView, each with a title, an optional description and a video
 * thumbnail. onBindViewHolder casts each holder and passes it to bindItem, which fills the tile
 * through bindTile and attaches a click handler that reports the row's main layout and position to
 * the listener. gridSpan and showDescription are fixed at construction and apply to every row.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.soups.R;

import java.util.ArrayList;

import app.data.model.YogaItem;
import app.listener.ItemClickListener;

public class YogaAdapter extends RecyclerView.Adapter {
    private final LayoutInflater inflater;
    private final ArrayList items;
    private final Context context;
    /**
     * Passed to AppUtils.setBackgroundDrawable for each row's icon layout, which decides how it is
     * used.
     */
    private final int gridSpan;
    private final boolean showDescription;
    private final ItemClickListener listener;


    public YogaAdapter(Context context, ArrayList items, int gridSpan, boolean showDescription, ItemClickListener listener) {
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
        this.gridSpan = gridSpan;
        this.showDescription = showDescription;
        this.listener = listener;
    }

    private void bindTile(YogaViewHolder holder, YogaItem item) {
        holder.title.setText(item.getTitle());
        holder.description.setText(item.getDescription());
        // When showDescription is false, the description is set to GONE, so it takes up no space
        // in the row.
        holder.description.setVisibility(showDescription ? View.VISIBLE : View.GONE);
        String videoId = item.getVideoId();
        // A videoId that is null, empty or only whitespace counts as missing. The id is trimmed
        // before the URL is built, so " abc " yields .../vi/abc/mqdefault.jpg.
        if (videoId != null && videoId.trim().length() > 0) {
            // Thumbnail of the item's YouTube video
            String url = "https://img.youtube.com/vi/" + videoId.trim() + "/mqdefault.jpg";
            try {
                // The icn_video_not_available drawable is passed as the fallback image for this
                // load. The visibility changes below run only if the call returns without
                // throwing.
                AppUtils.loadImageUrl(context, url, holder.icon, R.drawable.icn_video_not_available, false);
                holder.comingSoonText.setVisibility(View.GONE);
                holder.icon.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Clears any thumbnail left from a recycled holder and shows the coming-soon text in
            // place of the image.
            holder.icon.setImageResource(0);
            holder.icon.setVisibility(View.GONE);
            holder.comingSoonText.setVisibility(View.VISIBLE);
        }
        AppUtils.setBackgroundDrawable(context, holder.iconLayout, gridSpan);
    }

    /**
     * The clicked view is ignored; the listener always receives holder.mainLayout along with the
     * bound position.
     */
    private void onItemClick(YogaViewHolder holder, int position, View view) {
        listener.onItemClick(holder.mainLayout, position);
    }

    public void bindItem(YogaViewHolder holder, int position) {
        YogaItem item = (YogaItem) items.get(position);
        bindTile(holder, item);
        // The position is captured at bind time and refreshed on every rebind.
        holder.itemView.setOnClickListener(clickedItem -> onItemClick(holder, position, clickedItem));
    }

    @Override
    public YogaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new YogaViewHolder(inflater.inflate(R.layout.yoga_list_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((YogaViewHolder) holder, position);
    }

    /**
     * Looks up the row's views once, when the holder is created.
     */
    public class YogaViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout iconLayout;
        private final ImageView icon;
        private final TextView title;
        private final TextView description;
        private final TextView comingSoonText;
        private final LinearLayout mainLayout;


        public YogaViewHolder(View itemView) {
            super(itemView);
            iconLayout = (RelativeLayout) itemView.findViewById(R.id.tile_icon_ll);
            icon = (ImageView) itemView.findViewById(R.id.tile_icon);
            title = (TextView) itemView.findViewById(R.id.tile_text);
            description = (TextView) itemView.findViewById(R.id.tile_text_description);
            comingSoonText = (TextView) itemView.findViewById(R.id.tile_coming_soon_text);
            mainLayout = (LinearLayout) itemView.findViewById(R.id.main_layout);
        }
    }

}
