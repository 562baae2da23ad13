/*
 * Binds Card summaries into RecyclerView rows inflated from one layout, each with a title,
 * subtitle, description, an optional image and a readMore control. The screen width and four
 * typefaces are set up once in the constructor and applied on each bind. A click on readMore goes
 * through onActionClick to the OnItemClickListener with the row's position, so the caller decides
 * what the click does.
 */
package app.recipe.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.soups.R;

import java.util.ArrayList;

import app.binding.RecipeItemBindingBase;

import listener.OnItemClickListener;

import model.Card;

public class CardAdapter extends RecyclerView.Adapter {
    private final Context context;
    private final OnItemClickListener listener;
    private final ArrayList items;
    private final int screenWidth;
    private final int viewType;
    private final Typeface playfairFont;
    private final Typeface montserratMediumFont;
    private final Typeface montserratRegularFont;
    private final Typeface montserratSemiboldFont;

    public CardAdapter(int viewType, Context context, ArrayList items, OnItemClickListener listener) {
        this.viewType = viewType;
        this.context = context;
        this.items = items;
        this.listener = listener;

        this.playfairFont = AppUtils.createNormalTypefaceFromAsset(context, R.string.font_playfair_display_medium);
        this.montserratMediumFont = AppUtils.createNormalTypefaceFromAsset(context, R.string.font_montserrat_medium);
        this.montserratRegularFont = AppUtils.createNormalTypefaceFromAsset(context, R.string.font_montserrat_regular);
        this.montserratSemiboldFont = AppUtils.createNormalTypefaceFromAsset(context, R.string.font_montserrat_semibold);
        // Requires an Activity context; any other Context fails this cast.
        this.screenWidth = AppUtils.getScreenWidth((Activity) context);
    }

    /**
     * Forwards the clicked view and the position captured at bind time. The listener must be
     * non-null, or the click throws NullPointerException.
     */
    private void onActionClick(int position, View view) {
        CardAdapter cardAdapter = CardAdapter.this;
        cardAdapter.listener.onItemClick(view, position);
    }

    public void bindCard(CardViewHolder cardViewHolder, int pos) {
       Card card = (Card) this.items.get(pos);
        cardViewHolder.binding.title.setTypeface(this.playfairFont);
        cardViewHolder.binding.subTitle.setTypeface(this.montserratMediumFont);
        // The date view only gets a font here; bindCard never sets its text, so it shows whatever
        // the layout gives it.
        cardViewHolder.binding.date.setTypeface(this.montserratMediumFont);
        cardViewHolder.binding.titleDescription.setTypeface(this.montserratRegularFont);
        cardViewHolder.binding.readMore.setTypeface(this.montserratSemiboldFont);
        cardViewHolder.binding.title.setText(card.getTitle());
        cardViewHolder.binding.subTitle.setText(card.getSubtitle());
        cardViewHolder.binding.titleDescription.setText(card.getDescription());


        // Only null skips the image, so an empty name still makes the view visible and calls the
        // loader. Every image is half the screen width tall, for example 540 px on a 1080 px wide
        // screen.
        if (card.getImage() != null) {
            cardViewHolder.binding.imageTitle.setVisibility(View.VISIBLE);
            cardViewHolder.binding.imageTitle.setLayoutParams(
                    new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            (int) (screenWidth * 0.5)
                    )
            );
            String PATH = "https://content.example/article/";

            AppUtils.loadImageFromCacheOrUrl(this.context, PATH,
                    card.getImage(), cardViewHolder.binding.imageTitle, false);
        } else {
            // Zero-by-zero params plus GONE undo the size a recycled holder kept from an image
            // row.
            cardViewHolder.binding.imageTitle.setLayoutParams(
                    new RelativeLayout.LayoutParams(0,0));
            cardViewHolder.binding.imageTitle.setVisibility(View.GONE);
        }
        // A new listener replaces the recycled holder's old one, so the click reports this bind's
        // pos rather than a previous row's.
        cardViewHolder.binding.readMore.setOnClickListener(view -> onActionClick(pos, view));
    }

    @Override
    public CardAdapter.CardViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType must be the layout whose binding is RecipeItemBindingBase.
        RecipeItemBindingBase binding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), viewType, viewGroup, false);
        return new CardViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        ArrayList items = this.items;
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row shares one type, the layout id that onCreateViewHolder inflates.
        return this.viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCard((CardAdapter.CardViewHolder) holder, position);
    }

    static class CardViewHolder extends RecyclerView.ViewHolder {
        final RecipeItemBindingBase binding;

        CardViewHolder(RecipeItemBindingBase binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

}
