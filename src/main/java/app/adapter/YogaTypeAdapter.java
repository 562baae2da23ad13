/*
 * Shows YogaItem tiles in a RecyclerView in one of two forms chosen by spanCount. A span count of
 * 1 uses yoga_type_item1 with the small layout params, and any other value uses yoga_type_item2
 * with the large ones. Both TableRow.LayoutParams are built once in the constructor and shared by
 * every tile. Binding maps the item's lower-cased, trimmed name to a title string and an icon, and
 * adds a special background for the sunrise and bedtime types. Taps report the tile's icon view
 * and position to the ItemClickListener.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.data.model.YogaItem;
import app.listener.ItemClickListener;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.soups.R;

import java.util.ArrayList;

public class YogaTypeAdapter extends RecyclerView.Adapter {

    private final ArrayList items;
    private final Context context;
    private final LayoutInflater inflater;
    private final ItemClickListener listener;
    /**
     * Chooses both the inflated layout and the tile params; only the value 1 is treated specially.
     */
    private final int spanCount;
    private TableRow.LayoutParams largeLayoutParams;
    private TableRow.LayoutParams smallLayoutParams;

    public YogaTypeAdapter(Context context, int spanCount , ArrayList items, ItemClickListener listener) {
        this.items = items;
        this.context = context;
        this.spanCount =  spanCount;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        // Both builders cast context to Activity, so construction requires an Activity context.
        smallLayoutParams = createSmallLayoutParams();
        largeLayoutParams = createLargeLayoutParams();
    }
    public class YogaViewHolder extends RecyclerView.ViewHolder {

        private final ImageView icon;
        private final TextView text;
        private final LinearLayout mainLayout;
        private final RelativeLayout tileOuter;
        /**
         * Captured when the holder is created, before any bind changes the background, so later
         * binds can restore it.
         */
        private final Drawable defaultBackground;
        public YogaViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.tile_icon);
            text = view.findViewById(R.id.tile_text);
            tileOuter = view.findViewById(R.id.home_tile_outer);
            mainLayout = view.findViewById(R.id.main_layout);
            defaultBackground = mainLayout.getBackground();
        }
    }

    /**
     * Builds a square tile whose sides both equal the grid width for the configured items per row,
     * such as 240 by 240 px.
     */
    private TableRow.LayoutParams createLargeLayoutParams() {
        int col12Width = AppUtils.getGridItemWidth(
                (Activity) context ,
                context.getResources().getInteger(R.integer.home_health_wellness_grid_items_row));

        largeLayoutParams = new TableRow.LayoutParams(col12Width, col12Width);

        // Dividing the pixel dimension by density yields its dp number, which is used as pixels:
        // 10 px at density 2.0 gives 5 px margins.
        int margin = (int) (context.getResources().getDimension(R.dimen.margin_5_and_2) / context.getResources().getDisplayMetrics().density);
        largeLayoutParams.setMargins(margin, margin, margin, margin);
        return largeLayoutParams;
    }

    private void onItemClick(YogaViewHolder holder, int position, View v) {
        listener.onItemClick(holder.icon, position);
    }

    private void bindYogaItem(YogaViewHolder yogaSubtypeViewHolder, YogaItem yogaItem) {
        int idTitle = 0;
        int idIcon = 0;
        String type = yogaItem.getName().toLowerCase().trim();
        // Resets to the default first because holders are recycled. Without this, a tile once
        // bound as sunrise or bedtime would keep that background when bound to another type.
        yogaSubtypeViewHolder.mainLayout.setBackground(yogaSubtypeViewHolder.defaultBackground);
        // Only six names match. Any other name leaves idTitle and idIcon at 0 when they are used
        // below.
        switch (type) {
            case "sunrise yoga":
                AppUtils.setBackgroundDrawable(
                        context,
                        yogaSubtypeViewHolder.mainLayout,
                        R.drawable.icn_yoga_sunrise_bg1
                );
                idTitle = R.string.yoga_sunrise;
                idIcon = R.drawable.icn_yoga_sunrise_icon;
                break;
            case "bedtime yoga":
                AppUtils.setBackgroundDrawable(
                        context,
                        yogaSubtypeViewHolder.mainLayout,
                        R.drawable.icn_yoga_bedtime_bg1
                );
                idTitle = R.string.yoga_bedtime;
                idIcon = R.drawable.icn_yoga_bedtime_icon;
                break;
            case "belly":
                idTitle = R.string.yoga_belly;
                idIcon = R.drawable.icn_yoga_belly1;
                break;
            case "leg":
                idTitle = R.string.yoga_leg;
                idIcon = R.drawable.icn_yoga_leg;
                break;
            case "butt":
                idTitle = R.string.yoga_butt;
                idIcon = R.drawable.icn_yoga_butt;
                break;
            case "arms":
                idTitle = R.string.yoga_arms;
                idIcon = R.drawable.icn_yoga_arms1;
                break;
        }
        yogaSubtypeViewHolder.text.setText(context.getString(idTitle));
        yogaSubtypeViewHolder.icon.setImageResource(idIcon);
    }

    private TableRow.LayoutParams createSmallLayoutParams() {
        // Height is 0.9 times AppUtils.getColumnWidth12 with argument 2, so a column width of 200
        // px gives 180 px. The width wraps the content.
        int col12Width = AppUtils.getColumnWidth12((Activity) context, 2);
        int height = (int) (col12Width * 0.9);

        smallLayoutParams = new TableRow.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                height
        );

        int margin = (int) (context.getResources().getDimension(R.dimen.margin_5_and_2) / context.getResources().getDisplayMetrics().density);
        smallLayoutParams.setMargins(margin, margin, margin, margin);
        return smallLayoutParams;
    }

    public void bindViewHolder(YogaViewHolder yogaSubtypeViewHolder, int position) {
        YogaItem yogaItem = (YogaItem) items.get(position);
        bindYogaItem(yogaSubtypeViewHolder, yogaItem);

        // Passes the icon view, not itemView, together with the position captured at this bind.
        yogaSubtypeViewHolder.itemView.setOnClickListener(v -> onItemClick(yogaSubtypeViewHolder, position, v));
        // findViewById returns null when the inflated layout has no home_tile_outer view, and then
        // the tile keeps its XML size.
        if (yogaSubtypeViewHolder.tileOuter != null) {
            yogaSubtypeViewHolder.tileOuter.setLayoutParams(spanCount == 1 ? smallLayoutParams : largeLayoutParams);
        }
    }

    public YogaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false keeps the XML layout params and
        // leaves attaching to RecyclerView.
        View view = inflater.inflate(spanCount == 1 ? R.layout.yoga_type_item1 : R.layout.yoga_type_item2,
                parent,
                false
        );
        return new YogaViewHolder(view);
    }

    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((YogaViewHolder)holder, position);
    }
}
