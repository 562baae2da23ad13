/*
 * Builds the home screen in two phases. onCreate checks the session, inflates the layout and sets
 * up everything that needs no data: the home cards with their target screens, the list layout
 * managers, the fixed texts, the click handlers and the health fragment. loadHomeUiData then runs
 * HomeDataTask, which reads categories, festivals, yoga items and four recipe rows from
 * RecipeDatabase off the main thread. In onPostExecute it stores them in fields and binds every
 * list through bindHomeData. Other screens set the static flags, and onResume acts on them along
 * with the stored favourite changes.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.sqlite.db.SimpleSQLiteQuery;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.articles.activity.ArticleListActivity;
import cc.seltavik.com.chefchili.dto.FilterSelection;
import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.userChannel.activity.Channel;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;
import cc.seltavik.com.chefchili.utils.RewardedAdHelper;
import cc.seltavik.com.chefchili.utils.SessionUtils;

import com.ma.cc.soups.R;

import app.adapter.CategoryAdapter;
import app.channel.list.ChannelCardAdapter;
import app.adapter.HomeCategoryAdapter;
import app.adapter.HomeRecipeAdapter;
import app.adapter.HomeTipsAdapter;
import app.adapter.YogaAdapter;
import app.binding.HomeBinding;
import app.data.model.Appliance;
import app.data.model.CategoryItem2;
import app.data.model.HomeCard;
import app.data.model.Item;
import app.data.model.YogaItem;
import app.dialogs.HomeHealthActivitiesFragment;
import app.recipedb.RecipeDatabase;
import app.startup.BackgroundTask;
import app.startup.FestivalSyncTask;
import app.startup.RecipeVideoSyncTask;
import app.startup.TrendingListSyncTask;
import callbacks.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The main screen after login. It carries the drawer of CentralizedActivity and shows, from the
 * shipped recipe database, the category carousel with the chosen category's items, the health
 * cards, the tips cards, festivals, yoga and the recipe rows. Back asks AppExitActivity before the
 * app is left.
 */
public class HomeActivity extends CentralizedActivity {

    /**
     * The rewarded-ad session that every screen offering "watch a video" for more daily uses
     * shows; loadRewardedAd makes it on first use.
     */
    public static RewardedAdHelper rewardedAdHelper;
    /**
     * Set by screens that change health data (BMI, about you, trackers); the health cards are
     * refreshed on the next resume.
     */
    public static boolean fitnessRefreshPending;
    /**
     * Set when the diet preference was changed elsewhere; the diet row is reloaded on the next
     * resume.
     */
    public static boolean dietPrefPending;

    /**
     * Row numbers passed through RowClickListener, so a tap knows which row it came from.
     */
    private static final int ROW_CATEGORY = 0;
    /**
     * Only ROW_CATEGORY is treated separately in onRecipeCardClicked; the other four rows all take
     * the recipe path, so their values only need to differ from ROW_CATEGORY.
     */
    private static final int ROW_TRENDING = 1;
    private static final int ROW_POPULAR = 2;
    private static final int ROW_RECOMMENDED = 3;
    private static final int ROW_DIET = 4;

    HomeBinding binding;
    /**
     * Comes from getPrefs in onCreate and holds the home diet filter, the premium state, the
     * recipe unlock time and the channel-shown flag read here.
     */
    SharedPreferences prefs2;
    SharedPreferences.Editor prefsEditor2;
    /**
     * After bindCarousel this is the same list object as categoryItems, not a copy.
     */
    ArrayList<CategoryItem2> carouselItems;
    private CategoryItem2 selectedCategory;
    /**
     * These data lists are assigned only in HomeDataTask.onPostExecute, so they stay null until
     * the first load finishes.
     */
    private ArrayList categoryItems;
    private ArrayList festivals;
    private ArrayList yogaItems;
    private ArrayList homeCards;
    /**
     * Parallel to homeCards: the card at index i opens the class at index i, which openHomeCard
     * depends on.
     */
    private ArrayList<Class> homeCardTargets;
    private ArrayList trendingRecipes;
    private ArrayList popularRecipes;
    private ArrayList recommendedRecipes;
    private ArrayList dietRecipes;
    /**
     * After a recreation this is the fragment the fragment manager restored, so it is never added
     * twice.
     */
    private HomeHealthActivitiesFragment healthFragment;

