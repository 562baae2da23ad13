/*
 * Shows recipe images taken either from a fixed array of drawable resource ids or from a list of
 * image names loaded remotely; the constructor fixes which source is used. Binds tell the
 * CategoryClickListener when the first or the last position is bound. After layout, each item is
 * made about square.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.soups.R;

import java.util.ArrayList;

import listeners.CategoryClickListener;

public class RecipeImageAdapter extends RecyclerView.Adapter {
    private final boolean useResourceIds;
    private final int[] resourceIds;
    private final ArrayList imageUrls;
    private final Context context;
    private final CategoryClickListener listener;
    private final String appLocale;

    /**
     * Runs after layout, when the width is known. A 300 px wide item, for example, gets a height
     * of 295 px.
     */
    private static void resizeToSquare(RecipeImageHolder holder) {
        int width = holder.itemView.getWidth();
        holder.itemView.getLayoutParams().height = width - 5;
    }

    public RecipeImageAdapter(Context context, boolean useResourceIds, int[] resourceIds, ArrayList imageUrls, CategoryClickListener listener) {
        this.imageUrls = imageUrls;
        this.context = context;
        this.listener = listener;
        this.useResourceIds = useResourceIds;
        this.resourceIds = resourceIds;
        this.appLocale = GlobalApplication.getImagesPath(context);
    }

    public class RecipeImageHolder extends RecyclerView.ViewHolder {
        private final ImageView image;

        public RecipeImageHolder(View view) {
            super(view);
            this.image = (ImageView) view.findViewById(R.id.image_recipe);
        }
    }

    public void bindImage(RecipeImageHolder holder, int position) {
        // Position 0 triggers only the first-item callback, so with a single item the last-item
        // callback never fires.
        if (position == 0) {
            this.listener.onFirstItemBound(position);
        } else {
            int count = this.useResourceIds ? this.resourceIds.length : this.imageUrls.size();
            if (position == count - 1) {
                this.listener.onLastItemBound(position);
            }
        }
        // Posted so that the width is read after the view has been measured.
        holder.itemView.post(() -> resizeToSquare(holder));
        try {
            if (this.useResourceIds) {
                holder.image.setImageResource(this.resourceIds[position]);
            } else if (this.imageUrls.get(position) != null) {
                AppUtils.loadImageFromCacheOrUrl(this.context, "https://storage.googleapis.com/edutainment_ventures/", (String) this.imageUrls.get(position), holder.image, false);
            } else {
                holder.image.setImageResource(R.drawable.default_image);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecipeImageHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The item is inflated with no parent.
        return new RecipeImageHolder(LayoutInflater.from(this.context).inflate(R.layout.one_item_language_loader, null));
    }

    @Override
    public int getItemCount() {
        return this.useResourceIds ? this.resourceIds.length : this.imageUrls.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindImage((RecipeImageHolder) holder, position);
    }
}
