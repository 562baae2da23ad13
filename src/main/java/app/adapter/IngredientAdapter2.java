/*
 * Supplies SelectedIngredient rows to a list widget through BaseAdapter, choosing the row layout
 * by the type of the context. When the context is a CookWithActivity, each row gets a clickable
 * container and a picture loaded from a remote folder, and a second file name is tried if the
 * first load fails. In any other context, the row shows only the name. getView reuses convertView
 * through a holder stored in its tag, and taps go to the ItemClickListener with the row position.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.data.model.SelectedIngredient;

import cc.seltavik.com.chefchili.activity.CookWithActivity;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.soups.R;

import java.util.ArrayList;

import app.listener.ImageLoadCallback;
import app.listener.ItemClickListener;

public class IngredientAdapter2 extends BaseAdapter {
    private final Context context;
    private final ArrayList items;
    private final ItemClickListener listener;

    public IngredientAdapter2(Context context, ArrayList list, ItemClickListener adapterClickListener) {
        this.context = context;
        items = list;
        listener = adapterClickListener;
    }

    public SelectedIngredient getItem(int i) {
        return (SelectedIngredient) items.get(i);
    }

    public int getCount() {
        // A null list counts as empty, so the widget shows no rows; getItem, however, still
        // assumes the list is non-null.
        return items != null ? items.size() : 0;
    }

    /**
     * The position is used as the id, so ids change whenever rows are inserted or removed.
     */
    public long getItemId(int i) {
        return i;
    }

    public View getView(final int position, View view, ViewGroup viewGroup) {

        // A new holder is created on every call, but it is replaced by the tagged one whenever a
        // recycled view is supplied.
        IngredientViewHolder holder = new IngredientViewHolder();
        if (view == null) {
            // The cast requires the context to be an Activity; any other kind of Context throws a
            // ClassCastException here.
            LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();
            if (context instanceof CookWithActivity) {
                view = layoutInflater.inflate(R.layout.one_item_selected_ingredient_cook_with, viewGroup, false);
            } else {
                view = layoutInflater.inflate(R.layout.one_item_selected_ingredient, viewGroup, false);
            }
            holder.nameView = view.findViewById(R.id.text);

            //region :binding for cook with element
            if (context instanceof CookWithActivity) {
                holder.layout = view.findViewById(R.id.rl);
                holder.imageView = view.findViewById(R.id.ing_image);
            }
            view.setTag(holder);
        } else {
            holder = (IngredientViewHolder) view.getTag();
        }

        holder.nameView.setText(getItem(position).getName());

        //region : setup an image associated with an ingredient
        if (context instanceof CookWithActivity) {
            try {
                // A null image name clears the picture, so a recycled row does not keep the
                // previous ingredient's image. Non-null names are trimmed before loading.
                if (getItem(position).getImageName() != null) {
                    loadIngredientImage(holder.imageView, getItem(position).getImageName().trim(), getItem(position).getImageIndex());
                } else {
                    holder.imageView.setImageDrawable(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //endregion

        if (holder.layout != null) {
            holder.layout.setOnClickListener(v -> onItemClick(position, v));
        }

        return view;
    }

    /**
     * Loads the plain name first. On failure, it inserts "_" and the image index before the
     * extension and retries through the cache-or-URL loader; for example, "tomato.png" with index
     * 2 becomes "tomato_2.png". A name without a dot gets no retry.
     */
    private void loadIngredientImage(ImageView imageView, String imageName, int imageNumber) {
        AppUtils.loadImageWithCallback(
                context,
                "https://storage.example/ingredient-images/",
                imageName,
                imageView,
                false,
                new ImageLoadCallback() {
                    @Override
                    public void onFailure() {
                        if (imageName != null && imageName.contains(".")) {
                            try {
                                // Splitting at lastIndexOf means only the final extension moves,
                                // so "a.b.jpg" with index 3 becomes "a.b_3.jpg".
                                String modifiedImageName = imageName.substring(0, imageName.lastIndexOf("."))
                                        + "_" + imageNumber + imageName.substring(imageName.lastIndexOf("."));
                                System.out.println("image not loaded, hitting:" + modifiedImageName);
                                AppUtils.loadImageFromCacheOrUrl(
                                        context,
                                        "https://storage.example/ingredient-images/",
                                        modifiedImageName,
                                        imageView,
                                        false
                                );
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // A successful first load needs no further action.
                    @Override
                    public void onSuccess() {
                    }
                }
        );
    }

    private void onItemClick(int position, View v) {
        listener.onItemClick(v, position);
    }

    /**
     * Caches the row's views in the convertView's tag. imageView and layout are filled only for
     * the cook-with layout.
     */
    public class IngredientViewHolder {
        private ImageView imageView;
        private RelativeLayout layout;
        private TextView nameView;
    }
}
