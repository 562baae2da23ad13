/*
 * Shows a recipe's appliances as a row of tiles, each with a name and an icon. onBindViewHolder
 * hands off to bindAppliance, which sets the name and looks for a bundled drawable. If none is
 * found, it loads the image from a remote media folder. It then wires the tile's click to the
 * shared ItemClickListener and gives the tile layout a single cached size object from
 * createLayoutParams.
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

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.soups.R;

import java.util.ArrayList;

import app.data.model.ApplianceEntry;
import app.listener.ItemClickListener;

public class ApplianceAdapter extends RecyclerView.Adapter<ApplianceAdapter.ApplianceHolder> {

    /**
     * Raw list whose entries are cast to ApplianceEntry on every bind, so it must hold only
     * ApplianceEntry objects.
     */
    private final ArrayList appliances;
    private final ItemClickListener listener;
    private final Context context;
    private final LayoutInflater inflater;
    private final String packageName;
    /**
     * Built lazily on the first bind and then handed to every tile, so all tiles share one size
     * and margin object.
     */
    private TableRow.LayoutParams layoutParams;

    public ApplianceAdapter(Context context,
                            ArrayList appliances,
                            ItemClickListener listener) {
        this.context = context;
        this.appliances = appliances;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.packageName = context.getPackageName();
    }

    @Override
    public ApplianceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = inflater.inflate(R.layout.one_item_recipe_detail_appliance, parent, false);
        return new ApplianceHolder(root);
    }

    @Override
    public void onBindViewHolder(ApplianceHolder holder, int position) {
        bindAppliance(holder, position);
    }

    /**
     * The listener gets the tile's image view, not the clicked root view, along with the position
     * captured when the tile was bound.
     */
    private void onApplianceClick(ApplianceHolder holder, int position, View view) {
        listener.onItemClick(holder.imageView, position);
    }

    /**
     * Tile width comes from AppUtils.getColumnWidth12 for the configured column count, and height
     * is 1.55 times that width. For example, a width of 200 gives (int) 310.0 = 310. The margin is
     * the dimension in pixels divided by screen density, truncated. For example, 20px at density
     * 2.0 gives 10, which is applied left and right with no vertical margin.
     */
    private TableRow.LayoutParams createLayoutParams() {
        if (layoutParams == null) {

            int columns = context.getResources().getInteger(R.integer.recipe_detail_appliance_count);
            // The cast requires the adapter's context to be an Activity, otherwise a
            // ClassCastException is thrown on the first bind.
            int setSpanWidth = AppUtils.getColumnWidth12((Activity) context, columns);

            layoutParams = new TableRow.LayoutParams(setSpanWidth, (int) (1.55 * setSpanWidth));

            float marginPixel = context.getResources().getDimension(R.dimen.margin_10_and_5);
            float marginDp = (marginPixel / context.getResources().getDisplayMetrics().density);

            int actualMargin = (int) marginDp;
            layoutParams.setMargins(actualMargin, 0, actualMargin, 0);
        }

        return layoutParams;
    }

    public void bindAppliance(ApplianceHolder holder, int position) {

        holder.nameView.setText(((ApplianceEntry) appliances.get(position)).getName());

        try {
            // The drawable name is "icn_" plus the image file name with ".png" removed, so
            // "mixer.png" looks up icn_mixer. An unknown name resolves to resource id 0, and
            // loading id 0 throws, as does a null file name. Either way control moves to the catch
            // block.
            holder.imageView
                    .setImageDrawable(AppCompatResources.getDrawable(context, context.getResources().getIdentifier("icn_" +
                            ((ApplianceEntry) appliances.get(position)).getImageFile().replaceAll(".png", ""), "drawable",
                            packageName)));
        } catch (Exception exception) {
            System.out.println("Missing filter appliance drawable image:" + ((ApplianceEntry) appliances.get(position)).getImageFile());

            // Fallback: the same file name is fetched from the remote recipe_media base path
            // through AppUtils, which places it into the tile's image view.
            AppUtils.loadImageFromCacheOrUrl(
                    context,
                    "https://storage.googleapis.com/recipe_media/",
                    ((ApplianceEntry) appliances.get(position)).getImageFile(),
                    holder.imageView,
                    true
            );

        }

        // Reassigned on every bind because holders are recycled, so the captured position always
        // matches the current item.
        holder.itemView.setOnClickListener(view -> onApplianceClick(holder, position, view));
        holder.layoutView.setLayoutParams(createLayoutParams());
    }

    @Override
    public int getItemCount() {
        return appliances.size();
    }

    /**
     * Caches the name, image and outer layout views once per inflated tile so binding skips
     * repeated findViewById lookups.
     */
    public class ApplianceHolder extends RecyclerView.ViewHolder {

        private final TextView nameView;
        private final ImageView imageView;
        private final RelativeLayout layoutView;

        public ApplianceHolder(View view) {
            super(view);
            this.nameView = view.findViewById(R.id.name);
            this.imageView = view.findViewById(R.id.image);
            this.layoutView = view.findViewById(R.id.main_layout);
        }
    }

}
