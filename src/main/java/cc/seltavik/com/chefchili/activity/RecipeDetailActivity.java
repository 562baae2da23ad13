package cc.seltavik.com.chefchili.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.sqlite.db.SimpleSQLiteQuery;

import app.adapter.ApplianceAdapter;
import app.adapter.IngredientsListAdapter;
import app.adapter.SimilarRecipeAdapter;
import app.adapter.TagsAdapter;
import callbacks.AnimationCallback;
import app.listener.ItemClickListener;
import callbacks.KetoPhaseListener;
import callbacks.LoginCallback;
import callbacks.MapCallback;
import callbacks.OnPermissionCallback;
import callbacks.ResultCallback;
import app.data.dao.RecipeDao;
import app.recipedb.RecipeDatabase;
import app.binding.HomeScreenBinding;
import app.dialogs.PhaseSelectionDialog;
import app.data.model.Appliance;
import app.data.model.ApplianceEntry;
import app.data.model.Item;
import app.data.model.Metric;
import app.data.model.KetoPhaseCounts;
import app.data.model.PrintOption;
import app.data.model.RecentRecipe;
import app.data.model.RecipeViewRecord;
import app.data.model.Review;
import app.data.model.Slide;
import app.data.model.TreeNode;
import app.startup.BackgroundTask;
import app.review.IngredientViewModel;
import app.review.RecipeViewModel2;
import app.review.ReviewViewModel;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.Ingredient;
import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.dto.TagsKeyVal;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppBarStateListener;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;
import cc.seltavik.com.chefchili.utils.PriceFormatter;
import cc.seltavik.com.chefchili.utils.PrintHtmlBuilder;
import cc.seltavik.com.chefchili.utils.RewardedAdHelper;
import cc.seltavik.com.chefchili.utils.ServingSpinnerAdapter;
import cc.seltavik.com.chefchili.utils.SessionUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.firestore.ListenerRegistration;
import com.ma.cc.soups.R;

import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

/**
 * Implements KetoPhaseListener so the phase picker can report a choice through
 * onKetoPhaseSelected. Implements OnPermissionCallback so the audio-permission result can resume
 * hands-free reading through onPermissionResult.
 */