    /**
     * Makes the shared rewarded-ad session on first use and asks it for the next ad, so one is
     * ready when the user picks "watch video".
     */
    public static void loadRewardedAd(Context context) {
        // The helper is built from the application context, so the static field does not keep this
        // activity alive after it is destroyed.
        if (rewardedAdHelper == null) {
            rewardedAdHelper = new RewardedAdHelper(context.getApplicationContext());
        }
        rewardedAdHelper.loadAd();
    }

    /**
     * GONE rather than INVISIBLE, so an empty row and its heading take up no space in the page.
     */
    private static void setRowVisible(boolean visible, View... views) {
        for (View view : views) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Builds a filter of one column with one value, for example "course" mapped to the list
     * ["Soup"]. hasRecipesForCourse and openRecipeList both use it, so the count and the opened
     * list match.
     */
    private RecipeFrom buildColumnFilter(String value, String column) {
        HashMap map = new HashMap<>();
        ArrayList list = new ArrayList<>();
        list.add(value);
        map.put(column, list);
        return new RecipeFrom.Builder("bkFromCourseList").setFilterMap(map).build();
    }

    /**
     * Reads recipes from the recipe cache, with the selection of the current food preferences and
     * the given order and limit.
     */
    private ArrayList queryRecipes(RecipeFrom recipeFrom, String orderAndLimit) {
        // The order and limit text is appended directly to the built SQL, so it must start with a
        // space, as in " order by [rank] limit 10".
        try {
            String query = RecipeDatabase.getInstance(HomeActivity.this).buildRecipeFromQuery(recipeFrom, "", false);
            return new ArrayList(GlobalApplication.getPrimaryRepository().rawQueryItems(new SimpleSQLiteQuery(query + orderAndLimit)));
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList();
        }
    }

    /**
     * The diet row follows the diets saved with the home filter; with none saved the row stays
     * empty and hidden.
     */
    private ArrayList queryDietRecipes() {
        ArrayList selections = AppUtils.loadFilterSelections(prefs2, "sp_home_filter_diet_list");
        // A null and an empty saved selection are treated the same, giving an empty row that
        // bindRecipeRow hides.
        if (selections == null || selections.size() == 0) {
            return new ArrayList();
        }
        // Only the names are passed on; for example, saved selections Vegan and Keto become a
        // type_of_diet filter of [Vegan, Keto].
        ArrayList names = new ArrayList();
        for (Object selection : selections) {
            names.add(((FilterSelection) selection).getName());
        }
        HashMap map = new HashMap<>();
        map.put("type_of_diet", names);
        return queryRecipes(new RecipeFrom.Builder("bkFromCourseList").setFilterMap(map).build(), " order by [rank] limit 10");
    }

    /**
     * Each card is added together with its target class, which keeps the two lists at the same
     * length and order.
     */
    private void buildHomeCards() {
        homeCards = new ArrayList();
        homeCardTargets = new ArrayList<>();
        homeCards.add(new HomeCard(getString(R.string.sub_title_tips), getString(R.string.home_tips_detail), R.drawable.icn_nav_food_type, R.color.headerColor));
        homeCardTargets.add(TipsActivity.class);
        homeCards.add(new HomeCard(getString(R.string.nav_article_title), getString(R.string.home_articles_detail), R.drawable.icn_nav_courses, R.color.darkGrey));
        homeCardTargets.add(ArticleListActivity.class);
        homeCards.add(new HomeCard(getString(R.string.nav_menu_planner_title), getString(R.string.home_menu_planner_detail), R.drawable.icn_nav_cooking_type, R.color.action_bar_color));
        homeCardTargets.add(MenuPlannerListActivity.class);
        homeCards.add(new HomeCard(getString(R.string.shopping_list), getString(R.string.home_shopping_list_detail), R.drawable.icn_nav_all_recipes, R.color.subtitle_color_gray));
        homeCardTargets.add(ShoppingListActivity.class);
    }

    private void setupLists() {
        // Nine rows scroll sideways; recyclerView10 gets a grid below instead.
        RecyclerView[] horizontalLists = {binding.recyclerView2, binding.recyclerView1, binding.recyclerView3,
                binding.recyclerView6, binding.recyclerView11, binding.recyclerView8, binding.recyclerView9,
                binding.recyclerView7, binding.recyclerView4};
        for (RecyclerView list : horizontalLists) {
            list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            list.setNestedScrollingEnabled(false);
        }
        // The grid's column count comes from an integer resource, so it can differ between screen
        // configurations.
        binding.recyclerView10.setLayoutManager(new GridLayoutManager(this, getResources().getInteger(R.integer.home_tips_coockwith_grid_items_row)));
        binding.recyclerView10.setNestedScrollingEnabled(false);
        // Health cards come from their own fragment; the plain list is not used.
        binding.recyclerView5.setVisibility(View.GONE);
        loadChannelCards();
    }

    /** The live channels as cards; a card opens that channel. */
    private void loadChannelCards() {
        // A one-element array lets the anonymous callback read the list that fetchChannelStatus
        // returns. A plain local assigned from that call could not be captured inside the callback
        // created in the same expression.
        ArrayList[] channels = new ArrayList[1];
        channels[0] = FirestoreHelper.fetchChannelStatus(FirestoreHelper.getCurrentUserId(), new ResultCallback() {
            @Override
            public void onSuccess() {
                binding.recyclerView4.setAdapter(new ChannelCardAdapter(HomeActivity.this, channels[0]));
            }

            // On failure recyclerView4 is left without an adapter, so the channel row shows
            // nothing.
            @Override
            public void onFailure(Exception e) {
            }
        });
    }

    private void setupClicks() {
        // textView17 is the sign-in link that bindUser shows only to guests.
        binding.textView17.setOnClickListener(v -> showLoginPrompt(true, null, null, true, true, false, new LoginCompleteListener(this)));
        binding.relativeLayout6.setOnClickListener(v -> openAllRecipes());
        binding.relativeLayout4.setOnClickListener(v -> startActivity(new Intent(HomeActivity.this, ArticleListActivity.class)));
        binding.relativeLayout5.setOnClickListener(v -> AppUtils.pressScale(v, new RefreshCallback(this)));
        // The yoga label and relativeLayout7 share the same StartCallback, so both react to a tap
        // in the same way.
        binding.textView5.setOnClickListener(v -> AppUtils.pressScale(v, new StartCallback(this)));
        binding.relativeLayout7.setOnClickListener(v -> AppUtils.pressScale(v, new StartCallback(this)));
        binding.cardView.setOnClickListener(v -> AppUtils.pressScale(v, new OpenCookWithCallback(this)));
    }

    private void setupTexts() {
        binding.textView1.setText(R.string.nav_article_title);
        binding.textView18.setText(R.string.home_view_all);
        binding.textView7.setText(R.string.food_channel);
        binding.textView19.setText(R.string.home_view_all);
        binding.textView5.setText(R.string.home_explore_yoga);
        binding.textView9.setText(R.string.activity_yoga);
        binding.textView21.setText(R.string.home_view_all);
        binding.textView4.setText(R.string.sub_title_cook_with);
        binding.textView3.setText(R.string.home_cook_with_detail);
        binding.textView8.setText(R.string.home_health_metrics);
        binding.textView6.setText(R.string.home_festival_recipes);
        binding.textView14.setText(R.string.home_trending_recipes);
        binding.textView11.setText(R.string.home_popular_recipes);
        binding.textView12.setText(R.string.home_recommended_recipes);
        binding.textView10.setText(R.string.home_healthy_diet);
    }

    /**
     * The greeting shows the signed-in name, or a sign-in link for a guest, and the number of
     * recipes.
     */
    private void bindUser() {
        // A signed-in user whose display name is null or only whitespace is greeted with the
        // generic user text.
        if (isFirebaseLogin()) {
            String name = FirestoreHelper.getUserDisplayName(this);
            binding.textView16.setText(name != null && name.trim().length() > 0 ? name : getString(R.string.chefchili_user_text));
            binding.textView17.setVisibility(View.GONE);
        } else {
            binding.textView16.setText(R.string.hello_signin_text);
            binding.textView17.setText(R.string.home_sign_in);
            binding.textView17.setVisibility(View.VISIBLE);
        }
    }

    private void bindCarousel() {
        carouselItems = categoryItems;
        binding.recyclerView2.setAdapter(new HomeCategoryAdapter(this, carouselItems,
                (view, i) -> AppUtils.pressScale(view, new ToggleItemCallback(this, i))));
        // With no categories, the carousel and its header are hidden together.
        setRowVisible(carouselItems.size() > 0, binding.recyclerView2, binding.relativeLayout2);
        // The first category is chosen at once, so the row under the carousel is filled without a
        // tap.
        if (carouselItems.size() > 0) {
            onCategoryClicked(carouselItems.get(0));
        }
    }

    /**
     * The recipes list must not be null, since its size decides whether the list and all its
     * heading views are shown.
     */
    private void bindRecipeRow(RecyclerView list, ArrayList recipes, int row, String title, View... rowViews) {
        list.setAdapter(new HomeRecipeAdapter(this, recipes, true, false, false, "recipe",
                new RowClickListener(this, list, recipes, row, title, false)));
        setRowVisible(recipes.size() > 0, rowViews);
        setRowVisible(recipes.size() > 0, list);
    }

    private void bindDietRow() {
        bindRecipeRow(binding.recyclerView7, dietRecipes, ROW_DIET, getString(R.string.home_healthy_diet), binding.textView10);
    }

    private void bindHomeData(int recipeCount) {
        // The progress bar shown by loadHomeUiData is hidden here once the data is ready.
        binding.progressBar.setVisibility(View.GONE);
        bindUser();
        binding.textView15.setText(AppUtils.formatCountPlus(recipeCount) + " " + getString(R.string.all_recipes_subtitle));
        bindCarousel();

        binding.recyclerView10.setAdapter(new HomeTipsAdapter(this, homeCards,
                (view, i) -> AppUtils.pressScale(view, new SelectItemCallback(this, homeCards, i))));

        binding.recyclerView3.setAdapter(new CategoryAdapter(this, festivals,
                new SearchResultClickListener(this, binding.recyclerView3, festivals, "festival", this)));
        // Only the festival row is hidden when empty; the yoga row is bound without a visibility
        // check.
        setRowVisible(festivals.size() > 0, binding.textView6, binding.recyclerView3, binding.view4);

        // The third argument is the tile background drawable, as on the yoga list.
        binding.recyclerView6.setAdapter(new YogaAdapter(this, yogaItems, R.drawable.icn_yoga_sunrise_bg1, false,
                (view, i) -> AppUtils.pressScale(view, new DeferredSelectCallback(this, yogaItems, i))));

        bindRecipeRow(binding.recyclerView11, trendingRecipes, ROW_TRENDING, getString(R.string.home_trending_recipes), binding.linearLayout6);
        bindRecipeRow(binding.recyclerView8, popularRecipes, ROW_POPULAR, getString(R.string.home_popular_recipes), binding.linearLayout5, binding.view7);
        bindRecipeRow(binding.recyclerView9, recommendedRecipes, ROW_RECOMMENDED, getString(R.string.home_recommended_recipes), binding.textView12, binding.view8);
        bindDietRow();
    }

    private void openAllRecipes() {
        Intent intent = new Intent(HomeActivity.this, RecipeListActivity.class);
        Bundle bundle = new Bundle();
        // The "AllRecipes" source with no filter map, plus the matching flag, asks the list screen
        // for every recipe.
        bundle.putParcelable("recipe_from_parcelable", new RecipeFrom.Builder("AllRecipes").build());
        bundle.putBoolean("AllRecipes", true);
        bundle.putString("title", getString(R.string.all_recipes));
        bundle.putBoolean("bk_check_keto_phase", true);
        intent.putExtras(bundle);
        startActivity(intent);
        AnalyticsTracker.getInstance(HomeActivity.this).trackEvent("user_action", "All Recipe clicked", "from home");
    }

    /**
     * The detail screen gets the whole row as ids together with the tapped position, so it can
     * move through the row. For example, ids [12, 40, 7] with the second card tapped give
     * selectedRecipePos 1 and recipe_count 3.
     */
    private void openRecipeDetail(ArrayList recipes, int position) {
        ArrayList<Integer> idList = new ArrayList<>();
        for (Object recipe : recipes) {
            idList.add(((Item) recipe).getId());
        }
        Bundle bundle = new Bundle();
        bundle.putInt("selectedRecipePos", position);
        bundle.putInt("recipe_count", idList.size());
        bundle.putIntegerArrayList("recipe_id_list", idList);
        Intent intent = new Intent(HomeActivity.this, RecipeDetailActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Unlike openRecipeList, this limits the list screen to exactly these recipe ids, keeping the
     * row's own content.
     */
    private void openRecipeIds(ArrayList recipes, String title) {
        ArrayList<Integer> idList = new ArrayList<>();
        for (Object recipe : recipes) {
            idList.add(((Item) recipe).getId());
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("recipe_from_parcelable", new RecipeFrom.Builder("bkFromCourseList").setRecipeIds(idList).build());
        bundle.putString("title", title);
        Intent intent = new Intent(HomeActivity.this, RecipeListActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Shows the values of the tapped home category (cuisines, courses, appliances, ...) in the row
     * under the carousel. Each value opens the recipes that carry it.
     */
    void onCategoryClicked(CategoryItem2 category) {
        // The category is kept so that later taps in its row can use its table name.
        selectedCategory = category;
        binding.textView2.setText(selectedCategory.getTitle());
        // Each value is read as an Appliance and copied into an Item: its id, its name as the
        // title and its image in the kind field, the form HomeRecipeAdapter is given here.
        ArrayList values = RecipeDatabase.getInstance(this).loadTopItems(selectedCategory.getTableName(), null, null, 1);
        ArrayList items = new ArrayList();
        for (Object value : values) {
            Item categoryValue = new Item();
            categoryValue.setId(((Appliance) value).getId());
            categoryValue.setTitle(((Appliance) value).getName());
            categoryValue.setKind(((Appliance) value).getImage());
            items.add(categoryValue);
        }
        binding.recyclerView1.setAdapter(new HomeRecipeAdapter(this, items, false, false, true, selectedCategory.getTableName(),
                new RowClickListener(this, binding.recyclerView1, items, ROW_CATEGORY, selectedCategory.getTitle(), false)));
    }

    /**
     * A tap on a row card. The trailing "view all" cell opens the whole row as a list; a category
     * value opens its recipes; a recipe opens the detail screen, moving through the row. A locked
     * card offers premium instead.
     */
    void onRecipeCardClicked(ArrayList items, int row, String title, int position, boolean locked, boolean viewAll) {
        // The lock check comes first, so a locked card opens the premium screen for a non-premium
        // user in every row, even for view all.
        if (locked && !GlobalApplication.isPremium(prefs2)) {
            AppUtils.openPremiumIfOnline(this, "com.ma.chefchili.premium");
        } else if (row == ROW_CATEGORY) {
            // In the category row, view all opens every recipe, not only those of the selected
            // category.
            if (viewAll) {
                openAllRecipes();
            } else {
                openRecipeList(((Item) items.get(position)).getTitle(), selectedCategory.getTableName());
            }
        } else if (viewAll) {
            openRecipeIds(items, title);
        } else if (getResources().getBoolean(R.bool.recipeEnable30_70) && !((Item) items.get(position)).isLocked()
                && System.currentTimeMillis() > prefs2.getLong("recipes_unlocked_till_time", 0)
                && !GlobalApplication.isNoDailyLimitPremium(prefs2)) {
            // a recipe outside the free share offers premium or a day's unlock, as the recipe list does
            loadRewardedAd(this);
            // The ad is requested before the dialog is shown, so it has time to load while the
            // user reads.
            new android.app.AlertDialog.Builder(this).setTitle(R.string.sub_title_get_premium_version)
                    .setMessage(R.string.lock_recipes_click_premium_msg)
                    .setPositiveButton(R.string.go_premium_alert_txt, (d, w) -> AppUtils.openPremiumIfOnline(this, "com.ma.chefchili.premium"))
                    .setNegativeButton(R.string.watch_video, (d, w) -> {
                        // Nothing happens offline, or when no ad session exists yet.
                        if (AppUtils.checkNetwork(this, true) && rewardedAdHelper != null) {
                            // The reward stores now plus 86,400,000 ms, which is 24 hours; for
                            // example, a reward at time T unlocks recipes until T + 86,400,000,
                            // and until then taps go straight to the detail screen.
                            rewardedAdHelper.showRewardedAd(this, () -> prefs2.edit().putLong("recipes_unlocked_till_time",
                                    System.currentTimeMillis() + 86400000L).apply());
                        }
                    }).show();
        } else {
            openRecipeDetail(items, position);
        }
    }

    boolean hasRecipesForCourse(String title, String column) {
        // This uses the same one-column filter as openRecipeList, so true means that screen will
        // not open empty.
        return RecipeDatabase.getInstance(this).countFromRecipeFrom(buildColumnFilter(title, column)) > 0;
    }

    /**
     * Opens the recipes whose column (course, festival, ...) holds the given value.
     */
    void openRecipeList(String title, String column) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("recipe_from_parcelable", buildColumnFilter(title, column));
        bundle.putString("title", title);
        Intent intent = new Intent(HomeActivity.this, RecipeListActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    void openHomeCard(HomeCard card) {
        // indexOf compares with equals; a card not in the list gives -1, and nothing opens.
        int index = homeCards.indexOf(card);
        if (index >= 0) {
            startActivity(new Intent(HomeActivity.this, homeCardTargets.get(index)));
        }
    }

    void openYogaDetail(YogaItem item) {
        Bundle bundle = new Bundle();
        bundle.putInt("entity", item.getEntityId());
        bundle.putString("title", item.getTitle());
        bundle.putString("description", item.getDescription());
        bundle.putString("bk_media_url", item.getMediaUrl());
        // Shown by the detail screen when the item has no media URL.
        bundle.putInt("childId", R.drawable.icn_yoga_sunrise_bg1);
        bundle.putString("subtitle", getString(R.string.activity_yoga));
        Intent intent = new Intent(HomeActivity.this, YogaDetailActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    void openYogaScreen() {
        startActivity(new Intent(HomeActivity.this, YogaActivity.class));
    }

    void openChannel() {
        // Offline the call does nothing, and no analytics event is sent.
        if (AppUtils.checkNetwork(getApplicationContext(), true)) {
            Intent intent = new Intent(HomeActivity.this, Channel.class);
            intent.putExtra("title", getString(R.string.text_your_channel));
            startActivity(intent);
            AnalyticsTracker.getInstance(HomeActivity.this).trackEvent("user_action", "Channel clicked", "from home");
        }
    }

    /**
     * Reloads everything the screen shows from the database; used at start, after a login and
     * after the favourites sync.
     */
    public void loadHomeUiData() {
        // Also called from sync callbacks, which may run off the main thread.
        runOnUiThread(() -> binding.progressBar.setVisibility(View.VISIBLE));
        // A full reload; refreshDietSection starts the same task with only the diet row.
        new HomeDataTask(false).execute2();
    }

    public void refreshDietSection() {
        new HomeDataTask(true).execute2();
    }

    /**
     * Applies the favourite changes stored with storeMapEntry (recipe id to +1 or -1) to the
     * recipes shown here, then forgets them.
     */
    public void applyRecipeStateUpdates() {
        // With no stored changes the lists are not redrawn.
        if (sessionMaps == null || sessionMaps.size() == 0) {
            return;
        }
        // Row fields that are still null before the first load are skipped in the loop below.
        ArrayList[] rows = {trendingRecipes, popularRecipes, recommendedRecipes, dietRecipes};
        for (Object sessionMap : sessionMaps) {
            Iterator it = ((HashMap) sessionMap).entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                // For example, an entry 42 to +1 marks recipe 42 enabled and raises its count from
                // 5 to 6. An entry of -1 disables it, and Math.max keeps a count of 0 from going
                // negative. A recipe shown in several rows is changed in each of them.
                int recipeId = (Integer) entry.getKey();
                int change = (Integer) entry.getValue();
                for (ArrayList row : rows) {
                    if (row == null) {
                        continue;
                    }
                    for (Object recipe : row) {
                        Item item = (Item) recipe;
                        if (item.getId() == recipeId) {
                            item.setEnabled(change > 0);
                            item.setCount(Math.max(0, item.getCount() + change));
                        }
                    }
                }
            }
        }
        // Clearing stops the same change from being applied again on the next resume.
        sessionMaps.clear();
        // These are the lists of the same four rows, in the same order as the data rows above.
        RecyclerView[] lists = {binding.recyclerView11, binding.recyclerView8, binding.recyclerView9, binding.recyclerView7};
        for (RecyclerView list : lists) {
            if (list.getAdapter() != null) {
                list.getAdapter().notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The exit screen answers in its extra, not in the result code.
        if (requestCode == 1301 && data != null && data.getBooleanExtra("is_to_app_exit", false)) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // With the drawer open, Back is left to the parent class; otherwise the exit screen is
        // asked first.
        if (binding.drawerLayout.isDrawerOpen(androidx.core.view.GravityCompat.START)) {
            super.onBackPressed();
        } else {
            startActivityForResult(new Intent(HomeActivity.this, AppExitActivity.class), 1301);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SessionUtils.refreshSession();
        // the app state was lost, start over
        if (SessionUtils.sessionState == 0) {
            // The return comes before binding is set, so onResume finds binding null and does
            // nothing.
            SessionUtils.redirectToLogin(this);
            finish();
            return;
        }
        binding = DataBindingUtil.setContentView(this, R.layout.home_activity_new);
        // prefs2 must be set before loadHomeUiData, since the diet query reads the filter from it.
        prefs2 = getPrefs(this);
        prefsEditor2 = prefs2.edit();
        setupToolbar(getString(R.string.app_name), true, binding.drawerLayout, binding.toolbar);
        buildHomeCards();
        setupLists();
        setupTexts();
        setupClicks();

        // On a fresh start the health fragment is added; after a recreation the fragment manager
        // has already restored it, so it is only looked up.
        if (savedInstanceState == null) {
            healthFragment = new HomeHealthActivitiesFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.health_metrics_frag, healthFragment).commit();
        } else {
            healthFragment = (HomeHealthActivitiesFragment) getSupportFragmentManager().findFragmentById(R.id.health_metrics_frag);
        }

        // The load starts only after setupLists, so the task's results always find their layout
        // managers in place.
        loadHomeUiData();
        setupAdView();
        initCrossAppSync();
        startBackgroundSyncs();
        initAppUpdate();
        AnalyticsTracker.getInstance(this).trackScreen("Home Page");
        // A tapped channel notification, handed on by the splash, opens the channel once.
        if (getIntent().getBooleanExtra("intentForChannel", false) && !prefs2.getBoolean("sp_intent_for_channel_shown", false)) {
            // The flag is saved before openChannel, so the channel opens once per install, and an
            // offline start that opens nothing also uses that one time.
            prefsEditor2.putBoolean("sp_intent_for_channel_shown", true).apply();
            openChannel();
        }
    }

    /**
     * The yearly festival dates, the weekly preparation videos and today's trending and popular
     * lists come from Firestore; each task skips itself while its data is current.
     */
    private void startBackgroundSyncs() {
        new FestivalSyncTask(this, new ResultCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(Exception e) {
            }
        }).execute2();
        // TrendingListSyncTask runs twice, once with true and once with false, with no callback
        // for either.
        new RecipeVideoSyncTask(this, null).execute2();
        new TrendingListSyncTask(this, true, null).execute2();
        new TrendingListSyncTask(this, false, null).execute2();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // binding is null when onCreate sent the user to login and returned early.
        if (binding == null) {
            return;
        }
        if (fitnessRefreshPending) {
            // Each flag is cleared before its refresh runs.
            fitnessRefreshPending = false;
            if (healthFragment != null && healthFragment.isAdded()) {
                healthFragment.refreshData();
            }
        }
        if (dietPrefPending) {
            dietPrefPending = false;
            refreshDietSection();
        }
        // Favourite changes are applied on every resume, so returning from a detail screen updates
        // the counts without a reload.
        applyRecipeStateUpdates();
    }

    /**
     * Reads the home content off the main thread and binds it when done. With dietOnly only the
     * diet row is read again.
     */
    private class HomeDataTask extends BackgroundTask {
        /**
         * Results stay on the task and are copied into the activity only in onPostExecute, so the
         * bind methods read one complete set.
         */
        private final boolean dietOnly;
        private ArrayList categories;
        private ArrayList festivalList;
        private ArrayList yogaList;
        private ArrayList trending;
        private ArrayList popular;
        private ArrayList recommended;
        private ArrayList diet;
        private int recipeCount;

        HomeDataTask(boolean dietOnly) {
            this.dietOnly = dietOnly;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void doInBackground() {
            // The diet row is read in both modes, before the dietOnly return.
            diet = queryDietRecipes();
            if (dietOnly) {
                return;
            }
            RecipeDatabase database = RecipeDatabase.getInstance(HomeActivity.this);
            recipeCount = database.countRecipes(false);
            categories = database.loadHomeCategories();
            festivalList = database.loadFestivals();
            yogaList = database.loadYogaItems(null);
            RecipeFrom all = new RecipeFrom.Builder("bkFromCourseList").build();
            // Each row takes at most 10 recipes, and [rank] breaks ties; popular, for example,
            // sorts by favorite_count, then view_count, then rank.
            trending = queryRecipes(all, " order by [rank] limit 10");
            popular = queryRecipes(all, " order by favorite_count desc, view_count desc, [rank] limit 10");
            recommended = queryRecipes(all, " order by rating desc, [rank] limit 10");
        }

        @Override
        protected void onPostExecute() {
            // When the activity is finishing, the results are dropped and nothing is bound.
            if (isFinishing()) {
                return;
            }
            // dietRecipes is replaced in both modes, so applyRecipeStateUpdates then works on the
            // new diet list.
            dietRecipes = diet;
            if (dietOnly) {
                bindDietRow();
                return;
            }
            categoryItems = categories;
            festivals = festivalList;
            yogaItems = yogaList;
            trendingRecipes = trending;
            popularRecipes = popular;
            recommendedRecipes = recommended;
            bindHomeData(recipeCount);
        }
    }
}
