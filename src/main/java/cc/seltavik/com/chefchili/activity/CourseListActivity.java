/*
 * Shows the entries of the filter table named by the tableName extra as a grid and opens the
 * recipe list for a tapped one. tableName serves twice: as the table that loadFilterItemsDetailed
 * reads and as the key of the filter map built in openRecipes, so the filter names the table the
 * entries came from.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import app.adapter.RecipeGridAdapter;
import app.binding.DrawerScreenBinding;
import app.data.model.Appliance;
import app.recipedb.RecipeDatabase;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;

import com.ma.cc.soups.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The entries of one filter table ("tableName": course, cuisine, occasion ...) that have recipes,
 * as a grid; a tapped entry opens its recipes.
 */
public class CourseListActivity extends CentralizedActivity {

    private DrawerScreenBinding binding;
    private String tableName;
    /**
     * Filled once in onCreate; openRecipes indexes it by the position the adapter reports.
     */
    private ArrayList<Appliance> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.courses_list_layout);
        Bundle extras = getIntent().getExtras();
        tableName = extras.getString("tableName");
        setupToolbar(extras.getString("title", ""), true, binding.drawerLayout, binding.toolbar);
        if (!GlobalApplication.isPremium(getPrefs(this))) {
            setupAdView();
        }
        // The column count uses the same integer resource as the appliance grid.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, getResources().getInteger(R.integer.home_filter_min_count_for_course)));
        binding.progressBar.setVisibility(View.VISIBLE);
        // The load runs synchronously in onCreate, so the progress bar is hidden again as soon as
        // it returns.
        items = RecipeDatabase.getInstance(this).loadFilterItemsDetailed(tableName, 1);
        binding.recyclerView.setAdapter(new RecipeGridAdapter(items, tableName, this::openRecipes));
        binding.progressBar.setVisibility(View.GONE);
        AnalyticsTracker.getInstance(this).trackScreen("Course list page " + tableName);
    }

    private void openRecipes(View view, int position) {
        ArrayList<String> values = new ArrayList<>();
        values.add(items.get(position).getName());
        HashMap<String, ArrayList> filterMap = new HashMap<>();
        filterMap.put(tableName, values);
        Bundle bundle = new Bundle();
        // One value, the tapped entry's name, under the table's key; the name is also the list
        // title.
        bundle.putParcelable("recipe_from_parcelable", new RecipeFrom.Builder("bkFromCourseList").setFilterMap(filterMap).build());
        bundle.putString("title", items.get(position).getName());
        Intent intent = new Intent(this, RecipeListActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