public class RecipeDetailActivity extends CentralizedActivity implements KetoPhaseListener,
        OnPermissionCallback {

    /**
     * Static so the static showBlockingMessage, showBlockingAlert and closeAfterDialog can reach
     * it. It holds at most one blocking alert at a time, because showBlockingAlert dismisses any
     * showing one before replacing it. finish and onDestroy clear it.
     */
    private static AlertDialog activeDialog;
    /**
     * The instance that the static dialog helpers build on and finish. It is set in initActivity
     * and onNewIntent and cleared in finish and onDestroy, so a finished screen is not used as a
     * dialog context.
     */
    private static Activity currentActivity;
    Item recipe;
    private TreeNode recipeContent;
    /**
     * originalIngredients keeps the quantities for baseServingCount as loaded. ingredients is the
     * list used by the ingredient list, share, print and nutrition screens. It first points at the
     * same list and later at a scaled copy from buildScaledIngredients.
     */
    private ArrayList<Ingredient> ingredients, originalIngredients; //The selected one will be populated into ingredients
    /**
     * Not a real ingredient. Only its in-shopping-list flag is used, as the all-ingredients state
     * behind the add-all/remove-all button.
     */
    private Ingredient shoppingState;
    private IngredientsListAdapter ingredientAdapter;
    /**
     * baseServingCount is the recipe's own serving count and servingCount is the one picked in the
     * spinner; every scaled quantity is quantity / baseServingCount * servingCount. lastRecipeId
     * is the recipe whose view was last bound. recognitionErrorCount limits speech retries.
     * currentViewedRecipeId stops bindRecipe from counting the same recipe twice.
     */
    private int servingCount, baseServingCount, recipeId, lastRecipeId,
            selectedPosition, viewCountValue, recognitionErrorCount, currentViewedRecipeId;
    /**
     * Set when a view is counted and read by recordViewDuration; 0 means no timing is running.
     */
    private long viewStartTime;
    /**
     * viewCountPending is set when the view count was lowered on leaving, so onResume raises it
     * again. sessionStarted and needsSync record the sign-in state seen by initActivity, so
     * onResume can tell when it has changed. isLastStep marks that hands-free has spoken the final
     * step.
     */
    private boolean isMenuFeature, hasVideo,
            showPhotoLabel, fromFavorites, isLastStep, sessionStarted,
            needsSync, viewCountPending;
    private final boolean pendingExit = false;

    Activity activity;
    HomeScreenBinding binding;
    SharedPreferences prefs7;
    SharedPreferences.Editor editor5;
    private Bundle extras;
    private ServingSpinnerAdapter servingAdapter;
    /**
     * Index of the next method step to speak in hands-free mode. speakNextStep advances it after
     * speaking, so it points one past the spoken step, except on the last step.
     */
    private int currentStepIndex = 0;
    private ArrayList recipeIds;
    /**
     * The pulse animation on the view-count icon, kept so updateViewCountBadge can cancel it
     * before starting another.
     */
    private ObjectAnimator pulseAnimator;
    private RecipeViewModel2 recipeViewModel;
    private IngredientViewModel ingredientViewModel;
    RecipeDao dataManager;
    /**
     * Live sources for the recipe row and the recipe content. onNewIntent replaces them and
     * reattaches the same observers.
     */
    private LiveData recipeLiveData, statsLiveData;
    /**
     * Each observer is created once and reused, so onNewIntent and repeated review loads attach
     * the same callback rather than a new one.
     */
    private Observer recipeObserver, ingredientObserver, statsObserver, reviewFetchObserver, reviewObserver;
    private ReviewViewModel shoppingViewModel;
    private Review currentReview;
    /**
     * hasReviewLoaded says currentReview holds the result of the last top-review fetch, which lets
     * handleReview reuse it. forceReviewReload is set on each loadReviewUserState call and makes
     * handleReview fetch again anyway.
     */
    private boolean hasReviewLoaded;
    private boolean forceReviewReload;
    /**
     * One single-entry map per recipe, from recipe id to whether it was just added to favourites;
     * finish returns the list to the caller.
     */
    private ArrayList<Map> favouriteUpdates;
    private String languagePath;
    private ItemClickListener photoClickListener;
    /**
     * The similar recipes shown in the carousel. openRecipeAt indexes into it and passes all their
     * ids to the next screen.
     */
    private ArrayList relatedRecipes;
    /**
     * The live stats listener for the shown recipe. It is removed before a new one is added, and
     * again in finish.
     */
    private ListenerRegistration listenerRegistration;
    private TextToSpeech toTextSpeech;
    /**
     * instructionString is the method text captured when hands-free starts, and full_content holds
     * its split steps. Both are null until then and are reset by stopHandsFree.
     */
    private String instructionString, speechLanguage;
    private String[] full_content;
    /**
     * voiceListening is false while text-to-speech is speaking, so recognition results and
     * restarts are ignored until the utterance ends.
     */
    private boolean isSupportedLocale, voiceListening = true;
    private SpeechRecognizer speechRecognizer;
    /**
     * Receives the audio-permission result. It is set to this activity while hands-free is on and
     * cleared when hands-free stops.
     */
    private OnPermissionCallback permissionCallback;

    /**
     * Opens the video player; its result only reloads ads, through onVideoResult.
     */
    ActivityResultLauncher<Intent> youtubeLauncher;

    /**
     * registerForActivityResult must be called before the activity is started, so it is done at
     * construction rather than on a click.
     */
    public RecipeDetailActivity() {
        youtubeLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> onVideoResult(result));
    }

    /**
     * Loads the interstitial ahead of time when the next back press will show one; onBackPressed
     * shows it once the stored counter reaches 1.
     */
    private void showInterstitialIfDue() {
        if (prefs7.getInt("recipeDetailsInterstitialCount", 0) >= 1) {
            loadInterstitialAd();
        }
    }

    /**
     * bindIngredientsAdapter reads recipe, which a separate observer sets, so this can throw if
     * the content arrives first. In that case one retry is made after 800 ms through
     * refreshInstructions, which does not retry again.
     */
    private void refreshInstructionsWithRetry() {
        try {
            bindIngredientsAdapter();
            // The method text keeps its quantity markers and is scaled for the current servings
            // each time it is shown.
            binding.textView5.setText(scaleQuantities(recipeContent.getTitle()));
        } catch (Exception e1) {
            e1.printStackTrace();
            new Handler().postDelayed(() -> refreshInstructions(), 800);
        }
    }

    /**
     * ShareTask builds the text off the main thread and opens the system share chooser when done.
     */
    private void onShareClicked(View view) {
        new ShareTask().execute2();
    }

    /**
     * Offers moving to the next keto phase once both a time span and a view count are reached. The
     * first call only stores the start time, and later calls do nothing until day_diff ms have
     * passed since it. After that, the threshold is 10% of the recipes in the phase, by integer
     * division: a phase-1 count of 250 gives 25, so the dialog shows from the 25th counted view
     * on. A count under 10 gives 0, and recipe_view_count > 0 still requires one view.
     */
    private void checkKetoPhaseUpgrade(int phase_number, long day_diff) {
        long current_system_time_mill = System.currentTimeMillis();
        long recipe_first_open_date = prefs7.getLong("sp_keto_phase_recipe_first_open_date", 0);
        // 0 means no start time is stored yet.
        if (recipe_first_open_date == 0) {
            editor5.putLong("sp_keto_phase_recipe_first_open_date", current_system_time_mill).apply();
        } else {
            if (current_system_time_mill >= (recipe_first_open_date + day_diff)) {
                System.out.println(" Keto Phase Upgrade call: date true");
                int total_recipe_count = 0;
                int recipe_view_count = 0;
                String alert_msg = getString(R.string.keto_phase_2_upgrade_msg);
                KetoPhaseCounts ketoNutrition = RecipeDatabase.getInstance(this).loadKetoCounts(true, null, null);
                // Only phases 1 and 2 have an upgrade. Other phases keep the view count at 0, so
                // no dialog is shown.
                switch (phase_number) {
                    case 1:
                        total_recipe_count = (ketoNutrition.getPhase1Count() * 10) / 100;
                        recipe_view_count = prefs7.getInt("sp_keto_phase_1_recipe_view_count", 0);
                        alert_msg = getString(R.string.keto_phase_2_upgrade_msg);
                        break;
                    case 2:
                        total_recipe_count = (ketoNutrition.getPhase2Count() * 10) / 100;
                        recipe_view_count = prefs7.getInt("sp_keto_phase_2_recipe_view_count", 0);
                        alert_msg = getString(R.string.keto_phase_3_upgrade_msg);
                        break;
                    default:
                        recipe_view_count = 0;
                        break;
                }
                System.out.println("Phase:" + phase_number + " total recipe view:" + recipe_view_count + " recipe % count:" + total_recipe_count);
                if (recipe_view_count > 0 && recipe_view_count >= total_recipe_count) {
                    System.out.println(" Keto Phase Upgrade call: Recipe view count true");
                    AlertDialog.Builder alert_builder = new AlertDialog.Builder(RecipeDetailActivity.this);
                    // Not cancelable, so the user must pick start or skip. Skip stores the current
                    // time as the new start, so the offer returns only after another full span.
                    alert_builder.setMessage(alert_msg)
                            .setTitle(R.string.keto_phase_text_on_setting)
                            .setCancelable(false)
                            .setPositiveButton(R.string.keto_phase_upgrade_button_start,
                                    (dialog_keto1, id_keto1) -> startKetoUpgrade(dialog_keto1, id_keto1))
                            .setNegativeButton(R.string.keto_phase_upgrade_button_skip,
                                    (dialog_keto2, id_keto2) -> skipKetoUpgrade(current_system_time_mill, dialog_keto2, id_keto2))
                            .show();
                }
            }
        }
    }

    /**
     * Sends this recipe's tags, matched to database ids on a background task; see TagsLoadTask.
     */
    private void loadTagFilters() {
        new TagsLoadTask(RecipeDetailActivity.this, recipeContent.getChildren()).execute2();
    }

    private void onReviewsClicked(View view) {
        // Opens the reviews screen in view mode (false); onAddReviewClicked passes true to open it
        // for editing through the intent_for_review_edit extra.
        AppUtils.blinkAnimation(view, 300, new ViewToggleListener(this, view));
        openReviews(false);
    }

    /**
     * Shows the signed-in user's own review. It hides the sign-in and rate prompts and shows the
     * card with imageView5, which opens the review for editing. A missing photo or name is filled
     * from the signed-in account and written back into the review object. User type 1 gets the
     * guest label instead of a name.
     */
    private void showSignedInProfile(Review userReview) {
        binding.linearLayout10.setVisibility(View.GONE);
        binding.linearLayout25.setVisibility(View.VISIBLE);
        binding.linearLayout18.setVisibility(View.VISIBLE);
        binding.imageView5.setVisibility(View.VISIBLE);
        binding.linearLayout29.setVisibility(View.GONE);
        binding.linearLayout17.setVisibility(View.GONE);
        binding.relativeLayout8.setVisibility(View.GONE);
        if (userReview.getUserPhotoUrl() == null)
            userReview.setUserPhotoUrl(FirestoreHelper.getUserPhotoUrl());
        if (userReview.getUserPhotoUrl() != null) {
            AppUtils.loadImageUrl(this, userReview.getUserPhotoUrl(), binding.imageView6, R.drawable.user_default, false);
        } else
            binding.imageView6.setImageResource(R.drawable.user_default);

        if (userReview.getUserType() == 1)
            binding.textView30.setText(getResources().getString(R.string.sign_in_guest_text));
        else {
            if (userReview.getUserName() == null)
                userReview.setUserName(FirestoreHelper.getUserName(this));
            binding.textView30.setText(userReview.getUserName());
        }
        // getCreatedTime is taken as epoch milliseconds by the Timestamp constructor, then
        // formatted for the device.
        Timestamp ts = new Timestamp(userReview.getCreatedTime());
        binding.textView27.setText(AppUtils.getDateTimeFormat(this).format(ts));
        AppUtils.setRatingBarColor(this, binding.ratingBar2, userReview.getRating());
        binding.ratingBar2.setRating(userReview.getRating());

        // The comment row is shown only for a non-empty comment.
        if (userReview.getComment() != null && userReview.getComment().length() > 0) {
            binding.linearLayout17.setVisibility(View.VISIBLE);
            binding.textView28.setText(userReview.getComment());
        } else {
            binding.linearLayout17.setVisibility(View.GONE);
        }

    }

    /**
     * Hands the page loaded in the WebView to the system print service as a job named after the
     * app. Nothing happens if either the print adapter or the print service is unavailable.
     */
    private void printWebView(final WebView webView) {
        PrintManager printManager = (PrintManager)
                this.getSystemService(Context.PRINT_SERVICE);

        PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter("doc");

        String jobName = getString(R.string.app_name) + " Document";

        if (printAdapter == null || printManager == null)
            return;
        printManager.print(jobName, printAdapter,
                new PrintAttributes.Builder().build());
    }

    /**
     * Runs when the recipe content arrives. It sets up the ingredient list, then binds ingredients
     * and method text after 50 ms and sends tags after 100 ms. The delays post the work after this
     * callback, and refreshInstructionsWithRetry covers the case where recipe is still unset. A
     * null result leaves the screen as it is.
     */
    private void onRecipeContentLoaded(TreeNode data) {
        if (data != null) {
            recipeContent = data;
            binding.recyclerView2.setLayoutManager(new LinearLayoutManager(RecipeDetailActivity.this));
            binding.recyclerView2.setHasFixedSize(false);
            ingredients = new ArrayList<>();
            originalIngredients = new ArrayList<>();
            // ingredients and originalIngredients now point at the same list. Scaling later builds
            // a separate copy, so the originals stay at the base serving count.
            originalIngredients = recipeContent.getItems();
            ingredients = originalIngredients;

            binding.linearLayout24.setVisibility(View.VISIBLE);
            new Handler().postDelayed(() -> {
                refreshInstructionsWithRetry();
            }, 50);

            setupRelatedRecipes(recipeContent.getChildren());
            new Handler().postDelayed(() -> {
                loadTagFilters();
            }, 100);
        }
    }

    private void onAddReviewClicked(View view) {
        AppUtils.blinkAnimation(view, 300, new ViewToggleListenerB(this, view));
        openReviews(true);
    }

    /**
     * Shows the latest review fetched for the recipe. When there is none, it shows a sign-in
     * prompt to users without an id and a rate prompt to signed-in users. In the review case the
     * relativeLayout8 row is shown and imageView5, which opens editing, is hidden, unlike in
     * showSignedInProfile.
     */
    private void bindReviewCard(Review review) {
        if (review != null) {
            binding.linearLayout10.setVisibility(View.GONE);
            binding.linearLayout25.setVisibility(View.VISIBLE);
            binding.linearLayout18.setVisibility(View.VISIBLE);
            binding.linearLayout29.setVisibility(View.VISIBLE);
            binding.imageView5.setVisibility(View.GONE);
            binding.linearLayout17.setVisibility(View.GONE);
            binding.relativeLayout8.setVisibility(View.VISIBLE);
            // A null or empty photo URL falls back to the default user image.
            if (review.getUserPhotoUrl() != null && !review.getUserPhotoUrl().equalsIgnoreCase("")) {
                AppUtils.loadImageUrl(RecipeDetailActivity.this, review.getUserPhotoUrl(), binding.imageView6, R.drawable.user_default, false);
            } else
                binding.imageView6.setImageResource(R.drawable.user_default);

            // Type 1 reviews are labelled as guest; other types show the stored name.
            if (review.getUserType() == 1)
                binding.textView30.setText(getResources().getString(R.string.sign_in_guest_text));
            else
                binding.textView30.setText(review.getUserName());
            Timestamp ts = new Timestamp(review.getCreatedTime());
            binding.textView27.setText(AppUtils.getDateTimeFormat(this).format(ts));
            AppUtils.setRatingBarColor(this, binding.ratingBar2, review.getRating());
            binding.ratingBar2.setRating(review.getRating());

            if (review.getComment() != null && review.getComment().length() > 0) {
                binding.linearLayout17.setVisibility(View.VISIBLE);
                // Types 0, 1 and 2 show the comment; any other type shows empty text.
                if (review.getUserType() == 0 || review.getUserType() == 2)
                    binding.textView28.setText(review.getComment());
                else if (review.getUserType() == 1) {
                    binding.textView28.setText(review.getComment());
                } else {
                    binding.textView28.setText("");
                }
            } else {
                binding.linearLayout17.setVisibility(View.GONE);
            }
        } else {

            // With no review, the prompt depends on whether a user id exists.
            if (null == FirestoreHelper.getUserId()) {
                binding.linearLayout10.setVisibility(View.VISIBLE);
                binding.linearLayout29.setVisibility(View.GONE);
            } else {
                binding.linearLayout29.setVisibility(View.VISIBLE);
                binding.linearLayout10.setVisibility(View.GONE);
            }
            binding.linearLayout25.setVisibility(View.GONE);
            binding.linearLayout18.setVisibility(View.GONE);
            binding.linearLayout17.setVisibility(View.GONE);
            binding.imageView5.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the signed-in user's own review for this recipe. handleReview then decides whether
     * to show it or to fetch the latest review instead. forceReviewReload is stored first because
     * handleReview reads it when the data arrives.
     */
    private void loadReviewUserState(boolean mForceReload) {
        forceReviewReload = mForceReload;
        if (reviewObserver == null) {
            reviewObserver = (Observer) result -> handleReview((Review) result);
        }
        shoppingViewModel.getLocalReview(recipeId, FirestoreHelper.getUserId()).observe(this, reviewObserver);
    }

    /**
     * Same work as refreshInstructionsWithRetry without a further retry; errors are only printed.
     */
    private void refreshInstructions() {
        try {
            bindIngredientsAdapter();
            binding.textView5.setText(scaleQuantities(recipeContent.getTitle()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onViewReviewsClicked(View view) {
        AppUtils.blinkAnimation(view, 300, new ViewToggleListenerC(this, view));
        openReviews(false);
    }

    /**
     * Shows the recipe's tags in a horizontal list whose clicks go to onCourseItemClicked. The
     * section is hidden in menu-feature mode.
     */
    private void setupRelatedRecipes(ArrayList data) {
        binding.recyclerView4.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.recyclerView4.setHasFixedSize(false);
        RecyclerView.Adapter adapter = new TagsAdapter(data, RecipeDetailActivity.this, this::onCourseItemClicked);
        binding.recyclerView4.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        binding.linearLayout23.setVisibility(isMenuFeature ? View.GONE : View.VISIBLE);
    }

    /**
     * Ends the counted view of a recipe. It lowers the shared live counter by one, sends the time
     * spent, and marks viewCountPending so onResume counts the view again if the user returns. It
     * is called before each navigation away. lastBenefitId and currentViewedRecipeId are cleared
     * even when nothing is sent, so a second call with lastBenefitId does nothing and the next
     * bindRecipe may count again.
     */
    private void decrementRecipeViewCount(int lastRecipeId) {
        if (lastRecipeId != 0) {
            if (isFirebaseLogin()) {
                viewCountPending = true;
                System.out.println("RecipeDetail: decrementCurrentRecipeViewCount: recipeId: " + lastRecipeId);
                updateRecipeViewCount(lastRecipeId, -1);
                recordViewDuration(lastRecipeId);
            }
        } else {
            System.out.println("RecipeDetail: decrementCurrentRecipeViewCount: recipeId is 0");
        }
        lastBenefitId = 0;
        currentViewedRecipeId = 0;
    }

    /**
     * Refreshes the stats for the shown recipe; see refreshRecipeStats.
     */
    private void refreshCurrentMetrics() {
        refreshRecipeStats(recipe.getId());
    }

    /**
     * Signed-in users get a forced review reload and then the reviews screen. Others see a sign-in
     * prompt whose callback continues the flow. Nothing happens when checkNetwork reports no
     * network.
     */
    private void onRateRecipeClicked(View view) {
        AppUtils.blinkAnimation(view, 300, new ViewToggleListenerD(this, view));
        if (AppUtils.checkNetwork(RecipeDetailActivity.this, true)) {
            if (null != FirestoreHelper.getUserId()) {
                refreshReviews(true);
                openReviews(false);
            } else
                showLoginPrompt(true, getString(R.string.sign_in_msg_review), null, true, true, false,
                        new LoginCallbackImpl(this, view));
        }
    }

    /**
     * Counts opens of this screen and asks for an in-app review on the 5th and 20th open. At 20
     * the counter is set back to 5, so later prompts come every 15 opens (20, 35, 50, ...).
     */
    private void checkInAppReviewPrompt() {
        int in_app_review_counter_done = prefs7.getInt("sp_inapp_review_recipe_detail_open_counter", 0);
        in_app_review_counter_done++;

        if (in_app_review_counter_done == 5)
            requestInAppReview(RecipeDetailActivity.this, "Recipe detail page");
        else if (in_app_review_counter_done == 20) {
            in_app_review_counter_done = 5;
            requestInAppReview(RecipeDetailActivity.this, "Recipe detail page");
        }
        editor5.putInt("sp_inapp_review_recipe_detail_open_counter", in_app_review_counter_done).apply();
    }

    /**
     * Static so it can be called without an instance. Any exception from dismiss is caught and
     * printed.
     */
    public static void dismissActiveDialog() {
        try {
            if (currentActivity != null && activeDialog != null && activeDialog.isShowing()) {
                activeDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * recipe.getLabel holds the comma-separated appliance names for this recipe; see
     * setupAppliances.
     */
    private void loadApplianceList() {
        setupAppliances(binding.recyclerView1, recipe.getLabel());
    }

    /**
     * Shows the report menu with icons by wrapping the PopupMenu's menu in a MenuPopupHelper with
     * setForceShowIcon. The first item is retitled and given an icon before showing, and clicks go
     * to ReportMenuListener.
     */
    private void showReportMenu(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.getMenuInflater().inflate(R.menu.menu_report_option, popup.getMenu());
        popup.getMenu().getItem(0).setTitle(R.string.report_user_comment);
        popup.getMenu().getItem(0).setIcon(R.drawable.icn_report_comment_icon);
        MenuPopupHelper iconPopup = new MenuPopupHelper(this, (MenuBuilder) popup.getMenu(), v);
        iconPopup.setForceShowIcon(true);
        popup.setOnMenuItemClickListener(new ReportMenuListener());
        iconPopup.show();
    }

    /**
     * Asks once whether to use voice commands in hands-free mode. Either button counts a
     * hands-free use and starts reading; yes does so only when audio permission is already held.
     * Each listed phrase is bolded at its first occurrence in the intro text.
     */
    private void showVoiceCommandDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_voice_command_dialog);

        String[] boldTexts = getResources().getStringArray(R.array.voice_bold_text_array);
        String introText = getString(R.string.voice_recognition_msg) + getResources().getString(R.string.voice_recognition_msg2);
        Spannable spannable = new SpannableString(introText);
        for (String s : boldTexts) {
            spannable.setSpan(new StyleSpan(Typeface.BOLD), introText.indexOf(s), introText.indexOf(s) + s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        ((TextView) dialog.findViewById(R.id.intro_text)).setText(spannable);
        ((TextView) dialog.findViewById(R.id.voice_command_yes)).setOnClickListener(view1 -> enableVoiceControl(dialog, view1));
        ((TextView) dialog.findViewById(R.id.voice_command_no)).setOnClickListener(view12 -> disableVoiceControl(dialog, view12));
        // Not cancelable, so one of the two buttons always decides.
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        // The width is set after show, to 90% of the screen width; for example 972 px on a 1080-px
        // screen.
        window.setLayout((int) (AppUtils.getScreenWidth(this) * 0.90), WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Marks the recipe as a favourite locally and remotely and raises the count. On the very first
     * favourite, a sign-in prompt with a skip button is shown once, and a sign-in through it
     * reloads reviews after 3.5 s.
     */
    private void addToFavourites(View view) {
        if (prefs7.getBoolean("first_item_favorited", true)) {
            showLoginPrompt(true, getString(R.string.sign_in_msg_edubank), getString(R.string.skip_button_text), true, true, false, new LoginCallback() {
                @Override
                public void onFinished() {

                }

                @Override
                public void trackNavigationLogin() {
                    AnalyticsTracker.getInstance(activity).trackEvent("login_behaviour", "Firebase login", "from edubank");
                    new Handler().postDelayed(() -> {
                        if (activity != null) {
                            refreshReviews(true);
                        }
                    }, 3500);
                }

                @Override
                public void start() {

                }

                @Override
                public void onProgress(int completedSteps, int totalSteps) {

                }
            });
            editor5.putBoolean("first_item_favorited", false).apply();
        }
        binding.relativeLayout1.setBackground(AppCompatResources.getDrawable(RecipeDetailActivity.this, R.drawable.edubank_layout_selected_bg));

        // enabled is the favourite flag. featured is set only for signed-in users, and
        // syncFavouriteToDb later writes both flags.
        recipe.setEnabled(true);
        if (isFirebaseLogin())
            recipe.setFeatured(true);
        FirestoreHelper.addFavourite(recipe, getString(R.string.app_name));
        // +1 here, matched by -1 in removeFromFavourites.
        storeMapEntry(recipe.getId(), 1);
        Snackbar.make(view, R.string.successfully_added_to_favourites, Snackbar.LENGTH_LONG)
                .setAction(R.string.open_favourites, view1 -> onViewFavouritesClicked(view1)).setActionTextColor(ContextCompat.getColor(this, R.color.snackbar_action_color)).show();
        updateFavouriteState(true);
        AnalyticsTracker.getInstance(this).trackScreen("Edubank added");
    }

    /**
     * Fills the header and counters when the recipe row arrives, and remembers its id in
     * lastRecipeId. For signed-in users it starts the live stats listener and counts the view once
     * per recipe.
     */
    private void bindRecipe(Item recipe) {
        if (recipe != null) {
            this.recipe = recipe;
            lastRecipeId = recipe.getId();
            binding.textView10.setText(this.recipe.getTitle());
            // With the 30/70 lock setting on, the unlock time passed, no no-limit premium,
            // isLocked false and not opened from favourites, this branch is empty and the header
            // stays unfilled. Any other combination fills it.
            if ((getResources().getBoolean(R.bool.recipeEnable30_70)) && (System.currentTimeMillis() > prefs7.getLong("recipes_unlocked_till_time", 0)) && (!GlobalApplication.isNoDailyLimitPremium(prefs7)) && !this.recipe.isLocked() && !fromFavorites) {

            } else {
                // The image name from getKind is trimmed before loading.
                AppUtils.loadImageFromCacheOrUrl(this, "https://storage.googleapis.com/example-bucket/", this.recipe.getKind().trim(), binding.imageView15, false);
                startPhotoTitleTimer();
                updatePhotoVideoSection();
                try {
                    // getCode is read as the rating text. Null means 4, and text that cannot be
                    // parsed also falls back to 4.
                    binding.ratingBar1.setRating((Float.parseFloat(this.recipe.getCode() == null ? "4" : this.recipe.getCode())));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    binding.ratingBar1.setRating(4.0f);
                }
                try {
                    // Both counts start at the recipe's serving count, so quantities start
                    // unscaled. The spinner offers 1 to 40; a recipe for 4 selects index 3.
                    baseServingCount = servingCount = this.recipe.getSequence();
                    ArrayList<Integer> serves = new ArrayList<Integer>();
                    for (int i = 1; i <= 40; i++)
                        serves.add(i);
                    servingAdapter = new ServingSpinnerAdapter(this, R.layout.spinner_serving_item, serves);
                    binding.appCompatSpinner.setAdapter(servingAdapter);
                    binding.appCompatSpinner.setSelection(serves.indexOf(servingCount));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A null or blank computed value is shown as a dash.
                String cal_value = AppUtils.computeRating(this.recipe.getRating());
                if (cal_value == null || cal_value.trim().equalsIgnoreCase(""))
                    cal_value = "-";
                binding.textView2.setText(cal_value);
                binding.textView25.setText(this.recipe.getTag());
                binding.relativeLayout1.setBackground(AppCompatResources.getDrawable(RecipeDetailActivity.this, this.recipe.isEnabled() ? R.drawable.edubank_layout_selected_bg : R.drawable.edubank_layout_unselected_bg));
                // Counters start at zero and are filled by the stats listener when it answers.
                updateFavouriteCount(0);
                updateViewCountBadge(0, false);
                if (isFirebaseLogin()) {
                    listenRecipeStats(this.recipe);
                    new Handler().postDelayed(() -> refreshCurrentMetrics(), 50);
                    // Shows 1 until the stats arrive.
                    binding.textView3.setText("1");

                    // LiveData can deliver the same recipe again, so the view is counted only when
                    // the id differs from the one already counted. decrementRecipeViewCount resets
                    // this id to 0.
                    if (currentViewedRecipeId != this.recipe.getId()) {
                        currentViewedRecipeId = this.recipe.getId();
                        incrementRecipeViewCount(this.recipe.getId());
                    }
                }
                if (this.recipe.getDigest() != null) {
                    AnalyticsTracker.getInstance(this).trackEvent("recipe_interaction", "Preparation video", "Served");
                }
                // The appliance list reads the database on the main thread and is posted to run
                // after this callback.
                new Handler().postDelayed(() -> loadApplianceList(), 20);
            }
        }
    }

    /**
     * Replaces any showing blocking alert with a non-cancelable one whose only button dismisses it
     * and finishes currentActivity. It must run on the UI thread with currentActivity set;
     * showBlockingMessage ensures both.
     */
    private static void showBlockingAlert(String message) {
        if (activeDialog != null && activeDialog.isShowing()) {
            activeDialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
        builder.setMessage(message)
                .setPositiveButton(R.string.go_back, (dialog, which) -> closeAfterDialog(dialog, which))
                .setCancelable(false);

        activeDialog = builder.show();
        activeDialog.show();
    }

    /**
     * Position 201 from the tag adapter starts the intent for a result with request code 2. Any
     * other position logs the tableName extra and starts the intent normally. In both cases the
     * view count is lowered because the user leaves.
     */
    private void onCourseItemClicked(int pos, Intent intent) {
        if (pos != 201) {
            String readId = intent.getStringExtra("tableName");
            AnalyticsTracker.getInstance(this).trackEvent("user_action", readId + " clicked", "from detail");
            startActivity(intent);
        } else {
            startActivityForResult(intent, 2);
        }
        decrementRecipeViewCount(lastBenefitId);
    }

    /**
     * Can be called from any thread: the alert is built on the UI thread of the current instance,
     * and nothing is shown when no instance is set.
     */
    public static void showBlockingMessage(String message) {
        try {
            if (currentActivity != null) {
                currentActivity.runOnUiThread(() -> showBlockingAlert(message));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the favourite showcase 200 ms later.
     */
    private void showFavouriteHint() {
        new Handler().postDelayed(() -> showFavouriteShowcase(), 200);
    }

    /**
     * Plays the spin animation on the tapped appliance and hands the list and position to
     * ApplianceClickListener.
     */
    private void onAppliancesClicked(RecyclerView recyclerView, ArrayList selectedAppliances, View view, int position) {
        AppUtils.spinAnimation(view, new ApplianceClickListener(this, recyclerView, selectedAppliances, position));
    }

    /**
     * Undoes addToFavourites: the unselected background returns, both flags are cleared, the
     * remote entry is removed and the count is lowered by one.
     */
    private void removeFromFavourites(View view) {
        binding.relativeLayout1.setBackground(AppCompatResources.getDrawable(RecipeDetailActivity.this, R.drawable.edubank_layout_unselected_bg));

        recipe.setEnabled(false);

        if (isFirebaseLogin())
            recipe.setFeatured(false);
        FirestoreHelper.removeFavourite(recipe.getId());
        storeMapEntry(recipe.getId(), -1);
        Snackbar.make(view, R.string.successfully_removed_from_favourites, Snackbar.LENGTH_LONG).show();
        updateFavouriteState(false);
    }

    /**
     * Reports the author of currentReview. When neither an id nor a key is available, nothing is
     * sent. A progress dialog stays up until ReportCallbackImpl handles the answer, and the
     * confirm dialog is closed in every case.
     */
    private void submitReport(final DialogInterface di, final int id) {
        if (AppUtils.checkNetwork(RecipeDetailActivity.this, true)) {
            String reviewUserId = currentReview.getUserId();
            String reportedId = currentReview.getUserKey();
            // use the user id when it is present, else the user key
            if (AppUtils.hasText(reviewUserId))
                reportedId = reviewUserId;

            if (reportedId != null) {
                long current_System_time_millis = System.currentTimeMillis();
                ProgressDialog progressDialog = new ProgressDialog(RecipeDetailActivity.this);
                progressDialog.setMessage(getString(R.string.report_progress));
                progressDialog.show();
                FirestoreHelper.reportUser(reportedId, reviewUserId, current_System_time_millis,
                        new ReportCallbackImpl(this, reportedId, current_System_time_millis, reviewUserId, this, progressDialog));
            }
        }
        di.dismiss();
    }

    /**
     * Turns voice commands on and starts reading if audio permission is held. Otherwise it asks
     * with request code 2022, and onRequestPermissionsResult stores the choice and resumes through
     * permissionCallback. Non-premium users spend one of their 2 hands-free uses: a stored 0
     * becomes 1 and shows 1 left, and a stored 1 becomes 2 and shows the no-chances message.
     */
    private void enableVoiceControl(Dialog dialog, View view) {
        if (AppUtils.hasAudioPermission(this)) {
            editor5.putBoolean("firstTimeStartCooking", false)
                    .putBoolean("enableVoiceCommand", true).apply();
            speakNextStep();
        } else {
            AppUtils.requestAudioPermission(this, 2022);
        }
        if (!GlobalApplication.isNoDailyLimitPremium(prefs7)) {
            editor5.putInt("handsfree_daily_value", prefs7.getInt("handsfree_daily_value", 0) + 1).apply();
            int limitLeft = 2 - prefs7.getInt("handsfree_daily_value", 0);
            String msg = (limitLeft == 0) ? getString(R.string.no_more_chances_left) :
                    limitLeft + getString(R.string.handsfree_free_chances_left_msg);
            AppUtils.showToast(RecipeDetailActivity.this, msg);
        }
        dialog.dismiss();
    }

    /**
     * Shows the keto phase picker; the choice comes back through onKetoPhaseSelected.
     */
    private void showKetoFragment(boolean cancel_able) {
        DialogFragment keto_phase_fragment = new PhaseSelectionDialog();
        keto_phase_fragment.setCancelable(cancel_able);
        keto_phase_fragment.show(getFragmentManager(), "keto_fragment_tag");
    }

    private static void dismissDialogAction(final DialogInterface di, int id) {
        di.dismiss();
    }

    /**
     * Counts a use like enableVoiceControl, but turns voice commands off and starts reading at
     * once without needing a permission.
     */
    private void disableVoiceControl(Dialog dialog, View view) {
        editor5.putBoolean("firstTimeStartCooking", false)
                .putBoolean("enableVoiceCommand", false).apply();
        if (!GlobalApplication.isNoDailyLimitPremium(prefs7)) {
            editor5.putInt("handsfree_daily_value", prefs7.getInt("handsfree_daily_value", 0) + 1).apply();
            int limitLeft = 2 - prefs7.getInt("handsfree_daily_value", 0);
            String msg = (limitLeft == 0) ? getString(R.string.no_more_chances_left) :
                    limitLeft + getString(R.string.handsfree_free_chances_left_msg);
            AppUtils.showToast(RecipeDetailActivity.this, msg);
        }
        speakNextStep();
        dialog.dismiss();
    }

    /**
     * Asks once for the unit system. The asked flag is stored before the dialog shows, so leaving
     * without answering does not ask again.
     */
    private void askUnitSystemIfNeeded() {
        boolean asked = prefs7.getBoolean("is_mks_system_asked", false);
        if (!asked) {
            editor5.putBoolean("is_mks_system_asked", true).apply();
            AlertDialog.Builder builder = new AlertDialog.Builder(RecipeDetailActivity.this);
            builder.setCancelable(false).setMessage(R.string.alert_msg_unit_sytem_choose)
                    .setPositiveButton(R.string.alert_msg_unit_sytem_mks_txt, (dialog, id) -> {
                        setMetricSystem(dialog, id);
                    }).setNegativeButton(R.string.alert_msg_unit_sytem_lps_txt, (dialog1, id1) -> {
                        setLpsSystem(dialog1, id1);
                    }).show();
        }
    }

    /**
     * Scrolls the content to the top and expands the app bar; used after a related recipe is
     * opened.
     */
    private void scrollToTop() {
        try {
            NestedScrollView scrollView = binding.nestedScrollView;
            if (scrollView != null) {
                scrollView.fullScroll(NestedScrollView.FOCUS_UP);
                binding.nestedScrollView.scrollTo(0, 0);
                binding.appBarLayout.setExpanded(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The blocking alert's button closes the alert and finishes the screen that showed it.
     */
    private static void closeAfterDialog(final DialogInterface di, int id) {
        if (activeDialog != null && activeDialog.isShowing()) {
            activeDialog.dismiss();
        }
        if (currentActivity != null)
            currentActivity.finish();
    }


    private void openUnitConversion() {
        Intent intent = new Intent(RecipeDetailActivity.this, UnitConversionActivity.class);
        startActivity(intent);
    }

    /**
     * Starts this same activity for another recipe and passes the full id list plus the chosen
     * index, so the new screen reads recipe_id_list at selectedRecipePos. FLAG_ACTIVITY_CLEAR_TOP
     * clears activities above an existing instance in the task.
     */
    private void launchRecipeDetail(ArrayList productIds, int selectedPosition, boolean refresh_current_activity) {
        // Clear any existing speech activity
        stopAndClose();
        Intent intent_for_review_detail = new Intent(RecipeDetailActivity.this, RecipeDetailActivity.class);
        Bundle extras = new Bundle();
        extras.putInt("recipe_count", productIds.size());
        extras.putInt("selectedRecipePos", selectedPosition);
        extras.putIntegerArrayList("recipe_id_list", productIds);
        intent_for_review_detail.putExtras(extras);
        try {
            startActivity(
                    intent_for_review_detail.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            );
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // When refresh_current_activity is true, this screen is scrolled back to the top.
        if (refresh_current_activity)
            scheduleScrollToTop();
    }

    /**
     * Position 206 from the ingredient adapter opens the intent for a result with request code
     * 3217; other positions open it plainly. The view count is lowered because the user leaves.
     */
    private void openIngredientActivity(int pos, Intent intent_for_ingredient) {
        if (pos != 206) {
            startActivity(intent_for_ingredient);
        } else {
            startActivityForResult(intent_for_ingredient, 3217);
        }
        decrementRecipeViewCount(lastBenefitId);
    }

    /**
     * Opens the similar recipe at selectedPosition in relatedRecipes after the lock and alcohol
     * checks. An out-of-range position throws inside the try and is printed.
     */
    final void openRecipeAt(int selectedPosition, boolean refresh_current_activity) {
        if (relatedRecipes != null && relatedRecipes.size() > 0) {

            try {

                // True when the 30/70 lock setting is on and the unlock window, stored as an end
                // time in ms, has passed.
                boolean isFreeAfterTime = getResources().getBoolean(R.bool.recipeEnable30_70) && System.currentTimeMillis() > prefs7.getLong("recipes_unlocked_till_time", 0);

                // Shows the premium/ad dialog instead of opening the recipe. The rewarded ad is
                // loaded now so it is ready if watch video is chosen, and watching it unlocks
                // recipes for 24 h.
                if (isFreeAfterTime && !GlobalApplication.isNoDailyLimitPremium(prefs7) && !((Item) relatedRecipes.get(selectedPosition)).isLocked()) {
                    HomeActivity.loadRewardedAd(this);
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(R.string.lock_recipes_click_premium_msg)
                            .setTitle(R.string.sub_title_get_premium_version)
                            .setPositiveButton(R.string.go_premium_alert_txt, (dialog, id) -> {
                                openPremiumForLockedRecipe(dialog, id);
                            })
                            .setNegativeButton(R.string.watch_video, (dialog1, id1) -> {
                                watchAdForUnlock(dialog1, id1);
                            })
                            .show();
                } else {
                    ArrayList<Integer> productIds = new ArrayList<>();
                    for (Item recipe : (ArrayList<Item>) relatedRecipes)
                        productIds.add(recipe.getId());
                    // A flagged recipe needs the age confirmation. Continuing stores it, so later
                    // flagged recipes open directly.
                    final boolean isAlcoholFilterActive = !prefs7.getBoolean("age_above_alcohol_usage_rights", false) && ((Item) relatedRecipes.get(selectedPosition)).isFlagged();
                    if (isAlcoholFilterActive) {
                        AlertDialog.Builder filter_builder = new AlertDialog.Builder(RecipeDetailActivity.this);
                        filter_builder.setCancelable(false).setMessage(R.string.app_leavel_alcohol_msg)
                                .setPositiveButton(R.string.continue_text, (filterDialog, filterId) -> {
                                    editor5.putBoolean("age_above_alcohol_usage_rights", true).apply();
                                    launchRecipeDetail(productIds, selectedPosition, refresh_current_activity);
                                }).setNegativeButton(R.string.cancel_button_alert_text, (dialog14, id14) -> ignoreDialog(dialog14, id14)).show();
                    } else
                        launchRecipeDetail(productIds, selectedPosition, refresh_current_activity);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Taps on the favourite area are forwarded to the favourite icon, so both go through
     * onEdubankClicked.
     */
    private void performPlayClick(View view) {
        binding.imageView4.performClick();
    }

    private void setMetricSystem(DialogInterface di, int id) {
        setMksSystem(true);
        di.dismiss();
    }

    /**
     * Requests recipes similar to this one. The observer fills the carousel, and item clicks go to
     * onPhotoItemClicked. Both callbacks are kept in fields for onNewIntent to reuse.
     */
    private void loadIngredientsForCurrent() {
        ingredientObserver = (Observer) o -> setupRecipeCarousel((ArrayList) o);
        photoClickListener = (view, position) -> onPhotoItemClicked(view, position);
        ArrayList<Integer> ids_list = new ArrayList<>();
        ids_list.add(recipeId);
        ingredientViewModel.getSimilarRecipes(ids_list).observe(this, ingredientObserver);
    }

    /**
     * Reads the language path once and caches it; the default is en.
     */
    private String getLanguagePath() {
        if (null == languagePath) {
            languagePath = prefs7.getString("sp_selected_app_language_path_part", "en");
        }
        return languagePath;
    }

    private void openPremiumFromAlert(DialogInterface di, int id) {
        openPremiumSubscription();
    }


    private void setLpsSystem(DialogInterface di, int id) {
        setMksSystem(false);
        di.dismiss();
    }

    /**
     * Speech recognizer calls must run on the main thread, while retries come from handlers and
     * background callbacks.
     */
    private void postSpeechRecognition() {
        runOnUiThread(() -> startSpeechListening());
    }

    private String scaleQuantities(String mQualitylessContent) {
        if (mQualitylessContent == null) return null;
        if (!mQualitylessContent.contains("@#@")) return mQualitylessContent;
        if (baseServingCount == servingCount) {
            return mQualitylessContent.replaceAll("@#@", "");
        }
        StringBuilder scaledIngredient = new StringBuilder("");
        // Mixed fractions are turned into decimals before scaling
        try {
            // Only whole parts 1 to 10 with 1/4, 1/2 or 3/4 are covered. The match sits inside the
            // marker, so @#@1 1/2 becomes @#@1.5, while @10 1/2 is not touched by the @1 1/2 rule
            // because 0 follows the 1.
            mQualitylessContent = mQualitylessContent.replaceAll("@1 1/2", "@1.5");
            mQualitylessContent = mQualitylessContent.replaceAll("@1 1/4", "@1.25");
            mQualitylessContent = mQualitylessContent.replaceAll("@1 3/4", "@1.75");
            mQualitylessContent = mQualitylessContent.replaceAll("@2 1/2", "@2.5");
            mQualitylessContent = mQualitylessContent.replaceAll("@2 1/4", "@2.25");
            mQualitylessContent = mQualitylessContent.replaceAll("@2 3/4", "@2.75");
            mQualitylessContent = mQualitylessContent.replaceAll("@3 1/2", "@3.5");
            mQualitylessContent = mQualitylessContent.replaceAll("@3 1/4", "@3.25");
            mQualitylessContent = mQualitylessContent.replaceAll("@3 3/4", "@3.75");
            mQualitylessContent = mQualitylessContent.replaceAll("@4 1/2", "@4.5");
            mQualitylessContent = mQualitylessContent.replaceAll("@4 1/4", "@4.25");
            mQualitylessContent = mQualitylessContent.replaceAll("@4 3/4", "@4.75");
            mQualitylessContent = mQualitylessContent.replaceAll("@5 1/2", "@5.5");
            mQualitylessContent = mQualitylessContent.replaceAll("@5 1/4", "@5.25");
            mQualitylessContent = mQualitylessContent.replaceAll("@5 3/4", "@5.75");
            mQualitylessContent = mQualitylessContent.replaceAll("@6 1/2", "@6.5");
            mQualitylessContent = mQualitylessContent.replaceAll("@6 1/4", "@6.25");
            mQualitylessContent = mQualitylessContent.replaceAll("@6 3/4", "@6.75");
            mQualitylessContent = mQualitylessContent.replaceAll("@7 1/2", "@7.5");
            mQualitylessContent = mQualitylessContent.replaceAll("@7 1/4", "@7.25");
            mQualitylessContent = mQualitylessContent.replaceAll("@7 3/4", "@7.75");
            mQualitylessContent = mQualitylessContent.replaceAll("@8 1/2", "@8.5");
            mQualitylessContent = mQualitylessContent.replaceAll("@8 1/4", "@8.25");
            mQualitylessContent = mQualitylessContent.replaceAll("@8 3/4", "@8.75");
            mQualitylessContent = mQualitylessContent.replaceAll("@9 1/2", "@9.5");
            mQualitylessContent = mQualitylessContent.replaceAll("@9 1/4", "@9.25");
            mQualitylessContent = mQualitylessContent.replaceAll("@9 3/4", "@9.75");
            mQualitylessContent = mQualitylessContent.replaceAll("@10 1/2", "@10.5");
            mQualitylessContent = mQualitylessContent.replaceAll("@10 1/4", "@10.25");
            mQualitylessContent = mQualitylessContent.replaceAll("@10 3/4", "@10.75");
        } catch (Exception e5) {
            e5.printStackTrace();
        }
        try {
            // sb holds the text between markers. The loop appends each piece, its scaled number
            // and a space, and adds the text after the last marker once index reaches sb.length -
            // 2. For Mix @#@2 cups and @#@1 tsp salt, sb is [Mix , cups and , tsp salt]. split
            // drops trailing empty pieces, so text that ends in a quantity has no final piece to
            // add.
            String[] sb = mQualitylessContent.split("(@#@)[\\d\\.\\\\/ ]+");
            int index = 0;
            // Get a Pattern object
            Pattern pattern = Pattern.compile("(@#@)[\\d\\.\\\\/ ]+");
            Matcher matcher = pattern.matcher(mQualitylessContent);
            while (matcher.find()) {
                String str_ingredient_quantity = matcher.group().replace("@#@", "").trim();
                String str_recipe = str_ingredient_quantity;
                try {
                    // A quantity with a slash goes through parseFraction, others through
                    // parseFloat. One that cannot be parsed keeps its original text.
                    float ing_quantity = str_recipe.contains("/") ? (float) AppUtils.parseFraction(str_recipe) : Float.parseFloat(str_recipe);
                    double total_quantity = ing_quantity / baseServingCount * servingCount;
                    DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.ENGLISH);
                    // Values under 1 keep up to two decimals and larger ones one decimal, with
                    // English digits: 0.333 gives 0.33, 12.34 gives 12.3 and 3.0 gives 3.
                    String fractionPattern = (total_quantity < 1) ? "#.##" : "###.#";
                    DecimalFormat fractionFormat = new DecimalFormat(fractionPattern, otherSymbols);
                    str_ingredient_quantity = fractionFormat.format(total_quantity);
                } catch (NumberFormatException e1) {
                    e1.printStackTrace();
                }
                scaledIngredient.append(sb[index]);
                scaledIngredient.append(str_ingredient_quantity).append(" ");
                if (index == sb.length - 2) {
                    // In this case, the last member of pattern is "ingredient_name" in methodSubText,
                    // add the name to scaledIngredient
                    scaledIngredient.append(sb[sb.length - 1]);
                }
                index++;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return mQualitylessContent.replaceAll("@#@", "");
        }
        return scaledIngredient.toString();
    }

    private void addEdubankFromView(View view) {
        addToFavourites(view);
    }

    private String getAdmobNativeId() {
        return getResources().getString(R.string.admob_native_id);
    }

    /**
     * The reward sets the stored favourite use count to 1 and adds the favourite, so two more free
     * adds remain under the limit of 3.
     */
    private void markEdubankUsedAndAdd(View view) {
        editor5.putInt("edubank_daily_value", 1).apply();
        new Handler().postDelayed(() -> addEdubankFromView(view), 100);
    }

    /**
     * Sends the +1 or -1 change to the shared view counter for signed-in users; success and
     * failure are both ignored.
     */
    private void updateRecipeViewCount(int recipeId, int incrementValue) {
        if (isFirebaseLogin())
            FirestoreHelper.updateCurrentViewCount(recipeId, incrementValue, new ResultCallback() {
                @Override
                public void onFailure(Exception e) {

                }

                @Override
                public void onSuccess() {

                }
            });
    }

    /**
     * A non-blank video reference in getDigest shows the video entry and icon and sets hasVideo,
     * which the app-bar listener reads. The floating button stays hidden in both cases.
     */
    private void updatePhotoVideoSection() {
        if (recipe.getDigest() != null && recipe.getDigest().trim().length() > 0) {
            binding.floatingActionButton.setVisibility(View.GONE);
            binding.linearLayout27.setVisibility(View.VISIBLE);
            hasVideo = true;
            binding.imageView20.setVisibility(View.VISIBLE);
        } else {
            binding.floatingActionButton.setVisibility(View.GONE);
            binding.linearLayout27.setVisibility(View.GONE);
            hasVideo = false;
            binding.imageView20.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the rewarded ad after a network check; the reward lifts the favourite limit and adds
     * the recipe. Nothing happens if the shared ad helper is not created.
     */
    private void watchAdForEdubank(View view, DialogInterface di, int id1) {
        if (AppUtils.checkNetwork(RecipeDetailActivity.this, true)) {
            RewardedAdHelper shared_manager = HomeActivity.rewardedAdHelper;
            if (shared_manager != null) {
                shared_manager.showRewardedAd(activity, () -> markEdubankUsedAndAdd(view));
            }
        }
    }

    /**
     * Highlights the favourite area with a rectangle showcase that closes when the target is
     * tapped.
     */
    private void showFavouriteShowcase() {

        uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence msvSequence = new uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence(this);
        uk.co.deanwild.materialshowcaseview.ShowcaseConfig config = new uk.co.deanwild.materialshowcaseview.ShowcaseConfig();
        config.setDelay(20L);
        msvSequence.setConfig(config);
        msvSequence.setOnItemDismissedListener((view, position) -> {
        });
        msvSequence.setOnItemShownListener((view, position) -> {
        });
        msvSequence.addSequenceItem(
                new MaterialShowcaseView.Builder(RecipeDetailActivity.this).setTarget(binding.relativeLayout1)
                        .setTitleText(getResources().getString(R.string.edubank))
                        .setTitleTextColor(getResources().getColor(R.color.showcase_title_color))
                        .setContentText(getResources().getString(R.string.favourite_hint_msg))
                        .setContentTextColor(getResources().getColor(R.color.showcase_message_color))
                        .setDismissText(getResources().getString(R.string.favourite_hint_ok))
                        .setDismissTextColor(getResources().getColor(R.color.showcase_dismiss_button_color))
                        .setDismissStyle(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC))
                        .setTargetTouchable(true)
                        .setDismissOnTargetTouch(true)
                        .withRectangleShape()
                        .build()
        );
        msvSequence.start();
    }

    /**
     * Shows the live view count only when more than one viewer is counted. Any running pulse is
     * stopped first so animators do not pile up. With 1 or 0 the badge is hidden but keeps its
     * space (INVISIBLE).
     */
    private void updateViewCountBadge(int viewCount, boolean mSetAnimation) {
        if (pulseAnimator != null) {
            try {
                pulseAnimator.removeAllListeners();
                pulseAnimator.end();
                pulseAnimator.cancel();
                pulseAnimator = null;
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        if (viewCount > 1) {
            binding.linearLayout4.setVisibility(View.VISIBLE);
            binding.textView3.setText(AppUtils.formatCompactNumber(viewCount));
            if (mSetAnimation)
                pulseAnimator = AppUtils.pulseVertical(binding.imageView3, null);
        } else {
            binding.linearLayout4.setVisibility(View.INVISIBLE);
            binding.textView3.setText("");
        }
    }

    /**
     * Toggles the favourite; removing is never limited. Non-premium users may add only while the
     * stored count is 0, 1 or 2, and each add raises it. At 3 a dialog offers premium or a
     * rewarded ad instead.
     */
    private void onEdubankClicked(View view) {
        if (recipe != null) {
            if (recipe.isEnabled()) {
                removeFromFavourites(view);
            } else {
                if (!GlobalApplication.isNoDailyLimitPremium(prefs7)) {
                    if (prefs7.getInt("edubank_daily_value", 0) < 3) {
                        editor5.putInt("edubank_daily_value", prefs7.getInt("edubank_daily_value", 0) + 1).apply();
                        addToFavourites(view);
                    } else {
                        HomeActivity.loadRewardedAd(this);
                        AlertDialog.Builder alert = new AlertDialog.Builder(this);
                        alert.setTitle(R.string.daily_limit_over).setMessage(R.string.edubank_per_day_limit_over)
                                .setPositiveButton(R.string.go_premium_alert_txt, (dialog, id) -> {
                                    openPremiumFromAlert(dialog, id);
                                })
                                .setNegativeButton(R.string.watch_video, (dialog, id) -> {
                                    watchAdForEdubank(view, dialog, id);
                                })
                                .show();
                    }
                } else
                    addToFavourites(view);
            }
        }
    }

    /**
     * Fills the similar-recipe carousel and keeps the list for openRecipeAt. It is hidden in
     * menu-feature mode or when the list is null or empty.
     */
    private void setupRecipeCarousel(ArrayList featuredRecipes) {
        if (!isMenuFeature && (featuredRecipes != null && featuredRecipes.size() > 0)) {
            relatedRecipes = featuredRecipes;
            binding.recyclerView3.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            binding.recyclerView3.setHasFixedSize(false);
            binding.recyclerView3.setAdapter(new SimilarRecipeAdapter(relatedRecipes, true, photoClickListener));
            binding.linearLayout22.setVisibility(View.VISIBLE);
        } else {
            binding.linearLayout22.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the remote favourite count on the recipe so updateFavouriteState can add to or
     * subtract from it; 0 or less hides the text.
     */
    private void updateFavouriteCount(int cntFavourite) {
        recipe.setCount(cntFavourite);
        if (cntFavourite > 0) {
            binding.textView4.setVisibility(View.VISIBLE);
            binding.textView4.setText(AppUtils.formatCompactNumber(cntFavourite));
        } else {
            binding.textView4.setVisibility(View.GONE);
            binding.textView4.setText("");
        }
    }

    /**
     * In the keto app, counts this view in a total and in the current phase's counter, then checks
     * whether an upgrade may be offered. Phase 3 is only counted.
     */
    private void recordKetoViewCount() {
        if (GlobalApplication.isKetoApp(this)) {
            int keto_phase_number = GlobalApplication.getKetoPhase(prefs7);
            int recipe_view_count = prefs7.getInt("sp_keto_phase_recipe_view_count", 0) + 1;
            editor5.putInt("sp_keto_phase_recipe_view_count", recipe_view_count).apply();
            switch (keto_phase_number) {
                case 1:
                    recipe_view_count = prefs7.getInt("sp_keto_phase_1_recipe_view_count", 0) + 1;
                    editor5.putInt("sp_keto_phase_1_recipe_view_count", recipe_view_count).apply();
                    checkKetoPhaseUpgrade(keto_phase_number, 14L * 24 * 3600 * 1000); //get milli seconds for 14 days ketp phase 2
                    break;
                case 2:
                    recipe_view_count = prefs7.getInt("sp_keto_phase_2_recipe_view_count", 0) + 1;
                    editor5.putInt("sp_keto_phase_2_recipe_view_count", recipe_view_count).apply();
                    checkKetoPhaseUpgrade(keto_phase_number, 30L * 24 * 3600 * 1000); // get milli seconds for 30 days ketp phase 3
                    break;
                case 3:
                    recipe_view_count = prefs7.getInt("sp_keto_phase_3_recipe_view_count", 0) + 1;
                    editor5.putInt("sp_keto_phase_3_recipe_view_count", recipe_view_count).apply();
                    break;
            }
        }
    }

    private void onUnitConversionClicked(View view) {
        openUnitConversion();
    }

    /**
     * The carousel item's shake animation passes the position to ItemSelectClickListener. Taps are
     * ignored while the carousel is disabled.
     */
    private void onPhotoItemClicked(View view, int position) {
        View recycler = binding.recyclerView3;
        if (recycler != null && recycler.isEnabled())
            AppUtils.shakeRotation(view, new ItemSelectClickListener(this, position));
    }

    /**
     * Builds a fresh copy of every original ingredient with quantity and weight scaled to
     * servingCount, and leaves originalIngredients unchanged. With base 4 and 6 servings, quantity
     * 2 becomes 3 and weight 150 becomes 225. An ingredient whose quantity is not a number keeps
     * its unscaled quantity and weight. Null originals give an empty list.
     */
    private ArrayList buildScaledIngredients() {
        ArrayList<Ingredient> scaledIngredients = new ArrayList<>();
        if (originalIngredients != null) {
            for (Ingredient original : originalIngredients) {
                Ingredient ingredient = new Ingredient(original.getSerial(),
                        original.getName(), original.getLocalName(),
                        original.getQuantity(), original.getUnit(),
                        original.getBaseId(), original.getBaseName(),
                        original.getType(), original.getCategory(),
                        original.getImage(), original.getWeight(),
                        original.getDescription(), original.isInShoppingList());
                ingredient.setRichValue(original.getRichValue());
                try {

                    double ing_quantity = Float.parseFloat(original.getQuantity()) / baseServingCount * servingCount;
                    DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.ENGLISH);
                    String fractionPattern = (ing_quantity < 1) ? "#.##" : "###.#";
                    DecimalFormat fractionFormat = new DecimalFormat(fractionPattern, otherSymbols);
                    ingredient.setQuantity(fractionFormat.format(ing_quantity));

                    // The weight is rounded with the pattern chosen for the quantity and read back
                    // as a float.
                    ingredient.setWeight(Float.parseFloat(fractionFormat.format(original.getWeight() / baseServingCount * servingCount)));
                    // Ingredients already on the shopping list get their stored quantity updated
                    // to the scaled one on a background thread.
                    if (ingredient.isInShoppingList()) {
                        Executors.newSingleThreadExecutor().execute(() -> saveIngredientToDb(ingredient));
                    }
                } catch (NumberFormatException e1) {
                    e1.printStackTrace();
                }
                scaledIngredients.add(ingredient);
            }
        }
        return scaledIngredients;
    }

    /**
     * Raises the shared view counter for a signed-in user, remembers the id in lastBenefitId for
     * the matching decrement, clears viewCountPending and starts the view timer. Id 0 only prints
     * a message.
     */
    private void incrementRecipeViewCount(int recipeId) {
        if (recipeId != 0) {
            if (isFirebaseLogin()) {
                System.out.println("RecipeDetail: incrementCurrentRecipeViewCount: recipeId: " + recipeId);
                updateRecipeViewCount(recipeId, 1);
                lastBenefitId = recipeId;
                viewCountPending = false;
                viewStartTime = System.currentTimeMillis();
            }
        } else {
            System.out.println("RecipeDetail: incrementCurrentRecipeViewCount: recipeId is 0");
        }
    }

    /**
     * Order matters. initFromIntent sets prefs, editor and recipeId and may stop early. The layout
     * must be bound and the view models created before initActivity uses them, and listeners are
     * attached last to the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved app language is applied to the base context before any layout or string is
        // read.
        AppUtils.applySavedLocale(getBaseContext());

        if (initFromIntent()) return;
        bindLayout();
        initViewModels();
        initActivity();
        setListeners();
        hideInfoBanner();
    }


    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Starts one free-form recognition in the chosen language, returning one result. It does
     * nothing while speech output is playing. When recognition is unavailable, a toast appears
     * only if voice commands are on.
     */
    private void startSpeechListening() {
        if (SpeechRecognizer.isRecognitionAvailable(this)) {
            if (!voiceListening) return;
            try {
                Intent intent_for_ingredient = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent_for_ingredient.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                        RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                intent_for_ingredient.putExtra(RecognizerIntent.EXTRA_LANGUAGE, speechLanguage);
                intent_for_ingredient.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE,
                        speechLanguage);
                intent_for_ingredient.putExtra(RecognizerIntent.EXTRA_ONLY_RETURN_LANGUAGE_PREFERENCE,
                        speechLanguage);
                intent_for_ingredient.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
                intent_for_ingredient.putExtra("calling_package", getPackageName());
                speechRecognizer.startListening(intent_for_ingredient);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } else if (prefs7.getBoolean("enableVoiceCommand", false)) {
            AppUtils.showToast(RecipeDetailActivity.this, R.string.speech_recognotion_not_available_msg);
        }
    }

    /**
     * Stores the unit choice and redraws the ingredient list, which reads it; ingredientAdapter
     * must already be set.
     */
    private void setMksSystem(boolean mks_enable) {
        editor5.putBoolean("mks_system_enabled", mks_enable).apply();
        ingredientAdapter.notifyDataSetChanged();
        AppUtils.showToast(this, R.string.pref_choosen3);
    }

    /**
     * Clears the static references to this instance and stops hands-free, then releases the speech
     * engines.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        activity = null;
        currentActivity = null;
        activeDialog = null;
        stopAndClose();
        if (toTextSpeech != null) {
            toTextSpeech.shutdown();
        }
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
        }
    }

    /**
     * Binds the layout and routes drawer menu clicks to onNavigationItemSelected.
     */
    private void bindLayout() {
        binding = DataBindingUtil.setContentView(RecipeDetailActivity.this, R.layout.activity_recipe_detail);
        binding.navigationView.setNavigationItemSelectedListener(RecipeDetailActivity.this);
    }

    private void showRichValueInfo(View view) {
        new AlertDialog.Builder(RecipeDetailActivity.this).setMessage(R.string.richValueInfoMsg)
                .setPositiveButton(R.string.close, (dialog, id) -> dismissDialog(dialog, id))
                .show();
    }


    private static void ignoreDialog(DialogInterface dialog, int id) {
    }

    private void stopSpeechListening() {
        if (speechRecognizer != null) {
            speechRecognizer.stopListening();
        }
    }

    /**
     * Alternates the media section title between the photos and video labels with a fade, every 9
     * s for 3 minutes (about 20 ticks). Both title views get the same text.
     */
    private void startPhotoTitleTimer() {
        binding.textView8.setText(getString(R.string.user_photos_title));
        binding.textView7.setText(getString(R.string.user_photos_title));
        new CountDownTimer(1000 * 60 * 3, 9000) {
            @Override
            public void onTick(long millisUntilFinished) {
                AppUtils.fadeInAnimation(binding.textView8, 400, new AnimationCallback() {
                    @Override
                    public void onAnimationStart() {

                    }

                    @Override
                    public void onAnimationEnd() {
                        String label = getString(showPhotoLabel ? R.string.user_photos_title : R.string.user_video_title);
                        binding.textView8.setText(label);
                        binding.textView7.setText(label);
                    }
                });
                showPhotoLabel = !showPhotoLabel;
            }

            @Override
            public void onFinish() {

            }
        }.start();
    }

    /**
     * Creates the speech recognizer and its listener; the listening dialog shows for up to 3.5 s
     * once the recognizer is ready. isSupportedLocale picks the text-to-speech language in
     * onTtsInit.
     */
    private void setupSpeechRecognizer() {
        isSupportedLocale = "english".equalsIgnoreCase(getLanguagePath());
        speechLanguage = AppUtils.getLanguageLocaleCode(prefs7);

        AlertDialog.Builder builder = new AlertDialog.Builder(RecipeDetailActivity.this);
        builder.setTitle(R.string.voice_recognition_listening_msg);
        String[] boldTexts = getResources().getStringArray(R.array.voice_bold_text_array);
        String introText = getString(R.string.voice_recognition_msg);
        Spannable spannable = new SpannableString(introText);
        try {
            for (String s : boldTexts) {
                spannable.setSpan(new StyleSpan(Typeface.BOLD), introText.indexOf(s), introText.indexOf(s) + s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        builder.setMessage(spannable.toString());
        final AlertDialog dialog = builder.create();

        // Each callback checks isFinishing on host before touching the dialog, since a callback
        // may arrive after the screen closes.
        final Activity host = RecipeDetailActivity.this;
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(RecipeDetailActivity.this);
        speechRecognizer.setRecognitionListener(new RecognitionListener() {

            @Override
            public void onReadyForSpeech(Bundle params) {
                if (dialog != null && !host.isFinishing()) {
                    dialog.show();
                    new Handler().postDelayed(() -> {
                        if (dialog != null && !host.isFinishing()) dialog.dismiss();
                    }, 3500);
                }
            }

            @Override
            public void onBeginningOfSpeech() {
            }

            @Override
            public void onRmsChanged(float rmsdB) {
            }

            @Override
            public void onBufferReceived(byte[] buffer) {
            }

            @Override
            public void onEndOfSpeech() {
                if (dialog != null && !host.isFinishing()) dialog.dismiss();
            }

            // Network, audio, server, speech-timeout and no-match errors are retried; client,
            // busy, permission and other errors stop listening. Retries wait 0, 3 or 4 s and stop
            // at the third retryable error, so three no-match errors in a row give two restarts 4
            // s apart. onDone resets the count after each step.
            @Override
            public void onError(int error) {
                String stat = "";
                boolean init = false;
                int delay = 0;
                switch (error) {
                    case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                        stat = "ERROR_NETWORK_TIMEOUT";
                        init = true;
                        break;
                    case SpeechRecognizer.ERROR_NETWORK:
                        AppUtils.showNetError(host, null);
                        stat = "ERROR_NETWORK";
                        init = true;
                        delay = 3000;
                        break;
                    case SpeechRecognizer.ERROR_AUDIO:
                        stat = "ERROR_AUDIO";
                        init = true;
                        break;
                    case SpeechRecognizer.ERROR_SERVER:
                        stat = "ERROR_SERVER";
                        init = true;
                        break;
                    case SpeechRecognizer.ERROR_CLIENT:
                        stat = "ERROR_CLIENT";
                        break;
                    case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                        stat = "ERROR_SPEECH_TIMEOUT";
                        init = true;
                        delay = 4000;
                        break;
                    case SpeechRecognizer.ERROR_NO_MATCH:
                        stat = "ERROR_NO_MATCH";
                        init = true;
                        delay = 4000;
                        break;
                    case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                        stat = "ERROR_RECOGNIZER_BUSY";
                        break;
                    case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                        stat = "ERROR_INSUFFICIENT_PERMISSIONS";
                        break;
                    default:
                        stat = "ERROR_OTHER:" + error;
                        break;
                }
                System.out.println("speechR : onError " + stat);
                if (init) {
                    recognitionErrorCount++;
                    if (recognitionErrorCount < 3) {
                        final int post_delay = delay;
                        new Handler().postDelayed(() -> postSpeechRecognition(), post_delay);
                    }
                }
            }

            // The first result is compared, trimmed and ignoring case, with the localized command
            // words. Play or next speaks the next step, pause pauses, repeat speaks the step
            // again, and end or finish stops hands-free. Anything else listens again after 800 ms.
            // Results are ignored while speech output is playing.
            @Override
            public void onResults(Bundle results) {
                if (results != null) {
                    ArrayList<String> recognitionResults =
                            results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                    if (recognitionResults != null) {
                        if (recognitionResults.size() > 0) {
                            final String str_speech = recognitionResults.get(0);
                            System.out.println("speechR recognised text: [" + str_speech.trim() + "]");
                            if (voiceListening) {
                                if (str_speech.trim().equalsIgnoreCase(getResources().getString(R.string.voice_play)) ||
                                        str_speech.trim().equalsIgnoreCase(getResources().getString(R.string.voice_next))) {
                                    speakNextStep();
                                } else if (str_speech.trim().equalsIgnoreCase(getResources()
                                        .getString(R.string.voice_pause))) {
                                    pauseInstructions();
                                } else if (str_speech.trim().equalsIgnoreCase(getResources()
                                        .getString(R.string.voice_repeat))) {
                                    rewindAndSpeak();
                                } else if (str_speech.trim().equalsIgnoreCase(getResources()
                                        .getString(R.string.voice_end)) ||
                                        str_speech.trim().equalsIgnoreCase(getResources()
                                                .getString(R.string.voice_finish))) {
                                    System.out.println("speechR recognised matched: finish/end");
                                    stopAndClose();
                                } else {
                                    new Handler().postDelayed(() -> postSpeechRecognition(), 800);
                                }
                            }
                        }
                    }
                }
            }

            // A partial result restarts listening while speech output is silent.
            @Override
            public void onPartialResults(Bundle partialResults) {
                if (voiceListening)
                    postSpeechRecognition();
            }

            @Override
            public void onEvent(int eventType, Bundle params) {

            }
        });
    }

    /**
     * The hint shows the count minus one in place of @ in the message; 5 counted viewers gives 4.
     */
    private void showViewCountHint(View view) {
        if (viewCountValue > 1) {
            String msr_alert = getString(R.string.recipe_current_view_msg).replaceAll("@", AppUtils.formatCompactNumber(viewCountValue - 1));
            AppUtils.showToast(RecipeDetailActivity.this, msr_alert);
        }
    }

    /**
     * Writes an ingredient's scaled quantity into its shopping-list entry. It runs on a worker
     * thread because it reads and writes the databases, and errors are printed.
     */
    private void saveIngredientToDb(Ingredient ingredient) {
        try {
            int ItemId = RecipeDatabase.getInstance(this).getIngredientId(ingredient.getName());
            GlobalApplication.getSecondaryRepository().updateNote(recipeId, ItemId, ingredient.getQuantity());
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * For signed-in users, asks FirestoreHelper to update the recipe's view counts twice, first
     * with the flag false and then with true; no callback is used.
     */
    private void refreshRecipeStats(int option) {
        if (isFirebaseLogin()) {
            FirestoreHelper.updateViewCount(option, false, null);
            FirestoreHelper.updateViewCount(option, true, null);
        }
    }

    /**
     * Called on every onResume. The engine is created once, the speech rate is set to 0.8, and the
     * progress listener is set again. The listener stops listening when speech starts. When a step
     * ends, it either closes hands-free after the last step or shows the controls and listens for
     * a command.
     */
    private void setupTextToSpeech() {
        if (toTextSpeech == null) {
            toTextSpeech = new TextToSpeech(RecipeDetailActivity.this, RecipeDetailActivity.this::onTtsInit);
        }
        if (toTextSpeech != null)
            toTextSpeech.setSpeechRate(0.8f);
        toTextSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                voiceListening = false;
                stopListeningOnUi();
            }

            @Override
            public void onDone(String utteranceId) {
                // After the last step, the next start begins at step 0 and the start button
                // replaces the hands-free controls. refreshInstructionsText sets the text again,
                // which drops the highlight span.
                if (isLastStep) {
                    currentStepIndex = 0;
                    runOnUiThread(() -> {
                        binding.linearLayout1.setVisibility(View.GONE);
                        binding.linearLayout7.setVisibility(View.VISIBLE);
                        refreshInstructionsText();
                    });
                    stopListeningOnUi();
                    // From here on, permission results no longer resume reading.
                    setPermissionCallback(null);
                } else {
                    voiceListening = true;
                    runOnUiThread(() -> {
                        binding.button2.setVisibility(View.VISIBLE);
                        binding.button1.setVisibility(View.GONE);
                        binding.button3.setVisibility(View.VISIBLE);
                    });
                    // Voice commands are listened for only when enabled, and the error count
                    // starts over for each step.
                    if (prefs7.getBoolean("enableVoiceCommand", false)) {
                        recognitionErrorCount = 0;
                        postSpeechRecognition();
                    }
                }
            }

            @Override
            public void onError(String utteranceId) {
                System.out.println("tts error " + utteranceId);
            }
        });
    }

    private void onPhotoMediaClicked(View view) {
        handleMediaAction(binding.imageView20);
    }

    private static void persistRecipeRecord(RecipeViewRecord mViewRecord) {
        GlobalApplication.getPrimaryRepository().insertRecipeViewRecord(mViewRecord);
    }

    /**
     * For signed-in users, lowers the view count of the given recipe; then makes recipeId the last
     * recipe. Called from finish and onNewIntent.
     */
    private void finishViewCount(int lastRecipeId) {
        try {
            if (isFirebaseLogin()) {
                decrementRecipeViewCount(lastRecipeId);
                viewCountPending = false;
            }
            this.lastRecipeId = recipeId;
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Records the open in the recent-recipes table on a worker thread.
     */
    private void loadRecipeAsync(int mRecipeId) {
        Executors.newSingleThreadExecutor().execute(() -> recordRecipeOpen(mRecipeId));
    }

    private void onVideoMediaClicked(View view) {
        handleMediaAction(binding.linearLayout27);
    }

    /**
     * Loads banner and native ads for non-premium users. Each is guarded on its own, so a banner
     * failure does not stop the native ad.
     */
    private void syncUserData() {
        if (!GlobalApplication.isPremium(prefs7)) {
            try {
                loadBannerAd();
            } catch (Exception e5) {
                e5.printStackTrace();
            }
            try {
                loadAdsIfNeeded();
            } catch (Exception e5) {
                e5.printStackTrace();
            }
        }
    }

    /**
     * Sends the time spent in whole seconds, at least 1. From a start of 10,000 ms to 10,400 gives
     * 400 ms, which is raised to 1001 and sent as 1; 75,500 ms gives 75. A missing start time also
     * counts as 1 s. The start is cleared, so a later call without a new increment sends 1 s.
     */
    private void recordViewDuration(int recipeId) {
        final long endTime = System.currentTimeMillis();
        // A view shorter than a second is counted as just over one second
        long duration = viewStartTime > 0 ? (endTime - viewStartTime) : 0;
        if (duration < 1000) duration = 1001;
        duration /= 1000;
        FirestoreHelper.updateViewDuration(recipeId, duration, false);
        FirestoreHelper.updateViewDuration(recipeId, duration, true);

        viewStartTime = 0;
    }

    /**
     * Opens the keto phase picker as cancelable and closes the upgrade alert.
     */
    private void startKetoUpgrade(DialogInterface di_keto, int id_keto) {
        showKetoFragment(true);
        di_keto.dismiss();
    }

    private void onSecondaryMediaClicked(View view) {
        handleMediaAction(binding.floatingActionButton);
    }

    /**
     * Shows the appliances whose names appear in the comma-separated text, in the order of the
     * database list and each at most once thanks to the break. Matching ignores case. The list,
     * its title and its divider are hidden when the text is blank or nothing matches.
     */
    private void setupAppliances(RecyclerView view, String applianceStr) {
        if (applianceStr != null && applianceStr.trim().length() > 0) {
            ArrayList<Appliance> all_applinace = RecipeDatabase.getInstance(RecipeDetailActivity.this).loadFilterItemsDetailed("appliance", 0);
            ArrayList<ApplianceEntry> applianceEntries = new ArrayList<>();
            for (Appliance appliance : all_applinace)
                for (String applianceName : applianceStr.split(",")) {
                    if (applianceName != null && applianceName.trim().length() > 0 && appliance.getName().equalsIgnoreCase(applianceName)) {
                        ApplianceEntry applianceEntry = new ApplianceEntry();
                        applianceEntry.setName(appliance.getName());
                        applianceEntry.setImage(appliance.getImage());
                        applianceEntries.add(applianceEntry);
                        break;
                    }
                }
            if (applianceEntries.size() > 0) {
                view.setVisibility(View.VISIBLE);
                binding.textView1.setVisibility(View.VISIBLE);
                binding.view.setVisibility(View.VISIBLE);
                view.setHasFixedSize(false);
                view.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false));
                view.setMotionEventSplittingEnabled(false);
                view.setAdapter(new ApplianceAdapter(this, applianceEntries, (view1, position) -> onAppliancesClicked(view, applianceEntries, view1, position)));
            } else {
                binding.textView1.setVisibility(View.GONE);
                binding.view.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
            }
        } else {
            binding.textView1.setVisibility(View.GONE);
            binding.view.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the report state of a review locally on a worker thread, using the update time or,
     * when that is 0, the creation time.
     */
    private void reportReview(Review xReview, final int reportStatus) {
        final RecipeViewRecord reportEntry = new RecipeViewRecord();
        reportEntry.setReviewId(xReview.getReviewId());
        reportEntry.setStatus(reportStatus);
        reportEntry.setTime(xReview.getUpdatedTime() == 0 ? xReview.getCreatedTime() : xReview.getUpdatedTime());
        String userName = xReview.getUserKey();
        if (AppUtils.hasText(userName)) {
            userName = xReview.getUserId();
        }
        reportEntry.setUserId(userName);
        Executors.newSingleThreadExecutor().execute(() -> persistRecipeRecord(reportEntry));
    }

    /**
     * Skipping restarts the waiting span from now.
     */
    private void skipKetoUpgrade(long current_system_time_mill, DialogInterface dialog_keto, int id_keto) {
        dialog_keto.dismiss();
        editor5.putLong("sp_keto_phase_recipe_first_open_date", current_system_time_mill).apply();
    }

    private void onCookbookClicked(View view) {

        AppUtils.blinkAnimation(view, 300, new RecipeImageClickListener(this, view));
    }

    /**
     * Requests 3 native ads for the template view. On failure the ad container's height is set to
     * 0 so it takes no space; on success it wraps its content. The template is shown and the
     * placeholder image hidden before loading.
     */
    private void loadNativeAd(String native_id) {

        AdLoader.Builder builder = new AdLoader.Builder(RecipeDetailActivity.this, native_id);
        binding.templateView.setVisibility(View.VISIBLE);
        binding.imageView8.setVisibility(View.GONE);

        builder.forNativeAd(
                ad -> bindNativeAd(ad));

        AdLoader adLoader = builder.withAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                System.out.println("loadFirstNativeAd : error : " + adError.getCode());
                binding.relativeLayout3.getLayoutParams().height = 0;
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                binding.relativeLayout3.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }).build();

        if (!adLoader.isLoading()) {
            adLoader.loadAds(new AdRequest.Builder().build(), 3);
        }
    }

    /**
     * The three view models are scoped to this activity, so they survive configuration changes.
     */
    private void initViewModels() {
        recipeViewModel = new ViewModelProvider(this).get(RecipeViewModel2.class);
        ingredientViewModel = new ViewModelProvider(this).get(IngredientViewModel.class);
        shoppingViewModel = new ViewModelProvider(this).get(ReviewViewModel.class);
    }

    /**
     * Handles the two report choices: reporting the review itself, or its author after a
     * confirmation.
     */
    private class ReportMenuListener implements PopupMenu.OnMenuItemClickListener {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.option_report_item:
                    reportItem();
                    return true;
                case R.id.option_report_user:
                    confirmReport();
                    return true;
                default:
                    return false;
            }
        }
    }

    /**
     * Decides which review to show after the user's own review loads. When the condition holds,
     * the user's review is shown. Otherwise a forced reload clears the cache and fetches the
     * latest review. An unforced call reuses currentReview if a fetch already finished, or fetches
     * it if not.
     */
    private void handleReview(Review review) {

        boolean hasValidReview = (review != null && (review.getRating() > 0 ||
                !AppUtils.hasText(review.getComment())));

        if (hasValidReview) {
            showSignedInProfile(review);
        } else {
            binding.imageView5.setVisibility(View.GONE);
            if (forceReviewReload) {
                currentReview = null;
                hasReviewLoaded = false;
                loadReview();
            } else {
                if (hasReviewLoaded) {
                    bindReviewCard(currentReview);
                } else {
                    currentReview = null;
                    loadReview();
                }
            }
        }
    }

    private void openPremiumFromNutrition(DialogInterface dialog, int id) {
        openPremiumSubscription();
    }

    private void loadAdsIfNeeded() {

        loadNativeAd(getAdmobNativeId());
    }

    /**
     * The reward clears the nutrition use count.
     */
    private void resetNutritionCount() {
        editor5.putInt("nutrition_view_daily_value", 0).apply();
    }

    /**
     * Opens the favourites list from the snackbar and sets result code 2 on this screen for its
     * caller.
     */
    private void onViewFavouritesClicked(View view) {
        decrementRecipeViewCount(lastBenefitId);
        Intent intent = new Intent(this, RecipeListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("recipe_from_parcelable", new RecipeFrom.Builder("EduBank").build());
        bundle.putString("title", getString(R.string.edubank));
        bundle.putBoolean("fromFavorites", true);
        intent.putExtras(bundle);
        startActivity(intent);
        setResult(2);
    }

    private void hideInfoBanner() {
        binding.relativeLayout4.setVisibility(View.GONE);
    }

    /**
     * Resets hands-free so the next start splits the text again from step 0, stops speech and
     * shows the start button. Skipped once the screen is finishing.
     */
    private void stopHandsFree() {
        if (!isFinishing()) {
            currentStepIndex = 0;
            full_content = null;
            instructionString = null;
            if (toTextSpeech != null && toTextSpeech.isSpeaking()) {
                toTextSpeech.stop();
                System.out.println("speechR: stop tts");
            }
            binding.linearLayout1.setVisibility(View.GONE);
            binding.linearLayout7.setVisibility(View.VISIBLE);
            refreshInstructionsText();
        }
    }

    private void watchAdForNutrition(DialogInterface dialog, int id) {
        if (AppUtils.checkNetwork(this, true)) {
            RewardedAdHelper shared_manager = HomeActivity.rewardedAdHelper;
            if (shared_manager != null) {
                shared_manager.showRewardedAd(this, () -> resetNutritionCount());
            }
        }
    }

    /**
     * Opens the photo/video contribution screen for a result (1889) and lowers the view count:
     * after 1.5 s when coming from a sign-in, otherwise after 5 ms.
     */
    private void openPhotoVideoActivity(Context context, boolean afterLogin) {
        Handler handler = new Handler();
        handler.postDelayed(() -> decrementRecipeViewCount(lastBenefitId), afterLogin ? 1500L : 5L);
        Intent intent = new Intent(context, RecipePhotoVideoActivity.class);
        intent.putExtra("term_id", recipe.getId());
        intent.putExtra("term_name", recipe.getTitle());
        intent.putExtra("imageName", recipe.getKind());
        startActivityForResult(intent, 1889);
    }

    private void openPremiumForLockedRecipe(DialogInterface dialog, int id) {
        openPremiumSubscription();
    }

    /**
     * Opens nutrition values unless a non-premium user has 2 or more stored nutrition views; in
     * that case premium or a rewarded ad is offered.
     */
    private void onNutritionClicked(View view) {
        AppUtils.blinkAnimation(view, 300, null);
        int nutritionViews = prefs7.getInt("nutrition_view_daily_value", 0);
        if (!GlobalApplication.isNoDailyLimitPremium(prefs7) && nutritionViews >= 2) {
            HomeActivity.loadRewardedAd(this);
            new AlertDialog.Builder(this).setTitle(R.string.daily_limit_over)
                    .setMessage(R.string.nutrition_view_daily_limit_over)
                    .setPositiveButton(R.string.go_premium_alert_txt, (dialog, id) -> openPremiumFromNutrition(dialog, id))
                    .setNegativeButton(R.string.watch_video, (dialog, id) -> watchAdForNutrition(dialog, id)).show();
        } else {
            openNutritionValues();
        }
    }

    /**
     * Opens the reviews screen for a result (1888) with the recipe's id, title, image name, lock
     * flag and whether to edit; onActivityResult reloads reviews afterwards. Nothing happens
     * offline.
     */
    final void openReviews(boolean editReview) {
        if (AppUtils.checkNetworkWithMessage(this, true, null)) {
            decrementRecipeViewCount(lastBenefitId);
            Intent intent = new Intent(this, RecipeReviewsActivity.class);
            intent.putExtra("term_id", recipe.getId());
            intent.putExtra("term_name", recipe.getTitle());
            intent.putExtra("imageName", recipe.getKind());
            intent.putExtra("free_status", recipe.isLocked());
            intent.putExtra("intent_for_review_edit", editReview);
            startActivityForResult(intent, 1888);
        }
    }

    /**
     * Unlocks for 86,400,000 ms, that is 24 hours from now.
     */
    private void unlockRecipesForDay() {
        editor5.putLong("recipes_unlocked_till_time", System.currentTimeMillis() + 86400000L).apply();
    }

    private void onAddPhotoClicked(View view) {
        AppUtils.blinkAnimation(view, 300, new ListClickListener(this, view));
    }

    /**
     * Fetches the latest review for this recipe; onLatestReviewLoaded caches it and binds the
     * card.
     */
    private void loadReview() {
        if (reviewFetchObserver == null) {
            reviewFetchObserver = (Observer) result -> onLatestReviewLoaded((Review) result);
        }
        shoppingViewModel.getTopReviews(recipeId, FirestoreHelper.getUserId()).observe(this, reviewFetchObserver);
    }

    private void watchAdForUnlock(DialogInterface dialog, int id) {
        if (AppUtils.checkNetwork(this, true)) {
            RewardedAdHelper shared_manager = HomeActivity.rewardedAdHelper;
            if (shared_manager != null) {
                shared_manager.showRewardedAd(this, () -> unlockRecipesForDay());
            }
        }
    }

    private void onPhotosCollapsedClicked(View view) {
        AppUtils.blinkAnimation(view, 300, new ActionClickListener(this, view));
    }

    private void onPhotosExpandedClicked(View view) {
        AppUtils.blinkAnimation(view, 300, new ImageClickListener(this, view));
    }

    /**
     * Opens the photo/video contribution screen and asks signed-out users to sign in first. After
     * sign-in, a loading dialog shows for 2.5 s, reviews are reloaded, and the screen opens 0.8 s
     * later.
     */
    final void openMediaContribution(View anchor, String source) {
        AnalyticsTracker.getInstance(this).trackEvent("user_action", "Media Contribution page open", source);
        if (AppUtils.checkNetwork(this, true)) {
            if (FirestoreHelper.getUserId() != null) {
                openPhotoVideoActivity(this, false);
            } else {
                showLoginPrompt(true, getString(R.string.sign_in_msg_photo_video), null, true, true, false,
                        new LoginCallback() {
                            private void openAfterLogin(View view) {
                                openPhotoVideoActivity(view.getContext(), true);
                            }

                            private void onLoggedIn(ProgressDialog dialog, View view) {
                                dialog.dismiss();
                                refreshReviews(true);
                                new Handler().postDelayed(() -> openAfterLogin(view), 800);
                            }

                            @Override
                            public void onProgress(int completedSteps, int totalSteps) {

                            }

                            @Override
                            public void onFinished() {

                            }

                            @Override
                            public void trackNavigationLogin() {
                                if (activity != null) {
                                    AnalyticsTracker.getInstance(activity)
                                            .trackEvent("login_behaviour", "Firebase login", "from recipe photo");
                                    ProgressDialog dialog = new ProgressDialog(anchor.getContext());
                                    dialog.setMessage(getString(R.string.loading_data));
                                    dialog.show();
                                    new Handler().postDelayed(() -> onLoggedIn(dialog, anchor), 2500);
                                }
                            }

                            @Override
                            public void start() {

                            }
                        });
            }
        }
    }

    private void onUserMediaClicked(View view) {
        AppUtils.blinkAnimation(view, 300, new ListClickListener(this, view));
    }

    /**
     * Refreshes the native ad only when its container has a height, which is 0 after a failed
     * load, and the template is on screen.
     */
    private void refreshNativeAdView() {
        if (binding.relativeLayout3.getHeight() > 0) {
            try {
                if (binding.templateView.isShown()) {
                    binding.templateView.refreshAd();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Inserts or updates the shopping-list entry for the ingredient at position, depending on
     * whether an entry for this recipe and ingredient id exists. It runs on a worker thread and
     * uses the current, possibly scaled, quantity.
     */
    private void saveShoppingItem(int ingredientId, int position) {
        Ingredient ingredient = ingredients.get(position);
        Slide shoppingItem = new Slide(recipeId, recipe.getTitle(), ingredientId, ingredient.getName(),
                ingredient.getQuantity(), 0, ingredient.getUnit(), ingredient.getBaseId(), ingredient.getType(),
                ingredient.getCategory());
        if (GlobalApplication.getSecondaryRepository().countNotes(recipeId, ingredientId) > 0) {
            GlobalApplication.getSecondaryRepository().updateSlide(shoppingItem);
        } else {
            GlobalApplication.getSecondaryRepository().insertSlide(shoppingItem);
        }
    }

    /**
     * After a network check, shows the interstitial to non-premium users and plays the video once
     * the blink ends. The view is disabled during the blink so a second tap cannot start the video
     * twice.
     */
    private void handleMediaAction(View mediaView) {
        if (AppUtils.checkNetwork(this, true)) {
            prepareAdsForVideo();
            AppUtils.blinkAnimation(mediaView, 300, new AnimationCallback() {
                @Override
                public void onAnimationStart() {
                    mediaView.setEnabled(false);
                }

                @Override
                public void onAnimationEnd() {
                    mediaView.setEnabled(true);
                    playRecipeVideo();
                }
            });
        }
    }

    /**
     * The English path uses the US voice; other languages use the locale code in speechLanguage.
     * Nothing is set if initialization failed.
     */
    private void onTtsInit(int status) {
        if (status != TextToSpeech.ERROR) {
            if (toTextSpeech != null) {
                if (isSupportedLocale) {
                    toTextSpeech.setLanguage(Locale.US);
                } else {
                    toTextSpeech.setLanguage(new Locale(speechLanguage));
                }
            }
        }
    }

    private void onViewShoppingListClicked(View view) {
        decrementRecipeViewCount(lastBenefitId);
        startActivity(new Intent(this, ShoppingListActivity.class));
    }

    /**
     * Changes the local count by one and shows it only to signed-in users with a positive count.
     * It then sends the change remotely, writes the flags to the database on a worker thread, and
     * records the latest state for this recipe in favouriteUpdates.
     */
    private void updateFavouriteState(boolean added) {
        if (added) {
            recipe.setCount(recipe.getCount() + 1);
        } else {
            recipe.setCount(recipe.getCount() - 1);
        }
        if (isFirebaseLogin() && recipe.getCount() > 0) {
            binding.textView4.setVisibility(View.VISIBLE);
        } else {
            binding.textView4.setVisibility(View.GONE);
        }
        binding.textView4.setText(recipe.getCount() > 0 ? AppUtils.formatCompactNumber(recipe.getCount()) : "0");
        FirestoreHelper.updateFavouriteCount(recipe.getId(), added, new ResultCallback() {
            @Override
            public void onFailure(Exception e) {

            }

            @Override
            public void onSuccess() {

            }
        });
        Executors.newSingleThreadExecutor().execute(() -> syncFavouriteToDb());
        if (favouriteUpdates == null) {
            favouriteUpdates = new ArrayList<>();
        }
        // Replace any earlier entry for this recipe
        Iterator<Map> iterator = favouriteUpdates.iterator();
        Map map;
        // Finds the first map keyed by this recipe's id, or null after the last element. Adding
        // then removing therefore leaves one entry, id to false.
        do {
            if (!iterator.hasNext()) {
                map = null;
                break;
            }
            map = iterator.next();
        } while (!map.containsKey(recipe.getId()));
        if (map != null) {
            favouriteUpdates.remove(map);
        }
        Map update = new HashMap<>();
        update.put(recipe.getId(), added);
        favouriteUpdates.add(update);
    }

    /**
     * Adds the recipe to the recent list; when more than 20 rows are counted, it runs the
     * database's delete query to trim the list. It runs on a worker thread, and errors are
     * printed.
     */
    private void recordRecipeOpen(int openedRecipeId) {
        try {
            RecentRecipe recentRecipe = new RecentRecipe();
            recentRecipe.setRecipeId(openedRecipeId);
            dataManager.insertRecentRecipe(recentRecipe);
            if (dataManager.countNotes() > 20) {
                String query = RecipeDatabase.getInstance(this).recentRecipesDeleteQuery();
                dataManager.rawQueryExists(new SimpleSQLiteQuery(query));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void clearShoppingItems() {
        GlobalApplication.getSecondaryRepository().deleteNoteById(recipeId);
    }

    /**
     * Starts loading the screen. It stores the instance for the static helpers, records sign-in
     * state, loads ads and picks the review prompt. It then creates the LiveData for this recipe
     * and attaches observers, and schedules view counting, the user status check and the review
     * prompt. onResume calls it again when the sign-in state changes.
     */
    private void initActivity() {
        activity = this;
        currentActivity = this;
        if (isFirebaseLogin()) {
            sessionStarted = true;
            // needsSync stays false for anonymous users, which lets onResume rerun this method
            // once they are no longer anonymous.
            needsSync = !FirestoreHelper.isAnonymousUser();
        }
        syncUserData();
        if (FirestoreHelper.getUserId() == null) {
            binding.linearLayout10.setVisibility(View.VISIBLE);
            binding.linearLayout29.setVisibility(View.GONE);
        } else {
            binding.linearLayout10.setVisibility(View.GONE);
            binding.linearLayout29.setVisibility(View.VISIBLE);
        }
        dataManager = GlobalApplication.getPrimaryRepository();
        recipeLiveData = recipeViewModel.getRecipe(recipeId);
        statsLiveData = recipeViewModel.getRecipeContent(recipeId, getString(R.string.app_name));
        // The first visit asks for the unit system, and the favourite hint waits for a later
        // visit, so at most one prompt shows per open.
        if (prefs7.getBoolean("first_time_home_load_recipe_details", true)) {
            editor5.putBoolean("first_time_home_load_recipe_details", false).apply();
            askUnitSystemIfNeeded();
        } else if (prefs7.getBoolean("show_recipe_detail_edubank_hint", true)) {
            editor5.putBoolean("show_recipe_detail_edubank_hint", false).apply();
            showFavouriteHint();
        }
        // A blocking message is shown while groceries refresh or files are extracted. In the first
        // case it is dismissed after 120,000 ms (2 minutes) if still showing.
        if (GlobalApplication.needsRefreshGroceries) {
            showBlockingMessage(getString(R.string.video_compression_wait_msg));
            if (currentActivity != null) {
                if (activeDialog != null && activeDialog.isShowing()) {
                    new Handler().postDelayed(() -> dismissActiveDialog(), 120000L);
                }
            }
        } else if (prefs7.getBoolean("unzippingStatus", false)) {
            showBlockingMessage(getString(R.string.extraction_wait_msg));
        }
        // The title scrolls as a marquee, which needs it focused and selected.
        binding.textView10.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        binding.textView10.setFocusable(true);
        binding.textView10.setFocusableInTouchMode(true);
        binding.textView10.requestFocus();
        binding.textView10.setSelected(true);
        binding.textView5.setTextIsSelectable(false);
        binding.textView4.setVisibility(View.GONE);
        binding.linearLayout4.setVisibility(View.INVISIBLE);
        binding.linearLayout27.setVisibility(View.GONE);
        binding.floatingActionButton.setVisibility(View.GONE);
        binding.linearLayout24.setVisibility(View.GONE);
        AppUtils.setBackgroundDrawable(this, binding.imageView7, R.drawable.icn_review_callout);
        setupSpeechRecognizer();
        observeRecipe();
        observeRecipeContent();
        loadIngredientsForCurrent();
        refreshReviews(true);
        loadRecipeAsync(recipeId);
        // The keto count, user status check and review prompt run 100, 150 and 200 ms later, in
        // that order, on the main thread.
        new Handler().postDelayed(() -> recordKetoViewCount(), 100);
        new Handler().postDelayed(() -> checkUserStatus(), 150);
        new Handler().postDelayed(() -> checkInAppReviewPrompt(), 200);
    }

    /**
     * Adds all ingredients to the shopping list or removes the recipe's entries. Adding fills a
     * missing type with the default, looks up each ingredient id on the main thread, and saves
     * each one on its own worker thread. position is copied into a local for the lambda.
     */
    private void onShoppingListToggle(View view) {
        boolean inShoppingList = shoppingState.isInShoppingList();
        if (!inShoppingList) {
            for (int i = 0; i < ingredients.size(); i++) {
                if (ingredients.get(i).getType() == null) {
                    ingredients.get(i).setType(getString(R.string.base_ingredient_default_type));
                }
                int ingredientId = RecipeDatabase.getInstance(this).getIngredientId(ingredients.get(i).getName());
                int position = i;
                Executors.newSingleThreadExecutor().execute(() -> saveShoppingItem(ingredientId, position));
                ingredients.get(i).setInShoppingList(true);
            }
            Snackbar.make(view, R.string.shopping_single_ingredient_added_msg, Snackbar.LENGTH_SHORT)
                    .setAction(R.string.shopping_view_list, view1 -> onViewShoppingListClicked(view1))
                    .setActionTextColor(ContextCompat.getColor(this, R.color.snackbar_action_color)).show();
            ingredientAdapter.notifyDataSetChanged();
            shoppingState.setInShoppingList(true);
            updateShoppingButton(shoppingState);
            AnalyticsTracker.getInstance(this).trackScreen("Shopping list added");
        } else {
            Executors.newSingleThreadExecutor().execute(() -> clearShoppingItems());
            Snackbar.make(view, R.string.shopping_all_ingredients_removed_msg, Snackbar.LENGTH_SHORT).show();
            shoppingState.setInShoppingList(false);
            updateShoppingButton(shoppingState);
            for (int i = 0; i < ingredients.size(); i++) {
                ingredients.get(i).setInShoppingList(false);
            }
            ingredientAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns true when there is no session, after sending the user to sign in and finishing, so
     * onCreate stops. Otherwise it reads extras and preferences, ends any view still counted from
     * a previous recipe, and takes recipeId from the id list at selectedRecipePos. A null or empty
     * list finishes the screen but still returns false.
     */
    private boolean initFromIntent() {
        SessionUtils.refreshSession();
        if (SessionUtils.sessionState == 0) {
            SessionUtils.redirectToLogin(this);
            finish();
            return true;
        }
        extras = getIntent().getExtras();
        prefs7 = getPrefs(this);
        editor5 = prefs7.edit();
        if (toTextSpeech != null && toTextSpeech.isSpeaking()) {
            toTextSpeech.stop();
        }
        // Opening from favourites lets bindRecipe fill the header even under the lock conditions.
        fromFavorites = extras.getBoolean("fromFavorites");
        isMenuFeature = extras.getBoolean("bk_for_menu_feature", false);
        int previousRecipeId = lastBenefitId;
        if (previousRecipeId != 0) {
            decrementRecipeViewCount(previousRecipeId);
            viewCountPending = false;
        }
        lastBenefitId = 0;
        recipeIds = extras.getIntegerArrayList("recipe_id_list");
        selectedPosition = extras.getInt("selectedRecipePos");
        if (recipeIds != null && recipeIds.size() > 0) {
            recipeId = (Integer) recipeIds.get(selectedPosition);
        } else {
            finish();
        }
        shoppingState = new Ingredient();
        showInterstitialIfDue();
        AnalyticsTracker.getInstance(this).trackScreen("Recipe Detail Page");
        return false;
    }

    private void bindNativeAd(NativeAd ad) {
        binding.templateView.setNativeAd(ad);
    }

    private void openPremiumForHandsFree(DialogInterface dialog, int id) {
        openPremiumSubscription();
    }

    /**
     * Builds printable HTML off the main thread from the recipe, the scaled ingredients and method
     * text, and optionally summed nutrients. It then loads the HTML into a WebView and prints once
     * the page has finished loading. A failed build leaves html null, and nothing is printed.
     */
    private void printRecipe(boolean withIngredients, boolean withMethod, boolean withNutrients) {
        WebView webView = new WebView(this);
        ProgressDialog progressDialog = new ProgressDialog(this);
        prefs7.getString("sp_selected_app_language_locale", "en");
        new BackgroundTask() {
            private String html;

            @Override
            protected void onPreExecute() {
                progressDialog.setMessage(getString(R.string.loading_data));
                progressDialog.show();
            }

            @Override
            protected void doInBackground() {
                boolean mksEnabled = AppUtils.isMksSystemEnabled(prefs7);
                List list = new ArrayList<>();
                List nutrients;
                if (withNutrients) {
                    // Nutrients are computed from the original, unscaled ingredients and
                    // baseServingCount. The first ingredient's list starts the sum, and each later
                    // one is added with Metric.sumAll.
                    List ingredientList = originalIngredients;
                    for (int i = 0; i < ingredientList.size(); i++) {
                        int baseId = ((Ingredient) ingredientList.get(i)).getBaseId();
                        float weight = ((Ingredient) ingredientList.get(i)).getWeight();
                        List ingredientNutrients = RecipeDatabase.getInstance(activity)
                                .loadScaledNutrition(baseId, weight, baseServingCount, false);
                        if (i != 0 && list.size() != 0) {
                            list = Metric.sumAll(list, ingredientNutrients);
                        } else {
                            list = ingredientNutrients;
                        }
                    }
                    nutrients = new ArrayList<>();
                    Locale locale = AppUtils.getLocaleWithArabicFallback(prefs7, true);
                    for (Metric nutrient : (List<Metric>) list) {
                        // Values written as 0.0 or 0.00 are left out; the rest are formatted for
                        // the user's locale.
                        if (nutrient.getValue() != null && !nutrient.getValue().equalsIgnoreCase("0.0") && !nutrient.getValue().equalsIgnoreCase("0.00")) {
                            nutrient.setValue(AppUtils.formatFloat(nutrient.getValue(), locale));
                            nutrients.add(nutrient);
                        }
                    }
                } else {
                    nutrients = list;
                }
                ArrayList unitShortForms = !AppUtils.isEnglishLanguage(prefs7) ? RecipeDatabase.getInstance(activity).loadUnitTranslations()
                        : null;
                try {
                    html = new PrintHtmlBuilder().buildHtml(activity, recipe.getTitle(), recipe.getKind(), recipe.getTag(),
                            servingCount, ingredients, recipeContent.getChildren(), scaleQuantities(recipeContent.getTitle()),
                            nutrients, withIngredients, withMethod, withNutrients, mksEnabled, unitShortForms);
                } catch (Exception e1) {
                    html = null;
                    e1.printStackTrace();
                }
            }

            @Override
            protected void onPostExecute() {
                progressDialog.dismiss();
                String result = html;
                if (result != null) {
                    // The WebViewClient is set right after loading, and printing waits for
                    // onPageFinished so the print adapter is made from a finished page.
                    webView.loadDataWithBaseURL(null, result, "text/html", "UTF-8", null);
                    webView.setWebViewClient(new WebViewClient() {
                        @Override
                        public void onPageFinished(WebView view, String url) {
                            try {
                                printWebView(view);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }

                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            return false;
                        }
                    });
                }
            }
        }.execute2();
    }

    /**
     * Returning from the video player reloads ads.
     */
    private void onVideoResult(ActivityResult result) {
        syncUserData();
    }

    private void resetHandsFreeCount() {
        editor5.putInt("handsfree_daily_value", 0).apply();
    }

    /**
     * Attaches the content observer, which onNewIntent reuses for the next recipe.
     */
    private void observeRecipeContent() {
        Observer observer = statsObserver = (Observer) content -> onRecipeContentLoaded((TreeNode) content);
        LiveData liveData = this.statsLiveData;
        if (liveData != null) {
            liveData.observe(this, observer);
        }
    }

    private void onOpenMenuPlannerClicked(View view) {
        decrementRecipeViewCount(lastBenefitId);
        startActivity(new Intent(this, MenuPlannerListActivity.class));
    }

    private void watchAdForHandsFree(DialogInterface dialog, int id) {
        if (AppUtils.checkNetwork(this, true)) {
            RewardedAdHelper shared_manager = HomeActivity.rewardedAdHelper;
            if (shared_manager != null) {
                shared_manager.showRewardedAd(this, () -> resetHandsFreeCount());
            }
        }
    }

    /**
     * Attaches the recipe observer kept in recipeObserver, which onNewIntent reuses.
     */
    private void observeRecipe() {
        Observer observer = recipeObserver = (Observer) loaded -> bindRecipe((Item) loaded);
        LiveData liveData = this.recipeLiveData;
        if (liveData != null) {
            liveData.observe(this, observer);
        }
    }

    /**
     * Called after the interstitial: resets the counter when the ad was shown, then runs the
     * normal back action.
     */
    private void onInterstitialClosed(boolean shown) {
        if (shown) {
            editor5.putInt("recipeDetailsInterstitialCount", 0).apply();
        }
        super.onBackPressed();
    }

    /**
     * Starts hands-free mode. Non-premium users with 2 or more stored uses get the premium/ad
     * dialog instead. Otherwise the controls replace the start button. The first time, the
     * voice-command dialog decides what happens; later, one use is counted and reading starts,
     * with audio permission requested first when voice commands are on and permission is missing.
     */
    private void onHandsFreeClicked(View view) {
        AppUtils.blinkAnimation(view, 300, null);
        if (activity != null) {
            if (!GlobalApplication.isNoDailyLimitPremium(prefs7) && prefs7.getInt("handsfree_daily_value", 0) >= 2) {
                HomeActivity.loadRewardedAd(this);
                new AlertDialog.Builder(this).setTitle(R.string.daily_limit_over)
                        .setMessage(R.string.hands_free_view_daily_limit_over)
                        .setPositiveButton(R.string.go_premium_alert_txt, (dialog, id) -> openPremiumForHandsFree(dialog, id))
                        .setNegativeButton(R.string.watch_video, (dialog, id) -> watchAdForHandsFree(dialog, id)).show();
            } else {
                setPermissionCallback(this);
                binding.linearLayout7.setVisibility(View.GONE);
                binding.linearLayout1.setVisibility(View.VISIBLE);
                if (prefs7.getBoolean("firstTimeStartCooking", true)) {
                    showVoiceCommandDialog();
                    binding.linearLayout7.setVisibility(View.GONE);
                    binding.linearLayout1.setVisibility(View.VISIBLE);
                } else {
                    if (!GlobalApplication.isNoDailyLimitPremium(prefs7)) {
                        editor5.putInt("handsfree_daily_value", prefs7.getInt("handsfree_daily_value", 0) + 1).apply();
                        int limitLeft = 2 - prefs7.getInt("handsfree_daily_value", 0);
                        AppUtils.showToast(this,
                                limitLeft == 0 ? getString(R.string.no_more_chances_left)
                                        : limitLeft + getString(R.string.handsfree_free_chances_left_msg));
                    }
                    if (prefs7.getBoolean("enableVoiceCommand", false)) {
                        if (AppUtils.hasAudioPermission(this)) {
                            speakNextStep();
                        } else {
                            AppUtils.requestAudioPermission(this, 2022);
                        }
                    } else {
                        speakNextStep();
                    }
                }
                AnalyticsTracker.getInstance(this).trackScreen("HandsFree clicked");
            }
        }
    }

    /**
     * Listens to the recipe's live stats and updates the view badge, with a pulse, and the
     * favourite count on each change; a failure or a missing value shows 0. Any earlier listener
     * is removed first, so only one recipe is watched.
     */
    private void listenRecipeStats(Item item) {
        ListenerRegistration registration = this.listenerRegistration;
        if (registration != null) {
            try {
                registration.remove();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.listenerRegistration = FirestoreHelper.listenRecipeStats(null, item.getId(), new MapCallback() {
            @Override
            public void onFailure(Exception e) {
                updateViewCountBadge(0, false);
                updateFavouriteCount(0);
            }

            @Override
            public void onSuccess(HashMap map) {
                int viewCount = 0;
                int favourites = 0;
                if (map != null) {
                    try {
                        if (map.get("current_recipe_view_count") != null) {
                            // A value that is not an Integer fails the cast and counts as 0.
                            viewCount = (Integer) map.get("current_recipe_view_count");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        viewCount = 0;
                    }
                    try {
                        if (map.get("favourite_count") != null) {
                            favourites = (Integer) map.get("favourite_count");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        favourites = 0;
                    }
                }
                updateViewCountBadge(viewCount, true);
                viewCountValue = viewCount;
                updateFavouriteCount(favourites);
            }
        });
    }

    /**
     * Non-premium users see an interstitial before the video, and the native ad is refreshed after
     * layout through post.
     */
    private void prepareAdsForVideo() {
        if (!GlobalApplication.isPremium(prefs7)) {
            showInterstitialAd(null);
            refreshNativeAd();
        }
    }

    private void refreshNativeAd() {
        binding.relativeLayout3.post(() -> refreshNativeAdView());
    }

    /**
     * Keeps the option list in step with the checkboxes; which is the option index.
     */
    private static void onPrintOptionChecked(List list, DialogInterface dialog, int which, boolean isChecked) {
        ((PrintOption) list.get(which)).setSelected(isChecked);
    }

    /**
     * Reports the current review. On success it stores the report locally, reloads reviews and
     * confirms with a toast. The progress dialog closes on both outcomes.
     */
    private void reportItem() {
        if (AppUtils.checkNetwork(this, true)) {
            ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.report_progress));
            progressDialog.show();
            FirestoreHelper.reportReview(currentReview, new ResultCallback() {
                @Override
                public void onFailure(Exception e) {
                    AppUtils.showToast(RecipeDetailActivity.this, R.string.report_fail);
                    progressDialog.dismiss();
                }

                @Override
                public void onSuccess() {
                    reportReview(currentReview, 1);
                    refreshReviews(true);
                    AppUtils.showToast(RecipeDetailActivity.this, R.string.report_item_success);
                    progressDialog.dismiss();
                }
            });
        }
    }

    /**
     * Opens the recipe list filtered by one tag; the filter map holds tagKey to a one-item list
     * containing tagName.
     */
    final void openTagRecipes(String tagName, String tagKey) {
        Bundle bundle = new Bundle();
        HashMap map = new HashMap<>();
        ArrayList list = new ArrayList<>();
        list.add(tagName);
        map.put(tagKey, list);
        bundle.putParcelable("recipe_from_parcelable", new RecipeFrom.Builder("bkFromCourseList").setFilterMap(map).build());
        bundle.putString("title", tagName);
        Intent intent = new Intent(this, RecipeListActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1126);
    }

    /**
     * Asks for confirmation before reporting the review's author through submitReport.
     */
    private void confirmReport() {
        if (AppUtils.checkNetwork(this, true)) {
            new AlertDialog.Builder(this).setMessage(R.string.report_user_message)
                    .setPositiveButton(R.string.ok_title_case, (dialog, id) -> submitReport(dialog, id))
                    .setNegativeButton(R.string.cancel_title_case, (dialog, id) -> dismissDialogAction(dialog, id)).show();
        }
    }

    /**
     * Opens the menu planner for this recipe only (request 714). onActivityResult offers a link to
     * the planner when a menu was planned.
     */
    final void openMenuPlanner() {
        Bundle bundle = new Bundle();
        ArrayList<Integer> idList = new ArrayList<>();
        idList.add(recipe.getId());
        bundle.putIntegerArrayList("recipeIdList", idList);
        ArrayList<String> nameList = new ArrayList<>();
        nameList.add(recipe.getTitle());
        bundle.putStringArrayList("recipePositionList", nameList);
        Intent intent = new Intent(this, MenuPlannerActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 714);
        decrementRecipeViewCount(lastBenefitId);
    }

    /**
     * Caches the fetched review so handleReview can reuse it without fetching again.
     */
    private void onLatestReviewLoaded(Review review) {
        currentReview = review;
        hasReviewLoaded = true;
        bindReviewCard(review);
    }

    private void openPremiumForPrint(DialogInterface dialog, int id) {
        AppUtils.openPremiumIfOnline(this, "com.ma.chefchili.premium");
    }

    /**
     * Passes the current, possibly scaled, ingredients and the serving count to the nutrition
     * screen.
     */
    private void openNutritionValues() {
        decrementRecipeViewCount(lastBenefitId);
        Intent intent = new Intent(this, NutritionValuesActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", recipe.getTitle().trim());
        bundle.putParcelableArrayList("ingredient_list", ingredients);
        bundle.putInt("bk_recipe_serving_count", servingCount);
        bundle.putString("bk_image_name", recipe.getKind());
        bundle.putBoolean("isRecipeImageClick", true);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void syncFavouriteToDb() {
        GlobalApplication.getPrimaryRepository().updateNoteFlags(recipe.getId(), recipe.isEnabled(), recipe.isFeatured());
    }

    /**
     * Prints with the choices made before the ad, in the order ingredients, method, nutrients.
     */
    private void printAfterReward(List list) {
        printRecipe(((PrintOption) list.get(0)).isSelected(), ((PrintOption) list.get(1)).isSelected(),
                ((PrintOption) list.get(2)).isSelected());
    }

    /**
     * Review state is only loaded for signed-in users.
     */
    final void refreshReviews(boolean forceReload) {
        if (isFirebaseLogin()) {
            loadReviewUserState(forceReload);
        }
    }

    /**
     * Lowers the view count before leaving for the premium screen; nothing happens offline.
     */
    private void openPremiumSubscription() {
        if (AppUtils.checkNetwork(this, true)) {
            decrementRecipeViewCount(lastBenefitId);
            startActivity(AppUtils.createPremiumIntent(this, "com.ma.chefchili.premium"));
        }
    }

    private void watchAdForPrint(List list, DialogInterface dialog, int id) {
        if (AppUtils.checkNetwork(this, true)) {
            RewardedAdHelper shared_manager = HomeActivity.rewardedAdHelper;
            if (shared_manager != null) {
                shared_manager.showRewardedAd(this, () -> printAfterReward(list));
            }
        }
    }

    /**
     * The scroll is posted 10 ms later, after the new intent has been started.
     */
    private void scheduleScrollToTop() {
        new Handler().postDelayed(() -> scrollToTop(), 10);
    }

    /**
     * Plays the recipe's video with autoplay through youtubeLauncher; getDigest supplies the video
     * reference.
     */
    private void playRecipeVideo() {
        Bundle bundle = new Bundle();
        bundle.putString("recipe_name", recipe.getTitle());
        bundle.putString("bk_image_name", recipe.getDigest());
        bundle.putBoolean("bk_auto_play", true);
        Intent intent = new Intent(this, YoutubePlayerActivity.class);
        intent.putExtras(bundle);
        youtubeLauncher.launch(intent);
        AnalyticsTracker.getInstance(this).trackEvent("recipe_interaction", "Preparation video", "Played");
    }

    /**
     * Prints only when at least one option is checked; otherwise it shows a hint. Non-premium
     * users get one print on the stored counter, and at 1 or more they get the premium/ad dialog
     * instead. The print button is disabled for 2 s after a confirmed choice, and the view count
     * is lowered.
     */
    private void onPrintConfirmed(List list, DialogInterface dialog, int which) {
        boolean nothingSelected = true;
        for (PrintOption option : (List<PrintOption>) list) {
            if (option.isSelected()) {
                nothingSelected = false;
            }
        }
        if (!nothingSelected) {
            binding.linearLayout15.setEnabled(false);
            new Handler().postDelayed(() -> binding.linearLayout15.setEnabled(true), 2000);
            if (!GlobalApplication.isNoDailyLimitPremium(prefs7) && prefs7.getInt("recipe_print_use_value", 0) >= 1) {
                HomeActivity.loadRewardedAd(this);
                new AlertDialog.Builder(this).setTitle(R.string.daily_limit_over)
                        .setMessage(R.string.recipe_print_limit_over)
                        .setPositiveButton(R.string.go_premium_alert_txt,
                                (dialog1, id) -> openPremiumForPrint(dialog1, id))
                        .setNegativeButton(R.string.watch_video,
                                (dialog1, id) -> watchAdForPrint(list, dialog1, id)).show();
            } else {
                editor5.putInt("recipe_print_use_value", prefs7.getInt("recipe_print_use_value", 0) + 1).apply();
                printRecipe(((PrintOption) list.get(0)).isSelected(), ((PrintOption) list.get(1)).isSelected(),
                        ((PrintOption) list.get(2)).isSelected());
            }
            dialog.dismiss();
            AnalyticsTracker.getInstance(this).trackScreen("Recipe print clicked");
            decrementRecipeViewCount(lastBenefitId);
        } else {
            AppUtils.showToast(this, R.string.select_item_for_printing);
        }
    }

    private void onPrintCancelled(DialogInterface dialog, int which) {
        binding.linearLayout15.setEnabled(true);
        dialog.dismiss();
    }

    /**
     * Creates a new adapter over the current ingredients with baseServingCount and updates the
     * add-all button from them. It reads recipe, so it throws while recipe is unset.
     */
    private void bindIngredientsAdapter() {
        updateShoppingState(ingredients);
        ingredientAdapter = new IngredientsListAdapter(ingredients, baseServingCount, this, recipe.getTitle(), recipeId,
                (pos, intent) -> openIngredientActivity(pos, intent));
        binding.recyclerView2.setAdapter(ingredientAdapter);
        ingredientAdapter.notifyDataSetChanged();
    }

    /**
     * While signed in and online, checks the user's status only on every 21st call. Calls raise
     * the stored counter from 0 to 20, and the call that finds 20 checks and resets it to 0.
     */
    private void checkUserStatus() {
        if (FirestoreHelper.getUserId() != null && AppUtils.isNetworkAvailable(this)) {
            int checkCounter = prefs7.getInt("sp_firebase_user_status_check_counter", 0);
            if (checkCounter < 20) {
                checkCounter++;
                editor5.putInt("sp_firebase_user_status_check_counter", checkCounter).apply();
            } else {
                try {
                    FirestoreHelper.checkUserStatus(FirestoreHelper.getUserId(), getApplicationContext(), editor5, null);
                    editor5.putInt("sp_firebase_user_status_check_counter", 0).apply();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Offers ingredients, method and nutrients, with the first two checked. The PrintOption list
     * is updated as boxes change and is read on confirm.
     */
    private void showPrintOptions(View view) {
        String[] titles = new String[3];
        List list = new ArrayList<>();
        list.add(new PrintOption(0, getResources().getString(R.string.ingredients_tab_name), true));
        list.add(new PrintOption(1, getResources().getString(R.string.method_tab_name), true));
        list.add(new PrintOption(2, getResources().getString(R.string.nutrients_title_msg), false));
        titles[0] = ((PrintOption) list.get(0)).getTitle();
        titles[1] = ((PrintOption) list.get(1)).getTitle();
        titles[2] = ((PrintOption) list.get(2)).getTitle();
        boolean[] checked = {((PrintOption) list.get(0)).isSelected(), ((PrintOption) list.get(1)).isSelected(),
                ((PrintOption) list.get(2)).isSelected()};
        new AlertDialog.Builder(this).setTitle(R.string.title_select_print_item).setCancelable(false)
                .setMultiChoiceItems(titles, checked, (dialog, which, isChecked) -> onPrintOptionChecked(list, dialog, which, isChecked))
                .setPositiveButton(R.string.print_text, (dialog, which) -> onPrintConfirmed(list, dialog, which))
                .setNegativeButton(R.string.cancel_button_alert_text, (dialog, which) -> onPrintCancelled(dialog, which))
                .show();
    }

    /**
     * Wires every control of the screen. Many taps run a blink animation first and continue in a
     * listener.
     */
    private void setListeners() {
        binding.relativeLayout1.setOnClickListener(view -> performPlayClick(view));
        binding.imageView4.setOnClickListener(view -> onEdubankClicked(view));
        binding.linearLayout24.setOnClickListener(view -> onUnitConversionClicked(view));
        binding.linearLayout8.setOnClickListener(view -> showRichValueInfo(view));
        binding.linearLayout4.setOnClickListener(view -> showViewCountHint(view));
        binding.appBarLayout.addOnOffsetChangedListener(new AppBarStateListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, AppBarStateListener.State state) {
                // hasVideo decides whether the video icon returns when the bar expands; collapsing
                // always hides it.
                if (state == AppBarStateListener.State.EXPANDED) {
                    binding.relativeLayout5.setVisibility(View.VISIBLE);
                    binding.linearLayout14.setVisibility(View.GONE);
                    if (hasVideo) {
                        binding.imageView20.setVisibility(View.VISIBLE);
                    }
                } else {
                    binding.relativeLayout5.setVisibility(View.GONE);
                    binding.linearLayout14.setVisibility(View.VISIBLE);
                    binding.imageView20.setVisibility(View.GONE);
                }
            }
        });
        binding.imageView20.setOnClickListener(view -> onPhotoMediaClicked(view));
        binding.linearLayout27.setOnClickListener(view -> onVideoMediaClicked(view));
        binding.floatingActionButton.setOnClickListener(view -> onSecondaryMediaClicked(view));
        binding.imageView15.setOnClickListener(view -> onCookbookClicked(view));
        // A new serving count rebuilds the scaled ingredients and method text 100 ms later.
        // Selecting the current count does nothing, which also skips the selection made by
        // bindRecipe.
        binding.appCompatSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            private void refreshForServingsRetry() {
                try {
                    ingredients = buildScaledIngredients();
                    bindIngredientsAdapter();
                    binding.textView5.setText(scaleQuantities(recipeContent.getTitle()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private void refreshForServings() {
                try {
                    ingredients = buildScaledIngredients();
                    bindIngredientsAdapter();
                    binding.textView5.setText(scaleQuantities(recipeContent.getTitle()));
                } catch (Exception e) {
                    e.printStackTrace();
                    // One retry after 800 ms; refreshForServingsRetry does not retry again.
                    new Handler().postDelayed(() -> refreshForServingsRetry(), 800);
                }
            }

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                servingAdapter.setSelectedPosition(position);
                if (servingCount != ((Integer) parent.getItemAtPosition(position)).intValue()) {
                    servingCount = (Integer) parent.getItemAtPosition(position);
                    new Handler().postDelayed(() -> refreshForServings(), 100);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        binding.linearLayout12.setOnClickListener(view -> onNutritionClicked(view));
        binding.linearLayout13.setOnClickListener(view -> onAddPhotoClicked(view));
        binding.linearLayout14.setOnClickListener(view -> onPhotosCollapsedClicked(view));
        binding.relativeLayout5.setOnClickListener(view -> onPhotosExpandedClicked(view));
        binding.textView19.setOnClickListener(view -> onUserMediaClicked(view));
        binding.imageView1.setOnClickListener(view -> onShoppingListToggle(view));
        binding.linearLayout7.setOnClickListener(view -> onHandsFreeClicked(view));
        binding.button2.setOnClickListener(view -> speakNextStep());
        binding.button1.setOnClickListener(view -> pauseInstructions());
        binding.button3.setOnClickListener(view -> rewindAndSpeak());
        binding.linearLayout15.setOnClickListener(view -> showPrintOptions(view));
        binding.linearLayout21.setOnClickListener(view -> onShareClicked(view));
        binding.relativeLayout9.setOnClickListener(view -> onReviewsClicked(view));
        binding.imageView5.setOnClickListener(view -> onAddReviewClicked(view));
        binding.linearLayout28.setOnClickListener(view -> onViewReviewsClicked(view));
        binding.linearLayout9.setOnClickListener(view -> onRateRecipeClicked(view));
        binding.imageView10.setOnClickListener(view -> showReportMenu(view));
        binding.linearLayout11.setOnClickListener(view -> AppUtils.blinkAnimation(view, 300, new MenuPlannerClickListener(this, view)));
    }

    /**
     * Bolds the step's text in the method view, finding the step by its first occurrence in the
     * full text.
     */
    public void highlightStep(int stepIndex) {
        if (instructionString != null && full_content != null) {
            SpannableString string = new SpannableString(instructionString);
            int indexOf = instructionString.indexOf(full_content[stepIndex]);
            int length = full_content[stepIndex].length();
            string.setSpan(new StyleSpan(Typeface.BOLD), indexOf, length + indexOf, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.textView5.setText(string);
        }
    }

    public void closeScreen() {
        finish();
    }

    /**
     * Stops hands-free on the UI thread and stops permission results from resuming it.
     */
    public void stopAndClose() {
        runOnUiThread(() -> stopHandsFree());
        setPermissionCallback(null);
    }

    public void stopListeningOnUi() {
        runOnUiThread(() -> stopSpeechListening());
    }

    /**
     * A new phase above 0 is saved, restarts the waiting span, ends the view and restarts the app
     * through the splash screen; choosing the current phase does nothing. -1 only restarts the
     * waiting span.
     */
    @Override
    public void onKetoPhaseSelected(int phase) {
        if (phase > 0) {
            if (GlobalApplication.getKetoPhase(prefs7) != phase) {
                GlobalApplication.saveKetoPhase(prefs7, phase);
                editor5.putLong("sp_keto_phase_recipe_first_open_date", System.currentTimeMillis()).apply();
                decrementRecipeViewCount(lastBenefitId);
                System.out.println("Calling splash from Recipe Detail after Keto Phase upgrade");
                AppUtils.openSplashActivity(this);
            }
        } else if (phase == -1) {
            editor5.putLong("sp_keto_phase_recipe_first_open_date", System.currentTimeMillis()).apply();
        }
    }

    /**
     * Every listed drawer item leaves this screen, so the view count is lowered before the base
     * class handles the item.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_activity_tracker:
            case R.id.nav_all_recipes:
            case R.id.nav_appliance:
            case R.id.nav_article:
            case R.id.nav_bmi_calc:
            case R.id.nav_calories:
            case R.id.nav_change_food_preferences:
            case R.id.nav_contribute:
            case R.id.nav_cook_with:
            case R.id.nav_cooking_type:
            case R.id.nav_course:
            case R.id.nav_edubank:
            case R.id.nav_feature1:
            case R.id.nav_feature2:
            case R.id.nav_feature3:
            case R.id.nav_feature4:
            case R.id.nav_feature5:
            case R.id.nav_food_channel:
            case R.id.nav_food_type:
            case R.id.nav_home:
            case R.id.nav_menu_planner:
            case R.id.nav_settings:
            case R.id.nav_shopping_list:
            case R.id.nav_taste_bud:
            case R.id.nav_recent_recipes:
            case R.id.nav_search:
            case R.id.nav_tips:
            case R.id.nav_upgrade_to_premium:
            case R.id.nav_user_reviews:
            case R.id.nav_yoga:
                decrementRecipeViewCount(lastBenefitId);
                break;
            default:
                break;
        }
        return super.onNavigationItemSelected(item);
    }

    /**
     * Shows only the play button and stops speech. speakNextStep has already moved past the spoken
     * step, so the index goes back one and play repeats the interrupted step. On the last step the
     * index was not moved, so it stays.
     */
    public void pauseInstructions() {
        binding.button2.setVisibility(View.VISIBLE);
        binding.button1.setVisibility(View.GONE);
        binding.button3.setVisibility(View.GONE);
        if (toTextSpeech.isSpeaking()) {
            toTextSpeech.stop();
        }
        if (currentStepIndex > 0 && !isLastStep) {
            currentStepIndex--;
        }
    }

    /**
     * The favourite changes go into the result before super.finish, since a result must be set
     * before finishing to reach the caller. Then the view is ended, the stats listener removed and
     * the static references cleared.
     */
    @Override
    public void finish() {
        ArrayList updates = this.favouriteUpdates;
        if (updates != null && updates.size() > 0) {
            Intent intent = new Intent();
            intent.putExtra("bk_recipe_fav_update_list", this.favouriteUpdates);
            setResult(RESULT_OK, intent);
            System.out.println("Recipe detail: Edubank update size:" + this.favouriteUpdates.size());
        }
        super.finish();
        finishViewCount(lastBenefitId);
        lastBenefitId = 0;
        ListenerRegistration registration = this.listenerRegistration;
        if (registration != null) {
            try {
                registration.remove();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (activeDialog != null) {
            if (activeDialog.isShowing()) {
                activeDialog.dismiss();
            }
            activeDialog = null;
        }
        if (currentActivity != null) {
            currentActivity = null;
        }
    }

    /**
     * Speaks the step at currentStepIndex and highlights it. The first call captures the method
     * text and splits it before each numbered line, so 1. Boil water, a new line, then 2. Add
     * pasta gives two pieces. After speaking, the index moves on, except on the last step, which
     * sets isLastStep and hides play. An index past the end does nothing.
     */
    public void speakNextStep() {
        binding.button2.setVisibility(View.VISIBLE);
        binding.button1.setVisibility(View.VISIBLE);
        binding.button3.setVisibility(View.VISIBLE);
        if (instructionString == null) {
            instructionString = binding.textView5.getText().toString();
            String[] steps = instructionString.split("\\n+\\d+\\.");
            full_content = steps;
            if (steps.length > 0) {
                // the first step keeps its "1." prefix after the split
                steps[0] = steps[0].trim().startsWith("1.") ? full_content[0].substring(2) : full_content[0];
            }
        }
        // Any speech in progress is cut off so the new step starts at once.
        if (toTextSpeech.isSpeaking()) {
            toTextSpeech.stop();
        }
        if (currentStepIndex < full_content.length) {
            highlightStep(currentStepIndex);
            System.out.println("KEY_PARAM_UTTERANCE_ID utteranceId");
            Bundle bundle = new Bundle();
            bundle.putString("utteranceId", "" + currentStepIndex);
            // QUEUE_FLUSH drops anything still queued; the fixed utterance id is what the progress
            // listener receives.
            toTextSpeech.speak(full_content[currentStepIndex].trim(), TextToSpeech.QUEUE_FLUSH, bundle, "unique_id_tts");
            int spokenStep = currentStepIndex;
            if (spokenStep == full_content.length - 1) {
                isLastStep = true;
                binding.button2.setVisibility(View.GONE);
                binding.button1.setVisibility(View.VISIBLE);
                binding.button3.setVisibility(View.VISIBLE);
            } else {
                isLastStep = false;
                currentStepIndex = spokenStep + 1;
            }
        }
    }

    @Override
    public void onPermissionResult() {
        speakNextStep();
    }

    /**
     * Shows the minus icon and remove-all text when all ingredients are on the list, otherwise
     * plus and add-all.
     */
    public void updateShoppingButton(Ingredient ingredient) {
        binding.imageView1.setImageDrawable(AppCompatResources.getDrawable(this,
                ingredient.isInShoppingList() ? R.drawable.icn_minus_icon : R.drawable.icn_add_icon));
        binding.textView15.setText(getString(ingredient.isInShoppingList() ? R.string.remove_all_from_shopping_list
                : R.string.add_all_to_shopping_list));
    }

    /**
     * Handles results by request code. 714 offers a link to the menu planner, and 2004 hides the
     * floating button while picture-in-picture plays. 1888 reloads reviews, forced when the review
     * screen reports a refresh, a deletion or a report. 1889 forces a reload after a report.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("Recipe detail onActivityResult called");
        if (requestCode == 714) {
            if (data != null && data.getBooleanExtra("bk_is_menu_planned", false)) {
                try {
                    Snackbar.make(findViewById(android.R.id.content), R.string.remove_planned_menu_title_msg,
                            Snackbar.LENGTH_LONG).setAction(R.string.open_text_button, view -> onOpenMenuPlannerClicked(view))
                            .setActionTextColor(ContextCompat.getColor(this, R.color.snackbar_action_color)).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 2004) {
            if (resultCode == RESULT_OK && data != null && data.getBooleanExtra("is_recipe_pip_playing", false)) {
                binding.floatingActionButton.setVisibility(View.GONE);
            }
        } else if (requestCode == 1888) {
            if (resultCode == RESULT_OK && data != null) {
                if (!data.getBooleanExtra("is_recipe_refreshed", false)
                        && !data.getBooleanExtra("is_recipe_review_deleted", false)
                        && !data.getBooleanExtra("is_review_reported", false)) {
                    refreshReviews(false);
                } else {
                    refreshReviews(true);
                }
            }
        } else if (requestCode == 1889 && resultCode == RESULT_OK && data != null && data.getBooleanExtra("is_review_reported", false)) {
            refreshReviews(true);
        }
    }

    /**
     * Non-premium back presses alternate. With the stored counter at 0, it is raised to 1 and the
     * screen closes. At 1 or more an interstitial shows first, and onInterstitialClosed closes the
     * screen, resetting the counter if the ad was shown.
     */
    @Override
    public void onBackPressed() {
        if (!GlobalApplication.isPremium(prefs7)) {
            int interstitialCount = prefs7.getInt("recipeDetailsInterstitialCount", 0);
            if (interstitialCount >= 1) {
                showInterstitialAd(shown -> onInterstitialClosed(shown));
            } else {
                editor5.putInt("recipeDetailsInterstitialCount", interstitialCount + 1).apply();
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Loads another recipe into this instance. It takes the new id list and index and ends the
     * previous recipe's counted view. When the intent only marks a refresh, it just reloads
     * reviews; otherwise it points the recipe, content and similar-recipe LiveData at the new id
     * with the same observers.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent != null) {
            activity = this;
            currentActivity = this;
            extras = intent.getExtras();
            recipeIds = extras.getIntegerArrayList("recipe_id_list");
            selectedPosition = extras.getInt("selectedRecipePos");
            if (recipeIds != null && recipeIds.size() > 0) {
                // lastBenefitId takes the new id here, while finishViewCount below ends the view
                // of lastRecipeId, the recipe shown before.
                lastBenefitId = recipeId = (Integer) recipeIds.get(selectedPosition);
            } else {
                finish();
            }
            finishViewCount(lastRecipeId);
            if (extras.getBoolean("is_recipe_refreshed")) {
                refreshReviews(true);
            } else {
                recipeLiveData = recipeViewModel.getRecipe(recipeId);
                recipeLiveData.observe(this, recipeObserver);
                statsLiveData = recipeViewModel.getRecipeContent(recipeId, getString(R.string.app_name));
                statsLiveData.observe(this, statsObserver);
                ArrayList<Integer> ids_list = new ArrayList<>();
                ids_list.add(recipeId);
                ingredientViewModel.getSimilarRecipes(ids_list).observe(this, ingredientObserver);
                refreshReviews(true);
                hideInfoBanner();
            }
            new Handler().postDelayed(() -> recordKetoViewCount(), 100);
            new Handler().postDelayed(() -> checkInAppReviewPrompt(), 150);
            if (!GlobalApplication.isPremium(prefs7)) {
                loadAdsIfNeeded();
            }
            AnalyticsTracker.getInstance(this).trackScreen("Recipe Detail Page");
        } else {
            System.out.println("intent null");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * For the audio request (2022), a grant (0 is PERMISSION_GRANTED) turns voice commands on and
     * a denial turns them off. When AppUtils.isMOrLater is true, a denial also goes to
     * showSettingsDialogAfterRepeat with a deny-count key. In both cases permissionCallback
     * resumes reading.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2022) {
            if (grantResults.length > 0 && grantResults[0] == 0) {
                editor5.putBoolean("firstTimeStartCooking", false).putBoolean("enableVoiceCommand", true).apply();
            } else {
                editor5.putBoolean("firstTimeStartCooking", false).putBoolean("enableVoiceCommand", false).apply();
                if (AppUtils.isMOrLater()) {
                    AppUtils.showSettingsDialogAfterRepeat(this, "record_audio_permission_deny_count",
                            R.string.permission_record_audio_msg);
                }
            }
            OnPermissionCallback callback = permissionCallback;
            if (callback != null) {
                callback.onPermissionResult();
            }
        }
    }

    /**
     * Sets up the toolbar and speech output each time. When the sign-in state changed since the
     * last initActivity, initActivity runs again after 1.2 s with the view counter reset; this
     * covers a first sign-in or an anonymous user becoming a full user. A view ended on leaving is
     * counted again here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            setupToolbar("", true, binding.drawerLayout, binding.toolbar);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setupTextToSpeech();
        if (!sessionStarted) {
            if (isFirebaseLogin()) {
                currentViewedRecipeId = 0;
                new Handler().postDelayed(() -> initActivity(), 1200);
            }
        } else if (!needsSync && !FirestoreHelper.isAnonymousUser()) {
            currentViewedRecipeId = 0;
            new Handler().postDelayed(() -> initActivity(), 1200);
        }
        if (viewCountPending) {
            incrementRecipeViewCount(recipe.getId());
            viewCountPending = false;
        }
    }

    /**
     * The view is ended at any trim level.
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        decrementRecipeViewCount(lastBenefitId);
    }

    /**
     * Repeats the last spoken step. speakNextStep had advanced the index, so it goes back one
     * first; on the last step the index was not advanced.
     */
    public void rewindAndSpeak() {
        if (toTextSpeech.isSpeaking()) {
            toTextSpeech.stop();
        }
        if (currentStepIndex > 0 && !isLastStep) {
            currentStepIndex--;
        }
        speakNextStep();
    }

    /**
     * Setting the text from its plain string drops the bold step span.
     */
    public void refreshInstructionsText() {
        TextView methodText = binding.textView5;
        if (methodText != null) {
            methodText.setText(methodText.getText().toString());
        }
    }

    public void setPermissionCallback(OnPermissionCallback callback) {
        permissionCallback = callback;
    }

    /**
     * Sets the add-all state to true only when every ingredient is on the shopping list; an empty
     * list also counts as all on the list.
     */
    public void updateShoppingState(ArrayList list) {
        boolean allInList = true;
        for (int i = 0; i < list.size(); i++) {
            if (!((Ingredient) list.get(i)).isInShoppingList()) {
                allInList = false;
            }
        }
        shoppingState.setInShoppingList(allInList);
        updateShoppingButton(shoppingState);
    }


    /**
     * Builds the share text off the main thread: a header, the recipe title, numbered ingredients
     * with quantities in the chosen unit system, the scaled method text and a store link.
     * onPostExecute opens the share chooser.
     */
    private class ShareTask extends BackgroundTask {

        ProgressDialog progress = new ProgressDialog(activity);
        private String _shareMessage;


        @Override
        protected void doInBackground() {
            StringBuilder value = new StringBuilder("");
            String recipeName = recipe.getTitle();
            value.append(getString(R.string.app_share_msg)).append(" : ");
            value.append("\n\n").append(" ------ ").append(getString(R.string.recipe_title)).append(" ------ ").append("\n").append(recipeName);
            ArrayList mUnitShortForm = !AppUtils.isEnglishLanguage(prefs7) ? RecipeDatabase.getInstance(activity).loadUnitTranslations() : null;
            if (ingredients != null && ingredients.size() > 0) {
                StringBuilder ingredientsText = new StringBuilder("");
                ingredientsText.append("\n\n").append(" ------ ").append(getString(R.string.ingredients_tab_name)).append(" ------ ").append("\n");
                boolean mks_enable = prefs7.getBoolean("mks_system_enabled", false);
                PriceFormatter currencyHelper = new PriceFormatter();
                Locale userLocale = AppUtils.getLocaleWithArabicFallback(prefs7, true);
                int count = 1;
                for (Ingredient ingredient : ingredients) {
                    ingredientsText.append(count).append(". ").append(AppUtils.capitalizeWords(ingredient.getName(), "")).append("\t\t  -  ").append(currencyHelper.formatQuantity(mks_enable, ingredient.getQuantity(), ingredient.getUnit(), mUnitShortForm, userLocale)).append("\n");
                    count++;
                }
                value.append(ingredientsText.toString());
            }

            // Double newlines in the method are collapsed to single ones for the shared text.
            value.append("\n").append(" ------ ").append(getString(R.string.method_tab_name)).append(" ------ ").append("\n").append(scaleQuantities(recipeContent.getTitle()).replaceAll("\n\n", "\n")).append("\n\n").append("__________________________\n").append(getString(R.string.recipe_share_app_link_title)).append("\n").append("https://play.google.com/store/apps/details?id=").append(getPackageName()).append("\n");
            _shareMessage = value.toString();
        }

        @Override
        protected void onPostExecute() {
            progress.dismiss();
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            sendIntent.putExtra(Intent.EXTRA_TEXT, _shareMessage);
            sendIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendIntent, getString(R.string.share_options_menu)));
            // Analytics
            AnalyticsTracker.getInstance(binding.linearLayout21.getContext()).trackScreen("Recipe share clicked");
        }

        @Override
        protected void onPreExecute() {
            progress.setMessage(getString(R.string.loading_data));
            progress.show();
        }
    }


    /**
     * Turns the recipe's tags into database ids and sends them to
     * FirestoreHelper.updateTagPreferences. Only six tag keys are kept. Each value name is
     * matched, trimmed and ignoring case, to the first item of that key with the same name, and
     * unmatched names are dropped. A key with no matches is not sent, and nothing is sent when no
     * tags match.
     */
    private class TagsLoadTask extends BackgroundTask {
        private final Context context;
        private final ArrayList tags;
        /**
         * Result list, created fresh in onPreExecute before the background step fills it.
         */
        private ArrayList Tags;

        public TagsLoadTask(Context context, ArrayList tags) {
            this.context = context;
            this.tags = tags;
        }

        //do this first
        @Override
        protected void onPreExecute() {
            Tags = new ArrayList();
        }

        @Override
        protected void doInBackground() {
            if (tags != null && tags.size() > 0) {
                for (TagsKeyVal tag : (ArrayList<TagsKeyVal>) tags) {
                    if (tag != null) {
                        String key = tag.getKey().trim().toLowerCase();
                        if (key.equalsIgnoreCase("taste_bud") || key.equalsIgnoreCase("type_of_diet") || key.equalsIgnoreCase("course") || key.equalsIgnoreCase("eating_time") || key.equalsIgnoreCase("food_type") || key.equalsIgnoreCase("action")) {
                            ArrayList value = (ArrayList) tag.getValues();
                            if (value != null && value.size() > 0) {
                                ArrayList<Appliance> typeOptions = RecipeDatabase.getInstance(context).loadAllItems(key);
                                ArrayList id_list = new ArrayList();
                                for (String typeOption : (ArrayList<String>) value) {
                                    for (Appliance typeOption1 : typeOptions) {
                                        if (typeOption.trim().equalsIgnoreCase(typeOption1.getName().trim())) {
                                            id_list.add(String.valueOf(typeOption1.getId()));
                                            break;
                                        }
                                    }
                                }
                                if (id_list.size() > 0)
                                    Tags.add(new TagsKeyVal(id_list, key));
                            }
                        }
                    }
                }
            }
        }

        //then this
        @Override
        protected void onPostExecute() {
            if (Tags.size() > 0) {
                try {
                    FirestoreHelper.updateTagPreferences(Tags);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
