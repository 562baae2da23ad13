/*
 * Shows a list of appliance entries in a RecyclerView, each row a name with an icon.
 * onCreateViewHolder inflates the row, and ApplianceViewHolder finds its image and name views.
 * bindItem then fills those views from the entry at that position. An icon name comes from the
 * entry itself or, if it has none, from RecipeDatabase.findRecipeImage. That name is resolved as a
 * bundled drawable, with a remote load as fallback. All rows share one lazily built
 * TableRow.LayoutParams, and a tap reports the row's image view and position to the
 * ItemClickListener.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import app.data.model.ApplianceEntry;
import app.listener.ItemClickListener;
import app.recipedb.RecipeDatabase;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.soups.R;

import java.util.ArrayList;

public class ApplianceAdapter2 extends RecyclerView.Adapter {

    /**
     * Icon names assigned so far, in bind order. Each bind that finds an icon appends to it, and
     * the whole list is handed to findRecipeImage.
     */
    private final ArrayList addedIcons;
    private final ArrayList items;
    private final Context context;
    private final ItemClickListener listener;
    /**
     * Built on the first bind by createLayoutParams and reused for every row after that, so all
     * rows share one instance.
     */
    private TableRow.LayoutParams layoutParams;
    private final String packageName;

    public ApplianceAdapter2(ArrayList items, Context context, ItemClickListener listener) {
        this.addedIcons = new ArrayList();
        this.items = items;
        this.context = context;
        this.listener = listener;
        this.packageName = context.getPackageName();
    }


    public class ApplianceViewHolder extends RecyclerView.ViewHolder {

        private final ImageView image;
        private final TextView name;

        public ApplianceViewHolder(View view) {
            super(view);
            this.image = (ImageView) view.findViewById(R.id.large_recipe_image);
            this.name = (TextView) view.findViewById(R.id.course_name);
        }
    }


    private void onItemClick(ApplianceViewHolder holder, int position, View v) {
        listener.onItemClick(holder.image, position);
    }

    /**
     * Requires context to be an Activity, because it is cast for AppUtils.getGridItemWidthLarge.
     * Width stays MATCH_PARENT and height is 1.1 times the grid width: a width of 300 px gives a
     * row 330 px tall.
     */
    private TableRow.LayoutParams createLayoutParams() {
        if (layoutParams == null) {
            int col12Width = AppUtils.getGridItemWidthLarge(
                    (Activity) context,
                    context.getResources().getInteger(R.integer.appliance_list_items)
            );
            int height = (int) (col12Width * 1.1);
            layoutParams = new TableRow.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    height
            );
        }

        return layoutParams;
    }

    public void bindItem(ApplianceViewHolder applianceViewHolder, int position) {
        // The lambda captures position as it is at this bind.
        applianceViewHolder.itemView.setOnClickListener(v -> onItemClick(applianceViewHolder, position, v));
        applianceViewHolder.name.setText(((ApplianceEntry) this.items.get(position)).getName());
        applianceViewHolder.name.setMinLines(2);
        // Marquee ellipsizing only scrolls while the view is selected, hence setSelected(true)
        // after it.
        applianceViewHolder.name.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        applianceViewHolder.name.setSelected(true);
        String iconName = ((ApplianceEntry) this.items.get(position)).getIcon();
        // An entry without its own icon asks the database for one by its trimmed name, passing the
        // icons used so far and the list size.
        if (iconName == null) {
            iconName = RecipeDatabase.getInstance(this.context).findRecipeImage(((ApplianceEntry) this.items.get(position)).getName().trim(), this.addedIcons, "appliance", this.items.size());
        }
        if (iconName != null) {
            addedIcons.add(iconName);
            try {
                // Builds the drawable name as icn_ plus the icon name with the .png pattern
                // removed. An unknown name gives identifier 0, whose lookup throws, so control
                // passes to the catch, which loads the image from the remote store instead.
                applianceViewHolder.image.setImageDrawable(AppCompatResources.getDrawable(this.context, this.context.getResources().getIdentifier("icn_" + iconName.replaceAll(".png", ""), "drawable", packageName)));
            } catch (Exception e) {
                System.out.println("Missing filter appliance drawable image:" + iconName);
                AppUtils.loadImageFromCacheOrUrl(this.context, "https://storage.example/images/", iconName, applianceViewHolder.image, true);
            }
        }
        // Applied on every bind because the row was inflated without a parent.
        applianceViewHolder.itemView.setLayoutParams(createLayoutParams());
    }

    public ApplianceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(this.context);
        // A null root drops the root element's XML layout attributes, so bindItem supplies the
        // row's size.
        return new ApplianceViewHolder(layoutInflater.inflate(R.layout.one_item_appliance, null));
    }

    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((ApplianceViewHolder)holder, position);
    }
}
