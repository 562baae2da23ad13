/*
 * Lists a base ingredient's health benefits: a list passed by the caller is used as is, otherwise
 * it is loaded from the recipe database by id on the main thread, and either way it feeds one
 * adapter and the empty message.
 */
package cc.seltavik.com.chefchili.activity;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.BenefitsAdapter;
import app.binding.RecyclerScreenBinding;
import app.recipedb.RecipeDatabase;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;

import com.ma.cc.soups.R;

import java.util.ArrayList;

/**
 * The health benefits of one base ingredient ("baseIngredientName", "baseingredientid"), passed
 * in as "benefit_list" or else loaded from the benefits table.
 */
public class BenefitsActivity extends CentralizedActivity {

    private RecyclerScreenBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_benefits);
        Bundle extras = getIntent().getExtras();
        String name = extras.getString("baseIngredientName", "");
        setupToolbar(name, true, null, binding.toolbar);
        // Banner ads are set up only for users who are not premium.
        if (!GlobalApplication.isPremium(getPrefs(this))) {
            setupAdView();
        }
        ArrayList benefits = extras.getParcelableArrayList("benefit_list");
        if (benefits == null) {
            // Bundle.getInt gives 0 when the id extra is absent, so the load then runs with id 0.
            benefits = RecipeDatabase.getInstance(this).loadBenefits(extras.getInt("baseingredientid"));
        }
        binding.rvListItems.setLayoutManager(new LinearLayoutManager(this));
        binding.rvListItems.setAdapter(new BenefitsAdapter(benefits, this));
        // The message view shows only when the list is empty.
        binding.rvMsg.setVisibility(benefits.isEmpty() ? View.VISIBLE : View.GONE);
        AnalyticsTracker.getInstance(this).trackScreen("Benefits page " + name);
    }
}
