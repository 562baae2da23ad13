package cc.seltavik.com.chefchili.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import app.adapter.CookWithAdapter;
import adapter.DietTypeAdapter;
import app.adapter.SelectedIngredientAdapter;
import app.binding.IngredientSearchBindingBase;
import app.recipedb.RecipeDatabase;
import app.listener.ItemClickListener;
import app.data.model.SelectedIngredient;
import app.data.model.RepostCount;
import app.data.dao.RecipeDao;
import app.startup.BackgroundTask;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;
import cc.seltavik.com.chefchili.utils.SessionUtils;

import com.ma.cc.soups.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Filter screen: lets users pick ingredients to include or exclude (typed or
 * spoken) and diet types to include or exclude, then opens the list of
 * matching recipes.
 */
public class RecipeListFilterActivity extends CentralizedActivity {

    private Bundle b;
    private RecipeFrom recipeFrom;

    private IngredientSearchBindingBase binding;

    private SpeechRecognizer mSpeechRecognizer;
    // Number of recoverable recognition errors in the current voice search
    private int mErrorCount;
    private Handler speechTimeoutHandler;

    private SharedPreferences.Editor editor7;
    private SharedPreferences prefs9;
    private String languageCode;

    private ArrayList<RepostCount> dietTypeList;
    private DietTypeAdapter dietTypeAdapter;
    private SelectedIngredientAdapter ingredientAdapter;
    private SelectedIngredientAdapter excludeIngredientAdapter;
    private ItemClickListener dietClickListener;
    private ItemClickListener excludeRemoveListener;
    private ItemClickListener ingredientRemoveListener;
    private ArrayList<SelectedIngredient> suggestionList;
    private ArrayList suggestionExcludeList = new ArrayList<>();
    private ArrayList<String> selectedIngredients = new ArrayList<>();
    private ArrayList<String> excludedIngredients = new ArrayList<>();
    private ArrayList<String> selectedDietTypes = new ArrayList<>();
    private ArrayList<String> excludedDietTypes = new ArrayList<>();
    private ArrayList<RepostCount> includedDietChanges = new ArrayList<>();
    private ArrayList<RepostCount> excludedDietChanges = new ArrayList<>();

