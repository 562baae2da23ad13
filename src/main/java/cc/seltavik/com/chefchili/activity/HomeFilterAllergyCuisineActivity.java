/*
 * Keeps the whole home filter choice in fields of one activity across two content views: first the
 * allergy flags and cuisine items, then the course and diet items that the second page loads.
 * restoreSelections must run before setupViews, because setupViews hands cuisines to the grid
 * adapter and paints the allergy tiles. saveAndContinue turns the selections into FilterSelection
 * lists, writes them to prefs3 and starts FilterSaveTask. That task reads the course and diet
 * lists back from prefs3 and passes all four to RecipeDatabase.applySelections off the main
 * thread, then calls continueAfterSave.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import cc.seltavik.com.chefchili.dto.FilterSelection;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.SessionUtils;

import com.ma.cc.soups.R;

import app.adapter.CourseFilterAdapter;
import app.adapter.CuisineFilterAdapter;
import app.adapter.DietFilterAdapter;
import app.binding.AbstractLayoutBinding;
import app.binding.FilterFoodBindingBase;
import app.data.model.Appliance;
import app.recipedb.RecipeDatabase;
import app.startup.BackgroundTask;

import java.util.ArrayList;

/**
 * The home filter: the user's food allergies (nuts, dairy, seafood) and favourite cuisines, then
 * on a second page courses and diets. The choice is saved as the home filter lists and applied to
 * the recipe database; afterwards home opens, or, when started from settings, the screen just
 * closes. Skip saves an empty choice.
 */
public class HomeFilterAllergyCuisineActivity extends CentralizedActivity {

    /**
     * Fixed food_type ids of the allergies, as RecipeDatabase.updateAllergyPrefs matches them.
     */
    private static final int ALLERGY_NUTS = 52;
    private static final int ALLERGY_DAIRY = 8;
    private static final int ALLERGY_SEAFOOD = 6;

    /**
     * Binding of the first page; it stays set after showCourseDietPage swaps the content view, and
     * saveAndContinue still disables its Next and skip views then.
     */
    private FilterFoodBindingBase binding;
    /**
     * Preferences from getPrefs that hold the four saved lists and the sp_home_filter_applied
     * flag; both pages and FilterSaveTask read or write them.
     */
    private SharedPreferences prefs3;
    /**
     * Loaded in restoreSelections; each item carries its own selected flag, which the adapter
     * listeners flip in place.
     */
    private ArrayList<Appliance> cuisines;
    /**
     * Stays null until showCourseDietPage loads it, as does diets; saveAndContinue reads both only
     * when keepChoice is true, and only the second page's Next passes true.
     */
    private ArrayList<Appliance> courses;
    private ArrayList<Appliance> diets;
    /**
     * Allergy toggles, restored from the saved allergy list and flipped by toggleAllergy.
     */
    private boolean nutSelected;
    private boolean dairySelected;
    private boolean seafoodSelected;
    /**
     * True when the intent extra intentFromPage equals bk_from_Settings_page; it hides both skip
     * controls and makes continueAfterSave finish without opening home.
     */
    private boolean fromSettings;

