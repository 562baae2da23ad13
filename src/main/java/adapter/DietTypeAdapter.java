/*
 * Binds each RepostCount in the list to a tile inflated from home_diet_tile_item, with the holder
 * looking up its three views once per inflated tile. onBindViewHolder reads the item's name and
 * state to pick the icon and background. A tap only forwards the tile's position to the listener
 * and changes nothing here, so the listener has to update the item and trigger a rebind before the
 * tile looks different.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.ma.cc.soups.R;

import java.util.ArrayList;

import app.data.model.RepostCount;
import app.listener.ItemClickListener;

/**
 * Diet type tiles for the recipe filter. Each tile shows its item's state: an empty circle when
 * neutral (0), a tick on the selected background when included (1), a cross when excluded (2).
 * A tap goes to the listener, which changes the state and rebinds the tile.
 */
public class DietTypeAdapter extends RecyclerView.Adapter<DietTypeAdapter.DietTypeHolder> {

    private final Context context;
    /**
     * Stored as passed and read on every bind and count, so the caller's later edits to this list
     * show once RecyclerView is told to rebind.
     */
    private final ArrayList<RepostCount> dietTypes;
    private final ItemClickListener listener;

    public DietTypeAdapter(Context context, ArrayList<RepostCount> dietTypes, ItemClickListener listener) {
        this.context = context;
        this.dietTypes = dietTypes;
        this.listener = listener;
    }

    @Override
    public DietTypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DietTypeHolder(LayoutInflater.from(context).inflate(R.layout.home_diet_tile_item, parent, false));
    }

    @Override
    public void onBindViewHolder(DietTypeHolder holder, int position) {
        RepostCount dietType = dietTypes.get(position);
        int state = dietType.getState();
        holder.label.setText(dietType.getName());
        // Any state other than 1 or 2 gets the blank circle. Only state 1 changes the background,
        // so an excluded tile shows a cross on the unselected background.
        holder.icon.setImageDrawable(AppCompatResources.getDrawable(context,
                state == 1 ? R.drawable.icn_tick : state == 2 ? R.drawable.cross : R.drawable.icn_blank_circle));
        holder.container.setBackground(AppCompatResources.getDrawable(context,
                state == 1 ? R.drawable.home_filter_item_round_rect_selected : R.drawable.home_filter_item_round_rect_unselected));
        // The position is read when the tap happens rather than captured at bind time, so a tile
        // that moved since binding reports its current index.
        holder.container.setOnClickListener(v -> listener.onItemClick(v, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return dietTypes.size();
    }

    public static class DietTypeHolder extends RecyclerView.ViewHolder {
        private final LinearLayout container;
        private final ImageView icon;
        private final TextView label;

        public DietTypeHolder(View view) {
            super(view);
            container = view.findViewById(R.id.selector_layout);
            icon = view.findViewById(R.id.tile_image);
            label = view.findViewById(R.id.tile_text);
        }
    }
}
