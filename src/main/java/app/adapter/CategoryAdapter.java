/*
 * Shows Article entries as festival tiles in a RecyclerView, each with a title, a description and
 * a thumbnail. The title uses a font loaded once in the constructor. onCreateViewHolder inflates
 * the tile into its parent, and bindItem fills it, starts the thumbnail load and sizes the outer
 * tile. That sizing uses one shared, lazily built TableRow.LayoutParams. A failed thumbnail load
 * falls back to one of two bundled drawables chosen by position, and a tap reports the tapped view
 * and position to the ItemClickListener.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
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

import app.data.model.Article;
import app.listener.ImageLoadCallback;
import app.listener.ItemClickListener;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.soups.R;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter {

    private final ArrayList items;
    private final Context context;
    private final LayoutInflater inflater;
    private final ItemClickListener listener;
    private final Typeface typeface;
    /**
     * Null until the first bind; after that one instance serves every tile.
     */
    private TableRow.LayoutParams layoutParams;

    public CategoryAdapter(Context context, ArrayList items, ItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        // Created once here and reused by every bind instead of being built per row.
        typeface =AppUtils.createNormalTypefaceFromAsset(context, R.string.font_berkshire_swash);
    }


    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        private final ImageView imageView;
        private final TextView detailView;
        private final TextView titleView;
        private final RelativeLayout mainLayout;
        private final RelativeLayout tileOuter;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            tileOuter = itemView.findViewById(R.id.home_tile_outer);
            mainLayout = itemView.findViewById(R.id.main_layout);
            titleView = itemView.findViewById(R.id.tile_text);
            detailView = itemView.findViewById(R.id.tile_detail);
            imageView = itemView.findViewById(R.id.tile_image);

        }
    }

    /**
     * Requires context to be an Activity. Width is the grid width divided by 1.08 and height is
     * half the grid width: a grid width of 540 px gives a tile 500 px wide and 270 px tall.
     */
    private TableRow.LayoutParams createLayoutParams() {
        if (layoutParams == null) {
            int screenWidth = AppUtils.getGridItemWidth(
                    (Activity) context,
                    context.getResources().getInteger(R.integer.home_filter_festival_item)
            );
            int height = screenWidth / 2;
            layoutParams = new TableRow.LayoutParams(
                    (int) (screenWidth / 1.08),
                    height
            );
            // Divides the pixel dimension by the display density, turning it back into its dp
            // number, which is then used as pixels. For example, 40 px at density 2.0 gives a 20
            // px margin on each side.
            int margin = (int) (context.getResources().getDimension(R.dimen.margin_20_and_5) / context.getResources().getDisplayMetrics().density);
            layoutParams.setMargins(margin, margin, margin, margin);
        }
        return layoutParams;
    }

    private void onItemClick(int position, View v) {
        listener.onItemClick(v, position);
    }

    /**
     * Loads the thumbnail through AppUtils.loadImageWithCallback. Only failure needs handling, so
     * onSuccess is left empty.
     */
    private void loadFestivalImage(final int position, final ImageView imageView) {
        AppUtils.loadImageWithCallback(context, "https://storage.example/images/",
                ((Article) items.get(position)).getThumbnail(),
                imageView,
                false,
                new ImageLoadCallback() {
                    @Override
                    public void onFailure() {
                        // Alternates fallbacks by position parity: even positions get
                        // home_festival_selector1 and odd ones home_festival_selector2, so
                        // position 3 gets selector2.
                        imageView.setImageDrawable(AppCompatResources.getDrawable(context,
                                position % 2 == 0 ? R.drawable.home_festival_selector1 : R.drawable.home_festival_selector2));
                    }

                    @Override
                    public void onSuccess() {
                    }
                }
        );
    }

    public void bindItem(CategoryViewHolder categoryViewHolder, int position) {
        categoryViewHolder.titleView.setTypeface(typeface);
        categoryViewHolder.titleView.setText(((Article) items.get(position)).getTitle());
        categoryViewHolder.detailView.setText(((Article) items.get(position)).getDescription());
        // The image load is started on each bind, with position fixed for the failure fallback.
        loadFestivalImage(position, categoryViewHolder.imageView);

        // Reports itemView, the lambda's v, together with the position captured at this bind.
        categoryViewHolder.itemView.setOnClickListener(v -> onItemClick(position, v));
        // Sizes tileOuter rather than itemView, so the shared params govern the inner tile.
        categoryViewHolder.tileOuter.setLayoutParams(createLayoutParams());
    }

    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false keeps the XML layout params and
        // leaves attaching to RecyclerView.
        View view = inflater.inflate(R.layout.home_festival_item, parent, false);
        return new CategoryViewHolder(view);
    }

    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((CategoryViewHolder) holder, position);
    }
}
