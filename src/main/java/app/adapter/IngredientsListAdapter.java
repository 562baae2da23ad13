/*
 * Lists a recipe's ingredients in a RecyclerView. Each row has a name, an image, a formatted
 * amount, an optional weight line, a colored richness strip and buttons for tips, nutrition values
 * and the shopping list. Settings read once in the constructor from shared preferences
 * (measurement system, premium status, language, unit translations, locale) shape every bound row.
 * Apart from the full-screen image, screens are not started here: the adapter builds an Intent and
 * passes it to the ResultListener with a numeric code. For non-premium users, tips and nutrition
 * views are gated by daily counters in preferences that a rewarded video resets. A shopping toggle
 * flips the ingredient's flag in memory, updates the icon and writes the change to the repository
 * on a background thread.
 */
package app.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.IngredientItemBinding;
import app.data.model.LanguageItem;
import app.data.model.Slide;
import app.recipedb.RecipeDatabase;
import app.startup.BackgroundTask;
import cc.seltavik.com.chefchili.activity.BenefitsActivity;
import cc.seltavik.com.chefchili.activity.FullScreenViewActivity;
import cc.seltavik.com.chefchili.activity.HomeActivity;
import cc.seltavik.com.chefchili.activity.NutritionValuesActivity;
import cc.seltavik.com.chefchili.activity.RecipeDetailActivity;
import cc.seltavik.com.chefchili.activity.ShoppingListActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.Ingredient;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.PriceFormatter;
import cc.seltavik.com.chefchili.utils.RewardedAdHelper;

import com.google.android.material.snackbar.Snackbar;
import com.ma.cc.soups.R;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.Executors;

import callbacks.AnimationCallback;
import app.listener.ResultListener;

public class IngredientsListAdapter extends RecyclerView.Adapter {
    final Context context;
    final ArrayList<Ingredient> ingredients;
    /**
     * Passed to the nutrition screen along with each ingredient.
     */
    private final int servingCount;
    private final String recipeName;
    private final int recipeId;
    private final ResultListener listener;
    private final SharedPreferences prefs;
    private final SharedPreferences.Editor prefsEditor;
    /**
     * Read once at construction, so a change to this setting shows only in a newly created
     * adapter.
     */
    private final boolean mksSystemEnabled;
    private final LayoutInflater inflater;
    private final PriceFormatter formatter;
    /**
     * When true, both daily limits are skipped entirely.
     */
    private final boolean premium;
    private final Locale locale;
    /**
     * Stays false unless the selected language has tips, and then the benefits button is hidden on
     * every row.
     */
    private boolean showTips;
    /**
     * Null for English or when no language is selected. It is passed as-is to the formatter for
     * amounts and the weight suffix.
     */
    private ArrayList translations;

    public IngredientsListAdapter(ArrayList ingredients, int servingCount, Context context, String recipeName, int recipeId, ResultListener listener) {
        this.context = context;
        this.ingredients = ingredients;
        this.servingCount = servingCount;
        this.recipeName = recipeName;
        this.recipeId = recipeId;
        this.listener = listener;
        this.prefs = GlobalApplication.getPreferences(context);
        // One editor is kept for the adapter's lifetime. Both reset methods write through it with
        // apply, which saves asynchronously.
        this.prefsEditor = prefs.edit();
        this.mksSystemEnabled = prefs.getBoolean("mks_system_enabled", false);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.formatter = new PriceFormatter();
        this.premium = GlobalApplication.isNoDailyLimitPremium(prefs);
        LanguageItem languageItem = AppUtils.getSelectedAppLanguage(prefs);
        if (languageItem != null) {
            if (languageItem.hasTips()) {
                showTips = true;
            }
            // Unit translations are only loaded for languages other than English
            if (!languageItem.getCode().equalsIgnoreCase("english")) {
                translations = RecipeDatabase.getInstance(context).loadUnitTranslations();
            }
        }
        // Used to format both the amount text and the rounded weight.
        this.locale = AppUtils.getLocaleWithArabicFallback(prefs, true);
    }

