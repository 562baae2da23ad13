/*
 * Loads the article cards once in onCreate and swaps the one RecyclerView between two adapters: a
 * CardAdapter over the articles and an ItemAdapter over the chosen article's sections. The
 * sections field doubles as the mode flag and is null while the articles show, so showArticles,
 * openArticle and onBackPressed must keep it in step with the adapter in place. Picking a section
 * that has a recipe starts RecipeListActivity with a RecipeFrom that holds just that one recipe
 * id.
 */
package cc.seltavik.com.chefchili.articles.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.binding.ArticleListBinding;
import app.recipe.adapter.CardAdapter;
import app.recipe.adapter.ItemAdapter;
import app.recipedb.RecipeDatabase;
import model.Card;

import cc.seltavik.com.chefchili.activity.CentralizedActivity;
import cc.seltavik.com.chefchili.activity.RecipeListActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.soups.R;

import java.util.ArrayList;

/**
 * The food and health articles, newest first (vegetarian or vegan ones only for those food
 * preferences). Read more shows the article's sections in the same list; a section's get-recipes
 * opens its recipe. Back from the sections returns to the articles.
 */
public class ArticleListActivity extends CentralizedActivity {

    private ArticleListBinding binding;
    private ArrayList<Card> articles;
    /**
     * Null exactly while the article adapter is showing; onBackPressed reads it to choose between
     * going back to the articles and leaving the screen.
     */
    private ArrayList<Card> sections;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_article_list);
        setTitle(R.string.nav_article_title);
        if (!GlobalApplication.isPremium(getPrefs(this))) {
            setupAdView();
        }
        binding.articleList.setLayoutManager(new LinearLayoutManager(this));
        String foodPref = GlobalApplication.getUserPrefFood(getPrefs(this));
        // The literal-first equals keeps a null preference from throwing; any value other than the
        // two names passes false for both the vegetarian and vegan flags.
        articles = RecipeDatabase.getInstance(this).loadArticles(null,
                "foodPrefVeg".equals(foodPref), "foodPrefVegan".equals(foodPref));
        showArticles();
        AnalyticsTracker.getInstance(this).trackScreen("Article list page");
    }

    private void showArticles() {
        // Cleared before the adapter swap so that a later back press leaves the screen instead of
        // redrawing the articles.
        sections = null;
        binding.articleList.setAdapter(new CardAdapter(R.layout.article_cardview, this, articles, this::openArticle));
    }

    private void openArticle(View view, int position) {
        sections = RecipeDatabase.getInstance(this).loadArticleRecipes(articles.get(position).getArticleId());
        binding.articleList.setAdapter(new ItemAdapter(R.layout.article_recipe_cardview, this, sections, this::openSectionRecipe));
        AnalyticsTracker.getInstance(this).trackEvent("user_action", "Article read more", articles.get(position).getTitle());
    }

    private void openSectionRecipe(View view, int position) {
        // The value from getRecipeCount is taken as the recipe id; zero or less stops here with a
        // toast instead of opening an empty list.
        int recipeId = sections.get(position).getRecipeCount();
        if (recipeId <= 0) {
            AppUtils.showToast(this, R.string.no_recipes_found);
            return;
        }
        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(recipeId);
        Bundle bundle = new Bundle();
        bundle.putParcelable("recipe_from_parcelable", new RecipeFrom.Builder("bkFromArticle").setRecipeIds(ids).build());
        bundle.putString("title", sections.get(position).getTitle());
        Intent intent = new Intent(this, RecipeListActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        if (sections != null) {
            showArticles();
        } else {
            super.onBackPressed();
        }
    }
}
