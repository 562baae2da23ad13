/*
 * Shows tips in a tabbed ViewPager. Tips are loaded on a background AsyncTask from RecipeDatabase,
 * and a new TipsPagerAdapter is swapped in when each load finishes. onCreate checks the session
 * first, then inflates the layout and runs setupView, which sets up ads, the lock label and the
 * first load. One loadTask field holds the current load, and search changes and loadTips cancel it
 * before starting another. prefs15 holds three values: the interstitial flag shared by setupView
 * and onBackPressed, and the click counter and timestamp behind the premium prompt shown from
 * onStart.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;

import app.adapter.TipsPagerAdapter;
import app.binding.TabsScreenBinding;
import app.recipedb.RecipeDatabase;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.SessionUtils;

import com.ma.cc.soups.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Presents the tips view scaffold (toolbar, conditional ad banner, progress
 * indicator) and delegates tip content rendering to TipsPagerAdapter.
 */
public class TipsActivity extends CentralizedActivity {

    /**
     * Package-private so TipsActivity$PremiumLockListener can reach the label through it.
     */
    TabsScreenBinding binding;
    private SharedPreferences prefs15;
    /**
     * Tip list from the most recent finished load; replaced wholesale in showLoadedTips.
     */
    private ArrayList tips = new ArrayList();
    /**
     * The one running load, kept so a newer search or loadTips call can cancel it before it
     * publishes older results.
     */
    private TipsActivity.TipsLoadTask loadTask;
    private TipsPagerAdapter pagerAdapter;
    private SearchView searchView;
    /**
     * Last search text that triggered a load, compared case-insensitively in onQueryTextChange to
     * skip repeat reloads; it starts empty, matching the initial load from setupTabs.
     */
    private StringBuilder searchQuery = new StringBuilder("");
    private Bundle extras;

    /**
     * onBackPressed sets this flag on a non-premium user's first back press, so loadInterstitialAd
     * runs only from the next visit on, when onBackPressed shows the ad.
     */
    private void maybeShowInterstitial() {
        if (prefs15.getBoolean("sp_tips_interstitial_show", false)) {
            loadInterstitialAd();
        }
    }