    /**
     * Linear scan by id over saved FilterSelection objects, and a null list gives false. Every
     * element is cast to FilterSelection, so the list must hold nothing else. For example, a list
     * with ids 8 and 6 gives true for 8 and false for 52.
     */
    private static boolean containsId(ArrayList selections, int id) {
        if (selections != null) {
            for (Object selection : selections) {
                if (((FilterSelection) selection).getId() == id) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds one FilterSelection; allergy entries pass a null image because they have no item to
     * take one from.
     */
    private static FilterSelection newSelection(int id, String name, String image) {
        FilterSelection selection = new FilterSelection();
        selection.setId(id);
        selection.setName(name);
        selection.setImage(image);
        return selection;
    }

    /**
     * Mirrors the three booleans onto the tiles: a selected allergy shows its highlight view and
     * the selected background. It runs once from setupViews and after every toggle, so the screen
     * and the fields stay in step.
     */
    private void showAllergyStates() {
        binding.ivAllergiesNutBg.setVisibility(nutSelected ? View.VISIBLE : View.INVISIBLE);
        binding.ivAllergiesDairyBg.setVisibility(dairySelected ? View.VISIBLE : View.INVISIBLE);
        binding.ivAllergiesSeafoodBg.setVisibility(seafoodSelected ? View.VISIBLE : View.INVISIBLE);
        // Same selected and unselected tile backgrounds as the cuisine tiles.
        binding.rlAllergiesNut.setBackground(AppCompatResources.getDrawable(this, nutSelected ? R.drawable.home_filter_item_round_rect_selected : R.drawable.home_filter_item_round_rect_unselected));
        binding.rlAllergiesDairy.setBackground(AppCompatResources.getDrawable(this, dairySelected ? R.drawable.home_filter_item_round_rect_selected : R.drawable.home_filter_item_round_rect_unselected));
        binding.rlAllergiesSeafood.setBackground(AppCompatResources.getDrawable(this, seafoodSelected ? R.drawable.home_filter_item_round_rect_selected : R.drawable.home_filter_item_round_rect_unselected));
    }

    /**
     * Sets every item's selected flag from the list saved under key and clears items that are
     * absent. For example, saved ids 3 and 5 against items 3 and 4 leave 3 selected and 4 not.
     */
    private void restoreSaved(ArrayList<Appliance> items, String key) {
        ArrayList saved = AppUtils.loadFilterSelections(prefs3, key);
        for (Appliance item : items) {
            item.setSelected(containsId(saved, item.getId()));
        }
    }

    /**
     * Copies the id, name and image of the selected items, in item order, into new FilterSelection
     * objects; with nothing selected the result is an empty list, not null.
     */
    private ArrayList selectionsOf(ArrayList<Appliance> items) {
        ArrayList selections = new ArrayList();
        for (Appliance item : items) {
            if (item.isSelected()) {
                selections.add(newSelection(item.getId(), item.getName(), item.getImage()));
            }
        }
        return selections;
    }

    private void restoreSelections() {
        // Each allergy is on only when its fixed id is in the saved list.
        ArrayList allergies = AppUtils.loadFilterSelections(prefs3, "sp_home_filter_allergy_list");
        nutSelected = containsId(allergies, ALLERGY_NUTS);
        dairySelected = containsId(allergies, ALLERGY_DAIRY);
        seafoodSelected = containsId(allergies, ALLERGY_SEAFOOD);

        // Cuisines come fresh from the database on each onCreate; only their selected flags come
        // from prefs.
        cuisines = RecipeDatabase.getInstance(this).loadEthnicities();
        restoreSaved(cuisines, "sp_home_filter_cuisine_list");
    }

    /**
     * The second page (activity_home_filter_course_diet): course tiles and diet tiles, restored
     * from the saved lists; its Next saves all four lists, its skip saves none.
     */
    private void showCourseDietPage() {
        // Replaces the first page on screen, but its fields and binding remain, so the allergy and
        // cuisine choices carry over to the save.
        AbstractLayoutBinding page = DataBindingUtil.setContentView(this, R.layout.activity_home_filter_course_diet);
        courses = RecipeDatabase.getInstance(this).loadFilterItemsDetailed("course", 1);
        diets = RecipeDatabase.getInstance(this).loadDietFilters();
        restoreSaved(courses, "sp_home_filter_course_list");
        restoreSaved(diets, "sp_home_filter_diet_list");
        page.leftButtonTitle.setText(R.string.sub_title_courses_list);
        page.centerButtonTitle.setText(R.string.home_healthy_diet);
        page.rightButtonTitle.setText(R.string.next);
        // The loading text and spinner stay hidden until Next is tapped.
        page.footerText.setText(R.string.loading_data);
        page.footerText.setVisibility(View.GONE);
        page.progress.setVisibility(View.GONE);
        page.title.setText(R.string.skip_button_text);
        // Same rule as the first page's skip: hidden when editing from settings.
        page.title.setVisibility(fromSettings ? View.GONE : View.VISIBLE);
        page.recyclerView.setLayoutManager(new GridLayoutManager(this, getResources().getInteger(R.integer.home_filter_min_count_for_course)));
        page.recyclerView.setAdapter(new CourseFilterAdapter(this, courses,
                (view, position, selected) -> courses.get(position).setSelected(!selected)));
        page.secondaryRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        page.secondaryRecyclerView.setAdapter(new DietFilterAdapter(this, diets,
                (view, position, selected) -> diets.get(position).setSelected(!selected)));
        // The title acts as skip here and saves empty lists, which drops the first page's choice
        // as well.
        page.title.setOnClickListener(v -> saveAndContinue(false));
        page.footerLayout.setOnClickListener(v -> {
            // Disabling the footer stops a second tap from starting another save while
            // FilterSaveTask runs; the spinner and loading text show that work is under way.
            page.footerLayout.setEnabled(false);
            page.progress.setVisibility(View.VISIBLE);
            page.footerText.setVisibility(View.VISIBLE);
            saveAndContinue(true);
        });
        // A tap on the progress area runs the footer's handler.
        page.progressLayout.setOnClickListener(v -> page.footerLayout.performClick());
    }

    private void setupViews() {
        binding.txtAllergies.setText(R.string.home_filter_allergies_title);
        binding.txtAllergiesNut.setText(R.string.filter_allergies_nuts);
        binding.txtAllergiesDairy.setText(R.string.filter_allergies_dairy);
        binding.txtAllergiesSeafood.setText(R.string.filter_allergies_seafood);
        binding.txtCuisine.setText(R.string.home_filter_cuisines_title);
        binding.txtNext.setText(R.string.next);
        binding.skip.setText(R.string.skip_button_text);
        // From settings the choice is being edited, so there is nothing to skip.
        binding.skip.setVisibility(fromSettings ? View.GONE : View.VISIBLE);
        showAllergyStates();

        binding.recyclerCuisines.setLayoutManager(new GridLayoutManager(this, getResources().getInteger(R.integer.home_filter_min_count_for_cuisine)));
        binding.recyclerCuisines.setNestedScrollingEnabled(false);
        // The adapter reports the state before the tap and leaves the flip to the listener.
        binding.recyclerCuisines.setAdapter(new CuisineFilterAdapter(this, cuisines,
                (view, position, selected) -> cuisines.get(position).setSelected(!selected)));

        binding.rlAllergiesNut.setOnClickListener(v -> toggleAllergy(ALLERGY_NUTS));
        binding.rlAllergiesDairy.setOnClickListener(v -> toggleAllergy(ALLERGY_DAIRY));
        binding.rlAllergiesSeafood.setOnClickListener(v -> toggleAllergy(ALLERGY_SEAFOOD));
        binding.skip.setOnClickListener(v -> saveAndContinue(false));
        // Both the Next button and its surrounding layout open the second page; nothing is saved
        // until that page ends.
        binding.filterNext.setOnClickListener(v -> showCourseDietPage());
        binding.nextLl.setOnClickListener(v -> showCourseDietPage());
    }

    /**
     * Any id other than nuts or dairy flips seafood, so only the three allergy constants should be
     * passed.
     */
    private void toggleAllergy(int allergyId) {
        if (allergyId == ALLERGY_NUTS) {
            nutSelected = !nutSelected;
        } else if (allergyId == ALLERGY_DAIRY) {
            dairySelected = !dairySelected;
        } else {
            seafoodSelected = !seafoodSelected;
        }
        showAllergyStates();
    }

    /**
     * Saves the four lists (empty when skipped) as the home filter and applies them to the
     * database.
     */
    private void saveAndContinue(boolean keepChoice) {
        // Disables the first page's Next and skip views so they can't start the flow again.
        binding.filterNext.setEnabled(false);
        binding.skip.setEnabled(false);
        // All four lists start empty, so a skip writes empty lists and clears any earlier choice.
        ArrayList allergies = new ArrayList();
        ArrayList cuisineSelections = new ArrayList();
        ArrayList courseSelections = new ArrayList();
        ArrayList dietSelections = new ArrayList();
        if (keepChoice) {
            if (nutSelected) {
                // Allergy names are taken from the same strings the tiles show.
                allergies.add(newSelection(ALLERGY_NUTS, getString(R.string.filter_allergies_nuts), null));
            }
            if (dairySelected) {
                allergies.add(newSelection(ALLERGY_DAIRY, getString(R.string.filter_allergies_dairy), null));
            }
            if (seafoodSelected) {
                allergies.add(newSelection(ALLERGY_SEAFOOD, getString(R.string.filter_allergies_seafood), null));
            }
            cuisineSelections = selectionsOf(cuisines);
            courseSelections = selectionsOf(courses);
            dietSelections = selectionsOf(diets);
        }
        // The lists are written before the task starts because doInBackground reads the course and
        // diet lists back from prefs3.
        AppUtils.saveList(prefs3, "sp_home_filter_allergy_list", allergies);
        AppUtils.saveList(prefs3, "sp_home_filter_cuisine_list", cuisineSelections);
        AppUtils.saveList(prefs3, "sp_home_filter_course_list", courseSelections);
        AppUtils.saveList(prefs3, "sp_home_filter_diet_list", dietSelections);
        // Set on both save and skip, so the flag records that the filter step was passed, not that
        // anything was chosen.
        prefs3.edit().putBoolean("sp_home_filter_applied", true).apply();
        AnalyticsTracker.getInstance(this).trackEvent("user_action", keepChoice ? "Home filter saved" : "Home filter skipped", "allergy and cuisine");
        // Allergies and cuisines go to the task directly; courses and diets reach it through
        // prefs.
        new FilterSaveTask(allergies, cuisineSelections).execute2();
    }

    /**
     * Outside the settings flow this opens HomeActivity and passes on this intent's extras
     * unchanged; in both flows the screen then finishes.
     */
    private void continueAfterSave() {
        if (!fromSettings) {
            Intent intent = new Intent(HomeFilterAllergyCuisineActivity.this, HomeActivity.class);
            if (getIntent().getExtras() != null) {
                intent.putExtras(getIntent().getExtras());
            }
            startActivity(intent);
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SessionUtils.refreshSession();
        // the app state was lost, start over
        if (SessionUtils.sessionState == 0) {
            SessionUtils.redirectToLogin(this);
            finish();
            return;
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home_filter_allergy_cuisine);
        prefs3 = getPrefs(this);
        fromSettings = "bk_from_Settings_page".equals(getIntent().getStringExtra("intentFromPage"));
        // Selections are restored before setupViews builds the adapters and tile states from them.
        restoreSelections();
        setupViews();
        AnalyticsTracker.getInstance(this).trackScreen("Home Filter Page");
    }

    /**
     * Applies the selections off the main thread, then moves on.
     */
    private class FilterSaveTask extends BackgroundTask {
        /**
         * The lists saveAndContinue built, held so that doInBackground can use them after that
         * call has returned.
         */
        private final ArrayList allergies;
        private final ArrayList cuisineSelections;

        FilterSaveTask(ArrayList allergies, ArrayList cuisineSelections) {
            this.allergies = allergies;
            this.cuisineSelections = cuisineSelections;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void doInBackground() {
            // Read back from prefs3, which saveAndContinue wrote before starting this task.
            // applySelections takes its arguments in the order cuisines, allergies, diets,
            // courses.
            ArrayList diets = AppUtils.loadFilterSelections(prefs3, "sp_home_filter_diet_list");
            ArrayList courses = AppUtils.loadFilterSelections(prefs3, "sp_home_filter_course_list");
            RecipeDatabase.getInstance(HomeFilterAllergyCuisineActivity.this).applySelections(cuisineSelections, allergies, diets, courses);
        }

        @Override
        protected void onPostExecute() {
            // If the activity is already finishing, nothing more happens, so home is not opened
            // from a closing screen.
            if (!isFinishing()) {
                continueAfterSave();
            }
        }
    }
}
