/*
 * Shows a list of Card articles in a RecyclerView, one row per item, all inflated from a single
 * layout passed in as viewType. The constructor reads the screen width and builds three typefaces
 * once, and bindArticle applies them on every bind. It then fills the row from the Card at that
 * position. Only row 0 shows the header with the adapter's title. Only Cards with a non-blank
 * image name show and load an image, and row 0's image is sized from the screen width.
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

import app.binding.ArticleRowBinding;

import model.Card;

public class ArticleAdapter extends RecyclerView.Adapter {
    private final Context context;
    /**
     * Width from AppUtils, read once in the constructor and used to size the image on row 0.
     */
    private final int screenWidth;
    /**
     * Layout resource id. getItemViewType returns it for every row, so onCreateViewHolder receives
     * it and inflates it.
     */
    private final int viewType;
    /**
     * Raw list expected to hold Card objects. bindArticle casts each element, so any other type
     * throws ClassCastException at bind time.
     */
    private final ArrayList items;
    private final String title;
    private final Typeface playfairFont;
    private final Typeface montserratMediumFont;
    private final Typeface montserratRegularFont;

    public ArticleAdapter(int viewType, Context context, ArrayList items, String title) {
        this.viewType = viewType;
        this.context = context;
        this.items = items;
        this.title = title;
        // The context is cast to Activity, so passing any other kind of Context throws
        // ClassCastException here.
        this.screenWidth = AppUtils.getScreenWidth((Activity) context);
        // Typefaces are built once per adapter and shared by every bind instead of being created
        // per row.
        this.playfairFont = AppUtils.createNormalTypefaceFromAsset(context, R.string.font_playfair_display_medium);
        this.montserratMediumFont = AppUtils.createNormalTypefaceFromAsset(context, R.string.font_montserrat_medium);
        this.montserratRegularFont = AppUtils.createNormalTypefaceFromAsset(context, R.string.font_montserrat_regular);
    }

    @Override
    public int getItemCount() {
        ArrayList items = this.items;
        // A null list is treated as empty, so RecyclerView asks for no rows and bindArticle is
        // never called.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return this.viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindArticle((ArticleViewHolder) holder, position);
    }

    public void bindArticle(ArticleViewHolder articleViewHolder, int position) {
        Card article = (Card) this.items.get(position);

        articleViewHolder.binding.articleTitle.setTypeface(playfairFont);
        articleViewHolder.binding.articleText.setTypeface(montserratRegularFont);
        articleViewHolder.binding.headerText.setTypeface(montserratMediumFont);


        // Both branches set visibility and text because holders are recycled. Without the else, a
        // holder reused at position 5 would keep the header it showed at position 0.
        if (position == 0) {
            articleViewHolder.binding.titleLayout.setVisibility(View.VISIBLE);
            articleViewHolder.binding.headerText.setText(this.title);
        } else {
            articleViewHolder.binding.titleLayout.setVisibility(View.GONE);
            articleViewHolder.binding.headerText.setText("");
        }

        // The article title shows only when the article has one; the header above it is left as
        // the position set it.
        if (article.getTitle() != null) {
            articleViewHolder.binding.articleTitle.setVisibility(View.VISIBLE);
            articleViewHolder.binding.articleTitle.setText(article.getTitle());
        } else {
            articleViewHolder.binding.articleTitle.setVisibility(View.GONE);
            articleViewHolder.binding.articleTitle.setText("");
        }


        articleViewHolder.binding.articleText.setText(article.getText());
        // Null, empty or whitespace-only names such as "  " take the else branch. Only a name with
        // at least one non-space character loads an image.
        if (article.getImage() != null && article.getImage().trim().length() > 0) {
            // The first image is half the screen width tall, the others wrap their content
            int height = position > 0 ? RelativeLayout.LayoutParams.WRAP_CONTENT : (int) (screenWidth * 0.5);
            articleViewHolder.binding.articleImage.setLayoutParams(
                    new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            height
                    )
            );

            String PATH = "https://content.example/article/";

            // The image name is appended to PATH by AppUtils.loadImageFromCacheOrUrl.
            AppUtils.loadImageFromCacheOrUrl(this.context, PATH,
                    article.getImage(), articleViewHolder.binding.articleImage, false);
            articleViewHolder.binding.articleImage.setVisibility(View.VISIBLE);
        } else {
            // A zero-height layout param plus GONE collapses the image and overwrites the size a
            // recycled holder may still carry from an earlier image row.
            articleViewHolder.binding.articleImage.setLayoutParams(
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            0)
            );
            articleViewHolder.binding.articleImage.setVisibility(View.GONE);
        }

    }

    @Override
    public ArticleViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType here is the layout id from getItemViewType, and the cast requires that layout
        // to generate ArticleRowBinding.
        ArticleRowBinding binding = (ArticleRowBinding) DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), viewType, viewGroup, false);
        return new ArticleViewHolder(binding);
    }

    static class ArticleViewHolder extends RecyclerView.ViewHolder {
        final ArticleRowBinding binding;

        ArticleViewHolder(ArticleRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
