/*
 * Shows a shopping list as an expandable list with two tabs: a plain list of parent entries with
 * their child items, and a consolidated list in which child items with equal counts are merged
 * into one quantity. Choosing a tab clears that tab's fields, shows a brief overlay, then starts a
 * loader whose background step fills the parent list and the parent-to-children map, and whose
 * completion step hands both to a show method that builds the adapter and expands every group.
 * Gram conversion units are read from the recipe database once and cached. A counter in the
 * preferences decides when leaving the screen shows an interstitial ad to non-premium users.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.BaseExpandableListAdapter;

import androidx.databinding.DataBindingUtil;

import app.adapter.MergedListAdapter;
import app.adapter.ShoppingListAdapter;
import app.binding.ShoppingListBindingBase;
import app.data.model.Slide;
import app.data.model.UnitItem;
import app.recipedb.RecipeDatabase;
import app.startup.BackgroundTask;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.SessionUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ShoppingListActivity extends CentralizedActivity {

    /**
     * Set by bindLayout; every view access goes through it, so bindLayout must run before
     * initViews or any loader.
     */
    private ShoppingListBindingBase binding;

    /**
     * Assigned in redirectIfInvalid only when the session is valid; the premium checks and the ad
     * counter all read it.
     */
    private SharedPreferences prefs14;
    /**
     * Lets the tab select methods ignore a tap on the tab that is already shown.
     */
    private int selectedTab = 1; // 0 for  Consolidated List and 1 for  Plain List
    /**
     * Filled on first use by getConversions and reused after that.
     */
    private ArrayList conversions;
    //For Consolidated List
    private List mergedItems = new ArrayList(); //List of merged slides
    /**
     * The loaders only append to these fields, so selectMergedTab replaces them with empty ones
     * before each reload.
     */
    private HashMap<Slide, List> mergedItemsByGroup = new HashMap<Slide, List>(); //Map of merged slides by group

    //For Plain List
    private List plainItems = new ArrayList(); //List of simple data slides
    /**
     * Keys are the parent slides from listPendingNotes; values are copies of their child items.
     * selectPlainTab replaces it before each reload.
     */
    private HashMap<Slide, List> plainItemsByGroup = new HashMap<Slide, List>(); //Map of simple data slides by parent slide

    //For general use
    private boolean hasAsRequired = false;
    /**
     * hasAsRequired stays true for the rest of a load once any merge touches an as-required unit,
     * and it decides whether showMergedList shows the required note. showApproxMark covers only
     * the item being merged and is cleared once that item gets its asterisk.
     */
    private boolean showApproxMark = false;

    /**
     * Loads the interstitial ad if the stored count has reached 1
     */
    private void maybeShowInterstitial() {
        // Uses the same threshold as onBackPressed, so the ad is loaded on opening when the next
        // back press will show it.
        if (prefs14.getInt("sp_shopping_list_interstitial_count", 0) >= 1) {
            loadInterstitialAd();
        }
    }

    /**
     * Returns gram conversion factor for passed slide
     *
     * @param slide :Slide
     * @return :float
     */
    private float getConversionFactor(Slide slide) {
        // The match ignores case and the first match wins. Say the item's unit is "CUP" and a unit
        // "cup" has factor 240: the method returns 240. With no match it returns 0, so that
        // quantity adds nothing to a gram sum.
        for (UnitItem grams : (ArrayList<UnitItem>) getConversions()) {
            if (grams.getUnitName().equalsIgnoreCase(slide.getThumbnail())) {
                return grams.getGramFactor();
            }
        }
        return 0;
    }

    /**
     * Returns gram conversion formats
     *
     * @return :ArrayList
     */
    private ArrayList getConversions() {
        // The database is queried on the first call only; later calls return the cached list.
        if (conversions == null) {
            conversions = RecipeDatabase.getInstance(this).loadGramUnits();
        }
        return conversions;
    }

    private void bindLayout() {
        // Must run before anything reads the binding fields.
        binding = DataBindingUtil.setContentView(this, com.ma.cc.soups.R.layout.activity_shopping);
    }

    private void hideLoadingOverlay() {
        // The list's full opacity is restored even when the bar was already hidden, for example by
        // a loader finishing first.
        if (binding.progressBar != null && binding.progressBar.getVisibility() == View.VISIBLE) {
            binding.progressBar.setAlpha(0);
            binding.progressBar.setVisibility(View.GONE);
        }
        binding.expandableShoppingList.setAlpha(1);
    }

    /**
     * Called back by showInterstitialAd. The counter is reset only when the ad was dismissed;
     * otherwise it stays at 1 and the next back press shows the ad again. The screen closes in
     * both cases.
     */
    private void finishAfterAd(boolean adDismissed) {
        if (adDismissed) {
            prefs14.edit().putInt("sp_shopping_list_interstitial_count", 0).apply();
        }
        super.onBackPressed();
    }

    private void selectMergedTab(View view) {
        // The merged fields and hasAsRequired are reset first because loadMergedItems appends to
        // the lists and only ever sets the flag to true.
        if (selectedTab != 0) {
            selectedTab = 0;
            hasAsRequired = false;
            mergedItems = new ArrayList();
            mergedItemsByGroup = new HashMap<Slide, List>();
            showLoadingOverlay();
            updateTabStyles(selectedTab);
            loadItemsForTab(selectedTab);
        }
    }

    private void selectPlainTab(View view) {
        // hasAsRequired is left alone here because showPlainList always hides the required note.
        if (selectedTab != 1) {
            selectedTab = 1;
            plainItems = new ArrayList();
            plainItemsByGroup = new HashMap<Slide, List>();
            showLoadingOverlay();
            updateTabStyles(selectedTab);
            loadItemsForTab(selectedTab);
        }
    }

    private void initViews() {
        // Banner setup failures are logged so the screen still opens without the ad.
        if (!GlobalApplication.isPremium(prefs14)) {
            try {
                setupAdView();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        maybeShowInterstitial();
        setToolbarTitle(getString(com.ma.cc.soups.R.string.shopping_list));
        // Matches the field's initial value, so a first tap on the plain tab does nothing until
        // the merged tab has been chosen.
        selectedTab = 1; //keeping default selection to Plain List
        updateTabStyles(selectedTab);
        loadItemsForTab(selectedTab);
        setTabClickListeners();
    }

    private boolean redirectIfInvalid() {
        // When the session state is 0, the method redirects, finishes and returns true, so
        // onCreate stops before the layout is bound. prefs14 is assigned only on the valid path.
        SessionUtils.refreshSession();
        if (SessionUtils.sessionState == 0) {
            SessionUtils.redirectToLogin(this);
            finish();
            return true;
        }
        AnalyticsTracker.getInstance(this).trackScreen("Shopping list page");
        prefs14 = getPrefs(this);
        return false;
    }

    /*
   Sets the merged shopping list for consolidated list
    */
    private void loadMergedItems() {
        List tempMergedItems = new ArrayList();
        // For each parent from listTagEntries, its summary is the text used to fetch its child
        // items.
        List parentSlides = GlobalApplication.getSecondaryRepository().listTagEntries();
        if (parentSlides.size() > 0) {
            for (int i = 0; i < parentSlides.size(); i++) {
                mergedItems.add(((Slide) parentSlides.get(i))); //adding item name to parent list
                List tempList = new ArrayList(); //temp
                List items = GlobalApplication.getSecondaryRepository().listNotesByText(((Slide) parentSlides.get(i)).getSummary()); //fetching child items for each parent
                // Groups with zero or one child skip merging and are copied as they are.
                if (items.size() > 1) { //if only one item in list no need to merge quantities
                    // English symbols make the decimal mark '.'. The pattern keeps at most two
                    // decimals and rounds up, so 2.341 becomes "2.35" and 3.0 becomes "3".
                    DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols(Locale.ENGLISH);
                    DecimalFormat df = new DecimalFormat("#.##", decimalFormatSymbols);
                    df.setRoundingMode(RoundingMode.UP);
                    for (int j = 0; j < items.size(); j++) {
                        // an item whose merge fails is left out of the list
                        try {
                            // Each later item with the same count is folded into item j. For
                            // counts [5, 7, 5], item 0 absorbs item 2 and the list becomes [5, 7].
                            for (int k = j + 1; k < items.size(); k++) {
                                if (((Slide) items.get(j)).getCount() == ((Slide) items.get(k)).getCount()) {
                                    String val;
                                    if (!((Slide) items.get(j)).getThumbnail().equalsIgnoreCase(((Slide) items.get(k)).getThumbnail())) {
                                        // Same quantity type but different units: both quantities
                                        // are converted to grams and added. With j "2" at factor
                                        // 100 and k "50" at factor 1, 2*100+50*1 gives 250.0,
                                        // formatted as "250", and j's unit becomes "g" because the
                                        // sum is not zero.
                                        if (((Slide) items.get(j)).getDuration() == ((Slide) items.get(k)).getDuration()) {
                                            //different units: convert both quantities to grams and add them
                                            String gms_val_j = "" + getConversionFactor(((Slide) items.get(j)));
                                            String gms_val_k = "" + getConversionFactor(((Slide) items.get(k)));
                                            try {
                                                val = String.valueOf(Double.parseDouble(normalizeNumber(((Slide) items.get(j)).getUrl()))
                                                        * Double.parseDouble(normalizeNumber(gms_val_j))
                                                        + Double.parseDouble(normalizeNumber(((Slide) items.get(k)).getUrl()))
                                                        * Double.parseDouble(normalizeNumber(gms_val_k)));
                                            } catch (NumberFormatException e) {
                                                e.printStackTrace();
                                                // An unparseable quantity leaves val null, so j's
                                                // quantity is later set to null and its unit is not
                                                // changed to grams.
                                                val = null;
                                            }

                                            if (val != null)
                                                val = normalizeNumber(df.format(new BigDecimal(val)));
                                            // When j's unit is any form of as-required, k gets the
                                            // localized as-required unit, so the approximate check
                                            // below also sees it on k.
                                            if (((Slide) items.get(j)).getThumbnail().equalsIgnoreCase("as required")
                                                    || ((Slide) items.get(j)).getThumbnail().equalsIgnoreCase(getString(com.ma.cc.soups.R.string.as_required_unit))
                                                    || ((Slide) items.get(j)).getThumbnail().equalsIgnoreCase("as per taste")) {
                                                ((Slide) items.get(k)).setThumbnail(getString(com.ma.cc.soups.R.string.as_required_unit));
                                            }
                                            if (val != null && !val.trim().equalsIgnoreCase("0.0") && !val.trim().equalsIgnoreCase("0"))
                                                ((Slide) items.get(j)).setThumbnail("g");
                                        } else if (((Slide) items.get(j)).getDuration() == 1 && ((Slide) items.get(k)).getDuration() != 1) {
                                            // Only j has quantity type 1: j takes k's quantity and
                                            // unit, and its type becomes 0.
                                            val = normalizeNumber(((Slide) items.get(k)).getUrl());
                                            ((Slide) items.get(j)).setDuration(0);
                                            ((Slide) items.get(j)).setThumbnail(((Slide) items.get(k)).getThumbnail());
                                            ((Slide) items.get(j)).setDuration(0);
                                        } else if (((Slide) items.get(j)).getDuration() != 1 && ((Slide) items.get(k)).getDuration() == 1) {
                                            // Only k has type 1: j keeps its own quantity. Any
                                            // other mix of types leaves val null.
                                            val = normalizeNumber(((Slide) items.get(j)).getUrl());
                                        } else
                                            val = null;
                                        // a total merged with an as-required unit is marked as approximate
                                        if ((((Slide) items.get(j)).getThumbnail().equalsIgnoreCase("as required")
                                                || ((Slide) items.get(j)).getThumbnail().equalsIgnoreCase(getString(com.ma.cc.soups.R.string.as_required_unit))
                                                || ((Slide) items.get(k)).getThumbnail().equalsIgnoreCase("as required")
                                                || ((Slide) items.get(k)).getThumbnail().equalsIgnoreCase(getString(com.ma.cc.soups.R.string.as_required_unit))
                                                || ((Slide) items.get(j)).getThumbnail().equalsIgnoreCase("as per taste")
                                                || ((Slide) items.get(k)).getThumbnail().equalsIgnoreCase("as per taste"))
                                                && !val.trim().equalsIgnoreCase("0.0")) {
                                            // Both flags are set only when the merged value is not
                                            // "0.0".
                                            hasAsRequired = true;
                                            showApproxMark = true;
                                        }
                                        ((Slide) items.get(j)).setUrl(val == null ? null : df.format(Double.valueOf(normalizeNumber(val))));
                                        // k's data now lives in j. Decrementing k makes the loop
                                        // check the element that shifts into position k.
                                        items.remove(k);
                                        --k;
                                    } else {
                                        // Same unit and same type: the quantities are simply
                                        // added. "1,5" and "2" become 1.5+2 = 3.5, formatted as
                                        // "3.5". Mixed types follow the same rules as in the unit
                                        // branch above.
                                        if (((Slide) items.get(j)).getDuration() == ((Slide) items.get(k)).getDuration()) {
                                            val = String.valueOf(Double.parseDouble(normalizeNumber(((Slide) items.get(j)).getUrl())) +
                                                    Double.parseDouble(normalizeNumber(((Slide) items.get(k)).getUrl())));
                                        } else if (((Slide) items.get(j)).getDuration() == 1 && ((Slide) items.get(k)).getDuration() != 1) {
                                            val = normalizeNumber(((Slide) items.get(k)).getUrl());
                                            ((Slide) items.get(j)).setDuration(0); //Quantity type 0 denotes value as-required
                                        } else if (((Slide) items.get(j)).getDuration() != 1 && ((Slide) items.get(k)).getDuration() == 1) {
                                            val = normalizeNumber(((Slide) items.get(j)).getUrl());
                                        } else
                                            val = null;

                                        ((Slide) items.get(j)).setUrl(val == null ? null : df.format(Double.valueOf(normalizeNumber(val))));
                                        items.remove(k);
                                        --k;
                                    }
                                }
                            }
                            // The merged quantity is reformatted and starred, so 2.341 becomes
                            // "2.35*". Zero quantities get no star. The flag is cleared so the
                            // next item starts unmarked.
                            if (showApproxMark) {
                                showApproxMark = false;
                                if (!normalizeNumber(((Slide) items.get(j)).getUrl()).trim().equalsIgnoreCase("0.0")
                                        && !normalizeNumber(((Slide) items.get(j)).getUrl()).trim().equalsIgnoreCase("0")) {
                                    try {
                                        String approxVal = df.format(Double.valueOf(normalizeNumber(((Slide) items.get(j)).getUrl())))
                                                + "*";
                                        ((Slide) items.get(j)).setUrl(normalizeNumber(approxVal));
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // Only the copy goes to the adapter. It has title-cased title and
                            // subtitle and a normalized quantity, so the repository's slide
                            // objects are not handed on.
                            tempList.add(new Slide(((Slide) items.get(j)).getLevel(), AppUtils.toTitleCase(((Slide) items.get(j)).getTitle()),
                                    ((Slide) items.get(j)).getCount(), AppUtils.toTitleCase(((Slide) items.get(j)).getSubtitle()),
                                    normalizeNumber(((Slide) items.get(j)).getUrl()), ((Slide) items.get(j)).getDuration(),
                                    ((Slide) items.get(j)).getThumbnail(), ((Slide) items.get(j)).getPosition(),
                                    ((Slide) items.get(j)).getSummary(), ((Slide) items.get(j)).getBody()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Each parent maps to its merged children. Items whose merge threw an
                    // exception are missing from the list.
                    mergedItemsByGroup.put((Slide) parentSlides.get(i), tempList);
                } else { //if only one item in list save it directly
                    // Copies a single child, or nothing for an empty group, with the same
                    // formatting as merged items.
                    for (Slide item : (List<Slide>) items) {
                        tempList.add(new Slide(item.getLevel(), AppUtils.toTitleCase(item.getTitle()),
                                item.getCount(), AppUtils.toTitleCase(item.getSubtitle()),
                                normalizeNumber(item.getUrl()), item.getDuration(),
                                item.getThumbnail(), item.getPosition(),
                                item.getSummary(), item.getBody()));
                    }
                    mergedItemsByGroup.put((Slide) parentSlides.get(i), tempList);
                }
            }
        }
    }

    /*
    Sets the plain shopping list for simple list
     */
    private void loadPlainItems() {
        List tempPlainItems = new ArrayList();
        // Plain-list parents come from listPendingNotes, and each parent's getLevel value selects
        // its children.
        List parentSlides = GlobalApplication.getSecondaryRepository().listPendingNotes();
        if (parentSlides.size() > 0) {
            for (Slide parentSlide : (List<Slide>) parentSlides) {
                plainItems.add(parentSlide); //adding item name to parent list
                List tempList = new ArrayList(); //temp
                List items = GlobalApplication.getSecondaryRepository().listTagsByNote(parentSlide.getLevel()); //fetching child items for each parent
                for (Slide item : (List<Slide>) items) {
                    // The seven-argument constructor is used here, so position, summary and body
                    // are not carried over as they are in the merged list.
                    tempList.add(new Slide(item.getLevel(), AppUtils.toTitleCase(item.getTitle()),
                            item.getCount(), AppUtils.toTitleCase(item.getSubtitle()),
                            normalizeNumber(item.getUrl()), item.getDuration(),
                            item.getThumbnail()));
                }
                plainItemsByGroup.put(parentSlide, tempList);
            }
        }
    }

    /**
     * Null, empty or blank input returns null. Otherwise the input is trimmed and commas become
     * dots, so " 1,5 " becomes "1.5". The digits are not checked.
     */
    private String normalizeNumber(String number) {
        String numberWithDecimal = null;
        try {
            boolean hasValue = number != null &&
                    !number.trim().equalsIgnoreCase("");
            if (hasValue) {
                numberWithDecimal = number.trim().replace(",", ".");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return numberWithDecimal;
    }

    /**
     * Moves the underline and the dark label to the chosen tab. Any value other than 0 or 1
     * changes nothing.
     */
    private void updateTabStyles(int _selectedTab) {
        switch (_selectedTab) {
            case 0: //Consolidated List is selected
                binding.viewByIngredients.setVisibility(View.VISIBLE);
                binding.viewByRecipe.setVisibility(View.GONE);
                binding.tvByIngredients.setTextColor(getResources()
                        .getColor(com.ma.cc.soups.R.color.text_color_black_white));
                binding.tvByRecipe.setTextColor(getResources()
                        .getColor(com.ma.cc.soups.R.color.subtitle_color_gray));
                break;
            case 1: //Plain List is selected
                binding.viewByIngredients.setVisibility(View.GONE);
                binding.viewByRecipe.setVisibility(View.VISIBLE);
                binding.tvByRecipe.setTextColor(getResources()
                        .getColor(com.ma.cc.soups.R.color.text_color_black_white));
                binding.tvByIngredients.setTextColor(getResources()
                        .getColor(com.ma.cc.soups.R.color.subtitle_color_gray));
                break;
        }
    }

    private void setTabClickListeners() {
        // Method references fit View.OnClickListener. The clicked view is passed in but not used.
        binding.llByIngredients.setOnClickListener(this::selectMergedTab);

        binding.llByRecipe.setOnClickListener(this::selectPlainTab);
    }

    /**
     * Shows the loading overlay view
     */
    public void showLoadingOverlay() {
        // The list is dimmed to half opacity and the overlay is hidden 100 ms later, whether or
        // not loading has finished. The loader also hides the bar when it completes.
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.progressBar.setAlpha(1);
        binding.expandableShoppingList.setAlpha(0.5f);
        new Handler().postDelayed(this::hideLoadingOverlay, 100);
    }

    /*
    Loads the shopping list according to selected tab
    [0] Consolidated Shopping List
    [1] Plain Shopping List
     */
    public void loadItemsForTab(int selectedTab) {
        // A new loader is created for each call. A value other than 0 or 1 starts nothing.
        switch (selectedTab) {
            case 0:
                new MergedListLoader()
                        .execute2();
                break;

            case 1:
                new PlainListLoader()
                        .execute2();
                break;
        }
    }

    /*
    Last part of loadMergedItems() to show the list after loading
     */
    public void showMergedList(List parentItems, HashMap itemsByGroup) {
        // A null or empty parent list shows the empty-state layout instead. The required note
        // appears only if hasAsRequired was set during this load.
        if (parentItems != null && parentItems.size() > 0) {
            if (hasAsRequired) {
                binding.requiredLayout.setVisibility(View.VISIBLE);
            } else {
                binding.requiredLayout.setVisibility(View.GONE);
            }
            binding.expandableShoppingList.setVisibility(View.VISIBLE);
            binding.noItemsLayout.setVisibility(View.GONE);

            BaseExpandableListAdapter expandableListAdapter = new MergedListAdapter(this,
                    parentItems, itemsByGroup);
            expandableListAdapter.notifyDataSetChanged();
            binding.expandableShoppingList.setAdapter(expandableListAdapter);
            // Every group is expanded, so the children show without a tap.
            for (int i = 0; i < parentItems.size(); i++) {
                binding.expandableShoppingList.expandGroup(i);
            }
        } else { //If list is null or empty
            binding.requiredLayout.setVisibility(View.GONE);
            binding.expandableShoppingList.setVisibility(View.GONE);
            binding.noItemsLayout.setVisibility(View.VISIBLE);
        }
    }

    /*
    Last part of loadPlainItems() to show the list after loading
     */
    public void showPlainList(List parentItems, HashMap itemsByGroup) {
        if (parentItems != null && parentItems.size() > 0) {
            binding.expandableShoppingList.setVisibility(View.VISIBLE);
            binding.noItemsLayout.setVisibility(View.GONE);

            BaseExpandableListAdapter expandableListAdapter = new ShoppingListAdapter(this,
                    parentItems, itemsByGroup);
            expandableListAdapter.notifyDataSetChanged();
            binding.expandableShoppingList.setAdapter(expandableListAdapter);
            for (int i = 0; i < parentItems.size(); i++) {
                binding.expandableShoppingList.expandGroup(i);
            }
        } else { //If list is null or empty
            binding.expandableShoppingList.setVisibility(View.GONE);
            binding.noItemsLayout.setVisibility(View.VISIBLE);
        }
        // The required note applies to the consolidated list only, so it is hidden here in both
        // branches.
        binding.requiredLayout.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // For non-premium users, a count of 0 is raised to 1 and the screen closes; a count of 1
        // or more shows the ad first. With the ad dismissed each time, exits alternate: the first
        // has no ad, the second has one and resets the count, the third has none, and so on.
        if (!GlobalApplication.isPremium(prefs14)) {
            int count = prefs14.getInt("sp_shopping_list_interstitial_count", 0);
            if (count >= 1) {
                showInterstitialAd(this::finishAfterAd);
            } else {
                prefs14.edit().putInt("sp_shopping_list_interstitial_count", count + 1).apply();
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning here keeps bindLayout and initViews from running on an activity that is
        // finishing.
        if (redirectIfInvalid()) {
            return;
        }

        bindLayout();
        initViews();
    }

    /**
     * Results pass through the activity's merged fields rather than a return value: doInBackground
     * fills them, and onPostExecute passes them to showMergedList and hides the bar.
     */
    private class MergedListLoader extends BackgroundTask {

        @Override
        protected void doInBackground() {
            loadMergedItems();
        }

        @Override
        protected void onPostExecute() {
            showMergedList(mergedItems, mergedItemsByGroup);
            binding.progressBar.setVisibility(View.GONE);
        }

        @Override
        protected void onPreExecute() {
            binding.progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Works like MergedListLoader but fills and shows the plain-list fields.
     */
    private class PlainListLoader extends BackgroundTask {

        @Override
        protected void doInBackground() {
            loadPlainItems();
        }

        @Override
        protected void onPostExecute() {
            showPlainList(plainItems, plainItemsByGroup);
            binding.progressBar.setVisibility(View.GONE);
        }

        @Override
        protected void onPreExecute() {
            binding.progressBar.setVisibility(View.VISIBLE);
        }

    }
}
