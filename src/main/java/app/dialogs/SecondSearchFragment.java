/*
 * Loads the filter categories in the background, fills the left list and selects the first entry.
 * Each selection builds a fresh adapter over that category's items. A tap on an item turns the
 * selected category's table and the item's name into a one-entry filter and starts the recipe list
 * with it. categories, selectedCategory and subCategoryAdapter are shared between these steps, and
 * a category must be selected before an item can be opened.
 */
package app.dialogs;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.adapter.CategoryAdapter2;
import app.adapter.SubCategoryAdapter;
import app.binding.TurboSearchBinding;
import app.data.model.CategoryItem;
import app.recipedb.RecipeDatabase;
import app.startup.BackgroundTask;

import cc.seltavik.com.chefchili.activity.RecipeListActivity;
import cc.seltavik.com.chefchili.dto.RecipeFrom;

import com.ma.cc.soups.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Turbo search, the second search tab: the filter categories (base ingredients first, then each
 * active category table) on the left, the chosen category's items on the right. Tapping an item
 * opens the recipe list filtered by it.
 */
public class SecondSearchFragment extends Fragment {

    private TurboSearchBinding binding;
    private ListView categoryList;
    private ListView subCategoryList;
    /**
     * Starts empty and is replaced wholesale by the loaded list, so its indices match the rows of
     * categoryList.
     */
    private ArrayList categories = new ArrayList();
    private CategoryAdapter2 categoryAdapter;
    private SubCategoryAdapter subCategoryAdapter;
    /**
     * Set only by selectCategory; openRecipeList reads its table name.
     */
    private CategoryItem selectedCategory;

    /**
     * A new SubCategoryAdapter is built on each call, so the item list always shows only the
     * category at this position.
     */
    private void selectCategory(int position) {
        categoryAdapter.setSelectedPosition(position);
        selectedCategory = (CategoryItem) categories.get(position);
        subCategoryAdapter = new SubCategoryAdapter(getContext(), selectedCategory.getSubItems());
        subCategoryList.setAdapter(subCategoryAdapter);
    }

    /**
     * The recipe column is named after the category table, except the base ingredient table,
     * whose column is base_ing.
     */
    private void openRecipeList(int position) {
        // Example: a table named cuisine with item Italian gives {cuisine: [Italian]}. A table
        // named BASE_INGREDIENT matches case-insensitively and gives {base_ing: [name]}.
        subCategoryAdapter.setSelectedPosition(position);
        String name = subCategoryAdapter.getItem(position).getName();
        String table = selectedCategory.getTableName();
        HashMap<String, ArrayList<String>> filterParams = new HashMap<>();
        ArrayList<String> selectionList = new ArrayList<>();
        selectionList.add(name);
        filterParams.put("base_ingredient".equalsIgnoreCase(table) ? "base_ing" : table, selectionList);

        Bundle bundle = new Bundle();
        // The filters travel inside the parcelable, and the item's name becomes the list title.
        bundle.putParcelable("recipe_from_parcelable", new RecipeFrom.Builder("bkFromCourseList")
                .withFilters(filterParams)
                .build());
        bundle.putString("title", name);
        Intent intent = new Intent(getActivity(), RecipeListActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.turbo_search, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        categoryList = view.findViewById(R.id.category_list);
        subCategoryList = view.findViewById(R.id.sub_category_list);
        categoryList.setOnItemClickListener((parent, v, position, id) -> selectCategory(position));
        subCategoryList.setOnItemClickListener((parent, v, position, id) -> openRecipeList(position));
        // The ingredients title is read here because getString needs the fragment attached, which
        // may no longer hold when the task runs.
        new CategoryLoadTask(getString(R.string.ingredients_tab_name)).execute2();
    }

    private class CategoryLoadTask extends BackgroundTask {
        private final String ingredientsTitle;
        private ArrayList loaded;

        CategoryLoadTask(String ingredientsTitle) {
            this.ingredientsTitle = ingredientsTitle;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void doInBackground() {
            // Runs off the main thread; it uses the list view's context, which exists once
            // onViewCreated has run.
            loaded = RecipeDatabase.getInstance(categoryList.getContext())
                    .loadAllFilterCategories(true, ingredientsTitle, null, false);
        }

        @Override
        protected void onPostExecute() {
            // The tab may have been closed while the categories loaded.
            if (getContext() == null || loaded == null) {
                return;
            }
            categories = loaded;
            categoryAdapter = new CategoryAdapter2(getContext(), categories);
            categoryList.setAdapter(categoryAdapter);
            // An empty result leaves both lists empty; otherwise the first category's items are
            // shown at once.
            if (categories.size() > 0) {
                selectCategory(0);
            }
        }
    }
}