    private void initBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.tips_layout);
    }

    private void openPremiumPurchase(DialogInterface dialogInterface, int which) {
        AppUtils.openPremiumIfOnline(this, "com.ma.chefchili.premium");
    }

    /**
     * The ad callback's boolean is ignored; the activity closes through normal back handling
     * however the ad ends.
     */
    private void finishAfterAd(boolean v) {
        super.onBackPressed();
    }

    /**
     * A click on the lock label only starts the press-scale animation; the listener acts when the
     * animation ends.
     */
    private void setupPremiumLock(View v) {
        AppUtils.pressScale(v, new TipsActivity$PremiumLockListener(this));
    }

    /**
     * Called from onStart, so each time the screen becomes visible counts as one click. The first
     * call stores a start timestamp. Later calls show the premium dialog once more than 24 hours
     * have passed and at least 3 starts are counted, e.g. on a third start 25 hours after the
     * first.
     */
    private void trackClickAndPromptPremium() {
        SharedPreferences prefs = prefs15;
        int clickCount = prefs.getInt("tips_click_count", 0) + 1;
        prefs15.edit().putInt("tips_click_count", clickCount).apply();
        // -1 marks "no timestamp yet"; the count is still incremented on that first call, so it
        // reads 1 afterwards.
        if (prefs15.getLong("tips_initial_time_log", -1) == -1) {
            prefs15.edit().putLong("tips_initial_time_log", System.currentTimeMillis()).apply();
        } else {
            long lastClickMs = System.currentTimeMillis() - prefs15.getLong("tips_initial_time_log", -1);
            // 24 * 60 * 60 * 1000 = 86,400,000 ms, one day, which fits in an int.
            if (lastClickMs > 24 * 60 * 60 * 1000
                    &&
                    clickCount >= 3) {
                // Users with the no-daily-limit premium never see the dialog, and their counter
                // and timestamp are not reset here.
                if (!GlobalApplication.isNoDailyLimitPremium(prefs)
                ) {
                    TipsActivity context = TipsActivity.this;
                    new AlertDialog.Builder(this)
                            .setMessage(R.string.tips_premium_msg)
                            .setTitle(R.string.title_for_lifetime_relationship_premium)
                            .setPositiveButton(R.string.go_premium_alert_txt,
                                    (dialogInterface, i) -> context.openPremiumPurchase(dialogInterface, i))
                            .show();
                    // Resetting both values starts a new 24-hour window, so the dialog appears at
                    // most once per window.
                    prefs15.edit().putInt("tips_click_count", 0).putLong("tips_initial_time_log", System.currentTimeMillis()).apply();
                }
            }
        }
    }

    /**
     * Order matters: prefs15 must be read before any preference check below, and binding must
     * already exist from initBinding.
     */
    private void setupView() {
        extras = getIntent().getExtras();
        prefs15 = getPrefs(this);
        if (!GlobalApplication.isPremium(prefs15)) {
            // Ad setup errors are printed and swallowed so the tips still load.
            try {
                setupAdView();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        maybeShowInterstitial();
        binding.progressBar.setVisibility(View.VISIBLE);
        setToolbarTitle(getString(R.string.sub_title_tips));
        binding.labelContainer.setVisibility(View.GONE);
        // Users without the no-daily-limit premium see the lock label at its natural height.
        // Others get a zero-height label and a rebuilt options menu, where onCreateOptionsMenu
        // shows the search item only for them.
        if (!GlobalApplication.isNoDailyLimitPremium(prefs15)) {
            ViewGroup.LayoutParams params = binding.label.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            binding.label.setLayoutParams(params);
        } else {
            binding.label.setHeight(0);
            invalidateOptionsMenu();
        }
        binding.label.setOnClickListener(view -> setupPremiumLock(view));
        // The argument is not read by setupTabs.
        setupTabs(false);
    }

    /**
     * Returns true when the activity has been finished for a login redirect, so onCreate stops
     * before inflating the layout; only sessions that pass are tracked as a "Tips Page" view.
     */
    private boolean checkAccessAndFinish() {
        SessionUtils.refreshSession();
        if (SessionUtils.sessionState == 0) {
            SessionUtils.redirectToLogin(TipsActivity.this);
            finish();
            return true;
        }
        AnalyticsTracker.getInstance(TipsActivity.this).trackScreen("Tips Page");
        return false;
    }

    /**
     * Links the tabs to the pager and starts the first load with an empty query and no filters; it
     * does not cancel an existing task.
     */
    public void setupTabs(Boolean setupForFirstTime) {

        binding.tabLayout.setupWithViewPager(binding.viewPager);

        // Keeps up to five pages on each side of the current one alive.
        binding.viewPager.setOffscreenPageLimit(5);
        binding.tabLayout.setSelectedTabIndicatorColor(this.getResources().getColor(R.color.white));

        loadTask = new TipsActivity.TipsLoadTask(null, null, 0, 0);
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
    }

    /**
     * Cancels any running load first, so only the newest task reaches onPostExecute; a cancelled
     * AsyncTask gets onCancelled instead. myIndex becomes the tab to select and myPos the scroll
     * position given to the adapter.
     */
    public void loadTips(ArrayList mTipsList, List filters, String query, int myIndex, int myPos) {
        if (loadTask != null) loadTask.cancel(true);
        loadTask = new TipsActivity.TipsLoadTask(filters, mTipsList, myIndex, myPos);
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, query);
    }


    public void setProgressVisibility(int val) {
        binding.progressBar.setVisibility(val);
    }

    public void finish() {
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with code 1995, RESULT_OK and the extra set hides the label container; other
        // results change nothing.
        if (requestCode == 1995 && resultCode == RESULT_OK && data != null) {
            if (data.getBooleanExtra("is_to_disable_lumen_icon", false) && binding.labelContainer != null) {
                binding.labelContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Back first collapses an open search view and clears its query without leaving. Premium users
     * then leave directly. Other users see an interstitial once the flag is set. On the first back
     * without the flag, the flag is stored and the activity closes, so the ad shows from the next
     * visit.
     */
    public void onBackPressed() {
        if (this.searchView != null && !this.searchView.isIconified()) {
            this.searchView.setQuery("", false);
            this.searchView.clearFocus();
            this.searchView.setIconified(true);
        } else if (GlobalApplication.isPremium(prefs15)) {
            super.onBackPressed();
        } else {
            if (prefs15.getBoolean("sp_tips_interstitial_show", false)) {
                showInterstitialAd(v -> finishAfterAd(v));
            } else {
                prefs15.edit().putBoolean("sp_tips_interstitial_show", true).apply();
                super.onBackPressed();
            }
        }

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stops here for redirected users, so no layout is inflated and setupView never touches a
        // null binding.
        if (checkAccessAndFinish()) return;
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        initBinding();
        setupView();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_tips, menu);
        MenuItem menuItem = menu.findItem(R.id.nav_search);
        // "search" is the value of Context.SEARCH_SERVICE.
        SearchManager searchManager = (SearchManager) this.getSystemService("search");
        this.searchView = (SearchView) menu.findItem(R.id.nav_search).getActionView();
        // The search item appears only for no-daily-limit premium users; setupView calls
        // invalidateOptionsMenu for them so this method runs again.
        menuItem.setVisible(GlobalApplication.isNoDailyLimitPremium(prefs15));
        // 2147483647 is Integer.MAX_VALUE, letting the expanded search view take the full toolbar
        // width.
        this.searchView.setMaxWidth(2147483647);
        this.searchView.setSearchableInfo(searchManager.getSearchableInfo(this.getComponentName()));
        this.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            public boolean onQueryTextChange(String query) {
                // Text that is the same ignoring case does nothing, e.g. "Soup" after "soup". Any
                // other text, including clearing to "", cancels the running load and queries again
                // with the new text.
                if (query
                        != null
                        && !query.
                        equalsIgnoreCase
                                (TipsActivity.this.searchQuery.toString())
                ) {
                    TipsActivity.this.searchQuery = new StringBuilder(query);
                    if (loadTask
                            != null
                    )
                        loadTask.cancel(true);
                    loadTask = new TipsActivity.TipsLoadTask(null, null, 0, 0);
                    loadTask.
                            executeOnExecutor
                                    (AsyncTask.
                                                    THREAD_POOL_EXECUTOR,
                                            query);

                }

                // Returning false leaves default handling to the SearchView.
                return false;
            }

            public boolean onQueryTextSubmit(String query) {
                return false;
            }
        });
        return true;
    }

    protected void onResume() {
        super.onResume();
    }

    protected void onStart() {
        super.onStart();
        try {
            trackClickAndPromptPremium();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs one tips query. onPreExecute shows the progress bar, loadPage reads the database and
     * builds the adapter in the background, and showLoadedTips installs both on the main thread.
     */
    private class TipsLoadTask extends AsyncTask<String, Void, Void> {
        List filters;
        private final ArrayList items;
        private final int selectedTab;
        private final int scrollPosition;
        private ArrayList loadedTips;
        private TipsPagerAdapter loadedAdapter;

        private TipsLoadTask(List mFilters, ArrayList ItemsNew, int select, int pos) {
            filters = mFilters;
            items = ItemsNew;
            selectedTab = select;
            scrollPosition = pos;
        }

        /**
         * Checks cancellation before and after the short pause, so a task cancelled by quick
         * typing exits without querying the database.
         */
        protected Void loadPage(String... query) {
            if (this.isCancelled()) return null;
            try {
                Thread.sleep(50L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            this.publishProgress();
            if (this.isCancelled()) return null;
            // A given empty list is shown as is; otherwise the tips are queried from the database
            loadedTips = (ArrayList) items != null && ((ArrayList) items).size() == 0 ? items : RecipeDatabase
                    .getInstance
                            (binding.progressBar
                                    .getContext()
                            )
                            .loadTipSubCategories("", query[0]);
            // The search text goes to the adapter along with the filters, tab and scroll position
            // given to the constructor.
            loadedAdapter = new TipsPagerAdapter(query[0], "", loadedTips,
                    filters, scrollPosition, selectedTab);
            return null;
        }

        /**
         * Results reach the activity fields only here on the main thread, so tips and pagerAdapter
         * always come from the same load.
         */
        protected void showLoadedTips(Void v) {
            super.onPostExecute(v);
            tips = loadedTips;
            pagerAdapter = loadedAdapter;
            binding.viewPager.setAdapter(pagerAdapter);
            binding.progressBar.setVisibility(View.GONE);
            // With no tips the pager is hidden (INVISIBLE keeps its layout space) and the overline
            // view is shown instead.
            if (tips.size() == 0) {
                binding.viewPager.setVisibility(View.INVISIBLE);
                binding.overline.setVisibility(View.VISIBLE);
            } else {
                binding.viewPager.setVisibility(View.VISIBLE);
                binding.overline.setVisibility(View.GONE);
            }
            // Tab 0 is already current after setAdapter, so only other indexes are selected.
            if (selectedTab != 0) {
                binding.viewPager.setCurrentItem(selectedTab);
            }
        }

        protected Void doInBackground(String[] object) {
            return loadPage(object);
        }

        protected void onPostExecute(Void object) {
            showLoadedTips(object);
        }

        protected void onPreExecute() {
            super.onPreExecute();
            binding.progressBar.setVisibility(View.VISIBLE);
        }
    }
}
