/*
 * Shows Appliance entries as grid cells with a scrolling name and a remote image. When an entry
 * has no image name, one is requested from RecipeDatabase using the trimmed name, the names this
 * adapter has already used, the list key and the list size. Every image name that is used is
 * recorded in seenImages. The context is taken from the parent only in onCreateViewHolder, so
 * binds and the shared cell size depend on a holder having been created first.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;

import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.soups.R;

import java.util.ArrayList;

import app.binding.RecipeGridItemBinding;
import app.data.model.Appliance;
import app.recipedb.RecipeDatabase;
import app.listener.ItemClickListener;

public class RecipeGridAdapter extends RecyclerView.Adapter {

    private final ArrayList recipes;
    /**
     * Grows by one name on each bind that finds an image, including rebinds of the same position.
     */
    private final ArrayList seenImages;
    private final String listKey;
    private final ItemClickListener listener;
    /**
     * Computed on the first bind and then shared by every cell.
     */
    private TableRow.LayoutParams gridLayoutParams;
    private Context context;

    private void onRecipeClick(RecipeGridHolder holder, int position, View view) {
        listener.onItemClick(holder.binding.recipeImage, position);
    }


    private TableRow.LayoutParams getGridLayoutParams() {
        if (this.gridLayoutParams == null) {
            // Use AppUtils to obtain grid width based on rows configured in resources
            int gridWidth = AppUtils.getGridItemWidthLarge((Activity) this.context, this.context.getResources().getInteger(R.integer.recipe_list_grid_items_row));
            // -1 is MATCH_PARENT, so each cell fills its column width and takes the computed
            // height.
            this.gridLayoutParams = new TableRow.LayoutParams(-1, gridWidth);

        }
        return this.gridLayoutParams;
    }

    public RecipeGridAdapter(ArrayList recipes, String listKey, ItemClickListener listener) {
        this.recipes = recipes;
        this.listKey = listKey;
        this.listener = listener;
        this.seenImages = new ArrayList();
    }

    public class RecipeGridHolder extends RecyclerView.ViewHolder {
        private final RecipeGridItemBinding binding;

        public RecipeGridHolder(RecipeGridItemBinding recipeGridItemBinding) {
            super(recipeGridItemBinding.getRoot());
            this.binding = recipeGridItemBinding;
        }
    }

    public void bindRecipe(RecipeGridHolder holder, int position) {
        holder.itemView.setOnClickListener((v)-> this.onRecipeClick(holder, position, v));
        String recipeName = ((Appliance) this.recipes.get(position)).getName();
        holder.binding.recipeNameText.setText(recipeName);
        // A minimum of two lines keeps every cell the same height whether or not the name wraps.
        holder.binding.recipeNameText.setMinLines(2);
        holder.binding.recipeNameText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A marquee scrolls only while its view is selected.
        holder.binding.recipeNameText.setSelected(true);
        String imageName = ((Appliance) this.recipes.get(position)).getImageName();
        if (imageName == null) {
            imageName = RecipeDatabase.getInstance(this.context).findRecipeImage(((Appliance) this.recipes.get(position)).getName().trim(), this.seenImages, this.listKey, this.recipes.size());
        }
        // When neither the entry nor the database gives a name, no image is requested for the
        // cell.
        if (imageName != null) {
            this.seenImages.add(imageName);
            AppUtils.loadImageFromCacheOrUrl(this.context, "https://storage.googleapis.com/edutainment_ventures/", imageName, holder.binding.recipeImage, true);
        }
        holder.itemView.setLayoutParams(getGridLayoutParams());
    }

    @Override
    public RecipeGridHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        RecipeGridItemBinding binding = RecipeGridItemBinding.inflate(LayoutInflater.from(this.context), parent, false);
        return new RecipeGridHolder(binding);
    }

    @Override
    public int getItemCount() {
        ArrayList list = this.recipes;
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRecipe((RecipeGridHolder) holder, position);
    }

}
