/*
 * Shows a paged grid of recipes read from the local recipe database through a view model, with a
 * sort panel, text and voice search, live view and favourite counts from Firestore, a favourites
 * sync, ads and several one-time dialogs. Control starts in onCreate, which runs initArguments,
 * bindLayout, initViewModel, setupViews and setupRecyclerView, and ends in reloadRecipes.
 * reloadRecipes resets the list and starts RecipeLoadTask, which counts matching rows in the
 * background and then calls loadNextChunk. loadNextChunk observes one LiveData page, and
 * onRecipesObserved merges that page into recipes before onRecipesLoaded runs the post-load steps.
 * Scrolling near the end loads more pages, and an idle scroll attaches count listeners to the
 * visible rows. The shared fields recipes, loadedCount, totalCount, targetPosition and the flags
 * reloadAfterResult and scrollRestorePending link these steps.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.sqlite.db.SimpleSQLiteQuery;

import app.adapter.FavoriteRecipeAdapter;
import app.binding.MainDrawerBaseBinding;
import app.data.model.Item;
import app.recipedb.RecipeDatabase;
import app.review.IngredientViewModel;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.services.SyncEdubankWithFirebaseTask;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;
import cc.seltavik.com.chefchili.utils.ScrollingGridLayoutManager;
import cc.seltavik.com.chefchili.utils.SessionUtils;

import com.google.firebase.firestore.ListenerRegistration;
import com.ma.cc.soups.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import callbacks.AnimationCallback;
import listener.CountResultListener;
import app.callbacks.ItemCallback;
import callbacks.LoginCallback;
import app.callbacks.ActionCallback2;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

public class RecipeListActivity extends CentralizedActivity {
    /**
     * Request code for the record-audio permission; onRequestPermissionsResult matches it before
     * it starts voice search.
     */
    private static final int AUDIO_REQUEST_CODE = 2022;
    /**
     * Number of rows asked for per page; loadNextChunk passes it with loadedCount as the offset.
     */
    private final int pageSize = 100;
    /**
     * Registered as a field initializer because AndroidX only accepts registerForActivityResult
     * before the activity is started. openRecipeDetail launches through it, and the callback
     * receives what the detail screen sends back.
     */
    ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            handleResult(result);
        }

        // Acts only on RESULT_OK. Two source types close this list instead of updating it. Every
        // other source applies the favourite changes that come back in the
        // "bk_recipe_fav_update_list" extra.
        public void handleResult(ActivityResult result) {
            if (result.getResultCode() == Activity.RESULT_OK) {
                Intent data = result.getData();
                // For "fromMenuPlammerAlarm" and "intentFromRecipeOfTheDay" the list is closed.
                // counterUpdatePending is cleared first so that finish does not raise the
                // image-pack ask counter.
                if (!sourceType.equalsIgnoreCase("fromMenuPlammerAlarm")) {
                    if (!sourceType.equalsIgnoreCase("intentFromRecipeOfTheDay")) {
                        if (data != null) {
                            try {
                                // The extra is a list of maps from recipe id to favourite flag. If
                                // it is missing, savedList is null and the size call throws, and
                                // the catch below absorbs that along with any cast failure.
                                ArrayList<Map<Integer, Boolean>> savedList = (ArrayList<Map<Integer, Boolean>>) data.getSerializableExtra("bk_recipe_fav_update_list");
                                System.out.println("Recipe list: Edubank update size:" + savedList.size());
                                Map<Integer, Integer> positionMap = (Map<Integer, Integer>) adapter.getPositionMap();
                                if (savedList.size() > 0) {
                                    // In the favourites list a change can add or remove rows, so
                                    // the whole list reloads. reloadAfterResult makes
                                    // onRecipesLoaded scroll back to targetPosition, the row that
                                    // was tapped.
                                    if (isFavoritesList) {
                                        reloadAfterResult = true;
                                        reloadRecipes();
                                    } else {
                                        // Other lists are patched in place. For example {42=true}
                                        // sets recipe 42 enabled and redraws its row, if the
                                        // adapter has a position for id 42.
                                        for (Map<Integer, Boolean> map : savedList) {
                                            Set keyset = map.keySet();
                                            int id = 0;
                                            boolean isFav = false;
                                            Iterator<Integer> iter = keyset.iterator();
                                            // The loop leaves id and isFav holding the last entry
                                            // of the map, which is its only entry when the map has
                                            // one pair. An empty map leaves id at 0.
                                            while (iter.hasNext()) {
                                                id = iter.next();
                                                isFav = map.get(id);
                                            }

                                            // Linear search by id that stops at the first match,
                                            // so only one copy of a duplicated id is updated.
                                            for (int i = 0; i < recipes.size(); i++) {
                                                if (id == recipes.get(i).getId()) {
                                                    recipes.get(i).setEnabled(isFav);
                                                    break;
                                                }
                                            }
                                            // positionMap comes from the adapter and maps recipe
                                            // ids to adapter positions. An id that is absent is
                                            // skipped, so no row is notified for it.
                                            if (positionMap.get(id) != null) {
                                                int position = positionMap.get(id);
                                                // A non-null payload makes RecyclerView bind that
                                                // row with the payload instead of fully rebinding
                                                // it.
                                                adapter.notifyItemChanged(position, "p " + position);
                                            }
                                        }
                                    }

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        counterUpdatePending = false;
                        finish();
                    }
                } else {
                    counterUpdatePending = false;
                    finish();
                }
            }
        }
    });
    private MainDrawerBaseBinding binding;
    /**
     * Shared preferences from getPrefs; every flag, counter and sort choice in this class is read
     * from here.
     */
    private SharedPreferences prefs8;
    /**
     * One editor kept for the activity's whole life; each write ends with apply, so it is saved
     * asynchronously.
     */
    private SharedPreferences.Editor prefsEditor6;
    /**
     * Extras of the intent that started or last reused the activity. openRecipeDetail adds its own
     * keys to this same bundle before forwarding it.
     */
    private Bundle args;
    /**
     * Sort key 0, 1 or 2, matching rmlRadio, mvRadio and moviesRadioButton. Favourites and "Cook
     * With" lists force 2.
     */
    private int sortBy;
    /**
     * 0 is the mtvRadio order and 1 the rfvRadio order. Favourites and "Cook With" lists force 0.
     */
    private int sortOrder;
    /**
     * Rows merged from every page observed since the last reload. reloadRecipes replaces it with a
     * new list, and the adapter built on the first page holds this reference.
     */
    private ArrayList<Item> recipes;
    /**
     * Source type taken from recipeFrom, or "" when there is none. It is compared ignoring case,
     * so string checks never meet null.
     */
    private String sourceType;
    private RecipeLoadTask loadTask;
    private FavoriteRecipeAdapter adapter;
    private ItemCallback itemClickListener;
    private IngredientViewModel viewModel;
    private MenuItem searchMenuItem, filterMenuItem, voiceMenuItem;
    private View searchActionView, filterActionView;
    private SearchView searchView;
    private boolean isFavoritesList;
    private boolean fromBkMenu;
    private SpeechRecognizer speechRecognizer;
    private Handler speechHandler;
    private String voiceLanguage;
    /**
     * Counts voice retries after errors. Setting it to 3 stops further retries.
     */
    private int speechRetryCount;
    /**
     * Rows that match recipeFrom and searchQuery, written by RecipeLoadTask on a background
     * thread.
     */
    private int totalCount;
    /**
     * recipes.size() after the last page was merged, used as the offset for the next page. 0 tells
     * onRecipesObserved to build a new adapter.
     */
    private int loadedCount;
    /**
     * When true, the next onRecipesLoaded scrolls to targetPosition and then clears the flag.
     */
    private boolean reloadAfterResult;
    private LiveData<ArrayList<Item>> recipeLiveData;
    private Observer<ArrayList<Item>> chunkListener;
    /**
     * When true, the next onRecipesLoaded scrolls back to scrollPosition. onResume sets it for
     * lists other than favourites.
     */
    private boolean scrollRestorePending;
    /**
     * First visible adapter position, recorded on each count refresh; -1 means nothing was
     * recorded.
     */
    private int scrollPosition;
    /**
     * True until the first onRecipesLoaded after onCreate or onNewIntent. Only then does an empty
     * favourites or recent list close the screen.
     */
    private boolean firstLoad;
    private RecipeFrom recipeFrom;
    /**
     * RecipeFrom passed to the filter screen. It is not replaced when the list itself came from
     * "fromFilter", so filtering again starts from the earlier source.
     */
    private RecipeFrom filterRecipeFrom;
    /**
     * False while restoreSortRadios checks radios, so the checked-change listeners save the choice
     * but do not reload.
     */
    private boolean sortInitialized;
    /**
     * Set once a reload runs while the network is available; onResume reloads while it is still
     * false.
     */
    private boolean hasLoadedList;
    /**
     * Holds !isAnonymousUser() from the last reload made while online. onResume compares it with
     * the current user state to decide on a reload.
     */
    private boolean wasOffline;
    /**
     * Limits onLayoutReady to one count refresh per load. It is reset on a first page, on a search
     * change and on onNewIntent.
     */
    private boolean showcaseShown;
    private String searchQuery;
    {
        // These assignments run after the field initializers above them and before the constructor
        // body. Assigning fields that are declared further down is legal Java, because those
        // fields have no initializers of their own. -1 marks "no position" for both targetPosition
        // and scrollPosition.
        listenerRegistrations = new ArrayList<>();
        targetPosition = -1;
        searchQuery = null;
        reloadAfterResult = false;
        firstLoad = true;
        scrollPosition = -1;
        loadedCount = 0;
        sortInitialized = true;
    }
    /**
     * Snapshot of favourite ids taken when a favourites sync starts, and null when no sync result
     * is waiting. onRecipesLoaded compares it with the list after the sync.
     */
    private ArrayList<Integer> previousIds;
    /**
     * False from the sync's onStart until its onComplete. While false, onRecipesLoaded only fills
     * the snapshot and does not apply deltas.
     */
    private boolean edubankSyncDone;
    /**
     * Adapter position of the last tapped row, or the last visible row when a new page was
     * requested; -1 means none.
     */
    private int targetPosition;
    /**
     * Firestore count registrations for the visible rows. cancelListeners removes them before new
     * ones are added, and finish sets the list to null.
     */
    private ArrayList<ListenerRegistration> listenerRegistrations;
    /**
     * True for 1000 ms after a sort-key change. It blocks onSortOrderChanged while onSortByChanged
     * checks the order radio in code.
     */
    private boolean sortRadioSuppressed;
    /**
     * When true, finish or onNewIntent adds one to "sp_varient_image_package_ask_counter". The
     * paths that close the screen early clear it first.
     */
    private boolean counterUpdatePending;

    private static void onFilterHintNext(MaterialShowcaseView showCaseView, int i) {
    }

    /**
     * Closes the image-pack dialog without starting a download and without writing any preference.
     */
    private static void onDownloadLaterClicked(DialogInterface d, int which) {
        d.dismiss();
    }

    private static void onAlcoholCancel(DialogInterface d, int w) {
        d.dismiss();
    }

    private static void onNoOpClicked(View v) {
    }

    /**
     * Starts the background image-package download only when the network check passes and the
     * package is not marked as downloaded. The dialog is dismissed in every case.
     */
    private void onDownloadNowClicked(DialogInterface d, int which) {
        if (AppUtils.checkNetwork(this, true))
            if (!prefs8.getBoolean("spVarientImagePackageDownloaded", false)) {
                // call download in back ground
                AppUtils.startImagesPackageDownload(this);
            }
        d.dismiss();
    }

    /**
     * Marks the filter hint as seen, so later loads move on to the image-pack branch of
     * onRecipesLoaded, and schedules a counter increment for when the screen closes.
     */
    private void onFilterHintDismissed(MaterialShowcaseView showCaseView, int i) {
        prefsEditor6.putBoolean("sp_first_time_fiter_hint_asked", true).apply();
        this.counterUpdatePending = true;
    }

    // View refresh helper
    private void refreshVisibleRecipeCounts() {
        this.updateVisibleRecipeCounts(binding.recyclerView);
    }

    private void showFilterHint() {
        // The hint needs filterActionView, which onCreateOptionsMenu sets only when the filter
        // item is visible. If the menu has not been built yet, nothing is shown.
        if (this.filterActionView == null || this.filterMenuItem == null || !this.filterMenuItem.isVisible()) {
            return;
        }

        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(this);
        ShowcaseConfig config = new ShowcaseConfig();
        // Each showcase item appears 20 ms after the previous one is dismissed.
        config.setDelay(20L);
        sequence.setConfig(config);
        sequence.setOnItemDismissedListener((_unused, i) -> this.onFilterHintDismissed(_unused, i));
        sequence.setOnItemShownListener((_unused, i) -> onFilterHintNext(_unused, i));

        // One item pointing at the filter icon. A touch on the target both dismisses the hint and
        // reaches the icon, because it is touchable.
        sequence.addSequenceItem(new MaterialShowcaseView.Builder(this).setTarget(filterActionView).setTitleText(getResources().getString(R.string.filter_options_menu)).setTitleTextColor(getResources().getColor(R.color.showcase_title_color)).setContentText(getResources().getString(R.string.filter_hint_msg)).setContentTextColor(getResources().getColor(R.color.showcase_message_color)).setDismissText(getResources().getString(R.string.filter_hint_ok)).setDismissTextColor(getResources().getColor(R.color.showcase_dismiss_button_color)).setDismissStyle(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC)).setTargetTouchable(true).setDismissOnTargetTouch(true).build());
        sequence.start();
    }

    /**
     * Registers a Firestore listener for one recipe's counts and forwards results to the given
     * listener when it is non-null. The returned registration lets the caller remove the listener
     * later.
     */
    private ListenerRegistration addCountListener(int recipeId, CountResultListener listener) {
        return FirestoreHelper.addRecipeCountListener(null, recipeId, new CountResultListener() {
            @Override
            public void onFailure(Exception e) {
                if (listener != null) {
                    listener.onFailure(e);
                }
            }

            @Override
            public void onSuccess(HashMap map) {
                if (listener != null) {
                    listener.onSuccess(map);
                }
            }
        });
    }

    // View listeners
    private void setupListeners() {
        // Row callbacks handed to the adapter when it is built in onRecipesObserved. This object
        // has to exist before the first page is observed.
        itemClickListener = new ItemCallback() {

            @Override
            public void onItemClick(View view, int position) {
                // The grid is disabled while the bounce runs, so a second tap is ignored until
                // onAnimationEnd enables it again and opens the recipe.
                if (binding.recyclerView.isEnabled()) {
                    // Saved so that a result from the detail screen can scroll back to this row.
                    targetPosition = position;
                    AppUtils.pulseBounce(view, new AnimationCallback() {
                        @Override
                        public void onAnimationStart() {
                            binding.recyclerView.setEnabled(false);
                        }

                        @Override
                        public void onAnimationEnd() {
                            binding.recyclerView.setEnabled(true);
                            onRecipeClicked(position);
                        }
                    });
                }
            }

            @Override
            public void onItemsChanged() {
                // Only the favourites list reloads when items change. The reload goes through
                // runOnUiThread because it touches views.
                if (isFavoritesList)
                    runOnUiThread(() -> reloadOnUi());
            }

            private void reloadOnUi() {
                reloadRecipes();
            }
        };

        // Sort panel card swallows clicks
        binding.alphabetsCv.setOnClickListener(RecipeListActivity::onNoOpClicked);

        // Add button toggle sort panel
        binding.addButton.setOnClickListener(this::toggleSortPanel);

        // Sort order changed
        binding.alphabets2.setOnCheckedChangeListener(this::onSortOrderChanged);

        // Sort by changed
        binding.alphabets.setOnCheckedChangeListener(this::onSortByChanged);

        // Dismiss sort panel
        binding.divider.setOnClickListener(this::onSortCloseClicked);

        // Hide the sort panel while scrolling and load the next chunk near the end
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Dragging and settling hide the sort panel and slide the sort button down by its
                // own height while fading it out over 500 ms; dragging also takes focus off the
                // search field. Idle brings the button back over 1500 ms and refreshes the counts
                // of the rows now on screen.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        hideSortPanel();
                        binding.addButton.animate().translationY(binding.addButton.getHeight()).alpha(0).setDuration(500);
                        searchView.clearFocus();
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        hideSortPanel();
                        binding.addButton.animate().translationY(binding.addButton.getHeight()).alpha(0).setDuration(500);
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        binding.addButton.animate().translationY(0).alpha(1).setDuration(1500);
                        if (isNetworkReady()) {
                            // The refresh is posted 5 ms later on the main thread instead of
                            // running inside the scroll callback.
                            new Handler().postDelayed(() -> refreshCounts(recyclerView), 5);
                        }
                        break;
                }

                // lazy load next page
                if (!recyclerView.canScrollVertically(1)) {
                    if (loadedCount < totalCount) {
                        GridLayoutManager lastVieweItemPosition = (GridLayoutManager)
                                recyclerView.getLayoutManager();
                        targetPosition = lastVieweItemPosition.findLastVisibleItemPosition();
                        // A page is loaded only when the last visible row lies within 10 of the
                        // loaded end. For example, with loadedCount 100, a last visible position
                        // of 95 (more than 90) loads rows 100 to 199, and 85 does not.
                        if (targetPosition > (loadedCount - 10)) {
                            reloadAfterResult = true;
                            System.out.println("RecipeList reached Last, currentChunk:" + loadedCount + ", next hit Position:" + targetPosition);
                            loadNextChunk();
                        }
                    } else {
                        // Everything is loaded, so no scroll back is kept pending.
                        reloadAfterResult = false;
                    }
                }
            }

            private void refreshCounts(RecyclerView recyclerView) {
                updateVisibleRecipeCounts(recyclerView);
            }
        });

        // Refresh visible counts once after the first layout
        binding.recyclerView.getViewTreeObserver().
                addOnGlobalLayoutListener(this::onLayoutReady);

        // AD : On click of Watch Ad Button
        binding.ytEmbeddedLl.setOnClickListener(this::onVideoUnlockClicked);
    }

    /**
     * "recipe_list_interstitial_count" is raised on back presses. An ad is loaded here when the
     * count is at least 1, the same threshold at which onBackPressed shows one.
     */
    private void maybeShowInterstitial() {
        int count = prefs8.getInt("recipe_list_interstitial_count", 0);
        if (count >= 1) {
            this.loadInterstitialAd();
        }
    }

    /**
     * Puts the saved sort choices back into the radios. sortInitialized stays false while the
     * radios are checked in code, so the group listeners do not trigger reloads.
     */
    private void restoreSortRadios() {
        this.sortInitialized = false;
        loadSortPreferences();
        // Order 0 checks mtvRadio and 1 checks rfvRadio; any other value checks neither. Both
        // labels are reset to low-to-high and high-to-low before the key is applied.
        switch (sortOrder) {
            case 0:
                binding.mtvRadio.setChecked(true);
                break;
            case 1:
                binding.rfvRadio.setChecked(true);
        }
        binding.mtvRadio.setText(R.string.order_low_to_high);
        binding.rfvRadio.setText(R.string.order_high_to_low);

        // Key 2 also relabels the order radios ascending and descending. An unknown key falls back
        // to rmlRadio.
        switch (sortBy) {
            case 0:
                binding.rmlRadio.setChecked(true);
                break;
            case 1:
                binding.mvRadio.setChecked(true);
                break;
            case 2:
                binding.moviesRadioButton.setChecked(true);
                binding.mtvRadio.setText(R.string.order_ascending);
                binding.rfvRadio.setText(R.string.order_descending);
                break;
            default:
                binding.rmlRadio.setChecked(true);
        }
        this.sortInitialized = true;
    }

    private void showSortPanel() {
        // The visibility check means the icon swap and arrow rotation run only on a real change,
        // so repeated calls from scroll events do nothing.
        if (binding.alphabetsCv.getVisibility() == View.GONE) {
            binding.alphabetsCv.setVisibility(View.VISIBLE);
            binding.divider.setVisibility(View.VISIBLE);
            binding.addButton.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.close_white));
            AppUtils.rotateArrow(binding.addButton, true);
        }
    }

    private void hideSortPanel() {
        if (binding.alphabetsCv.getVisibility() == View.VISIBLE) {
            binding.alphabetsCv.setVisibility(View.GONE);
            binding.divider.setVisibility(View.GONE);
            binding.addButton.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.sort_by));
            AppUtils.rotateArrow(binding.addButton, false);
        }
    }

    private void ensureChunkListener() {
        // Created once and then reused, because loadNextChunk and reloadRecipes detach it by
        // identity with removeObserver.
        if (chunkListener == null) {
            chunkListener = list -> onRecipesObserved((ArrayList<Item>) list);
        }
    }

    /**
     * Merges each observed page into recipes. The first page after a reload builds the adapter;
     * later pages only notify it. A null page empties the list.
     */
    private void onRecipesObserved(ArrayList<Item> list) {
        boolean visibility = false;

        if (list != null) {
            // contains relies on Item equality, so rows already present from an earlier page are
            // not added twice; this makes each add a linear scan.
            for (Item item : list) {
                if (!recipes.contains(item)) {
                    recipes.add(item);
                }
            }
            // True while rows remain to be loaded, passed to the adapter as contributeVisible.
            // With totalCount 250, it is true after pages of 100 and 200 and false at 250.
            if (recipes.size() < totalCount) {
                visibility = true;
            }
            System.out.println("recipeListObserver observed recipe size:" + recipes.size() + " of total:" + totalCount + " hideContribute:" + visibility);
            // loadedCount is 0 only right after reloadRecipes, so the first page of each reload
            // gets a new adapter bound to the new recipes list.
            if (loadedCount == 0) {
                /* first load */
                showcaseShown = false;
                adapter = new FavoriteRecipeAdapter(this, recipes, isFavoritesList, visibility, itemClickListener);
                binding.recyclerView.setAdapter(adapter);
            } else {
                /* scrolling load */
                adapter.setContributeVisible(visibility);
                adapter.notifyDataSetChanged();
            }
            binding.recyclerView.setVisibility(View.VISIBLE);
            onRecipesLoaded(recipes);
        } else {
            recipes.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            binding.recyclerView.setVisibility(View.GONE);
        }
        // The offset for the next page comes from the merged size, so it counts only rows that
        // were actually added.
        loadedCount = recipes.size();
        // The progress view shown by reloadRecipes is hidden after every observed page, with or
        // without data.
        binding.myChannelsProgress.setVisibility(View.GONE);
    }

    /**
     * Runs after each merged page. It closes an empty first load, shows a one-time sign-in prompt,
     * restores scroll positions, applies favourite-count deltas after a sync, and steps through
     * the filter-hint and image-pack prompts.
     */
    private void onRecipesLoaded(ArrayList<Item> list) {
        if (isFavoritesList || sourceType.equalsIgnoreCase("recentRecipes")) {
            // An empty favourites or recent list on its first load shows a toast and closes the
            // screen. Later empty results, such as a search with no match, keep it open because
            // firstLoad is false by then.
            if (list.size() <= 0 && firstLoad) {
                if (isFavoritesList) {
                    AppUtils.showToast(this, R.string.no_recipes_found_edubank);
                } else {
                    AppUtils.showToast(this, R.string.no_recipes_found);
                }
                counterUpdatePending = false;
                finish();
            }
        }
        firstLoad = false;
        if (isFavoritesList) {
            if (list.size() > 0) {
                // The first time the favourites list has rows, a sign-in prompt appears. The
                // preference is set to false right after the call, so the prompt appears once
                // whatever the user chooses.
                if (prefs8.getBoolean("first_item_favorited_from_edubank", true)) {
                    showLoginPrompt(true, getString(R.string.sign_in_msg_edubank),
                            getString(R.string.skip_button_text), true, false, false, new LoginCallback() {
                                @Override
                                public void onProgress(int responseType, int blockState) {

                                }

                                @Override
                                public void onFinished() {

                                }

                                @Override
                                public void trackNavigationLogin() {
                                    AnalyticsTracker.getInstance(RecipeListActivity.this).
                                            trackEvent("login_behaviour", "Firebase login", "from edubank");
                                    // After a sign-in started from this prompt, the favourites are
                                    // synced.
                                    syncEdubankRecipes();
                                }

                                @Override
                                public void start() {

                                }
                            });
                    prefsEditor6.putBoolean("first_item_favorited_from_edubank", false).apply();
                }
            }
        }

        // Scrolling is posted with a 50 ms delay rather than run inside this callback, which
        // itself runs from a LiveData observer.
        if (targetPosition != -1 && reloadAfterResult) {
            try {
                new Handler().postDelayed(() -> scrollToTarget(), 50);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            reloadAfterResult = false;
        }

        // Scroll To last viewed scroll position on returning to current screen
        if (scrollPosition != -1 && scrollRestorePending) {
            try {
                new Handler().postDelayed(() -> scrollToSavedPosition(), 50);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            scrollRestorePending = false;
        }

        // previousIds is set when a favourites sync starts. Here the ids after the sync are
        // compared with it. Ids that are new get +1 on their favourite count and ids that
        // disappeared get -1. For example, before {1,2,3} and after {2,3,4} gives +1 for 4 and -1
        // for 1. The snapshot is then dropped so the deltas are applied once. Until the sync
        // completes, an empty snapshot is filled from the loaded list instead.
        if (previousIds != null && !edubankSyncDone) {
            if (previousIds.isEmpty()) {
                for (Item item : list) {
                    previousIds.add(item.getId());
                }
            }
        } else if (previousIds != null) {
            // previousIdsDuplicate keeps the full current id list, because currentIds is reduced
            // to only the added ids on the next line, and the removed ids need the unreduced set.
            ArrayList<Integer> currentIds = new ArrayList<>();
            ArrayList<Integer> previousIdsDuplicate = new ArrayList<>();
            for (Item item : list) {
                currentIds.add(item.getId());
                previousIdsDuplicate.add(item.getId());
            }

            currentIds.removeAll(previousIds);
            previousIds.removeAll(previousIdsDuplicate);

            for (Integer addedId : currentIds) {
                // Each id that newly appears after the sync gets +1 stored; each id that
                // disappeared gets -1 below.
                storeMapEntry(addedId, +1);
            }

            for (Integer removedId : previousIds) {
                storeMapEntry(removedId, -1);
            }

            previousIds.clear();
            previousIds = null;
        }

        // Outside favourites, the screen first asks to show the filter hint and later offers the
        // image package. Example: with the counter at 1, the hint is scheduled. Once the hint is
        // marked as seen, the image-pack dialog appears once, when the counter reaches 2 or more,
        // the package is not downloaded, and the alert has not been shown yet.
        if (!isFavoritesList) {
            if (!prefs8.getBoolean("sp_first_time_fiter_hint_asked", false)) {
                // A missing counter reads as 1, so on first use the hint is scheduled. A counter
                // below 1 only marks the counter for increment when the screen closes.
                int imageAskCount = prefs8.getInt("sp_varient_image_package_ask_counter", 1);
                if (imageAskCount >= 1) {
                    scheduleFilterHint();
                } else {
                    counterUpdatePending = true;
                }
            } else if (!prefs8.getBoolean("spVarientImagePackageDownloaded", false) &&
                    !prefs8.getBoolean("sp_first_time_image_pack_alert_shown", false)) {
                int askCounter = prefs8.getInt("sp_varient_image_package_ask_counter", 1);
                if (askCounter >= 2) {
                    // The alert flag is saved before the dialog is shown, so it is offered once
                    // even if the screen closes without a choice.
                    prefsEditor6.putBoolean("sp_first_time_image_pack_alert_shown", true).apply();
                    showImagePackageDialog();
                } else {
                    counterUpdatePending = true;
                }
            }
        }
    }

    /**
     * The message adds the package size from RecipeDatabase.getZipSize and the "mb" unit. The
     * dialog cannot be cancelled, so one of the two buttons must be chosen.
     */
    private void showImagePackageDialog() {
        new AlertDialog.Builder(this).
                setMessage(getString(R.string.variant_image_package_download_msg) + " " + RecipeDatabase.getInstance(this).getZipSize() + " " + getString(R.string.mb)).
                setCancelable(false).
                setPositiveButton(R.string.download_now_msg, (DialogInterface.OnClickListener) this::onDownloadNowClicked).
                setNegativeButton(R.string.download_later_msg, (DialogInterface.OnClickListener) (dialog, which) ->
                        onDownloadLaterClicked(dialog, which)).
                show();
    }

    /**
     * Writes the selection into args, the bundle shared with the rest of the activity, and
     * launches the detail screen through resultLauncher. For example, ids [7, 9, 12] at position 1
     * give selectedRecipePos 1, recipe_count 3 and recipe_id_list [7, 9, 12]. A launch failure is
     * printed and swallowed.
     */
    private void openRecipeDetail(ArrayList<Item> recipes, int recipePosition) {
        Intent intent = new Intent(this, RecipeDetailActivity.class);
        args.putInt("selectedRecipePos", recipePosition);
        args.putInt("recipe_count", recipes.size());
        ArrayList<Integer> idList = new ArrayList<>();
        for (Item r : recipes)
            idList.add(r.getId());
        args.putIntegerArrayList("recipe_id_list", idList);
        args.putBoolean("fromFavorites", isFavoritesList);
        args.putBoolean("bk_for_menu_feature", fromBkMenu);
        intent.putExtras(args);
        try {
            resultLauncher.launch(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A position with no recipe opens ContributeActivity, but only when there is no user id or the
     * user passes checkUserNotBlocked.
     */
    private void onRecipeClicked(int position) {
        if (recipes == null || recipes.size() <= 0 || position >= recipes.size()) {
            if (FirestoreHelper.getCurrentUserId() == null || AppUtils.checkUserNotBlocked(this, null)) {
                startActivity(new Intent(this, ContributeActivity.class));
            }
            return;
        }
        try {

            // Locked recipe for a user without premium or an active unlock
            if (getResources().getBoolean(R.bool.recipeEnable30_70) &&
                    System.currentTimeMillis() > prefs8.getLong("recipes_unlocked_till_time", 0L) &&
                    !GlobalApplication.isNoDailyLimitPremium(prefs8) &&
                    !recipes.get(position).isLocked() &&
                    !isFavoritesList) {
                String msg = String.format(Locale.ENGLISH, "recipe name paid: %s pos %d", recipes.get(position).getTitle(), position);
                System.out.println(msg);
                // The rewarded ad starts loading before the dialog appears, so "watch video" may
                // find it ready.
                HomeActivity.loadRewardedAd(this);
                new AlertDialog.Builder(this).
                        setMessage(R.string.lock_recipes_click_premium_msg).
                        setTitle(R.string.sub_title_get_premium_version).
                        setPositiveButton(R.string.go_premium_alert_txt, (DialogInterface.OnClickListener) this::onGoPremiumClicked).
                        setNegativeButton(R.string.watch_video, (DialogInterface.OnClickListener) this::onWatchVideoClicked).
                        show();
            } else if (!prefs8.getBoolean("age_above_alcohol_usage_rights", false)
                    && recipes.get(position).isFlagged()) {
                // Age restriction gate for alcohol-tagged recipes
                new AlertDialog.Builder(this).setCancelable(false)
                        .setMessage(R.string.app_leavel_alcohol_msg)
                        .setPositiveButton(R.string.continue_text, (DialogInterface.OnClickListener) (d, w) -> onAlcoholContinue(position, d, w))
                        .setNegativeButton(R.string.cancel_button_alert_text, (DialogInterface.OnClickListener)
                                (d, w) -> onAlcoholCancel(d, w))
                        .show();
            } else {
                // All checks passed — open recipe detail
                openRecipeDetail(recipes, position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onGoPremiumClicked(DialogInterface d, int which) {
        // Hands the premium product id to AppUtils, which opens the premium screen when the device
        // is online.
        AppUtils.openPremiumIfOnline(this, "com.ma.chefchili.premium");
    }

    /**
     * Unlocks for 24 * 3600 * 1000 = 86,400,000 ms from now. That product fits in an int before it
     * is added to the long time value.
     */
    private void unlockRecipesForDay() {
        prefsEditor6.putLong("recipes_unlocked_till_time", (System.currentTimeMillis() + 24 * 3600 * 1000)).apply();
    }

    private void onWatchVideoClicked(DialogInterface d, int which) {
        if (AppUtils.checkNetwork(this, true)) {
            if (HomeActivity.rewardedAdHelper != null) {
                // The unlock is written only through the reward callback passed here.
                HomeActivity.rewardedAdHelper.showRewardedAd(this, () -> unlockRecipesForDay());
            }
        }
    }

    private void scheduleFilterHint() {
        // The hint is shown 300 ms later, after the menu and its filter icon can exist.
        new Handler().postDelayed(() -> {
            showFilterHint();
        }, 300);
    }

    private void onAlcoholContinue(int position, DialogInterface dialog, int which) {
        // Consent is stored before the recipe opens, so it holds for every later flagged recipe.
        prefsEditor6.putBoolean("age_above_alcohol_usage_rights", true).apply();
        openRecipeDetail(recipes, position);
    }

    /**
     * Moves the start of listening onto the main thread and skips it while the activity is
     * finishing. Retry timers and partial results call it.
     */
    private void startVoiceListeningDelayed() {
        try {
            if (!isFinishing())
                runOnUiThread(() -> startVoiceListening());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Observes the next page starting at offset loadedCount with up to pageSize (100) rows. For
     * example, after two pages loadedCount is 200, so the query asks for rows 200 to 299. Each
     * call detaches the previous LiveData and observes the new one with the same chunkListener.
     */
    private void loadNextChunk() {
        if (recipeLiveData != null)
            recipeLiveData.removeObserver(chunkListener);
        // A null LiveData leaves nothing observed, so the list stays as it is.
        recipeLiveData = viewModel.getRecipeChunk(recipeFrom, sortOrder,
                sortBy, searchQuery, loadedCount, pageSize);
        if (recipeLiveData != null)
            recipeLiveData.observe(this, chunkListener);
    }

    // Attach live view/favourite count listeners to the currently visible recipes
    private void updateVisibleRecipeCounts(RecyclerView recyclerView) {
        try {
            cancelListeners();
            listenerRegistrations = new ArrayList<>();
            if (recipes != null && recipes.size() > 0) {
                int firstVisiblePosition = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0));
                int lastVisiblePosition = recyclerView.getChildCount() + firstVisiblePosition;
                if (lastVisiblePosition == recipes.size()) {
                    lastVisiblePosition--;
                }
                System.out.println("RecyclerView firstVisiblePosition: " + firstVisiblePosition + " lastVisiblePosition: " + lastVisiblePosition);
                // RecyclerView.NO_POSITION is -1, so a grid with no bound first child registers
                // nothing.
                if (firstVisiblePosition >= 0 && lastVisiblePosition >= 0) {
                    // The first visible position is kept so that onResume can scroll back to it.
                    scrollPosition = firstVisiblePosition;
                    for (int i = firstVisiblePosition; i >= 0 && i <= lastVisiblePosition && i < recipes.size(); i++) {
                        // Counts are zeroed before the listener answers, so a row shows 0 rather
                        // than values from an earlier recipe.
                        recipes.get(i).setDepth(0);
                        recipes.get(i).setCount(0);
                        try {
                            // position is captured per row, so a callback refers to an index and
                            // not to an item. After a reload, the same index may point at a
                            // different recipe. The failure path checks the index against the
                            // current list size.
                            final int position = i;
                            ListenerRegistration registration = addCountListener(recipes.get(i).getId(), new CountResultListener() {
                                @Override
                                public void onFailure(Exception e) {
                                    if (recipes != null && position < recipes.size()) {
                                        recipes.get(position).setDepth(0);
                                        recipes.get(position).setCount(0);
                                        if (adapter != null) {
                                            try {
                                                adapter.notifyItemChanged(position, "p " + position);
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                        }
                                    } else {
                                        System.out.println("RecipeList: No item found after addCountListener fail");
                                    }
                                }

                                @Override
                                public void onSuccess(HashMap map) {
                                    // View count goes to setDepth and favourite count to setCount.
                                    // A missing key, or a value that is not an Integer, leaves
                                    // that count at 0.
                                    if (recipes != null && recipes.size() > 0) {
                                        int viewCount = 0;
                                        int favouriteCount = 0;
                                        if (map != null) {
                                            try {
                                                if (map.get("current_recipe_view_count") != null) {
                                                    viewCount = (Integer) map.get("current_recipe_view_count");
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                viewCount = 0;
                                            }
                                            try {
                                                if (map.get("favourite_count") != null) {
                                                    favouriteCount = (Integer) map.get("favourite_count");
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                favouriteCount = 0;
                                            }
                                        }
                                        // After a reload the index may be out of range; the
                                        // exception is printed and the row is left alone.
                                        try {
                                            recipes.get(position).setDepth(viewCount);
                                            recipes.get(position).setCount(favouriteCount);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        if (adapter != null) {
                                            try {
                                                adapter.notifyItemChanged(position, "p " + position);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    } else {
                                        System.out.println("RecipeList: No item found after addCountListener success");
                                    }
                                }
                            });
                            listenerRegistrations.add(registration);
                        } catch (Exception e) {
                            System.out.println("RecyclerView visibleRecipe: error firstVisiblePosition: " + firstVisiblePosition
                                    + " lastVisiblePosition: " + lastVisiblePosition);
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Logic helpers
    private void loadSortPreferences() {
        // Defaults when nothing is saved: sort key 0, order 1.
        sortBy = prefs8.getInt("recipe_list_sort_by", 0);
        sortOrder = prefs8.getInt("recipe_list_sort_order", 1);
    }

    /**
     * Builds the speak-now dialog and one recognizer but does not show the dialog;
     * onReadyForSpeech shows it. Dismissing the dialog, by a result, a timeout or the close
     * button, stops listening through onSpeechDismissed.
     */
    private void showSpeechDialog() {
        final Dialog dialog = new Dialog(new ContextThemeWrapper(this, R.style.dialogThemeWithParentWidth));
        dialog.setContentView(R.layout.speak_now_layout);

        final TextView message = (TextView) dialog.findViewById(R.id.message);
        message.setText("");

        ImageView iv_close = (ImageView) dialog.findViewById(R.id.cross);
        iv_close.setOnClickListener(v -> onSpeechCloseClicked(dialog, v));

        // Neither a touch outside nor the back key closes it, so the close button, a result, or a
        // timer is needed.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnDismissListener(this::onSpeechDismissed);
        final ImageView image = (ImageView) dialog.findViewById(R.id.speak_bg);
        AppUtils.scaleRepeat(image, 0, 1200);

        // The recognizer is created here, so startVoiceListening needs this method to have run
        // first; setupViews posts it 10 ms after start.
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        speechRecognizer.setRecognitionListener(new RecognitionListener() {

            @Override
            public void onReadyForSpeech(Bundle params) {
                System.out.println("speechR : onReadyForSpeech");
                if (!isFinishing() && dialog != null) {
                    message.setText("");
                    dialog.show();
                    // The first ready event creates the handler. Later ones clear pending
                    // dismissals so the 8000 ms timeout restarts for each session.
                    if (speechHandler != null) {
                        speechHandler.removeCallbacksAndMessages(null);
                    } else {
                        speechHandler = new Handler();
                    }
                    speechHandler.postDelayed(() -> dismissSpeechDialog(dialog), 8000);
                }
            }

            @Override
            public void onEndOfSpeech() {
                System.out.println("speechR : onEndOfSpeech");
            }


            @Override
            public void onPartialResults(Bundle arg0) {
                System.out.println("speechR : onPartialResults");
                // Each partial result restarts listening on the main thread.
                startVoiceListeningDelayed();
            }

            @Override
            public void onEvent(int arg0, Bundle arg1) {
                System.out.println("speechR : onEvent");
            }

            @Override
            public void onError(int errorCode) {
                // Sets the retry delay for each error. Audio, network timeout and server retry at
                // once; no match after 1000 ms; network after 3000 ms with a network error shown;
                // speech timeout after 4000 ms. Client, permissions, busy and unknown errors do
                // not retry.
                String errorMessage = "";
                boolean startAfterTime = true;
                int delayToStart = 0;
                switch (errorCode) {
                    case SpeechRecognizer.ERROR_AUDIO:
                        errorMessage = "ERROR_AUDIO";
                        break;
                    case SpeechRecognizer.ERROR_CLIENT:
                        errorMessage = "ERROR_CLIENT";
                        startAfterTime = false;
                        break;
                    case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                        errorMessage = "ERROR_INSUFFICIENT_PERMISSIONS";
                        startAfterTime = false;
                        break;
                    case SpeechRecognizer.ERROR_NETWORK:
                        errorMessage = "ERROR_NETWORK";
                        AppUtils.showNetError(RecipeListActivity.this, null);
                        delayToStart = 3000;
                        break;
                    case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                        errorMessage = "ERROR_NETWORK_TIMEOUT";
                        break;
                    case SpeechRecognizer.ERROR_NO_MATCH:
                        errorMessage = "ERROR_NO_MATCH";
                        delayToStart = 1000;
                        break;
                    case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                        errorMessage = "ERROR_RECOGNIZER_BUSY";
                        startAfterTime = false;
                        break;
                    case SpeechRecognizer.ERROR_SERVER:
                        errorMessage = "ERROR_SERVER";
                        break;
                    case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                        errorMessage = "ERROR_SPEECH_TIMEOUT";
                        delayToStart = 4000;
                        break;
                    default:
                        errorMessage = "ERROR_OTHER:" + errorCode;
                        startAfterTime = false;
                        break;
                }
                System.out.println("speechR : onError " + errorMessage);
                if (startAfterTime) {
                    // The count rises before the test, so two retries run and the third error
                    // dismisses. Counts go 1 retry, 2 retry, 3 dismiss.
                    speechRetryCount++;
                    if (speechRetryCount < 3) {
                        new Handler().postDelayed(() -> startVoiceListeningDelayed(), delayToStart);
                    } else {
                        if (!isFinishing() && dialog != null)
                            dialog.dismiss();
                    }
                }
            }

            @Override
            public void onBufferReceived(byte[] arg0) {
            }

            @Override
            public void onBeginningOfSpeech() {
            }

            @Override
            public void onRmsChanged(float rmsdB) {
            }

            // Only the first hypothesis is used, which matches EXTRA_MAX_RESULTS of 1. setQuery
            // with submit false still fires onQueryTextChange, which reloads the list with the
            // spoken text.
            @Override
            public void onResults(Bundle results) {
                if (results != null) {
                    ArrayList<String> results_recognition = results.getStringArrayList(android.speech.SpeechRecognizer.RESULTS_RECOGNITION);
                    if (results_recognition != null && results_recognition.size() > 0) {
                        String _recognised = results_recognition.get(0);
                        System.out.println("speechR : onResults recognised text: [" + _recognised.trim() + "]");
                        try {
                            message.setText(_recognised);
                            searchView.setQuery(_recognised, false);
                            AnalyticsTracker.getInstance(RecipeListActivity.this).
                                    trackEvent("user_action", "voice search used", "from search");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The handler exists only after onReadyForSpeech ran. The dialog then
                        // closes 200 ms after the text is placed.
                        if (speechHandler != null) {
                            speechHandler.removeCallbacksAndMessages(null);
                            speechHandler.postDelayed(() -> dismissSpeechDialog(dialog), 200);
                        }
                    }
                }
            }
        });
    }

    private void dismissSpeechDialog(Dialog dialog) {
        if (!isFinishing() && dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Resets the retry count. Clearing the query also fires onQueryTextChange with an empty
     * string, which reloads before listening starts.
     */
    private void startVoiceSearch() {
        try {
            speechRetryCount = 0;
            searchView.setQuery("", false);
            AppUtils.hideKeyboard(this);
            startVoiceListeningDelayed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startVoiceListening() {
        // When recognition is unavailable, the toast appears only if voice was enabled earlier
        // through a granted permission.
        if (SpeechRecognizer.isRecognitionAvailable(this)) {
            System.out.println("speechR : startListeningVoice");
            try {
                Intent searchrecord = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                // Asks for free-form speech in the app's saved language, with at most one result.
                searchrecord.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                searchrecord.putExtra(RecognizerIntent.EXTRA_LANGUAGE, getVoiceLanguage());
                searchrecord.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, getVoiceLanguage());
                searchrecord.putExtra(RecognizerIntent.EXTRA_ONLY_RETURN_LANGUAGE_PREFERENCE, getVoiceLanguage());
                searchrecord.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
                searchrecord.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getPackageName());
                try {
                    speechRecognizer.startListening(searchrecord);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            if (prefs8.getBoolean("enableVoiceCommand", false))
                AppUtils.showToast(this, R.string.speech_recognotion_not_available_msg);
        }
    }

    /**
     * Setting the count to 3 stops pending error retries. The dismissal runs only when the handler
     * exists, which needs onReadyForSpeech to have run once.
     */
    private void onSpeechCloseClicked(Dialog dialog, View view) {
        speechRetryCount = 3;
        if (speechHandler != null) {
            speechHandler.removeCallbacksAndMessages(null);
            speechHandler.postDelayed(() -> dismissSpeechDialog(dialog), 10);
        }
    }

    private void onSpeechDismissed(DialogInterface d) {
        // Dismissing in any way stops the recognizer.
        cancelVoiceSearch();
    }

    private void unlockRecipesAfterAd() {
        // Same 86,400,000 ms window as unlockRecipesForDay, reached through the watch-ad view.
        prefsEditor6.putLong("recipes_unlocked_till_time", (System.currentTimeMillis() + 24 * 3600 * 1000)).apply();
    }

    /**
     * The locale code is read once and cached, so a language change saved later is not picked up
     * by this activity.
     */
    private String getVoiceLanguage() {
        if (voiceLanguage == null) {
            voiceLanguage = AppUtils.getLanguageLocaleCode(prefs8);
        }
        return voiceLanguage;
    }

    private void bindLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.recipe_list);
        // This activity receives drawer item selections.
        binding.navView.setNavigationItemSelectedListener(this);
    }

    /**
     * Removes every registration and empties the list. The list object stays, so it can be reused
     * until finish sets it to null.
     */
    private void cancelListeners() {
        if (listenerRegistrations != null && listenerRegistrations.size() > 0) {
            for (ListenerRegistration listener : listenerRegistrations) {
                try {
                    listener.remove();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            listenerRegistrations.clear();
        }
    }

    /**
     * Counts the matching rows on a background thread, then loads the first page on the main
     * thread. The count query is built from recipeFrom and searchQuery as they are when the task
     * runs. A task cancelled by reloadRecipes does not reach onPostExecute, because AsyncTask
     * calls onCancelled instead.
     */
    private class RecipeLoadTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            String query = RecipeDatabase.getInstance(RecipeListActivity.this).queryRecipesFrom(recipeFrom, searchQuery);
            SimpleSQLiteQuery recipeCountQuery = new SimpleSQLiteQuery(query);
            totalCount = GlobalApplication.getPrimaryRepository().rawQueryCount(recipeCountQuery);
            System.out.println("GetRecipeTotalCount observed count:" + totalCount);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // totalCount is set before this runs, so onRecipesObserved can compare the merged size
            // with it.
            loadNextChunk();
        }
    }

    public void onIngredientListCancelled() {
        System.out.println("callRecipeListForIngredient cancelled");
    }

    public void cancelVoiceSearch() {
        try {
            // Stopping is moved to the main thread and skipped while finishing.
            if (!isFinishing())
                runOnUiThread(() -> stopVoiceListening());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopVoiceListening() {
        if (speechRecognizer != null) {
            System.out.println("speechR : stopListeningVoice");
            try {
                speechRecognizer.stopListening();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes count listeners after the framework finish call and then applies a pending counter
     * increment. For example, a counter of 1 becomes 2, which makes the image-pack dialog eligible
     * next time.
     */
    @Override
    public void finish() {
        super.finish();
        cancelListeners();
        listenerRegistrations = null;
        if (counterUpdatePending) {
            counterUpdatePending = false;
            int count = prefs8.getInt("sp_varient_image_package_ask_counter", 1);
            prefsEditor6.putInt("sp_varient_image_package_ask_counter", ++count).apply();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 sets result code 321 for the caller and closes the list without raising
        // the counter.
        if (requestCode == 2) {
            setResult(321);
            counterUpdatePending = false;
            finish();
        }
        // Result code 33 reloads and scrolls back to targetPosition, whatever the request code.
        if (resultCode == 33) {
            reloadAfterResult = true;
            reloadRecipes();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes, in this order, the drawer, the sort panel, then an open search. Only after
        // that does it leave the screen.
        if (binding.drawer != null &&
                binding.drawer.isDrawerOpen(GravityCompat.START)) {
            binding.drawer.closeDrawer(GravityCompat.START);
        } else if (binding.alphabetsCv.getVisibility() == View.VISIBLE) {
            hideSortPanel();
        } else if (searchView != null && !searchView.isIconified()) {
            searchView.setQuery("", false);
            searchView.clearFocus();
            searchView.setIconified(true);
        } else {
            if (GlobalApplication.isPremium(prefs8)) {
                super.onBackPressed();
            } else {
                // A non-premium user leaves freely when the count is 0, and the count is raised to
                // 1. At 1 or more, an interstitial is requested, and the count returns to 0 only
                // if the ad showed. An ad is therefore tried on every other exit at most.
                int count = prefs8.getInt("recipe_list_interstitial_count", 0);
                if (count >= 1) {
                    showInterstitialAd(shown -> finishAfterInterstitial(shown));
                } else {
                    prefsEditor6.putInt("recipe_list_interstitial_count", ++count).apply();
                    super.onBackPressed();
                }
            }
        }
    }

    private void finishAfterInterstitial(boolean shown) {
        if (shown) {
            prefsEditor6.putInt("recipe_list_interstitial_count", 0).apply();
        }
        // The screen is left whether the ad showed or not.
        RecipeListActivity.super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applySavedLocale(getBaseContext());
        // true means initArguments sent the user to login and called finish, so the layout is
        // never bound.
        if (initArguments())
            return;
        bindLayout();
        initViewModel();
        setupViews();
        setupListeners();
    }

    /**
     * Reads the session, the intent extras and the preferences. It returns true when there is no
     * session. args is read without a null check, so the intent must carry extras.
     */
    private boolean initArguments() {
        SessionUtils.refreshSession();
        if (SessionUtils.sessionState == 0) {
            SessionUtils.redirectToLogin(RecipeListActivity.this);
            finish();
            return true;
        }
        args = getIntent().getExtras();
        prefs8 = getPrefs(this);
        prefsEditor6 = prefs8.edit();
        isFavoritesList = args.getBoolean("fromFavorites", false);
        recipeFrom = args.getParcelable("recipe_from_parcelable");
        fromBkMenu = args.getBoolean("bk_for_menu_feature", false);
        if (recipeFrom != null) {
            sourceType = recipeFrom.getSourceType();
        }
        if (sourceType == null)
            sourceType = "";
        // The filter screen gets the current source unless this list came from the filter itself.
        if (!sourceType.equalsIgnoreCase("fromFilter")) {
            filterRecipeFrom = recipeFrom;
        }
        maybeShowInterstitial();
        String page = isFavoritesList ? "Edubank list page" : "Recipe List Page";
        AnalyticsTracker.getInstance(this).trackScreen(page);
        return false;
    }

    private void initViewModel() {
        viewModel = new ViewModelProvider(RecipeListActivity.this).get(IngredientViewModel.class);
    }

    private void setupViews() {
        if (!GlobalApplication.isPremium(prefs8)) {
            try {
                loadBannerAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // rlSortBy serves as the favourites sync indicator and starts hidden.
        binding.rlSortBy.setVisibility(View.GONE);
        binding.editEvent.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        binding.editEvent.setSelected(true);
        binding.ytEmbeddedLl.setVisibility(View.GONE);
        binding.bottomRelativeLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.recipe_list_bg));
        binding.addButton.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.sort_by));
        // The speech dialog and recognizer are prepared 10 ms later on the main thread.
        new Handler().postDelayed(() -> showSpeechDialog(), 10);
        setupRecyclerView();
    }

    /**
     * The column count comes from a resource. "Cook With" and favourites lists get a fixed sort of
     * key 2 and order 0 with the sort button hidden; others restore the saved choices. Each path
     * ends with a first load and a favourites sync.
     */
    private void setupRecyclerView() {
        binding.recyclerView.setHasFixedSize(false);
        binding.recyclerView.setLayoutManager(new ScrollingGridLayoutManager(
                RecipeListActivity.this,
                getResources().getInteger(R.integer.recipe_list_grid_items_row),
                GridLayoutManager.VERTICAL, false));

        if (!sourceType.equalsIgnoreCase("Cook With")
                && !isFavoritesList) {
            binding.addButton.setVisibility(View.VISIBLE);
            restoreSortRadios();
        } else {
            sortBy = 2;
            sortOrder = 0;
            binding.addButton.setVisibility(View.GONE);
        }
        reloadRecipes();
        syncEdubankRecipes();
    }

    /**
     * Syncs only for favourites, with the network up, and while needsRefreshHome is false; every
     * other path hides rlSortBy. onStart snapshots the current ids into previousIds. onComplete
     * marks the sync done and reloads, so onRecipesLoaded can apply the count deltas.
     */
    private void syncEdubankRecipes() {
        if (isFavoritesList && AppUtils.isNetworkAvailable(this)
                && isNetworkReady()) {
            if (!GlobalApplication.needsRefreshHome) {
                try {
                    new SyncEdubankWithFirebaseTask(getResources().getString(R.string.app_name), new ActionCallback2() {
                        @Override
                        public void onStart() {
                            if (RecipeListActivity.this != null) {
                                edubankSyncDone = false;
                                previousIds = new ArrayList<>();
                                for (Item r : recipes) {
                                    previousIds.add(r.getId());
                                }
                                runOnUiThread(() -> showSyncProgress());
                            }
                        }

                        @Override
                        public void onFailure() {
                            if (RecipeListActivity.this != null)
                                runOnUiThread(() -> hideSyncProgress());
                        }

                        @Override
                        public void onComplete() {
                            if (RecipeListActivity.this != null)
                                runOnUiThread(() -> reloadAfterSync());
                        }

                        private void reloadAfterSync() {
                            if (binding.rlSortBy != null)
                                binding.rlSortBy.setVisibility(View.GONE);
                            System.out.println("RecipeListActivity edubank onRefreshComplete: getListLiveDataAndObserve() called");
                            edubankSyncDone = true;
                            reloadRecipes();
                        }

                        private void hideSyncProgress() {
                            if (binding.rlSortBy != null)
                                binding.rlSortBy.setVisibility(View.GONE);
                        }

                        private void showSyncProgress() {
                            if (binding.rlSortBy != null)
                                binding.rlSortBy.setVisibility(View.VISIBLE);
                        }
                    }).execute2();
                } catch (Exception e) {
                    e.printStackTrace();
                    binding.rlSortBy.setVisibility(View.GONE);
                }
            } else {
                binding.rlSortBy.setVisibility(View.GONE);
            }
        } else {
            binding.rlSortBy.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        System.out.println("Recipe list new intent called");

        if (intent != null) {
            // setIntent keeps getIntent in step with the new extras.
            setIntent(intent);
            args = intent.getExtras();
            firstLoad = true;
            recipeFrom = args.getParcelable("recipe_from_parcelable");
            isFavoritesList = args.getBoolean("fromFavorites", false);
            fromBkMenu = args.getBoolean("bk_for_menu_feature", false);
            if (recipeFrom != null)
                sourceType = recipeFrom.getSourceType();
            if (sourceType == null)
                sourceType = "";
            if (sourceType.equalsIgnoreCase("Cook With")
                    || isFavoritesList) {
                sortBy = 2;
                sortOrder = 0;
                binding.addButton.setVisibility(View.GONE);
            } else {
                restoreSortRadios();
                binding.addButton.setVisibility(View.VISIBLE);
            }
            hideSortPanel();
            searchQuery = null;
            showcaseShown = false;
            reloadRecipes();
            String title = args.getString("title", "");
            setupToolbar(title, true, binding.drawer, binding.toolbar);
            if (!sourceType.equalsIgnoreCase("fromFilter")) {
                filterRecipeFrom = recipeFrom;
            }
            if (counterUpdatePending) {
                counterUpdatePending = false;
                int count = prefs8.getInt("sp_varient_image_package_ask_counter", 1);
                prefsEditor6.putInt("sp_varient_image_package_ask_counter", ++count).apply();
            }
            syncEdubankRecipes();
            AnalyticsTracker.getInstance(this).
                    trackScreen(isFavoritesList ? "Edubank list page" : "Recipe List Page");
        }
    }

    /**
     * Search is visible in every case. Filter is hidden for recent, favourites and menu-feature
     * lists. The filter badge shows the combined size of the four include and exclude lists; for
     * example, 2 included ingredients, 1 excluded ingredient and 1 diet give 4.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_recipe_list, menu);

        // Obtain the SearchView, filter menu item
        searchMenuItem = menu.findItem(R.id.nav_search);
        filterMenuItem = menu.findItem(R.id.nav_filter);

        // Obtain action view
        searchActionView = searchMenuItem.getActionView();

        // Get the SearchView based on the actionLayout
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) searchActionView.findViewById(R.id.search_item);
        voiceMenuItem = menu.findItem(R.id.voice_input);

        if (sourceType.equalsIgnoreCase("recentRecipes")) {
            searchMenuItem.setVisible(true);
            filterMenuItem.setVisible(false);
        } else if (isFavoritesList) {
            searchMenuItem.setVisible(true);
            filterMenuItem.setVisible(false);
        } else if (sourceType.equalsIgnoreCase("Cook With")) {
            searchMenuItem.setVisible(true);
            filterMenuItem.setVisible(true);
        } else {
            searchMenuItem.setVisible(true);
            filterMenuItem.setVisible(true);
        }

        if (fromBkMenu) {
            filterMenuItem.setVisible(false);
        }

        try {
            if (filterMenuItem.isVisible()) {
                ArrayList<String> includedIngredients = args.getStringArrayList("baseIngredientIdIngredientList");
                int i1 = includedIngredients != null ? includedIngredients.size() : 0;

                ArrayList<String> excludedIngredients = args.getStringArrayList("baseIngredientIdToExcludeList");
                int i2 = excludedIngredients != null ? excludedIngredients.size() : 0;

                ArrayList<String> includedTypeOfDiet = args.getStringArrayList("typeOfDietIdList");
                int i3 = includedTypeOfDiet != null ? includedTypeOfDiet.size() : 0;

                ArrayList<String> excludedTypeOfDiet = args.getStringArrayList("typeOfDietIdListExclude");
                int i4 = excludedTypeOfDiet != null ? excludedTypeOfDiet.size() : 0;

                int count = i1 + i2 + i3 + i4;
                // filterActionView is stored here for showFilterHint, so the hint can appear only
                // after this point.
                filterActionView = filterMenuItem.getActionView();
                TextView badgeCount = (TextView) filterActionView.findViewById(R.id.badge_counter);
                if (count > 0) {
                    badgeCount.setText(String.valueOf(count));
                    badgeCount.setVisibility(View.VISIBLE);
                } else {
                    badgeCount.setVisibility(View.GONE);
                }
                filterActionView.setOnClickListener(this::onFilterClicked);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Integer.MAX_VALUE lets the expanded search field take the full toolbar width.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnSearchClickListener(this::onSearchOpened);
        voiceMenuItem.setOnMenuItemClickListener(this::onVoiceMenuClicked);
        searchView.setOnCloseListener(this::onSearchClosed);

        try {
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Returning false lets SearchView run its default submit handling.
                    return false; // We do nothing here
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Every text change resets searchQuery, removes count listeners and reloads
                    // from the first page, one reload per keystroke.
                    if (newText != null) {
                        try {
                            searchQuery = newText;
                            System.out.println("loading list on search text change- [" + searchQuery + "]");
                            showcaseShown = false;
                            cancelListeners();
                            reloadRecipes();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Setting the count to 3 stops queued voice retries before listening is stopped.
        speechRetryCount = 3;
        cancelVoiceSearch();
        onIngredientListCancelled();
        cancelListeners();
    }

    /**
     * The custom filter view uses the same menu path as the filter item.
     */
    private void onFilterClicked(View v) {
        onOptionsItemSelected(filterMenuItem);
    }

    private void onSearchOpened(View view) {
        // While searching, the filter item is hidden and the voice item is shown; onSearchClosed
        // reverses this.
        filterMenuItem.setVisible(false);
        voiceMenuItem.setVisible(true);
        searchView.requestFocus(View.FOCUS_BACKWARD);
    }

    private boolean onVoiceMenuClicked(MenuItem item) {
        // The audio permission is checked only after the network check passes. The click is logged
        // whether voice starts or a permission request is sent.
        if (AppUtils.checkNetwork(this, true)) {
            if (AppUtils.hasAudioPermission(this)) {
                startVoiceSearch();
            } else {
                AppUtils.requestAudioPermission(this, AUDIO_REQUEST_CODE);
            }
            AnalyticsTracker.getInstance(this).
                    trackEvent("user_action", "voice search clicked", "from recipe list");
        }
        return true;
    }

    /**
     * Shows the filter again only for lists that normally have it, and clears the stored query.
     * Returning false lets SearchView collapse as usual.
     */
    private boolean onSearchClosed() {
        if (!isFavoritesList &&
                !fromBkMenu && !sourceType.equalsIgnoreCase("recentRecipes")) {
            filterMenuItem.setVisible(true);
        }
        searchQuery = null;
        voiceMenuItem.setVisible(false);
        return false;
    }

    /**
     * True when the list shows the favourites (Edubank) recipes.
     */
    public boolean isEdubankSource() {
        return isFavoritesList;
    }

    private boolean isNetworkReady() {
        return AppUtils.isNetworkAvailable(this);
    }

    private void scrollToTarget() {
        // Scrolls to the saved tap or page-end position and, when online, re-attaches count
        // listeners to the rows now visible.
        binding.recyclerView.scrollToPosition(targetPosition);
        if (isNetworkReady())
            updateVisibleRecipeCounts(binding.recyclerView);
    }

    private void scrollToSavedPosition() {
        // Scrolls to the position recorded by the last count refresh.
        binding.recyclerView.scrollToPosition(scrollPosition);
        if (isNetworkReady())
            updateVisibleRecipeCounts(binding.recyclerView);
    }

    private void onLayoutReady() {
        // Runs once per load, 20 ms after layout, and only when the network is up. The flag is set
        // even when offline, so no later layout pass retries.
        if (!showcaseShown) {
            if (isNetworkReady())
                new Handler().postDelayed(() -> refreshVisibleRecipeCounts(), 20);
            showcaseShown = true;
        }
    }

    /**
     * Restarts loading from the first page. It rereads sort preferences unless the sort is fixed,
     * records the network and user state, shows progress, detaches the page observer, and resets
     * both counts to 0 so the next page builds a new adapter. Without recipeFrom no task runs and
     * the progress view stays shown.
     */
    public void reloadRecipes() {
        if (!sourceType.equalsIgnoreCase("Cook With") && !isFavoritesList)
            loadSortPreferences();

        // Remember that the list was loaded while online, and the user state at that time
        if (isNetworkReady()) {
            hasLoadedList = true;
            wasOffline = !FirestoreHelper.isAnonymousUser();
        }

        binding.recyclerView.setVisibility(View.GONE);
        binding.myChannelsProgress.setVisibility(View.VISIBLE);

        ensureChunkListener();
        if (recipeLiveData != null)
            recipeLiveData.removeObserver(chunkListener);
        // The old list is emptied before it is replaced, so an adapter still holding it redraws as
        // empty.
        if (recipes != null)
            recipes.clear();

        recipes = new ArrayList<>();
        if (adapter != null)
            adapter.notifyDataSetChanged();

        loadedCount = totalCount = 0;

        if (recipeFrom != null) {
            // A count task still running is cancelled, so only the newest one loads the first
            // page.
            if (loadTask != null && !loadTask.isCancelled()) {
                loadTask.cancel(true);
            }

            loadTask = new RecipeLoadTask();
            loadTask.execute();
        }
    }

    private void onVideoUnlockClicked(View view) {
        // The rewarded ad is loaded and shown in one click; the unlock is written only in the
        // reward callback.
        if (AppUtils.checkNetwork(RecipeListActivity.this, true)) {
            HomeActivity.loadRewardedAd(RecipeListActivity.this);
            if (HomeActivity.rewardedAdHelper != null) {
                HomeActivity.rewardedAdHelper.showRewardedAd(RecipeListActivity.this, () -> unlockRecipesAfterAd());
            }
        }
    }

    private void onFilterClicked() {
        // Opening the filter also counts as seeing the hint. The filter screen receives
        // filterRecipeFrom, the four include and exclude lists, and both titles from args, under
        // request code 2145.
        prefsEditor6.putBoolean("sp_first_time_fiter_hint_asked", true).apply();
        Intent toGo = new Intent(RecipeListActivity.this, RecipeListFilterActivity.class);
        Bundle extra = new Bundle();
        extra.putParcelable("recipe_from_parcelable", filterRecipeFrom);
        extra.putStringArrayList("baseIngredientIdIngredientList", args.getStringArrayList("baseIngredientIdIngredientList"));
        extra.putStringArrayList("baseIngredientIdToExcludeList", args.getStringArrayList("baseIngredientIdToExcludeList"));
        extra.putStringArrayList("typeOfDietIdList", args.getStringArrayList("typeOfDietIdList"));
        extra.putStringArrayList("typeOfDietIdListExclude", args.getStringArrayList("typeOfDietIdListExclude"));
        extra.putString("title", args.getString("title"));
        extra.putString("bk_title_filter", args.getString("bk_title_filter"));
        toGo.putExtras(extra);
        startActivityForResult(toGo, 2145);
    }

    private void toggleSortPanel(View v) {
        // Toggle panel visibility
        if (binding.alphabetsCv.getVisibility() == View.GONE) {
            showSortPanel();
        } else {
            hideSortPanel();
        }
    }

    /**
     * Ignored while a sort-key change is settling. An unknown radio id counts as order 1. The
     * choice is saved in every case but reloads only when sortInitialized is true.
     */
    private void onSortOrderChanged(RadioGroup radioGroup, int checkedId) {
        if (sortRadioSuppressed)
            return;

        if (checkedId == binding.mtvRadio.getId()) {
            sortOrder = 0;
        } else if (checkedId == binding.rfvRadio.getId()) {
            sortOrder = 1;
        } else {
            sortOrder = 1;
        }
        // Save preference
        prefsEditor6.putInt("recipe_list_sort_order", sortOrder).apply();

        System.out.println("SortingOrder by:" + sortBy + " order:" + sortOrder);
        if (sortInitialized) {
            System.out.println("SortingOrder getListLiveDataAndObserve to be called");
            reloadRecipes();
        }

        hideSortPanel();


    }

    /**
     * Choosing a sort key also sets its default order: the mvRadio and moviesRadioButton keys get
     * order 0, and the default key gets order 1. The matching order radio is checked and
     * relabelled. Suppression stays on for 1000 ms, which covers the order listener fired by that
     * check.
     */
    private void onSortByChanged(RadioGroup radioGroup, int checkedId) {
        // Set before the order radio is checked below, because that check fires onSortOrderChanged
        // at once and must not save or reload a second time.
        sortRadioSuppressed = true;

        boolean selectWntwo = false;
        int newSortBy = 0;
        int newSortOrder = 1;
        int textTwo = R.string.order_low_to_high;
        int textGroup = R.string.order_high_to_low;

        if (checkedId == binding.mvRadio.getId()) {
            newSortBy = 1;
            newSortOrder = 0;
            selectWntwo = true;
        } else if (checkedId == binding.moviesRadioButton.getId()) {
            newSortBy = 2;
            newSortOrder = 0;
            selectWntwo = true;
            textTwo = R.string.order_ascending;
            textGroup = R.string.order_descending;
        } else {
            newSortBy = 0;
            newSortOrder = 1;
        }
        // This method reloads itself, since the order listener it triggers is suppressed.
        sortBy = newSortBy;
        sortOrder = newSortOrder;
        // Programmatically check and set text
        if (selectWntwo) {
            binding.mtvRadio.setChecked(true);
        } else {
            binding.rfvRadio.setChecked(true);
        }
        binding.mtvRadio.setText(textTwo);
        binding.rfvRadio.setText(textGroup);
        // Save preferences

        prefsEditor6.putInt("recipe_list_sort_by", sortBy).
                putInt("recipe_list_sort_order", sortOrder).apply();
        System.out.println("SortingBy by:" + sortBy + " order:" + sortOrder);
        if (sortInitialized) {
            System.out.println("SortingBy getListLiveDataAndObserve to be called");
            reloadRecipes();
        }
        hideSortPanel();
        // Suppression ends 1000 ms later on the main thread.
        new Handler().postDelayed(() -> resetSortSuppression(), 1000);
    }

    private void onSortCloseClicked(View v) {
        hideSortPanel();
    }

    private void resetSortSuppression() {
        sortRadioSuppressed = false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Returns true for every item, so each selection counts as handled here.
        super.onOptionsItemSelected(menuItem);

        int id = menuItem.getItemId();

        if (id == R.id.nav_filter) {
            onFilterClicked();
        }

        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == AUDIO_REQUEST_CODE) {
            // A grant enables voice and starts it at once. A denial disables voice and, on Android
            // 11 or later, hands a deny-count key to the settings dialog helper.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                prefsEditor6.putBoolean("enableVoiceCommand", true).apply();
                startVoiceSearch();
            } else {
                prefsEditor6.putBoolean("enableVoiceCommand", false).apply();
                if (AppUtils.isROrLater()) {
                    AppUtils.showSettingsDialogAfterRepeat(this, "record_audio_permission_deny_count", R.string.permission_record_audio_msg);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Once the menu has created searchView, only the drawer is set up; before that, the
        // toolbar is set with the title from args.
        if (searchView != null && searchView.getQuery() != null) {
            setupDrawer(binding.drawer);
        } else {
            String title = args.getString("title", "");
            setupToolbar(title, true, binding.drawer, binding.toolbar);
        }

        binding.ytEmbeddedLl.setVisibility(View.GONE);

        // Reload if the list was never loaded online, or the user state changed since the last load
        if (!hasLoadedList) {
            if (isNetworkReady()) {
                if (!isFavoritesList) {
                    scrollRestorePending = true;
                }
                reloadRecipes();
            }
        } else if (!wasOffline && !FirestoreHelper.isAnonymousUser()) {
            if (!isFavoritesList) {
                scrollRestorePending = true;
            }
            reloadRecipes();
        }
    }
}
