/*
 * Screen that lists nutrition values for either a whole recipe or a single base ingredient, chosen
 * by the isRecipeImageClick extra. onCreate first checks the session and loads preferences, and
 * stops if the user is sent to login. It then binds the layout, reads the extras and wires the
 * click handlers. Data arrives through RecipeViewModel LiveData observers, which fill the list and
 * the unused-ingredient message. Shared preferences count daily nutrition views and back presses,
 * and for non-premium users the back-press counter decides when an interstitial is loaded and
 * shown.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.NutrientAdapter;
import app.binding.ListScreenBinding;
import app.review.RecipeViewModel;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.SessionUtils;

import com.ma.cc.soups.R;

import java.util.List;

import callbacks.AnimationCallback;

public class NutritionValuesActivity extends CentralizedActivity {

    /**
     * Set in bindFooterLayout; every view access below relies on it, so that call must come before
     * populateFromIntent and bindClickListeners.
     */
    ListScreenBinding binding;
    private SharedPreferences.Editor prefsEditor3;
    /**
     * Assigned together with prefsEditor3 in checkAccessAndPrefs, before the layout is bound;
     * holds the interstitial and daily-view counters.
     */
    private SharedPreferences prefs5;
    /**
     * Used only by the ingredient variant; read from the baseingredientid extra.
     */
    private int baseIngredientId;
    /**
     * Recipe variant only: the parcelable ingredient list that is passed to getRecipeNutrition
     * along with recipeServingCount.
     */
    private List ingredientList;
    private int recipeServingCount;
    /**
     * Image key shared by the header image load and the full-screen viewer; it starts empty and is
     * replaced from the bk_image_name extra.
     */
    String imageName = "";

    // Loads the interstitial ahead of the back press that will show it.
    private void maybeShowInterstitialAd() {
        int adShownCount = prefs5.getInt("nutrient_values_interstitial_count", 0);
        // The counter is 0 on a first visit, so nothing loads then; once an earlier back press has
        // raised it to 1, the ad is preloaded here.
        if (adShownCount >= 1) {
            loadInterstitialAd();
        }
    }

    private void bindFooterLayout() {
        binding = DataBindingUtil.setContentView(this,
                R.layout.nutrition_footer_layout);
    }

    /**
     * Completion for showInterstitialAd. A dismissed ad resets the counter to 0, so the next back
     * press leaves without an ad. Either way the activity leaves through the superclass handler,
     * bypassing this class's override.
     */
    private void finishAfterAd(boolean adDismissed) {
        if (adDismissed) {
            prefsEditor3.putInt("nutrient_values_interstitial_count", 0)
                    .apply();
        }
        super.onBackPressed();
    }

    /**
     * Observer target for both variants. A null or empty list counts as no data: the user gets a
     * toast and the screen closes.
     */
    private void showNutritionValues(List nutritionDataList) {

        if (nutritionDataList != null && nutritionDataList.size() > 0) {

            binding.rvListItems.setAdapter(new NutrientAdapter(
                    this, nutritionDataList));
            binding.progressBar.setVisibility(View.GONE);
            // The daily counter goes up on every non-empty result, premium or not; nothing in this
            // class resets it.
            int usageCount = prefs5
                    .getInt("nutrition_view_daily_value", 0);
            prefsEditor3.putInt("nutrition_view_daily_value",
                    usageCount + 1).apply();

            // Free users are told how many of their two daily nutrition views remain.
            if (!GlobalApplication.isNoDailyLimitPremium(prefs5)) {
                // Example: after the first view the counter reads 1, so the toast shows 1 followed
                // by the chances-left text; after the second view it reads 2 and the
                // no-more-chances message is used.
                int chancesLeft = 2 - prefs5.getInt(
                        "nutrition_view_daily_value", 0);
                String message = chancesLeft == 0
                        ? getString(
                        R.string.no_more_chances_left)
                        : chancesLeft
                        + getString(
                        R.string.nutrition_free_chances_left_msg);
                AppUtils.showToast(this, message);
            }
        } else {
            AppUtils.showToast(
                    this,
                    R.string.no_nutrition_information_available_for_recipe_msg);
            finish();
        }
    }

    /**
     * Joins the ingredients that had no nutrition data into one sentence. Each name is run through
     * AppUtils.capitalizeWords with a space delimiter and separated by ", ". A null or empty list
     * collapses the message view to zero height.
     */
    private void showIngredientsNotUsed(List ingredientNames) {

        if (ingredientNames != null && ingredientNames.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < ingredientNames.size(); i++) {
                if (i > 0) {
                    builder.append(", ");
                }
                builder.append(AppUtils.capitalizeWords(
                        (String) ingredientNames.get(i), " "));
            }
            // One name ends the sentence with msg2 and several with msg3. For two names the text
            // is msg1, the first name, a comma and space, the second name, then msg3.
            if (ingredientNames.size() == 1) {
                String message = getString(R.string.nutrition_not_used_msg1)
                        + " " + builder.toString() + " "
                        + getString(R.string.nutrition_not_used_msg2);
                binding.rvMsg.setText(message);
            } else if (ingredientNames.size() > 1) {
                String message = getString(R.string.nutrition_not_used_msg1)
                        + " " + builder.toString() + " "
                        + getString(R.string.nutrition_not_used_msg3);
                binding.rvMsg.setText(message);
            }
        } else {
            binding.rvMsg.setHeight(0);
        }
    }

    private void openFullScreenImage(View v) {
        // Fades the tapped view over 300 ms. The image view is disabled meanwhile so it does not
        // handle another click until the transition ends.
        AppUtils.fadeInAnimation(v, 300, new AnimationCallback() {

            @Override
            public void onAnimationStart() {
                binding.rightAlzhimersLink2.setEnabled(false);
            }

            @Override
            public void onAnimationEnd() {

                binding.rightAlzhimersLink2.setEnabled(true);
                Bundle bundle = new Bundle();
                bundle.putString("bk_image_name", imageName);
                // The image's on-screen x,y from getLocationOnScreen, together with its width and
                // height, go into the extras under loc, width and height, next to bk_image_name.
                int[] position = new int[2];
                binding.rightAlzhimersLink2.getLocationOnScreen(position);
                bundle.putIntArray("loc", position);
                bundle.putInt("width", binding.rightAlzhimersLink2.getWidth());
                bundle.putInt("height", binding.rightAlzhimersLink2.getHeight());
                Intent intent = new Intent(v.getContext(),
                        FullScreenViewActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Shows the DRI explanation with a single OK button wired to dismissDialog.
     */
    private void showDriInfoDialog(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(
                R.string.dri_text_msg)
                .setPositiveButton(
                        R.string.ok_title_case,
                        (dialog, which) -> dismissDialog(dialog, which)).show();
    }

    /**
     * Reads the extras and sets up one of the two variants. Without extras only the ad, the
     * visible progress bar, the list layout and the hidden icon are set up, and no data is
     * requested.
     */
    private void populateFromIntent() {

        final Bundle b = getIntent().getExtras();

        if (!GlobalApplication.isPremium(prefs5)) {

            // Ad setup failures are printed and ignored so the screen still opens.
            try {
                setupAdView();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.rvListItems
                .setLayoutManager(new LinearLayoutManager(this));
        binding.icon
                .setScaleType(ImageView.ScaleType.FIT_XY);
        binding.icon.setVisibility(View.GONE);
        if (b != null) {
            boolean isNutritionForRecipe = b
                    .getBoolean("isRecipeImageClick");
            String screenName = isNutritionForRecipe ? "Nutrition recipe page"
                    : "Nutrition ingredient page";
            AnalyticsTracker.getInstance(this).trackScreen(screenName);
            String recipeName = b.getString("title");
            setupToolbar(
                    getString(R.string.nutrition_title_prefix),
                    true, null, binding.toolbar);
            // Recipe titles are shown as given, while ingredient names go through
            // AppUtils.toTitleCase.
            if (isNutritionForRecipe) {
                binding.rightArticle.setText(recipeName);
                ingredientList = b
                        .getParcelableArrayList("ingredient_list");
                recipeServingCount = b
                        .getInt("bk_recipe_serving_count");
            } else {
                binding.rightArticle.setText(
                        AppUtils.toTitleCase(recipeName));
                baseIngredientId = b.getInt("baseingredientid");
            }
            imageName = b.getString("bk_image_name");

            RecipeViewModel viewModel = new ViewModelProvider(
                    this).get(RecipeViewModel.class);
            Observer<List> nutritionObserver = nutritionList -> showNutritionValues(
                    nutritionList);
            Observer<List> unusedIngredientsObserver = unusedIngredients -> showIngredientsNotUsed(
                    unusedIngredients);
            if (isNutritionForRecipe) {

                // With a null ingredient list no recipe nutrition is requested, but the view
                // model's unusedIngredients LiveData is still observed.
                if (ingredientList != null) {
                    viewModel.getRecipeNutrition(ingredientList,
                            recipeServingCount, false).observe(
                            this, nutritionObserver);
                }
                viewModel.unusedIngredients.observe(this,
                        unusedIngredientsObserver);
                binding.rightAlzhimersLink1.setText(R.string.qty);
            } else {

                viewModel.getIngredientNutrition(baseIngredientId).observe(
                        this, nutritionObserver);
                binding.rightAlzhimersLink1
                        .setText(R.string.quantity_title_msg);
                // The ingredient variant has no unused-ingredient message, so that view is
                // collapsed to zero height up front.
                binding.rvMsg.setHeight(0);
            }

            // Loads the header image named imageName into rightAlzhimersLink2, the same view whose
            // click opens the full-screen viewer.
            AppUtils.loadImageFromCacheOrUrl(this,
                    "https://storage.googleapis.com/example_bucket/", imageName, binding.rightAlzhimersLink2, true);
        }
    }

    /**
     * Returns true when onCreate must stop: a session state of 0 sends the user to login and
     * finishes the activity. Otherwise it loads the preferences first, because
     * maybeShowInterstitialAd reads prefs5.
     */
    private boolean checkAccessAndPrefs() {
        SessionUtils.refreshSession();
        if (SessionUtils.sessionState == 0) {
            SessionUtils.redirectToLogin(this);
            finish();
            return true;
        }
        prefs5 = getPrefs(this);
        prefsEditor3 = prefs5.edit();
        maybeShowInterstitialAd();
        return false;
    }

    private void bindClickListeners() {
        binding.rightAlzhimersLink2.setOnClickListener(this::openFullScreenImage);
        binding.leftImageView
                .setOnClickListener(v -> showDriInfoDialog(v));
    }

    // For free users every second back press shows an interstitial before leaving.
    @Override
    public void onBackPressed() {

        // This uses isPremium, which is a different check from the isNoDailyLimitPremium gate on
        // the chances toast.
        if (!GlobalApplication.isPremium(prefs5)) {

            try {
                int adShownCount = prefs5.getInt(
                        "nutrient_values_interstitial_count", 0);
                // Trace: on the first press the count is 0, so it becomes 1 and the activity
                // closes. On the next press it reads 1, the ad shows, and finishAfterAd resets the
                // count if the ad was dismissed. Any exception falls back to a plain back press.
                if (adShownCount >= 1) {
                    showInterstitialAd(adDismissed -> finishAfterAd(adDismissed));
                } else {
                    adShownCount++;
                    prefsEditor3.putInt(
                            "nutrient_values_interstitial_count",
                            adShownCount).apply();
                    super.onBackPressed();
                }
            } catch (Exception e) {
                e.printStackTrace();
                super.onBackPressed();
            }

        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On a failed session finish() has already been called, so no layout is bound and nothing
        // else in onCreate runs.
        if (checkAccessAndPrefs()) {
            return;
        }
        bindFooterLayout();
        populateFromIntent();
        bindClickListeners();
    }

}
