/*
 * Shows course filter tiles in a RecyclerView, each with a title, an icon and a background that
 * reflects whether the course is selected. Icons come from a bundled drawable whose name is built
 * from the item's icon file name. When that lookup throws, the icon file is loaded through
 * AppUtils instead. Tapping a tile reports the view, the position and the current selected flag to
 * the FilterClickListener, then redraws that tile so any selection change shows. A single layout
 * parameters object is built lazily and applied to every tile.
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

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.soups.R;

import java.util.ArrayList;

import app.data.model.Appliance;
import app.recipedb.RecipeDatabase;
import app.listener.FilterClickListener;

public class CourseFilterAdapter extends RecyclerView.Adapter {

    private final Context context;
    private final LayoutInflater inflater;
    private final ArrayList<Appliance> courses;
    private final FilterClickListener listener;
    /**
     * Replaces the plain name as the title of the item of type 13. Stays null when the list has no
     * such item.
     */
    private String headerText;
    private final String packageName;
    /**
     * Built on the first bind and then reused for all tiles, so a change made here affects every
     * tile at once.
     */
    private TableRow.LayoutParams tileLayoutParams;

    public CourseFilterAdapter(Context context, ArrayList courses, FilterClickListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // The tile of type 13 shows its own name combined with the course category name
        for (Appliance appliance : (ArrayList<Appliance>) courses) {
            if (appliance.getType() == 13) {
                String collectionName = RecipeDatabase.getInstance(context).getCategoryName("course", 16);
                headerText = appliance.getName() + " / " + collectionName;
                break;
            }
        }
        this.courses = courses;
        this.listener = listener;
        this.packageName = context.getPackageName();
    }

    /**
     * The listener runs before notifyItemChanged, so any change it makes to the item's selected
     * flag is picked up when the tile is rebound.
     */
    private void onFilterClick(int position, View view) {
        listener.onFilterClick(view, position, courses.get(position).isSelected());
        notifyItemChanged(position);
    }

    private TableRow.LayoutParams getLayoutParams() {
        if (tileLayoutParams == null) {
            AppUtils.getGridItemWidthLarge((Activity) context, context.getResources().getInteger(R.integer.home_filter_min_count_for_course));
            tileLayoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
            // Margin is the dimension's pixel value divided by screen density. For example, 20 px
            // at density 2.0 gives 10. It is applied only above and below the tile.
            int margin = (int) (context.getResources().getDimension(R.dimen.margin_10_and_5) / context.getResources().getDisplayMetrics().density);
            tileLayoutParams.setMargins(0, margin, 0, margin);
        }
        return tileLayoutParams;
    }

    public void bindTile(final CourseTileViewHolder holder, final int position) {
        String text = courses.get(position).getType() == 13 ? headerText : courses.get(position).getName();
        holder.titleView.setText(text);
        try {
            // Example: an icon file "soup.png" gives the resource name "icn_filter_soup".
            String courseName = "icn_filter_" + courses.get(position).getIconName().replaceAll(".png", "");
            holder.iconView.setImageDrawable(AppCompatResources.getDrawable(context, context.getResources().getIdentifier(courseName, "drawable", packageName)));
        } catch (Exception e) {
            System.out.println("Missing filter course drawable image:" + courses.get(position).getIconName());
            AppUtils.loadImageFromCacheOrUrl(context, "https://storage.googleapis.com/example_assets/", courses.get(position).getIconName(), holder.iconView, true);
        }

        // The background is set on every bind from the item's flag, so a recycled tile never keeps
        // the previous item's selected look.
        holder.container.setBackground(AppCompatResources.getDrawable(context, courses.get(position).isSelected() ? R.drawable.home_filter_circular_selector_selected : R.drawable.home_filter_circular_selector));
        // The listener is replaced on each bind so it carries the position of the current binding.
        holder.itemView.setOnClickListener(view -> onFilterClick(position, view));
        holder.itemView.setLayoutParams(getLayoutParams());
    }

    @Override
    public CourseTileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, since RecyclerView adds the view to the parent itself.
        return new CourseTileViewHolder(inflater.inflate(R.layout.home_course_tile_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever creates CourseTileViewHolder, so this cast matches every
        // holder it receives.
        CourseTileViewHolder vh = (CourseTileViewHolder) holder;
        bindTile(vh, position);
    }

    /**
     * Caches the tile's container, title and icon views so binding does no view lookups.
     */
    public class CourseTileViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout container;
        private final TextView titleView;
        private final ImageView iconView;

        public CourseTileViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.main_layout);
            titleView = itemView.findViewById(R.id.tile_text);
            iconView = itemView.findViewById(R.id.tile_image);

        }
    }
}
