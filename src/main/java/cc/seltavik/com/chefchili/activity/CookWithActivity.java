/*
 * Keeps the chosen base ingredients in selectedIngredients and the current search matches in
 * suggestionList. Typing replaces the matches; tapping one moves it into the selection, clears the
 * search and calls refreshSelection, which rebuilds the grid and recounts recipes; tapping a grid
 * cell removes it the same way. buildRecipeFrom turns the selection into the Cook With filter, and
 * both the count and the recipe list are built from it.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SearchView;

import androidx.databinding.DataBindingUtil;

import app.adapter.CookWithAdapter;
import app.adapter.IngredientAdapter2;
import app.binding.RecipeSearchBinding;
import app.data.model.SelectedIngredient;
import app.recipedb.RecipeDatabase;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.soups.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Cook with what you have: the search suggests base ingredients, a tapped suggestion joins the
 * selection grid (tapping a selected one removes it), the count shows how many recipes use any
 * selected ingredient, and go opens them in the recipe list (those using more of them first).
 */
public class CookWithActivity extends CentralizedActivity {

    private RecipeSearchBinding binding;
    private final ArrayList<SelectedIngredient> selectedIngredients = new ArrayList<>();
    /**
     * Replaced on every search; click positions index into it, so it must be the list behind the
     * adapter on screen.
     */
    private ArrayList<SelectedIngredient> suggestionList = new ArrayList<>();
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.cook_with_layout);
        Bundle extras = getIntent().getExtras();
        title = extras != null ? extras.getString("title", getString(R.string.sub_title_cook_with)) : getString(R.string.sub_title_cook_with);
        setTitle(title);
        if (!GlobalApplication.isPremium(getPrefs(this))) {
            setupAdView();
        }
        binding.ingredientsListView.setOnItemClickListener(this::onSuggestionClick);
        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                showSuggestions(newText);
                // Returning false leaves SearchView's default handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                showSuggestions(query);
                return false;
            }
        });
        binding.goButton.setOnClickListener(v -> openRecipeList());
        refreshSelection();
        AnalyticsTracker.getInstance(this).trackScreen("Cook with page");
    }

    private void showSuggestions(String text) {
        suggestionList = new ArrayList<>();
        // Null or blank text gives no suggestions and hides the list; the current selection is
        // passed to the search along with the text.
        if (text != null && !text.trim().isEmpty()) {
            suggestionList = RecipeDatabase.getInstance(this).searchBaseIngredients(text, selectedIngredients);
        }
        binding.ingredientsListView.setAdapter(suggestionList.isEmpty() ? null : new CookWithAdapter(suggestionList));
        binding.ingredientsListView.setVisibility(suggestionList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void onSuggestionClick(AdapterView<?> parent, View v, int position, long id) {
        AppUtils.hideKeyboard(this);
        selectedIngredients.add(suggestionList.get(position));
        // The query is cleared without submitting it, and the suggestions are cleared explicitly
        // right after.
        binding.searchView.setQuery("", false);
        showSuggestions(null);
        refreshSelection();
    }

    private void onSelectedClick(View v, int position) {
        // The position comes from the grid adapter built over selectedIngredients, so it indexes
        // that list directly.
        selectedIngredients.remove(position);
        refreshSelection();
    }

    private RecipeFrom buildRecipeFrom() {
        ArrayList<String> names = new ArrayList<>();
        for (SelectedIngredient ingredient : selectedIngredients) {
            // Names are lowercased and trimmed, so Tomato and tomato give the same filter value.
            names.add(ingredient.getName().toLowerCase().trim());
        }
        HashMap<String, ArrayList> filterMap = new HashMap<>();
        filterMap.put("base_ing", names);
        return new RecipeFrom.Builder("Cook With").setFilterMap(filterMap).setTitle(title).build();
    }

    private void refreshSelection() {
        binding.selectionsGridView.setAdapter(new IngredientAdapter2(this, selectedIngredients, this::onSelectedClick));
        boolean empty = selectedIngredients.isEmpty();
        binding.noItemImage.setVisibility(empty ? View.VISIBLE : View.GONE);
        binding.goButton.setEnabled(!empty);
        // The count is queried only for a non-empty selection; with none, the go button is
        // disabled and the count text is blank.
        int count = empty ? 0 : RecipeDatabase.getInstance(this).countFromRecipeFrom(buildRecipeFrom());
        binding.noOfRecipes.setText(empty ? "" : String.valueOf(count));
    }

    private void openRecipeList() {
        if (selectedIngredients.isEmpty()) return;
        // The count is checked again before opening, so a selection with no recipes shows a toast
        // instead of an empty list.
        if (RecipeDatabase.getInstance(this).countFromRecipeFrom(buildRecipeFrom()) == 0) {
            AppUtils.showToast(this, R.string.no_recipes_found);
            return;
        }
        Bundle args = new Bundle();
        args.putParcelable("recipe_from_parcelable", buildRecipeFrom());
        args.putString("title", title);
        Intent intent = new Intent(this, RecipeListActivity.class);
        intent.putExtras(args);
        startActivity(intent);
    }
}
