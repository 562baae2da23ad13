/*
 * Shows measurement units for the metric or imperial system after confirming the session; the
 * "mks_system_enabled" preference picks the system. populateUnits takes the unit names from
 * PriceFormatter. For non-English languages it pairs each name with its translation from
 * RecipeDatabase. It then passes both the filtered list and the full translation list to
 * UnitConversionAdapter. The close icon finishes the activity.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.UnitConversionAdapter;
import app.binding.AbstractListBinding;
import app.data.model.UnitItem;
import app.recipedb.RecipeDatabase;

import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.PriceFormatter;
import cc.seltavik.com.chefchili.utils.SessionUtils;

import com.ma.cc.soups.R;

import java.util.ArrayList;

public class UnitConversionActivity extends CentralizedActivity {

    private AbstractListBinding binding;
    /**
     * Translations from the database; stays null for English, which makes populateUnits build
     * plain items from the names instead.
     */
    private ArrayList units;
    private SharedPreferences prefs16;

    private void initBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.dialog_unit_conversion);
    }

    private void onCloseClicked(View v) {
        UnitConversionActivity.this.finish();
    }

    private void populateUnits() {

        prefs16 = getPrefs(this);
        if (!AppUtils.isEnglishLanguage(prefs16)) {
            units = RecipeDatabase.getInstance(this).loadUnitTranslations();
        }
        boolean shouldEnableMetricSystem = prefs16.getBoolean("mks_system_enabled", false);
        PriceFormatter pricer = new PriceFormatter();
        ArrayList squeezedUnits = shouldEnableMetricSystem ? pricer.getMetricUnits() : pricer.getImperialUnits();
        ArrayList finalUnitsList = new ArrayList();

        // Output order follows the formatter's list. With translations, each name keeps only its
        // first case-insensitive match, and names with no match are dropped. For example, names
        // ["cup", "oz"] against a single "Cup" translation give one item.
        for (String unit : (ArrayList<String>) squeezedUnits) {
            if (units != null) {
                for (UnitItem item : (ArrayList<UnitItem>) units) {
                    if (unit.equalsIgnoreCase(item.getUnitName())) {
                        finalUnitsList.add(item);
                        break;
                    }
                }
            } else {
                UnitItem item = new UnitItem();
                item.setUnitName(unit);
                finalUnitsList.add(item);
            }
        }

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(new UnitConversionAdapter(finalUnitsList,
                this,
                units,
                shouldEnableMetricSystem));

    }

    /**
     * Returns true after finishing for a login redirect, so onCreate skips inflating the list;
     * otherwise the screen view is tracked.
     */
    private boolean checkAccessAndFinish() {
        SessionUtils.refreshSession();
        if (SessionUtils.sessionState == 0) {
            SessionUtils.redirectToLogin(UnitConversionActivity.this);
            finish();
            return true;
        } else {
            AnalyticsTracker.getInstance(UnitConversionActivity.this).trackScreen("Unit conversion page");
            return false;
        }
    }

    private void setupListeners() {
        binding.ivIcon.setOnClickListener(v -> onCloseClicked(v));
    }
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes before
        // super.onCreate and the setContentView in initBinding.
        getWindow().requestFeature(1);
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        if (checkAccessAndFinish()) return;
        initBinding();
        populateUnits();
        setupListeners();
    }
}
