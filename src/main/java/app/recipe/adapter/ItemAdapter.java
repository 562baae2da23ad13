/*
 * Binds Card items into RecyclerView rows from one layout. Each row shows a title, a header
 * subtitle on the first row only, an optional image, a description and an optional action button.
 * Typefaces and the screen width are set up once in the constructor. bindItem applies them and
 * works out each row's visibility, image height and description line limit from the Card's title,
 * image, action type and recipe count. A tap on the action button goes through onActionClick to
 * the OnItemClickListener with the bound position.
 */
package app.recipe.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.soups.R;

import java.util.ArrayList;

import app.binding.RecipeItemBinding;

import listener.OnItemClickListener;

import model.Card;

public class ItemAdapter extends RecyclerView.Adapter {
    private final Context context;
    private final OnItemClickListener  listener;
    private final ArrayList items;
    private final int screenWidth;
    private final int viewType;

    private final Typeface playfairFont;
    private final Typeface montserratMediumFont;
    private final Typeface montserratRegularFont;
    private final Typeface montserratSemiboldFont;

    public ItemAdapter(int viewType, Context context, ArrayList items, OnItemClickListener  listener) {
        this.viewType = viewType;
        this.context = context;
        this.items = items;
        this.listener = listener;

        this.playfairFont = AppUtils.createNormalTypefaceFromAsset(context, R.string.font_playfair_display_medium);
        this.montserratMediumFont = AppUtils.createNormalTypefaceFromAsset(context, R.string.font_montserrat_medium);
        this.montserratRegularFont = AppUtils.createNormalTypefaceFromAsset(context, R.string.font_montserrat_regular);
        this.montserratSemiboldFont = AppUtils.createNormalTypefaceFromAsset(context, R.string.font_montserrat_semibold);

        // Needs an Activity context; any other Context makes this cast throw.
        this.screenWidth = AppUtils.getScreenWidth((Activity) context);
    }

    /**
     * Passes the clicked view and bound position to the listener, which must be non-null by the
     * time a click happens.
     */
    private void onActionClick(int position, View view) {
        ItemAdapter itemAdapter = ItemAdapter.this;
        itemAdapter.listener.onItemClick(view, position);
    }

    public void bindItem(ItemViewHolder itemViewHolder, final int pos) {
       Card item = (Card) this.items.get(pos);

        itemViewHolder.binding.title.setTypeface(this.playfairFont);
        itemViewHolder.binding.subTitle.setTypeface(this.montserratMediumFont);
        itemViewHolder.binding.date.setTypeface(this.montserratMediumFont);
        itemViewHolder.binding.titleDescription.setTypeface(this.montserratRegularFont);
        itemViewHolder.binding.getRecipes.setTypeface(this.montserratSemiboldFont);

        itemViewHolder.binding.title.setText(item.getTitle());
        itemViewHolder.binding.subTitle.setText(item.getHeader());

        // 0 is View.VISIBLE, so only position 0 shows the header text and every later row hides
        // it.
        int visibility = pos == 0 ? 0 : View.GONE;
        itemViewHolder.binding.subTitle.setVisibility(visibility);

        // A null title hides both the title and the rlSubTitle view. Any non-null title, even an
        // empty one, shows both.
        if (item.getTitle() != null) {
            itemViewHolder.binding.title.setVisibility(View.VISIBLE);
            itemViewHolder.binding.rlSubTitle.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.binding.title.setVisibility(View.GONE);
            itemViewHolder.binding.rlSubTitle.setVisibility(View.GONE);
        }

        // Only a null image name skips loading. On row 0 with a 1080 px wide screen, the image is
        // 540 px tall.
        if (item.getImage() != null) {
            // The first image is half the screen width tall, the others wrap their content
            int height = pos > 0 ? RelativeLayout.LayoutParams.WRAP_CONTENT : (int) (screenWidth * 0.5);
            itemViewHolder.binding.imageTitle.setLayoutParams(
                    new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            height
                    )
            );

            String PATH = "https://content.example/article/";

            AppUtils.loadImageFromCacheOrUrl(this.context, PATH,
                    item.getImage(), itemViewHolder.binding.imageTitle, false);
            itemViewHolder.binding.imageTitle.setVisibility(View.VISIBLE);
        } else {
            // Full width, zero height and GONE clear the size left on a recycled holder by an
            // earlier image row.
            itemViewHolder.binding.imageTitle.setLayoutParams(new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    0
            ));
            itemViewHolder.binding.imageTitle.setVisibility(View.GONE);
        }

        // The description is shortened when the action button is shown
        int maxLines = 100;
        // Picks the button state and the line limit. Action type 0 hides the button and allows 100
        // lines. Otherwise a positive recipe count shows the get-recipes label with 4 lines, and a
        // count of zero or less shows the store label with 20 lines.
        if (item.getActionType() == 0) {
            itemViewHolder.binding.getRecipes.setVisibility(View.GONE);
        } else {
            itemViewHolder.binding.getRecipes.setVisibility(View.VISIBLE);
            if (item.getRecipeCount() > 0) {
                itemViewHolder.binding.getRecipes.setText(this.context.getString(R.string.get_recipes));
                maxLines = 4;
            } else {
                itemViewHolder.binding.getRecipes.setText(this.context.getString(R.string.get_app_from_store));
                maxLines = 20;
            }
        }

        itemViewHolder.binding.titleDescription.setText(item.getDescription());
        itemViewHolder.binding.titleDescription.setMaxLines(maxLines);
        // Text past maxLines is cut with an ellipsis at the end. For example, a 10-line
        // description shows only 4 lines when recipes are available.
        itemViewHolder.binding.titleDescription.setEllipsize(TextUtils.TruncateAt.END);
        // Set on every bind so a recycled holder reports this row's pos, not the one it showed
        // before.
        itemViewHolder.binding.getRecipes.setOnClickListener(view -> onActionClick(pos, view));
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType must be the layout whose binding is RecipeItemBinding.
        RecipeItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), viewType, viewGroup, false);
        return new ItemViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        ArrayList items = this.items;
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share the layout id given to the constructor.
        return this.viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemAdapter.ItemViewHolder) holder, position);
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        final RecipeItemBinding binding;

        ItemViewHolder(RecipeItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
