/*
 * Shows the appliance filter entries as a grid and opens the recipe list for a tapped one.
 * onCreate loads the entries once, on the main thread, into the appliances field; the adapter's
 * click handler passes back a position, and openRecipes looks it up in that same list, so the
 * adapter and the field must hold the same list.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import app.adapter.ApplianceAdapter2;
import app.binding.DrawerBindingBase;
import app.data.model.ApplianceEntry;
import app.recipedb.RecipeDatabase;

import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;

import com.ma.cc.soups.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The kitchen appliances that have recipes; a tapped appliance opens its recipes.
 */
public class AppliancesList extends CentralizedActivity {

    private DrawerBindingBase binding;
    private ArrayList<ApplianceEntry> appliances;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_applances_list);
        Bundle extras = getIntent().getExtras();
        // A missing extras bundle or title gives an empty title, used for both the toolbar and the
        // heading.
        String title = extras != null ? extras.getString("title", "") : "";
        setupToolbar(title, true, binding.drawerLayout, binding.toolbar);
        binding.titleText.setText(title);
        // The column count comes from the same integer resource the course grid uses.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, getResources().getInteger(R.integer.home_filter_min_count_for_course)));
        appliances = RecipeDatabase.getInstance(this).loadFilterItems("appliance", 1);
        binding.recyclerView.setAdapter(new ApplianceAdapter2(appliances, this, this::openRecipes));
        // The empty message shows only when no appliances were loaded; the progress bar is hidden
        // at once because the load has already finished.
        binding.emptyText.setVisibility(appliances.isEmpty() ? View.VISIBLE : View.GONE);
        binding.progressBar.setVisibility(View.GONE);
        AnalyticsTracker.getInstance(this).trackScreen("Appliances list page");
    }

    private void openRecipes(View view, int position) {
        ArrayList<String> values = new ArrayList<>();
        values.add(appliances.get(position).getName());
        HashMap<String, ArrayList> filterMap = new HashMap<>();
        filterMap.put("appliance", values);
        Bundle bundle = new Bundle();
        // The filter holds one value, the tapped appliance's name, under the key appliance; the
        // same name becomes the list's title.
        bundle.putParcelable("recipe_from_parcelable", new RecipeFrom.Builder("bkFromCourseList").setFilterMap(filterMap).build());
        bundle.putString("title", appliances.get(position).getName());
        Intent intent = new Intent(this, RecipeListActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