    //================================METHODS=======================================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the binding is created: when the session is blocked the activity finishes
        // without a content view, so nothing after this point may run.
        if (checkAccessBlocked()) return;
        initBinding();
        initViews();
        setupListeners();
    }

    /**
     * Refreshes the session state; when it is 0 the session is cleared and the
     * activity finishes. Otherwise the screen view is logged.
     *
     * @return {@code true} if the activity was finished, {@code false} otherwise
     */
    private boolean checkAccessBlocked() {
        SessionUtils.refreshSession();
        if (SessionUtils.sessionState == 0) {
            SessionUtils.redirectToLogin(this);
            finish();
            return true;
        }
        AnalyticsTracker.getInstance(this).trackScreen("Recipe List Filter Page");
        return false;
    }

    /**
     * Wires up binding listeners and adapter interactions: diet item click,
     * search suggestion click, text change, voice search button, add/clear
     * actions for included/excluded ingredients, and the search button.
     */
    private void setupListeners() {
        dietClickListener = this::onDietItemClick;
        binding.txtClearGrid.setOnClickListener(this::onClearDietClick);
        ingredientRemoveListener = this::onIngredientRemoved;
        excludeRemoveListener = this::onExcludedIngredientRemoved;

        binding.txtClearIngredients.setOnClickListener(this::onClearAllIngredientsClick);
        binding.ingredientsListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    binding.searchIngredientName.clearFocus();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // no-op
            }
        });
        binding.ingredientsListView.setOnItemClickListener(this::onSuggestionClick);

        binding.searchIngredientName.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                if (newText != null && !newText.equalsIgnoreCase("")) {
                    new IngredientSuggestTask(RecipeListFilterActivity.this, newText).execute2();
                } else {
                    binding.ingredientsListView.setVisibility(View.GONE);
                }
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
        });

        binding.voiceInput.setOnClickListener(this::onVoiceSearchClick);
        binding.txtIncludeIng.setOnClickListener(this::onAddIngredientClick);
        binding.txtExcludeIng.setOnClickListener(this::onAddExcludedIngredientClick);
        binding.goSimpleSearch.setOnClickListener(this::onSearchClick);
    }

    /**
     * Reads the intent extras, initialises {@code prefs9}/{@code editor7}, sets up the
     * toolbar title, configures the ingredient search view (hint text, one-time
     * filter-help dialog, close button margin), prepares the speech dialog and
     * starts the background task that loads the diet types.
     */
    private void initViews() {
        b = getIntent().getExtras();
        prefs9 = getPrefs(this);
        editor7 = prefs9.edit();

        setToolbarTitle(getString(R.string.sub_title_filter));
        recipeFrom = (RecipeFrom) b.getParcelable("recipe_from_parcelable");
        binding.searchIngredientName.setIconifiedByDefault(false);
        binding.searchIngredientName.setQueryHint(getString(R.string.filter_ingredient_name_hint));

        // The help dialog is shown only the first time; the flag is saved right away, so it is not
        // shown again even if the user never taps OK.
        if (prefs9.getBoolean("filter_page_opened_first_time", true)) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.filter_msg)
                    .setPositiveButton(R.string.ok_title_case, RecipeListFilterActivity::dismissDialog)
                    .show();
            editor7.putBoolean("filter_page_opened_first_time", false).apply();
        }

        // This looks up the platform SearchView's internal close button by resource name;
        // findViewById may return null, which adjustCloseButtonMargin checks for.
        int id = binding.searchIngredientName.getContext().getResources().getIdentifier("android:id/search_close_btn", null, null);
        ImageView close = binding.searchIngredientName.findViewById(id);
        // Posted so that the voice icon has been measured; before layout getWidth() returns 0.
        binding.voiceInput.post(() -> adjustCloseButtonMargin(close));

        // The recogniser is created once, 10 ms after the views are set up. The voice click path
        // relies on mSpeechRecognizer being set by then.
        new Handler().postDelayed(() -> {
            showSpeechDialog();
        }, 10);

        new FilterDataLoadTask(this).execute2();
    }

    /**
     * Builds the listening dialog and creates the speech recogniser. The recogniser's
     * callbacks show the dialog when ready, retry on recoverable errors, and put the
     * recognised text into the search view.
     */
    private void showSpeechDialog() {
        Dialog speechDialog = new Dialog(new ContextThemeWrapper(this, R.style.dialogThemeWithParentWidth));
        speechDialog.setContentView(R.layout.speak_now_layout);
        TextView message = speechDialog.findViewById(R.id.message);
        message.setText("");

        ((ImageView) speechDialog.findViewById(R.id.cross)).setOnClickListener(v -> {
            // Setting the count to 3 makes any later recoverable error skip the retry, because the
            // check is mErrorCount < 3, so closing the dialog does not restart listening.
            mErrorCount = 3;
            if (speechTimeoutHandler != null) {
                speechTimeoutHandler.removeCallbacksAndMessages(null);
                speechTimeoutHandler.postDelayed(() -> {
                    dismissDialogIfAlive(speechDialog);
                }, 10);
            }
        });

        speechDialog.setCanceledOnTouchOutside(false);
        speechDialog.setCancelable(false);

        // Any dismissal, whether from the cross, a timeout, a result or the error limit, stops the
        // recogniser.
        speechDialog.setOnDismissListener(dialog -> stopVoiceOnUi());

        AppUtils.scaleRepeat((ImageView) speechDialog.findViewById(R.id.speak_bg), 0, 1200);

        mSpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        mSpeechRecognizer.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onEndOfSpeech() {
                System.out.println("speechR : onEndOfSpeech");
            }

            @Override
            public void onError(int error) {
                boolean shouldRetry = true;
                int retryDelay = 0;
                String errorName;
                switch (error) {
                    case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                        errorName = "ERROR_NETWORK_TIMEOUT";
                        break;
                    case SpeechRecognizer.ERROR_NETWORK:
                        AppUtils.showNetError(RecipeListFilterActivity.this, null);
                        errorName = "ERROR_NETWORK";
                        // The delay is chosen per error: 3000 ms after a network error, 4000 ms
                        // after a speech timeout, 1000 ms after no match, and an immediate restart
                        // for the other recoverable errors.
                        retryDelay = 3000;
                        break;
                    case SpeechRecognizer.ERROR_AUDIO:
                        errorName = "ERROR_AUDIO";
                        break;
                    case SpeechRecognizer.ERROR_SERVER:
                        errorName = "ERROR_SERVER";
                        break;
                    case SpeechRecognizer.ERROR_CLIENT:
                        errorName = "ERROR_CLIENT";
                        // Client, busy, permission and unknown errors never retry and never
                        // dismiss the dialog from here; the 8 s timeout posted in onReadyForSpeech
                        // closes it instead.
                        shouldRetry = false;
                        break;
                    case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                        errorName = "ERROR_SPEECH_TIMEOUT";
                        retryDelay = 4000;
                        break;
                    case SpeechRecognizer.ERROR_NO_MATCH:
                        errorName = "ERROR_NO_MATCH";
                        retryDelay = 1000;
                        break;
                    case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                        errorName = "ERROR_RECOGNIZER_BUSY";
                        shouldRetry = false;
                        break;
                    case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                        errorName = "ERROR_INSUFFICIENT_PERMISSIONS";
                        shouldRetry = false;
                        break;
                    default:
                        errorName = "ERROR_OTHER:" + error;
                        shouldRetry = false;
                        break;
                }
                System.out.println("speechR : onError " + errorName);
                if (shouldRetry) {
                    // Each voice search allows two retries. The first two recoverable errors
                    // schedule a restart after retryDelay; the third dismisses the dialog.
                    // retryVoiceSearch resets the count to 0.
                    mErrorCount++;
                    if (mErrorCount < 3) {
                        new Handler().postDelayed(() -> startVoiceListeningOnUi(), retryDelay);
                    } else if (!isFinishing()) {
                        if (speechDialog != null) {
                            speechDialog.dismiss();
                        }
                    }
                }
            }

            @Override
            public void onEvent(int eventType, Bundle params) {
                System.out.println("speechR : onEvent");
            }

            @Override
            public void onPartialResults(Bundle partialResults) {
                System.out.println("speechR : onPartialResults");
                // Every partial result restarts listening. This code never requests partial
                // results, so this only runs if the recogniser delivers them unasked.
                startVoiceListeningOnUi();
            }

            @Override
            public void onReadyForSpeech(Bundle params) {
                System.out.println("speechR : onReadyForSpeech");
                if (!isFinishing() && speechDialog != null) {
                    message.setText("");
                    speechDialog.show();
                    // The handler is created on the first ready callback, so the cross button and
                    // onResults do nothing with it until speech has been ready at least once.
                    if (speechTimeoutHandler != null) {
                        speechTimeoutHandler.removeCallbacksAndMessages(null);
                    } else {
                        speechTimeoutHandler = new Handler();
                    }
                    // Closes the dialog 8 s after listening starts if no result arrives. Each new
                    // ready callback clears the earlier timeout first.
                    speechTimeoutHandler.postDelayed(() -> dismissDialogIfAlive(speechDialog), 8000);
                }
            }

            @Override
            public void onResults(Bundle results) {
                if (results != null) {
                    ArrayList<String> matches = results.getStringArrayList("results_recognition");
                    if (matches != null && matches.size() > 0) {
                        String text = matches.get(0);
                        System.out.println("speechR : onResults recognised text: [" + text.trim() + "]");
                        try {
                            message.setText(text);
                            binding.searchIngredientName.setQuery(text, false);
                            AnalyticsTracker.getInstance(RecipeListFilterActivity.this).trackEvent("user_action", "voice search used", "from search");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (speechTimeoutHandler != null) {
                            speechTimeoutHandler.removeCallbacksAndMessages(null);
                            // The short 200 ms delay leaves the recognised text visible in the
                            // dialog for a moment before it closes.
                            speechTimeoutHandler.postDelayed(() -> dismissDialogIfAlive(speechDialog), 200);
                        }
                    }
                }
            }

            @Override
            public void onBeginningOfSpeech() {
            }

            @Override
            public void onBufferReceived(byte[] buffer) {
            }

            @Override
            public void onRmsChanged(float rmsdB) {
            }
        });
    }

    /**
     * Positive-button handler of the one-time filter help dialog.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void adjustCloseButtonMargin(ImageView close) {
        // Adjust the margin according to binding.voiceInput width
        int marginStart = binding.voiceInput.getWidth();
        if (close != null) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) close.getLayoutParams();
            // The close button gets the voice icon's width plus 5 px on both sides, so it stays
            // clear of the overlaid icon. The layout params are changed in place and no
            // requestLayout is made here.
            layoutParams.setMargins(marginStart + 5, 0, marginStart + 5, 0);
        }
    }

    /**
     * Async filter data loader. Loads the diet types, ordered according to the
     * {@code filterTypeOfDietOrder} resource, and then calls
     * {@link #setupLists(ArrayList)}.
     */
    private class FilterDataLoadTask extends BackgroundTask {
        private final Context context;


        public FilterDataLoadTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void doInBackground() {
            // The resource flag decides whether the diet types come back in reverse order.
            boolean inverseDietOrder = context.getResources().getBoolean(R.bool.filterTypeOfDietOrder);
            dietTypeList = RecipeDatabase.getInstance(context).loadTypesOfDiet(AppUtils.getDietTypesForPreference(context), inverseDietOrder);
        }

        @Override
        protected void onPostExecute() {
            // Runs after dietTypeList has been filled in the background. onDietItemClick and
            // clearDietSelections use this list, so they must not run before it.
            setupLists(dietTypeList);
        }
    }

    /**
     * Initialises the included/excluded ingredient and diet type lists from the
     * intent extras, marks the diet types already chosen, and sets up the diet type
     * grid and the included/excluded ingredient RecyclerViews with their adapters.
     * Hides the suggestion list if ingredients are pre-filled.
     *
     * @param dietTypeList loaded list of diet types from the DB
     */
    private void setupLists(ArrayList dietTypeList) {
        if (b != null) {
            // These replace the field defaults with the lists from the extras, which may be null.
            // Each null is replaced with a new empty list below so that the add and remove
            // handlers can always use the list.
            selectedIngredients = b.getStringArrayList("baseIngredientIdIngredientList");
            excludedIngredients = b.getStringArrayList("baseIngredientIdToExcludeList");

            selectedDietTypes = b.getStringArrayList("typeOfDietIdList");
            excludedDietTypes = b.getStringArrayList("typeOfDietIdListExclude");

            if (selectedDietTypes != null) {
                // Marks the diet types passed in as included (state 1). Names are matched ignoring
                // case, and only the first match is marked.
                for (Object na : selectedDietTypes) {
                    String n = (String) na;
                    for (Object da : dietTypeList) {
                        RepostCount d = (RepostCount) da;
                        if (n.equalsIgnoreCase(d.getName())) {
                            d.setState(1);
                            break;
                        }
                    }
                }
            } else {
                selectedDietTypes = new ArrayList<>();
            }

            if (excludedDietTypes != null) {
                for (Object na : excludedDietTypes) {
                    String n = (String) na;
                    for (Object da : dietTypeList) {
                        RepostCount d = (RepostCount) da;
                        // An excluded name sets state 2. If a name is in both lists, the exclude
                        // mark wins because it is applied second.
                        if (n.equalsIgnoreCase(d.getName())) {
                            d.setState(2);
                            break;
                        }
                    }
                }
            } else {
                excludedDietTypes = new ArrayList<>();
            }

            binding.recyclerTypeOfDiet.setHasFixedSize(false);
            GridLayoutManager glm = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
            binding.recyclerTypeOfDiet.setLayoutManager(glm);
            binding.recyclerTypeOfDiet.setMotionEventSplittingEnabled(false);
            dietTypeAdapter = new DietTypeAdapter(this, dietTypeList, dietClickListener);
            binding.recyclerTypeOfDiet.setAdapter(dietTypeAdapter);

            if (selectedIngredients != null && selectedIngredients.size() > 0) {
                // Pre-filled ingredients clear the query and hide the suggestions. INVISIBLE keeps
                // the list's space, unlike GONE.
                binding.searchIngredientName.setQuery("", false);
                binding.ingredientsListView.setVisibility(View.INVISIBLE);
            } else {
                selectedIngredients = new ArrayList<>();
            }

            if (excludedIngredients != null && excludedIngredients.size() > 0) {
                binding.searchIngredientName.setQuery("", false);
                binding.ingredientsListView.setVisibility(View.INVISIBLE);
            } else {
                excludedIngredients = new ArrayList<>();
            }

            //include ingredient
            binding.recyclerIncludedIng.setHasFixedSize(false);
            GridLayoutManager includeIngredientGLM = new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false);
            binding.recyclerIncludedIng.setLayoutManager(includeIngredientGLM);
            binding.recyclerIncludedIng.setMotionEventSplittingEnabled(false);
            ingredientAdapter = new SelectedIngredientAdapter(this, selectedIngredients, ingredientRemoveListener);
            binding.recyclerIncludedIng.setAdapter(ingredientAdapter);

            //exclude ingredient
            binding.recyclerExcludedIng.setHasFixedSize(false);
            GridLayoutManager excludedIngredientGLM = new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false);
            binding.recyclerExcludedIng.setLayoutManager(excludedIngredientGLM);
            binding.recyclerExcludedIng.setMotionEventSplittingEnabled(false);
            excludeIngredientAdapter = new SelectedIngredientAdapter(this, excludedIngredients, excludeRemoveListener);
            binding.recyclerExcludedIng.setAdapter(excludeIngredientAdapter);
        } else {
            selectedIngredients = new ArrayList<>();
            excludedIngredients = new ArrayList<>();
            includedDietChanges = new ArrayList<>();
            selectedDietTypes = new ArrayList<>();
        }

        updateClearButtons();
    }

    //=================== CLICK/CUSTOM LISTENERS =========================

    /**
     * Handles the "add included ingredient" button click: validates the
     * search view text (non-empty, not already in selected/excluded lists),
     * adds it to the inclusion list, clears the search view, and hides
     * the suggestion dropdown.
     *
     * @param v the clicked view
     */
    private void onAddIngredientClick(View v) {
        // The entry is lower-cased and trimmed before it is checked and stored, so "Egg " and
        // "egg" count as the same ingredient. An ingredient that is already included or excluded
        // is refused, so the two lists never share an entry.
        if (!binding.searchIngredientName.getQuery().toString().toLowerCase().trim().equalsIgnoreCase("")) {
            if (!excludedIngredients.contains(binding.searchIngredientName.getQuery().toString().toLowerCase().trim())
                    && !selectedIngredients.contains(binding.searchIngredientName.getQuery().toString().toLowerCase().trim())) {
                selectedIngredients.add(binding.searchIngredientName.getQuery().toString().toLowerCase().trim());
                if (ingredientAdapter != null) {
                    ingredientAdapter.notifyDataSetChanged();
                }
                updateClearButtons();
                binding.searchIngredientName.setQuery("", false);
                binding.ingredientsListView.setVisibility(View.GONE);
            } else {
                AppUtils.showToast(this, R.string.ingredient_already_added);
            }
        } else {
            showEnterTextMessage();
            binding.searchIngredientName.setQuery("", false);
            binding.ingredientsListView.setVisibility(View.GONE);
        }
    }

    /**
     * Handles the "add excluded ingredient" button click: validates the
     * search view text, adds it to the exclusion list, clears the search
     * view, and hides the suggestion dropdown.
     *
     * @param v the clicked view
     */
    private void onAddExcludedIngredientClick(View v) {
        // Only trimmed here, but the stored value is lower-cased below, the same as for included
        // ingredients.
        if (!binding.searchIngredientName.getQuery().toString().trim().equalsIgnoreCase("")) {
            if (!excludedIngredients.contains(binding.searchIngredientName.getQuery().toString().toLowerCase().trim())
                    && !selectedIngredients.contains(binding.searchIngredientName.getQuery().toString().toLowerCase().trim())) {
                excludedIngredients.add(binding.searchIngredientName.getQuery().toString().toLowerCase().trim());
                if (excludeIngredientAdapter != null) {
                    excludeIngredientAdapter.notifyDataSetChanged();
                }
                updateClearButtons();
                binding.searchIngredientName.setQuery("", false);
                binding.ingredientsListView.setVisibility(View.INVISIBLE);
            } else {
                AppUtils.showToast(this, R.string.ingredient_already_added);
            }
        } else {
            showEnterTextMessage();
            binding.searchIngredientName.setQuery("", false);
            binding.ingredientsListView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Handles the search button click: unless the screen was opened from the
     * filter itself, requires at least one ingredient or diet type, then launches
     * the {@link RecipeSearchTask}.
     *
     * @param v the clicked view
     */
    private void onSearchClick(View v) {
        // Opening from the filter itself (bk_title_filter equal to the filter title) lets an empty
        // search through. Any other caller needs at least one ingredient or diet type.
        if (b.getString("bk_title_filter", "")
                .equalsIgnoreCase(RecipeListFilterActivity.this.getString(R.string.sub_title_filter))
                || (RecipeListFilterActivity.this.selectedIngredients != null
                && RecipeListFilterActivity.this.selectedIngredients.size() > 0)
                || (RecipeListFilterActivity.this.excludedIngredients != null
                && RecipeListFilterActivity.this.excludedIngredients.size() > 0)
                || (RecipeListFilterActivity.this.selectedDietTypes != null
                && RecipeListFilterActivity.this.selectedDietTypes.size() > 0)
                || (RecipeListFilterActivity.this.excludedDietTypes != null
                && RecipeListFilterActivity.this.excludedDietTypes.size() > 0)) {
            new RecipeSearchTask(RecipeListFilterActivity.this).execute2();
        } else {
            AppUtils.showToast(RecipeListFilterActivity.this, R.string.choose_dietary_needs_or_ingredients);
        }
    }

    /**
     * Handles tapping a diet type item in the grid. Cycles the filter state:
     * none (0) -> include (1) -> exclude (2) -> none, updating the selected and
     * excluded diet type lists and the pending change lists. Shows a one-time
     * first-use hint.
     *
     * @param v        the tapped view
     * @param position position of the diet type in the list
     */
    private void onDietItemClick(View v, int position) {

        if (prefs9.getBoolean("first_item_tod_filter_select", true)) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.type_of_diet_filter_select_msg)
                    .setPositiveButton(R.string.ok_title_case, (dialog, which) -> {
                        dialog.dismiss();
                        editor7.putBoolean("first_item_tod_filter_select", false).apply();
                    })
                    .setCancelable(false)
                    .show();
        }

        // Each tap cycles the state 0 -> 1 -> 2 -> 0. The name lists and the pending change lists
        // are kept in step, so a diet type is never both included and excluded.
        RepostCount item = dietTypeList.get(position);
        int state = item.getState();
        if (state == 0) {
            item.setState(1);
            selectedDietTypes.add(item.getName());
            includedDietChanges.add(item);
        } else if (state == 1) {
            item.setState(2);
            selectedDietTypes.remove(item.getName());
            excludedDietTypes.add(item.getName());
            includedDietChanges.remove(item);
            excludedDietChanges.add(item);
        } else if (state == 2) {
            // When going back to 0 the item was already removed from includedDietChanges at the 1
            // -> 2 step, so only the exclude lists need clearing.
            item.setState(0);
            excludedDietTypes.remove(item.getName());
            excludedDietChanges.remove(item);
        }

        dietTypeAdapter.notifyItemChanged(position);
    }

    /**
     * Clears all diet type selections.
     *
     * @param v the clicked view
     */
    private void onClearDietClick(View v) {
        clearDietSelections();
    }

    /**
     * Resets every diet type to unchecked and empties the selected, excluded and
     * pending change lists.
     */
    private void clearDietSelections() {
        for (RepostCount d : dietTypeList) {
            d.setState(0);
        }
        if (dietTypeAdapter != null) {
            dietTypeAdapter.notifyDataSetChanged();
        }
        selectedDietTypes.clear();
        excludedDietTypes.clear();
        includedDietChanges.clear();
        excludedDietChanges.clear();
    }

    private void onIngredientRemoved(View v, int position) {
        try {
            // remove(int) removes by position. A stale position throws, and the exception is
            // caught and logged.
            selectedIngredients.remove(position);
            ingredientAdapter.notifyDataSetChanged();
            updateClearButtons();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onExcludedIngredientRemoved(View v, int position) {
        try {
            excludedIngredients.remove(position);
            excludeIngredientAdapter.notifyDataSetChanged();
            updateClearButtons();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears all inclusion and exclusion ingredient lists and resets the
     * search view: clears its focus, collapses it, and updates the clear buttons.
     *
     * @param v the clicked view
     */
    private void onClearAllIngredientsClick(View v) {
        excludedIngredients.clear();
        selectedIngredients.clear();
        if (ingredientAdapter != null) {
            ingredientAdapter.notifyDataSetChanged();
        }
        if (excludeIngredientAdapter != null) {
            excludeIngredientAdapter.notifyDataSetChanged();
        }
        updateClearButtons();
        binding.searchIngredientName.setQuery("", false);
        binding.searchIngredientName.clearFocus();
        // setIconified(true) collapses the search view. With iconifiedByDefault false it goes back
        // to the expanded field.
        binding.searchIngredientName.setIconified(true);
        binding.ingredientsListView.setVisibility(View.GONE);
    }

    /**
     * Handles clicking an ingredient suggestion in the dropdown. Sets the
     * search view query to the selected ingredient name and hides the keyboard.
     *
     * @param parent   the adapter view
     * @param v        the clicked view
     * @param position position of the suggestion
     * @param id       row id
     */
    private void onSuggestionClick(AdapterView<?> parent, View v, int position, long id) {
        AppUtils.hideKeyboard(RecipeListFilterActivity.this);
        // Only fills in the query; the user still has to tap include or exclude to add it.
        binding.searchIngredientName.setQuery(suggestionList.get(position).getName(), false);
        binding.ingredientsListView.setVisibility(View.GONE);

    }

    /**
     * Handles the voice search button click. Checks network and the audio
     * permission, then starts voice search or asks for the permission.
     * Tracks an analytics event.
     *
     * @param v the clicked view
     */
    private void onVoiceSearchClick(View v) {
        if (AppUtils.checkNetwork(this, true)) {
            if (AppUtils.hasAudioPermission(this)) {
                retryVoiceSearch();
            } else {
                // 2022 is the request code that onRequestPermissionsResult checks for.
                AppUtils.requestAudioPermission(this, 2022);
            }
            AnalyticsTracker.getInstance(this).trackEvent("user_action", "voice search clicked", "from recipe list filter");

        }
    }

    private void startListeningVoice() {
        Boolean isSpeechRecognitionAvailable = SpeechRecognizer.isRecognitionAvailable(this);
        if (isSpeechRecognitionAvailable) {
            System.out.println("speechR : startListeningVoice");
            try {
                Intent mSpeechRecognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                // The same cached language is passed as the language, the preference and the
                // only-return option.
                mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, getLanguage());
                mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, getLanguage());
                mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_ONLY_RETURN_LANGUAGE_PREFERENCE, getLanguage());
                mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
                mSpeechRecognizerIntent.putExtra("calling_package", this.getPackageName());
                try {
                    mSpeechRecognizer.startListening(mSpeechRecognizerIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The unavailable-recognition toast shows only when the voice-command preference was
            // saved as enabled after a permission grant.
            boolean hasReachedSpeechErrorThreshold = prefs9.getBoolean("enableVoiceCommand", false);
            if (hasReachedSpeechErrorThreshold) {
                AppUtils.showToast(this, R.string.speech_recognotion_not_available_msg);
            }
        }
    }

    private void stopListeningVoice() {
        if (mSpeechRecognizer != null) {
            System.out.println("speechR : stopListeningVoice");
            try {
                mSpeechRecognizer.stopListening();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void retryVoiceSearch() {
        try {
            mErrorCount = 0;
            binding.searchIngredientName.setQuery("", false);
            AppUtils.hideKeyboard(this);
            startVoiceListeningOnUi();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //=======================METHODS=======================
    /**
     * Shows a toast message prompting the user to enter text in the
     * search field.
     */
    private void showEnterTextMessage() {
        AppUtils.showToast(this, R.string.enter_text_msg);
    }

    private void startVoiceListeningOnUi() {
        try {
            if (!isFinishing()) {
                runOnUiThread(() -> startListeningVoice());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows or hides the included and excluded ingredient sections based on
     * whether the respective lists have items.
     */
    private void updateClearButtons() {
        binding.llExcludedIng.setVisibility(excludedIngredients.size() > 0 ? View.VISIBLE : View.GONE);
        binding.llIncludedIng.setVisibility(selectedIngredients.size() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Async ingredient suggestion search. Searches the base ingredients for
     * names matching the typed text and shows or hides the suggestion
     * dropdown based on the results.
     */
    private class IngredientSuggestTask extends BackgroundTask {
        private final Context context;
        private final String string;

        public IngredientSuggestTask(Context context, String string) {
            this.context = context;
            this.string = string;
        }

        private ArrayList<SelectedIngredient> found;

        @Override
        protected void onPreExecute() {
            // The task's own list is reset on the UI thread before the query. Each keystroke starts
            // a new task, and the shared suggestionList is replaced only when a task finishes, so
            // the last task to finish decides what is shown.
            found = new ArrayList<>();
        }

        @Override
        protected void doInBackground() {
            // Blank text is never searched, and the list stays empty, which hides the dropdown.
            if (string != null && !string.equalsIgnoreCase("")) {
                found = RecipeDatabase.getInstance(context).searchBaseIngredients(string, suggestionExcludeList);
            }
        }

        @Override
        protected void onPostExecute() {
            suggestionList = found;
            if (suggestionList.size() == 0) {
                binding.ingredientsListView.setAdapter(null);
                binding.ingredientsListView.setVisibility(View.GONE);
            } else {
                binding.ingredientsListView.setAdapter(new CookWithAdapter(suggestionList));
                binding.ingredientsListView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Async recipe search. Builds filter maps from the selected/excluded
     * ingredients and diet types and queries the recipe database. If recipes
     * are found, opens the recipe list via {@link #openRecipeList()}, unless the
     * daily filter limit is reached for non-premium users, in which case a
     * dialog offers premium or a rewarded video.
     */
    private class RecipeSearchTask extends BackgroundTask {
        private final Context context;

        private RecipeFrom recipeFrom = null;
        private ArrayList results;

        public RecipeSearchTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            binding.progress.setVisibility(View.VISIBLE);
        }

        @Override
        protected void doInBackground() {

            HashMap<String, ArrayList> includeList = new HashMap<>();
            HashMap<String, ArrayList> excludeList = new HashMap<>();

            if (selectedIngredients != null && selectedIngredients.size() > 0) {
                includeList.put("base_ing", selectedIngredients);
            }

            if (excludedIngredients != null && excludedIngredients.size() > 0) {
                excludeList.put("base_ing", excludedIngredients);
            }

            if (selectedDietTypes != null && selectedDietTypes.size() > 0) {
                includeList.put("type_of_diet", selectedDietTypes);
            }

            if (excludedDietTypes != null && excludedDietTypes.size() > 0) {
                excludeList.put("type_of_diet", excludedDietTypes);
            }

            // Keeps the id, type and title of the RecipeFrom this screen was opened with; only the
            // filters change. The incoming extras must contain it.
            recipeFrom = new RecipeFrom.Builder("bkFromCourseList").setId(RecipeListFilterActivity.this.recipeFrom.getId())
                    .setType(RecipeListFilterActivity.this.recipeFrom.getType())
                    .setIncludeFilters(includeList)
                    .setExcludeFilters(excludeList)
                    .setTitle(RecipeListFilterActivity.this.recipeFrom.getTitle())
                    .build();

            // The query runs in the background; the non-empty check below decides whether anything
            // opens.
            results = RecipeDatabase.getInstance(context).loadRecipeIds(recipeFrom, 1);
        }

        @Override
        protected void onPostExecute() {
            binding.progress.setVisibility(View.GONE);

            // Pending diet changes are sent on every search, whether or not recipes are found. The
            // change lists are cleared once taken, so each change is sent only once.
            new DietChangeSaveTask().execute2();

            if (results != null && results.size() > 0) {
                // Daily limit: users without premium get one filtered search while the counter is
                // 0; at 1 or more the limit dialog appears. Each open adds 1, and watching a
                // rewarded video resets the counter to 0.
                if (!GlobalApplication.isNoDailyLimitPremium(prefs9) && prefs9.getInt("recipe_filter_daily_value", 0) >= 1) {
                    HomeActivity.loadRewardedAd(context);
                    new AlertDialog.Builder(context)
                            .setTitle(R.string.limit_over_title)
                            .setMessage(R.string.recipe_filter_per_day_limit_over)
                            .setPositiveButton(R.string.go_premium_alert_txt, (dialog, which) -> {
                                AppUtils.openPremiumIfOnline(context, "com.ma.chefchili.premium");
                            })
                            .setNegativeButton(R.string.watch_video, (dialog, which) -> {
                                if (AppUtils.checkNetwork(context, true)) {
                                    // If there is no shared session, tapping watch video does
                                    // nothing.
                                    if (HomeActivity.rewardedAdHelper != null) {
                                        HomeActivity.rewardedAdHelper.showRewardedAd(RecipeListFilterActivity.this, () -> {
                                            editor7.putInt("recipe_filter_daily_value", 0).apply();
                                            // The 100 ms delay lets the ad callback return before
                                            // the next activity starts.
                                            new Handler().postDelayed(() -> {
                                                openRecipeList();
                                            }, 100);
                                        });
                                    }
                                }
                            }).show();
                } else {
                    editor7.putInt("recipe_filter_daily_value", prefs9.getInt("recipe_filter_daily_value", 0) + 1).apply();
                    openRecipeList();
                }

                AnalyticsTracker.getInstance(context).trackScreen("Recipe List Filter submit");
            } else {
                AppUtils.showToast(context, R.string.no_recipes_found);
            }
        }

        private void openRecipeList() {
            Bundle args = new Bundle();

            args.putParcelable("recipe_from_parcelable", recipeFrom);

            // The same extras keys are read back in setupLists, so returning to this screen
            // restores the selections.
            args.putStringArrayList("baseIngredientIdIngredientList", selectedIngredients);
            args.putStringArrayList("baseIngredientIdToExcludeList",  excludedIngredients);

            args.putStringArrayList("typeOfDietIdList",               selectedDietTypes);
            args.putStringArrayList("typeOfDietIdListExclude",        excludedDietTypes);

            args.putString("title", b.getString("title"));
            // Marks the next screen as opened from the filter, which is the key that onSearchClick
            // checks.
            args.putString("bk_title_filter", getString(R.string.sub_title_filter));

            Intent intent = new Intent(context, RecipeListActivity.class);
            intent.putExtras(args);
            startActivity(intent);
        }

    }

    /**
     * Sends the pending diet type changes: +1 for each included and -1 for
     * each excluded diet type.
     */
    private class DietChangeSaveTask extends BackgroundTask {
        private ArrayList<RepostCount> included;
        private ArrayList<RepostCount> excluded;

        @Override
        protected void onPreExecute() {
            included = new ArrayList<>(includedDietChanges);
            excluded = new ArrayList<>(excludedDietChanges);
            includedDietChanges.clear();
            excludedDietChanges.clear();
        }

        @Override
        protected void doInBackground() {
            // Sets the pending flag only when there are changes; included diet types are sent as
            // +1 and excluded ones as -1.
            if (included.size() > 0 || excluded.size() > 0) {
                HomeActivity.dietPrefPending = true;
                for (RepostCount d : included) {
                    syncDietTypeSelection(d, 1);
                }
                for (RepostCount d : excluded) {
                    syncDietTypeSelection(d, -1);
                }
            }
        }

        @Override
        protected void onPostExecute() {
        }
    }

    /**
     * Applies a count change for one diet type: sends it through
     * {@link FirestoreHelper} when logged in, and stores the updated count in
     * the local repository.
     *
     * @param recipe the diet type with its current state
     * @param delta  the change to apply, +1 for include or -1 for exclude
     */
    public void syncDietTypeSelection(RepostCount recipe, int delta) {
        // The remote update happens only when logged in. A failure is logged and does not stop the
        // local update below.
        if (isFirebaseLogin()) {
            try {
                FirestoreHelper.updateRepostCount(this, recipe.getRecipeId(), delta, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        RecipeDao gAppRepository = GlobalApplication.getPrimaryRepository();
        try {
            RepostCount updated = new RepostCount();
            updated.setRecipeId(recipe.getRecipeId());
            updated.setName(recipe.getName());
            updated.setState(recipe.getState());

            // Count rule. A negative stored count followed by an include resets it to +1, and a
            // positive count followed by an exclude resets it to -1; otherwise the delta is added.
            // For example, 3 with an include gives 4, 3 with an exclude gives -1, and -2 with an
            // include gives 1.
            int count = gAppRepository.getRecipeRating(recipe.getRecipeId());
            if (count < 0 && delta > 0) {
                updated.setCount(delta);
            } else if (count > 0 && delta < 0) {
                updated.setCount(delta);
            } else {
                updated.setCount(count + delta);
            }
            gAppRepository.insertRepostCount(updated);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Setting the count to 3 stops any pending error callback from scheduling another retry.
        mErrorCount = 3;
        stopVoiceOnUi();
        onIngredientCallCancelled();
    }

    /**
     * Handles the audio permission result. On grant, saves the voice-command
     * preference and starts voice search. On deny, saves the preference as
     * disabled and may show a settings dialog after repeated denial.
     *
     * @param requestCode  the request code
     * @param permissions  the requested permissions
     * @param grantResults result code per permission
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2022) {
            // An empty grantResults array, as with a cancelled request, is treated as a denial.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                editor7.putBoolean("enableVoiceCommand", true).apply();
                retryVoiceSearch();
            } else {
                editor7.putBoolean("enableVoiceCommand", false).apply();
                // The settings dialog is offered only on platforms where this check holds, after
                // repeated denials counted under the given key.
                if (AppUtils.isROrLater()) {
                    AppUtils.showSettingsDialogAfterRepeat(this, "record_audio_permission_deny_count",
                            R.string.permission_record_audio_msg);
                }
            }
        }
    }

    /** Stops the voice recognition on the UI thread. */
    public void stopVoiceOnUi() {
        try {
            // Skipped while finishing; so stopping the recogniser from onDestroy only happens when
            // the activity is destroyed without finishing.
            if (!isFinishing()) {
                runOnUiThread(this::stopListeningVoice);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onIngredientCallCancelled() {
        //called when activity destroyed
        System.out.println("callRecipeListForIngredient cancelled");
    }

    /** Voice language, read from the preferences once and cached. */
    private String getLanguage() {
        // The language is read once; later preference changes are not picked up while this
        // activity lives.
        if (languageCode == null) {
            languageCode = AppUtils.getLanguageLocaleCode(prefs9);
        }
        return languageCode;
    }

    /** Dismisses the speech dialog only if the activity is still alive. */
    private void dismissDialogIfAlive(Dialog speechDialog){
        if (!isFinishing() && speechDialog != null){
            speechDialog.dismiss();
        }
    }


    private void initBinding() {
        // The binding has to exist before initViews and setupListeners, which both use it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_filter_layout);
    }

}
