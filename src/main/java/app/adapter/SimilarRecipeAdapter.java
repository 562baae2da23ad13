/*
 * Shows a list of similar recipes as cards with an image, a rating, a title and a calorie line.
 * Each card's image is fetched by name from a remote media folder. The rating comes from the
 * item's code string, with a random value from AppUtils used when that string is not numeric.
 * Tapping a card reports its image view and current adapter position to the ItemClickListener.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.soups.R;

import java.util.ArrayList;

import app.data.model.Item;
import app.listener.ItemClickListener;

public class SimilarRecipeAdapter extends RecyclerView.Adapter<SimilarRecipeAdapter.SimilarRecipeHolder> {

    private final ArrayList items;
    private final ItemClickListener listener;
    /**
     * Taken from the parent in onCreateViewHolder. bindRecipe depends on it, which works because
     * RecyclerView always creates a holder before binding it.
     */
    private Context context;

    private final boolean showAddButton;

    public SimilarRecipeAdapter(ArrayList items,
                                boolean showAddButton,
                                ItemClickListener listener) {
        this.listener = listener;
        this.items = items;
        this.showAddButton = showAddButton;
    }

    @Override
    public SimilarRecipeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View root = LayoutInflater.from(context).inflate(R.layout.item_similar_recipe, parent, false);
        return new SimilarRecipeHolder(root);
    }

    @Override
    public void onBindViewHolder(SimilarRecipeHolder holder, int position) {
        bindRecipe(holder, position);
    }

    private void onItemClick(SimilarRecipeHolder holder, View view) {
        // Reads the position when the click happens, so it reflects later inserts or removals. The
        // value is RecyclerView.NO_POSITION (-1) if the item is gone.
        listener.onItemClick(holder.imageView, holder.getAdapterPosition());
    }

    public void bindRecipe(SimilarRecipeHolder holder, int position) {
        // Uses the holder's adapter position rather than the position argument. The two agree
        // during a normal bind.
        Item innerItem = (Item) items.get(holder.getAdapterPosition());

        if (innerItem != null) {
            // getKind holds the image file name under the remote base path. The false flag is
            // passed through to AppUtils as it stands.
            AppUtils.loadImageFromCacheOrUrl(
                    context,
                    "https://storage.googleapis.com/recipe_media/",
                    innerItem.getKind(),
                    holder.imageView,
                    false
            );

            String ratingStr;

            try {
                // The rating is parsed from getCode, so "4.5" shows as "4.5". A non-numeric string
                // falls to the catch branch.
                float rating = Float.parseFloat(innerItem.getCode());
                ratingStr = rating + "";
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
                // Fall back to a random rating
                ratingStr = AppUtils.randomInRange(4, 5) + "";
            }

            holder.ratingView.setText(ratingStr);

            holder.nameView.setText(innerItem.getTitle());

            // A single space is the default, so the view is never set to empty text. A blank
            // result or a thrown exception both leave " ".
            String cal = " ";
            try {
                cal = AppUtils.computeRating(innerItem.getRating());
                if (cal != null && cal.trim().length() != 0)
                    cal += " " + context.getString(R.string.calorie_text_sort);
                else
                    cal = " ";
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.calorieView.setText(cal);

        } else {
            // No item: show the default image
            holder.imageView.setImageResource(R.drawable.default_image);
        }

        // Set on every bind, and on null items too, so every card is clickable.
        holder.itemView.setOnClickListener(view -> onItemClick(holder, view));
    }

    @Override
    public int getItemCount() {
        // The count equals the list size whether or not showAddButton is set, so every bound
        // position has an item.
        return items.size();
    }

    /**
     * Holds each card's views so they are looked up once per inflation. cardView is cached along
     * with the text and image views.
     */
    static class SimilarRecipeHolder extends RecyclerView.ViewHolder {

        private final TextView nameView;

        private final ImageView imageView;

        private final TextView ratingView;

        private final CardView cardView;
        private final TextView calorieView;

        public SimilarRecipeHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.recipe_name);
            imageView = view.findViewById(R.id.recipe_image);
            ratingView = view.findViewById(R.id.recipe_rating);
            cardView = view.findViewById(R.id.card_view);
            calorieView = view.findViewById(R.id.tv_calorie);
        }
    }
}