    @Override
    public int getItemCount() {
        return ingredients.size();
    }

    /**
     * An ingredient with a null or empty base name gets a toast without any database work.
     * Otherwise its benefits are loaded by ingredient id, and if any exist they are packed into an
     * Intent for BenefitsActivity that the listener receives with code 203.
     */
    private void showBenefits(final int position) {
        if (ingredients.get(position).getBaseName() == null || ingredients.get(position).getBaseName().equalsIgnoreCase("")) {
            AppUtils.showToast(context, R.string.no_tips_found_for_this_ingredient);
        } else {
            new BackgroundTask() {
                // Kept in the task object so onPostExecute can read what doInBackground loaded.
                private ArrayList benefits;

                @Override
                protected void onPreExecute() {
                }

                @Override
                protected void doInBackground() {
                    benefits = RecipeDatabase.getInstance(context).loadBenefits(ingredients.get(position).getId());
                }

                @Override
                protected void onPostExecute() {
                    // A null or empty result shows the same toast as a missing base name.
                    if (benefits != null && benefits.size() > 0) {
                        Intent intent = new Intent(context, BenefitsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("baseIngredientName", ingredients.get(position).getBaseName());
                        bundle.putInt("baseingredientid", ingredients.get(position).getId());
                        bundle.putParcelableArrayList("benefit_list", benefits);

                        intent.putExtras(bundle);
                        if (listener != null) {
                            listener.onResult(203, intent);
                        }
                    } else {
                        AppUtils.showToast(context, R.string.no_tips_found_for_this_ingredient);
                    }
                }
            }.execute2();
        }
    }

    /**
     * Gives the nutrition screen the trimmed name, the ingredient id, the recipe's serving count
     * and the image name. The Intent goes to the listener with code 204.
     */
    private void openNutritionValues(final int position) {
        Intent intent = new Intent(context, NutritionValuesActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", ingredients.get(position).getName().trim());
        bundle.putInt("baseingredientid", ingredients.get(position).getId());
        bundle.putInt("bk_recipe_serving_count", servingCount);
        bundle.putString("bk_image_name", ingredients.get(position).getImage());
        intent.putExtras(bundle);
        if (listener != null) {
            listener.onResult(204, intent);
        }
    }

    private void openPremiumPage() {
        // The premium Intent goes to the listener with code 206. Without a listener nothing
        // happens.
        Intent intent = AppUtils.createPremiumIntent(context, "com.ma.chefchili.premium");
        if (listener != null) {
            listener.onResult(206, intent);
        }
    }

    /**
     * Every lambda captures the position passed to this bind, and all four are replaced on each
     * bind.
     */
    private void bindClickListeners(final IngredientViewHolder holder, final int position) {
        holder.binding.ingredientImage.setOnClickListener(v -> openFullScreenImage(holder, position, v));
        holder.binding.benefitsButton.setOnClickListener(v -> onBenefitsClick(holder, position, v));
        holder.binding.nutritionButton.setOnClickListener(v -> onNutritionClick(holder, position, v));
        holder.binding.shoppingButton.setOnClickListener(v -> onShoppingToggle(position, holder, v));
    }

    /**
     * Quantity and unit are formatted for the chosen measurement system, using translated unit
     * names when they were loaded and the app locale.
     */
    private String formatAmount(Ingredient ingredient) {
        return formatter.formatQuantity(mksSystemEnabled, ingredient.getQuantity(), ingredient.getUnit(), translations, locale);
    }

    /**
     * The image is disabled while the 300 ms fade runs so repeated taps cannot stack. When the
     * fade ends, the image name, on-screen position and size are passed to FullScreenViewActivity.
     */
    private void openFullScreenImage(final IngredientViewHolder holder, final int position, View v) {
        AppUtils.fadeInAnimation(v, 300, new AnimationCallback() {
            @Override
            public void onAnimationStart() {
                holder.binding.ingredientImage.setEnabled(false);
            }

            @Override
            public void onAnimationEnd() {
                holder.binding.ingredientImage.setEnabled(true);
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("bk_image_name", ingredients.get(position).getImage());
                    int[] location = new int[2];
                    // location[0] receives x and location[1] receives y, in screen pixels.
                    holder.binding.ingredientImage.getLocationOnScreen(location);
                    bundle.putIntArray("loc", location);
                    bundle.putInt("width", holder.binding.ingredientImage.getWidth());
                    bundle.putInt("height", holder.binding.ingredientImage.getHeight());
                    Intent intent = new Intent(context, FullScreenViewActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private static void enableBenefitsButton(IngredientViewHolder holder) {
        holder.binding.benefitsButton.setEnabled(true);
    }

    /**
     * The button is disabled for 2000 ms to absorb repeat taps. The Handler re-enables it on the
     * calling thread's looper.
     */
    private void onNutritionClick(final IngredientViewHolder holder, final int position, View v) {
        AppUtils.fadeInAnimation(v, 400, null);
        holder.binding.nutritionButton.setEnabled(false);
        new Handler().postDelayed(() -> enableNutritionButton(holder), 2000);
        // A key that was never written counts as 0.
        int nutritionViewDailyLimit = prefs.getInt("nutrition_view_daily_value", 0);
        // Non-premium users are stopped after two views until the counter is reset
        if (!premium && nutritionViewDailyLimit >= 2) {
            // Prepares HomeActivity.rewardedAdHelper, which the watch-video option reads from the
            // dialog.
            HomeActivity.loadRewardedAd(context);
            // The positive button leads to the premium page. The negative button plays a rewarded
            // video whose reward sets this counter back to 0.
            new AlertDialog.Builder(context)
                    .setTitle(R.string.daily_limit_over)
                    .setMessage(R.string.nutrition_view_daily_limit_over)
                    .setPositiveButton(R.string.go_premium_alert_txt, (dialog, which) -> onNutritionPremiumClick(dialog, which))
                    .setNegativeButton(R.string.watch_video, (dialog, which) -> onNutritionWatchVideoClick(dialog, which))
                    .show();
        } else {
            // Below the limit, or for premium users, the nutrition Intent goes straight to the
            // listener.
            openNutritionValues(position);
        }
    }

    private void removeFromShoppingList(int position) {
        // The entry is found by recipe id plus the id that the recipe database returns for the
        // ingredient's name, so the lookup is keyed on the name rather than the ingredient's own
        // id.
        GlobalApplication.getSecondaryRepository().deleteNote(recipeId, RecipeDatabase.getInstance(context).getIngredientId(ingredients.get(position).getName()));
    }

    private void setAddIcon(IngredientViewHolder holder) {
        holder.binding.shoppingButton.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.icn_add_icon));
    }

    private void addToShoppingList(int position) {
        // The slide stores both the id looked up by name and the ingredient's own id, along with
        // name, quantity, unit, type and category.
        GlobalApplication.getSecondaryRepository().insertSlide(new Slide(recipeId, recipeName, RecipeDatabase.getInstance(context).getIngredientId(ingredients.get(position).getName()),
                ingredients.get(position).getName(), ingredients.get(position).getQuantity(), 0, ingredients.get(position).getUnit(), ingredients.get(position).getId(), ingredients.get(position).getType(),
                ingredients.get(position).getCategory()));
    }

    private void openShoppingList(View view) {
        Intent intent = new Intent(context, ShoppingListActivity.class);
        if (listener != null) {
            // The shopping list Intent goes to the listener with code 205.
            listener.onResult(205, intent);
        }
    }

    private void setMinusIcon(IngredientViewHolder holder) {
        holder.binding.shoppingButton.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.icn_minus_icon));
    }

    /**
     * The in-memory flag decides the direction. The database write runs on a new single-thread
     * executor, while the flag, snackbar and icon change right away without waiting for the write.
     */
    private void onShoppingToggle(final int position, final IngredientViewHolder holder, View v) {
        try {
            if (ingredients.get(position).isInShoppingList()) {
                Executors.newSingleThreadExecutor().execute(() -> removeFromShoppingList(position));
                Snackbar.make(v, R.string.shopping_single_ingredient_removed_msg, Snackbar.LENGTH_SHORT).show();
                ingredients.get(position).setInShoppingList(false);
                ((Activity) context).runOnUiThread(() -> setAddIcon(holder));
            } else {
                // A missing type and a missing category are both filled with the same default
                // string before saving. The defaults stay on the in-memory ingredient as well.
                if (ingredients.get(position).getType() == null) {
                    ingredients.get(position).setType(context.getString(R.string.base_ingredient_default_type));
                }
                if (ingredients.get(position).getCategory() == null) {
                    ingredients.get(position).setCategory(context.getString(R.string.base_ingredient_default_type));
                }

                Executors.newSingleThreadExecutor().execute(() -> addToShoppingList(position));
                // The snackbar action routes to the shopping list through the listener.
                Snackbar.make(v, context.getResources().getString(R.string.shopping_single_ingredient_added_msg), Snackbar.LENGTH_SHORT).setAction(context.getResources().getString(R.string.shopping_view_list), view -> openShoppingList(view))
                        .setActionTextColor(ContextCompat.getColor(context, R.color.snackbar_action_color)).show();
                ingredients.get(position).setInShoppingList(true);
                ((Activity) context).runOnUiThread(() -> setMinusIcon(holder));
                AnalyticsTracker.getInstance(context).logEvent("Shopping list added");
            }
            // After either branch, a RecipeDetailActivity host gets the whole list through
            // updateShoppingState.
            if (context instanceof RecipeDetailActivity) {
                ((RecipeDetailActivity) context).updateShoppingState(ingredients);
            }
        } catch (Exception e) {
            // Only exceptions thrown on this thread land here. Errors inside the executor tasks
            // occur on another thread.
            System.out.println("IngredientsListAdapter : error while inserting and deleting data in/from Room DB : " + e);
            e.printStackTrace();
        }
    }

    private void onBenefitsPremiumClick(DialogInterface dialogInterface, int i) {
        // The premium page opens only when the network check passes.
        if (AppUtils.checkNetwork(context, true)) {
            openPremiumPage();
        }
    }

    private void resetBenefitsCount() {
        // Setting the counter to 0 lifts the tips limit until the stored value reaches 2 again.
        prefsEditor.putInt("view_tips_daily_use_value", 0).apply();
    }

    private void onBenefitsWatchVideoClick(DialogInterface dialogInterface, int i) {
        if (AppUtils.checkNetwork(context, true)) {
            RewardedAdHelper rewardedAdHelper = HomeActivity.rewardedAdHelper;
            // If no helper is set yet, the tap does nothing. The count is reset only through the
            // reward callback.
            if (rewardedAdHelper != null) {
                rewardedAdHelper.showRewardedAd((Activity) context, () -> resetBenefitsCount());
            }
        }
    }

    /**
     * Uses the same gate as the nutrition button, but with the tips counter and a separate 2000 ms
     * button lock.
     */
    private void onBenefitsClick(final IngredientViewHolder holder, final int position, View v) {
        AppUtils.fadeInAnimation(v, 400, null);
        holder.binding.benefitsButton.setEnabled(false);
        new Handler().postDelayed(() -> enableBenefitsButton(holder), 2000);
        int tipsLimit = prefs.getInt("view_tips_daily_use_value", 0);
        // Example: a non-premium user with a stored count of 2 gets the dialog, while one with a
        // count of 1 has benefits loaded.
        if (!premium && tipsLimit >= 2) {
            HomeActivity.loadRewardedAd(context);
            new AlertDialog.Builder(context)
                    .setTitle(R.string.daily_limit_over)
                    .setMessage(R.string.benefits_per_day_limit_over)
                    .setPositiveButton(R.string.go_premium_alert_txt, (dialog, which) -> onBenefitsPremiumClick(dialog, which))
                    .setNegativeButton(R.string.watch_video, (dialog, which) -> onBenefitsWatchVideoClick(dialog, which))
                    .show();
        } else {
            showBenefits(position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        IngredientViewHolder vh = (IngredientViewHolder) holder;
        bindIngredient(vh, position);
    }

    public void bindIngredient(IngredientViewHolder holder, int position) {
        // The row is filled only when the list is set.
        if (ingredients != null) {
            holder.binding.nameText.setText(AppUtils.capitalizeWords(ingredients.get(position).getName(), ""));
            // Image names are lowercased before the cache or remote lookup. With no image name,
            // the view keeps whatever a recycled row showed.
            if (ingredients.get(position).getImage() != null) {
                AppUtils.loadImageFromCacheOrUrl(context, "https://storage.googleapis.com/example_assets/", ingredients.get(position).getImage().toLowerCase(), holder.binding.ingredientImage, true);
            }
            // The amount and nutrition views are made visible on every bind, so a recycled row
            // never keeps them hidden.
            holder.binding.amountText.setVisibility(View.VISIBLE);
            holder.binding.nutritionButton.setVisibility(View.VISIBLE);
            String richness = ingredients.get(position).getRichness();
            final int stripColor;
            // Richness is compared ignoring case. Green and Amber get their own colors, and any
            // other value gets the default strip color.
            if (richness.equalsIgnoreCase("Green")) {
                stripColor = R.color.ingredient_rich_green;
            } else if (richness.equalsIgnoreCase("Amber")) {
                stripColor = R.color.ingredient_rich_amber;
            } else {
                stripColor = R.color.ingredient_rich_default;
            }
            holder.binding.richnessIndicator.setBackgroundColor(ContextCompat.getColor(context, stripColor));

            String formattedAmount = formatAmount(ingredients.get(position));
            holder.binding.amountText.setText(formattedAmount);

            // The weight line shows only when the formatted amount is not blank and the weight is
            // positive. A weight of 0 hides it. A weight of 250 shows formatRoundUp's text
            // followed by the unit suffix.
            if (!formatter.isBlank(formattedAmount) && ingredients.get(position).getWeight() > 0) {
                holder.binding.quantityText.setVisibility(View.VISIBLE);
                String quantity = AppUtils.formatRoundUp(ingredients.get(position).getWeight(), locale) + formatter.getUnitSuffix(translations);
                holder.binding.quantityText.setText(quantity);
            } else {
                holder.binding.quantityText.setVisibility(View.GONE);
            }
            // Visibility follows the language setting read at construction, not the row.
            holder.binding.benefitsButton.setVisibility(showTips ? View.VISIBLE : View.GONE);

            // The icon follows the in-memory flag on every bind, so a recycled row matches its own
            // ingredient.
            holder.binding.shoppingButton.setImageDrawable(AppCompatResources.getDrawable(context, ingredients.get(position).isInShoppingList() ? R.drawable.icn_minus_icon : R.drawable.icn_add_icon));
            bindClickListeners(holder, position);
        }
    }

    @NonNull
    @Override
    public IngredientViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching, since RecyclerView adds the row to the parent itself.
        IngredientItemBinding binding = IngredientItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new IngredientViewHolder(binding);
    }

    private static void enableNutritionButton(IngredientViewHolder holder) {
        holder.binding.nutritionButton.setEnabled(true);
    }

    private void onNutritionPremiumClick(DialogInterface dialogInterface, int i) {
        if (AppUtils.checkNetwork(context, true)) {
            openPremiumPage();
        }
    }

    private void resetNutritionCount() {
        prefsEditor.putInt("nutrition_view_daily_value", 0).apply();
    }

    private void onNutritionWatchVideoClick(DialogInterface dialogInterface, int i) {
        if (AppUtils.checkNetwork(context, true)) {
            RewardedAdHelper rewardedAdHelper = HomeActivity.rewardedAdHelper;
            if (rewardedAdHelper != null) {
                rewardedAdHelper.showRewardedAd((Activity) context, () -> resetNutritionCount());
            }
        }
    }

    /**
     * Holds the generated view binding so each row reaches its views without lookups.
     */
    public class IngredientViewHolder extends RecyclerView.ViewHolder {
        final IngredientItemBinding binding;

        public IngredientViewHolder(IngredientItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
