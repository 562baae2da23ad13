/*
 * Shows recipe Item objects as grid cards in a RecyclerView. When showViewAll is set, one extra
 * cell is added at the end and shows the total recipe count. Tapping a card reports its position
 * to the FilterClickListener. Tapping the favourite button toggles the item: it updates the card
 * background, FirestoreHelper, the host activity's map entry and the favourite count, and writes
 * the flags to a local repository on a background thread. Without premium, a counter in shared
 * preferences limits new favourites, and a dialog then offers premium or a rewarded ad. Locked
 * cards draw a blurred snapshot over the card and hide the card itself. The context is cast to
 * Activity, CentralizedActivity and HomeActivity, so it must be a HomeActivity.
 */
package app.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.data.model.Item;
import app.listener.FilterClickListener;
import app.listener.ImageLoadCallback;
import callbacks.LoginCallback;
import callbacks.ResultCallback;
import app.recipedb.RecipeDatabase;
import cc.seltavik.com.chefchili.activity.CentralizedActivity;
import cc.seltavik.com.chefchili.activity.HomeActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;
import cc.seltavik.com.chefchili.utils.RewardedAdHelper;

import com.google.android.material.snackbar.Snackbar;
import com.ma.cc.soups.R;

import java.util.ArrayList;
import java.util.concurrent.Executors;

public class HomeRecipeAdapter extends RecyclerView.Adapter<HomeRecipeAdapter.RecipeViewHolder> {

    /**
     * Holds Item objects; when showViewAll is true, position recipes.size() is the extra cell and
     * has no element here.
     */
    private final ArrayList recipes;
    private final LayoutInflater inflater;
    private final String category;
    private final FilterClickListener listener;
    private final boolean showDetails;
    private final SharedPreferences preferences;
    private final Context context;
    /**
     * When true, every card is blurred, shows the lock layout, has its favourite controls
     * disabled, and reports blurLayer as the clicked view.
     */
    private final boolean isLocked;
    /**
     * Read from a dimension resource as a raw float and passed to the blur routine.
     */
    private final float blurAlpha;
    private final boolean showViewAll;
    /**
     * Built on first use and then shared by every card, including the trailing cell.
     */
    private TableRow.LayoutParams cardLayoutParams;
    /**
     * Zero means not loaded yet; if the database returns 0, it is queried again on each bind of
     * the trailing cell.
     */
    private int cachedCount;
    private final String packageName;

    /**
     * z sets showDetails, z2 sets isLocked, z3 sets showViewAll and str is the category, which
     * must be non-null because bindRecipe calls equalsIgnoreCase on it.
     */
    public HomeRecipeAdapter(Context context, ArrayList arrayList, boolean z, boolean z2, boolean z3, String str, FilterClickListener filterClickListener) {
        this.context = context;
        this.recipes = arrayList;
        this.inflater = LayoutInflater.from(context);
        this.listener = filterClickListener;
        this.showDetails = z;
        this.category = str;
        preferences = GlobalApplication.getPreferences(context);
        this.isLocked = z2;
        final TypedValue typedValue = new TypedValue();
        // Resolving references with true and reading the TypedValue directly returns the stored
        // float instead of a pixel size.
        context.getResources().getValue(R.dimen.home_card_blur_alpha, typedValue, true);
        this.blurAlpha = typedValue.getFloat();
        this.showViewAll = z3;
        this.cachedCount = 0;
        this.packageName = context.getPackageName();
    }

    /**
     * INVISIBLE keeps the view's layout space, so the card does not shrink once the blurred copy
     * replaces it.
     */
    private static void hideView(final View v) {
        v.setVisibility(View.INVISIBLE);
    }

    /**
     * The login prompt runs only while the first_item_favorited flag is true, which is its
     * default. Marking goes on straight after showing the prompt without waiting for the
     * LoginCallback, so an item is favourited whether or not the user signs in.
     */
    private void markFavourited(final Item item, final RecipeViewHolder holder) {
        if (preferences.getBoolean("first_item_favorited", true)) {
            ((CentralizedActivity) context).showLoginPrompt(true, context.getString(R.string.sign_in_msg_edubank), context.getString(R.string.skip_button_text), true, true, false, new LoginCallback() {
                @Override
                public void onFinished() {
                }

                @Override
                public void trackNavigationLogin() {
                    AnalyticsTracker.getInstance(HomeRecipeAdapter.this.context).trackEvent("login_behaviour", "Firebase login", "from edubank");
                }

                @Override
                public void onProgress(int i, int i2) {
                }

                @Override
                public void start() {
                }
            });
            // The flag is cleared as soon as the prompt is shown, so the prompt appears only for
            // the first favourite ever added.
            preferences.edit().putBoolean("first_item_favorited", false).apply();
        }
        item.setEnabled(true);
        // The featured flag is changed only for a signed-in user; for other users it keeps its
        // previous value and persistFavourite writes that value.
        if (((HomeActivity) context).isFirebaseLogin()) {
            item.setFeatured(true);
        }
        holder.edubankLayout.setBackground(AppCompatResources.getDrawable(context, R.drawable.edubank_layout_selected_bg));
        FirestoreHelper.saveFavouriteRecipe(item, context.getString(R.string.app_name));
        ((CentralizedActivity) context).storeMapEntry(item.getId(), 1);
        Snackbar.make(holder.edubankButton, R.string.successfully_added_to_favourites, 0).show();
        updateFavouriteStatus(item, true);
        AnalyticsTracker.getInstance(context).logEvent("Edubank added");
    }

    /**
     * Mirrors markFavourited, except that removal never touches the edubank_daily_value counter,
     * so removing a favourite does not give back an allowance.
     */
    private void unmarkFavourited(final Item item, final RecipeViewHolder holder) {
        item.setEnabled(false);
        if (((HomeActivity) context).isFirebaseLogin()) {
            item.setFeatured(false);
        }
        holder.edubankLayout.setBackground(AppCompatResources.getDrawable(context, R.drawable.edubank_layout_unselected_bg));
        FirestoreHelper.removeRecipeFavourite(item.getId());
        ((CentralizedActivity) context).storeMapEntry(item.getId(), -1);
        Snackbar.make(holder.edubankButton, R.string.successfully_removed_from_favourites, 0).show();
        updateFavouriteStatus(item, false);
    }

    /**
     * A null item is ignored. A favourited item is always unmarked without any check. Adding one
     * is free for premium users and otherwise goes through the counter.
     */
    private void onFavouriteClicked(final Item item, RecipeViewHolder holder) {
        if (item != null) {
            if (item.isEnabled()) {
                unmarkFavourited(item, holder);
            } else {
                if (GlobalApplication.isNoDailyLimitPremium(preferences)) {
                    markFavourited(item, holder);
                } else {
                    // Without premium only three favourites per day; a rewarded video grants more
                    if (preferences.getInt("edubank_daily_value", 0) < 3) {
                        // The counter goes up before marking; for example, at 2 it becomes 3 and
                        // this item is added, and the next tap finds 3 and opens the dialog.
                        preferences.edit().putInt("edubank_daily_value", preferences.getInt("edubank_daily_value", 0) + 1).apply();
                        markFavourited(item, holder);
                    } else {
                        // The ad starts loading before the dialog is shown, so it may be ready by
                        // the time Watch video is tapped.
                        HomeActivity.loadRewardedAd(context);
                        new AlertDialog.Builder(context).setTitle(R.string.daily_limit_over).setMessage(R.string.edubank_per_day_limit_over).setPositiveButton(R.string.go_premium_alert_txt, (dialog, which) -> onGoPremiumClicked(dialog, which)).setNegativeButton(R.string.watch_video, (dialog, which) -> showRewardedAd(item, holder, dialog, which)).show();
                    }
                }
            }
        }
    }

    /**
     * Takes a full-scale snapshot of the card, blurs it into the overlay, and hides the card 5 ms
     * later. If anything throws, for example createBitmap on a view whose width or height is still
     * 0, the stack trace is printed and the card stays unblurred.
     */
    private void applyBlur(final View view, final ImageView imageView) {
        try {
            final Bitmap captureViewBitmap = this.captureViewBitmap(view, 1.0f);
            imageView.setImageBitmap(AppUtils.blurBitmap(this.context, captureViewBitmap, this.blurAlpha));
            final Handler handler = new Handler();
            handler.postDelayed(() -> hideView(view), 5L);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * n scales both the bitmap and the drawing; for example, a 300x400 view with n 0.5 gives a
     * 150x200 bitmap with the whole view drawn into it. ARGB_4444 uses 2 bytes per pixel.
     */
    private Bitmap captureViewBitmap(final View view, final float n) {
        final Bitmap bitmap = Bitmap.createBitmap((int) (view.getWidth() * n), (int) (view.getHeight() * n), Bitmap.Config.ARGB_4444);
        final Canvas canvas = new Canvas(bitmap);
        final Matrix matrix = new Matrix();
        matrix.preScale(n, n);
        canvas.setMatrix(matrix);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Width and height come from one grid column width; for example, a column of 333 gives a width
     * of 333/1.11 = 300 and a height of 432 (432.9 truncated). The margin is the dimension in
     * pixels divided by density, for example 20 px at density 2 gives 10, and that number is
     * applied as pixels.
     */
    private TableRow.LayoutParams getCardLayoutParams() {
        if (this.cardLayoutParams == null) {
            final double n = AppUtils.getColumnWidth12((Activity) context, this.context.getResources().getInteger(R.integer.home_recipe_list_grid_items_row));
            this.cardLayoutParams = new TableRow.LayoutParams((int) (n / 1.11), (int) (n * 1.3));
            final int n2 = (int) (this.context.getResources().getDimension(R.dimen.margin_10_and_5) / this.context.getResources().getDisplayMetrics().density);
            this.cardLayoutParams.setMargins(n2, n2, n2, n2);
        }
        return this.cardLayoutParams;
    }

    private int getCachedCount() {
        if (this.cachedCount == 0) {
            this.cachedCount = RecipeDatabase.getInstance(this.context).countRecipes(true);
        }
        return this.cachedCount;
    }

    /**
     * The signature fits a dialog click listener; the dialog and button arguments are not used.
     */
    private void onGoPremiumClicked(final DialogInterface dialogInterface, final int n) {
        AppUtils.openPremiumIfOnline(this.context, "com.ma.chefchili.premium");
    }

    /**
     * Calls markFavourited without the counter check, because the allowance has already been set
     * by onAdWatched.
     */
    private void markFavouriteDirect(final Item item, final RecipeViewHolder recipeViewHolder) {
        this.markFavourited(item, recipeViewHolder);
    }

    /**
     * The counter is set to 1 so that this favourite counts as one. That leaves two more taps (1
     * to 2, 2 to 3) before the limit dialog appears again. Marking runs 100 ms later through a
     * Handler.
     */
    private void onAdWatched(final Item item, final RecipeViewHolder recipeViewHolder) {
        preferences.edit().putInt("edubank_daily_value", 1).apply();
        final Handler handler = new Handler();
        handler.postDelayed(() -> markFavouriteDirect(item, recipeViewHolder), 100L);
    }

    /**
     * Nothing happens without a network connection or while HomeActivity.rewardedAdHelper is null.
     * The favourite is added only through the reward callback.
     */
    private void showRewardedAd(final Item item, final RecipeViewHolder holder, final DialogInterface dialogInterface, final int n) {
        if (AppUtils.checkNetwork(context, true)) {
            RewardedAdHelper sharedSession = HomeActivity.rewardedAdHelper;
            if (sharedSession != null) {
                sharedSession.showRewardedAd((Activity) context, () -> onAdWatched(item, holder));
            }
        }
    }

    /**
     * n is the position captured at bind time. The third argument is true only for the trailing
     * cell.
     */
    private void onItemSelected(final int n, final RecipeViewHolder recipeViewHolder, final View view) {
        final boolean showViewAll = this.showViewAll && n == this.recipes.size();
        this.listener.onFilterClick(this.isLocked ? recipeViewHolder.blurLayer : recipeViewHolder.recipeImage, n, showViewAll);
    }

    /**
     * Gives the favourite layout the same action as the button.
     */
    private static void onLockClicked(final RecipeViewHolder recipeViewHolder, final View view) {
        recipeViewHolder.edubankButton.performClick();
    }

    /**
     * Uses the position captured at bind time to look up the item.
     */
    private void onEdubankClicked(final int n, final RecipeViewHolder recipeViewHolder, final View view) {
        this.onFavouriteClicked((Item) this.recipes.get(n), recipeViewHolder);
    }

    /**
     * Writes the current isEnabled and isFeatured values, so it must run after markFavourited or
     * unmarkFavourited has set them.
     */
    private static void persistFavourite(final Item item) {
        GlobalApplication.getPrimaryRepository().updateNoteFlags(item.getId(), item.isEnabled(), item.isFeatured());
    }

    /**
     * The remote count update passes empty callbacks, so its result does not affect anything here.
     * A new single-thread executor is created on each call for the local write. That write is
     * asynchronous, so applyRecipeStateUpdates can run before it finishes.
     */
    private void updateFavouriteStatus(final Item item, final boolean b) {
        FirestoreHelper.updateRecipeFavouriteCount(item.getId(), b, new ResultCallback() {
            @Override
            public void onFailure(final Exception ex) {
            }

            @Override
            public void onSuccess() {
            }
        });
        Executors.newSingleThreadExecutor().execute(() -> persistFavourite(item));
        if (context instanceof HomeActivity) {
            ((HomeActivity) context).applyRecipeStateUpdates();
        }
    }

    private void applyBlurWhenLaidOut(final View view, final ImageView imageView) {
        // Posting delays the snapshot until after the pending layout pass, when the view has its
        // measured size.
        view.post(() -> applyBlur(view, imageView));
    }

    // View type 1 is the trailing "view all" cell
    @Override
    public RecipeViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        // Any view type other than 1 gets the standard card layout.
        int n2;
        if (n == 0) {
            n2 = R.layout.one_item_home_cat_item;
        } else {
            if (n != 1) {
                n2 = R.layout.one_item_home_cat_item;
            } else {
                n2 = R.layout.one_item_home_cat_view_all_recipe;
            }
        }
        // attachToRoot is false because RecyclerView attaches item views itself.
        return new RecipeViewHolder(this.inflater.inflate(n2, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        if (this.showViewAll) {
            // Adds the trailing cell after all recipes.
            return this.recipes.size() + 1;
        }
        return this.recipes.size();
    }

    @Override
    public int getItemViewType(final int n) {
        // Only the index equal to recipes.size() is type 1, and only when showViewAll is on.
        if (this.showViewAll && n == this.recipes.size()) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(final RecipeViewHolder recipeViewHolder, final int n) {
        this.bindRecipe(recipeViewHolder, n);
    }

    public void bindRecipe(final RecipeViewHolder holder, final int n) {
        // The listener captures the bound position, and clicks report that value until the holder
        // is bound again.
        holder.itemView.setOnClickListener((view) -> this.onItemSelected(n, holder, view));

        // With showViewAll on, getItemCount() - 1 equals recipes.size(). This cell gets only its
        // text and card size and returns before any recipes.get call.
        if (this.showViewAll && n == this.getItemCount() - 1) {
            holder.recipeName.setText(AppUtils.formatCountPlus(this.getCachedCount()) + " " + this.context.getString(R.string.all_recipes_subtitle));
            holder.cardView.setLayoutParams(this.getCardLayoutParams());
            return;
        }

        holder.recipeName.setText(((Item) this.recipes.get(n)).getTitle());

        if (this.showDetails) {
            try {
                final String formatRating = AppUtils.computeRating(((Item) this.recipes.get(n)).getRating());
                String s;
                // A null or blank rating shows a single space instead of a unit with no number.
                if (formatRating != null && !formatRating.trim().equalsIgnoreCase("")) {
                    s = formatRating + " " + this.context.getString(R.string.calorie_text_sort);
                } else {
                    s = " ";
                }
                holder.calorieText.setText(s);
                // If computeRating throws, this line is skipped, the text is cleared, and
                // calorieLayout keeps whatever visibility the recycled holder had.
                holder.calorieLayout.setVisibility(View.VISIBLE);
            } catch (Exception ex) {
                ex.printStackTrace();
                holder.calorieText.setText("");
            }
            holder.edubankLayout.setVisibility(View.VISIBLE);
            holder.viewCountLayout.setVisibility(View.VISIBLE);
            // The counter is hidden first and shown again below only when the count is positive.
            holder.edubankCounter.setVisibility(View.GONE);

            // getDepth drives the view count. INVISIBLE keeps its space so the row does not shift
            // when the count is zero.
            if (((Item) this.recipes.get(n)).getDepth() > 0) {
                holder.viewCountLayout.setVisibility(View.VISIBLE);
                holder.viewCount.setText(AppUtils.formatCompactNumber(((Item) this.recipes.get(n)).getDepth()));
            } else {
                holder.viewCountLayout.setVisibility(View.INVISIBLE);
                holder.viewCount.setText("");
            }

            if (((Item) this.recipes.get(n)).getCount() > 0) {
                holder.edubankCounter.setVisibility(View.VISIBLE);
                holder.edubankCounter.setText(AppUtils.formatCompactNumber(((Item) this.recipes.get(n)).getCount()) + " ");
            } else {
                holder.edubankCounter.setVisibility(View.GONE);
                holder.edubankCounter.setText("");
            }

            // The video icon shows whenever the digest is non-null, including an empty string.
            holder.videoPlayLayout.setVisibility(((Item) this.recipes.get(n)).getDigest() != null ? View.VISIBLE : View.GONE);
        } else {
            holder.calorieLayout.setVisibility(View.GONE);
            holder.edubankLayout.setVisibility(View.GONE);
            holder.viewCountLayout.setVisibility(View.GONE);
        }

        // Set on every bind because holders are recycled and may still show another item's
        // favourite state.
        holder.edubankLayout.setBackground(AppCompatResources.getDrawable(this.context, ((Item) this.recipes.get(n)).isEnabled() ? R.drawable.edubank_layout_selected_bg : R.drawable.edubank_layout_unselected_bg));
        holder.edubankLayout.setOnClickListener((view) -> onLockClicked(holder, view));
        holder.edubankButton.setOnClickListener((view) -> onEdubankClicked(n, holder, view));

        if (this.category.equalsIgnoreCase("appliance")) {
            holder.recipeName.setGravity(Gravity.CENTER_HORIZONTAL);
            // Example: a dimension of 40 px at density 2 gives 20, times 3 gives a padding of 60
            // px on each side.
            int padding = (int) (this.context.getResources().getDimension(R.dimen.margin_20_and_5) / this.context.getResources().getDisplayMetrics().density) * 3;
            holder.recipeImage.setPadding(padding, padding, padding, padding);
            holder.recipeImage.setBackgroundColor(ContextCompat.getColor(this.context, R.color.home_appliance_bg));
            try {
                // The drawable name is icn_ plus the kind with .png removed, for example pot.png
                // becomes icn_pot; replaceAll takes a regex, so the dot matches any character.
                // When no such drawable exists, getIdentifier returns 0, loading it throws, and
                // the catch loads the image remotely instead.
                holder.recipeImage.setImageDrawable(AppCompatResources.getDrawable(this.context, this.context.getResources().getIdentifier("icn_" + ((Item) this.recipes.get(n)).getKind().replaceAll(".png", ""), "drawable", this.packageName)));
            } catch (Exception ex2) {
                AppUtils.loadImageFromCacheOrUrl(this.context, "https://cdn.example/assets/", ((Item) this.recipes.get(n)).getKind(), holder.recipeImage, false);
            }
        } else {
            if (!this.showDetails) {
                holder.recipeName.setGravity(Gravity.CENTER_HORIZONTAL);
            }
            // The bind below blurs the card before the image may have arrived, so after a
            // successful load a locked card is blurred again to capture the real image.
            final ImageLoadCallback obj = new ImageLoadCallback() {
                @Override
                public void onFailure() {
                }

                @Override
                public void onSuccess() {
                    if (HomeRecipeAdapter.this.isLocked) {
                        HomeRecipeAdapter.this.applyBlurWhenLaidOut(holder.mainLayout, holder.blurLayer);
                    }
                }
            };
            AppUtils.loadImageWithCallback(this.context, "https://cdn.example/assets/", ((Item) this.recipes.get(n)).getKind(), holder.recipeImage, false, obj);
        }

        holder.cardView.setLayoutParams(this.getCardLayoutParams());
        if (this.isLocked) {
            holder.edubankLayout.setEnabled(false);
            holder.edubankButton.setEnabled(false);
            holder.lockLayout.setVisibility(View.VISIBLE);
            holder.blurLayer.setVisibility(View.VISIBLE);
            // Blurring also hides mainLayout, which is why the unlocked branch makes it visible
            // again on a recycled holder.
            this.applyBlurWhenLaidOut(holder.mainLayout, holder.blurLayer);
        } else {
            holder.edubankLayout.setEnabled(true);
            holder.edubankButton.setEnabled(true);
            holder.lockLayout.setVisibility(View.GONE);
            holder.blurLayer.setVisibility(View.INVISIBLE);
            holder.mainLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks up every child view once per inflated layout so binds avoid repeated findViewById
     * calls.
     */
    public class RecipeViewHolder extends RecyclerView.ViewHolder {
        private final ImageView recipeImage;
        private final ImageView edubankButton;
        private final TextView edubankCounter;
        private final LinearLayout edubankLayout;
        private final TextView recipeName;
        private final CardView cardView;
        private final LinearLayout viewCountLayout;
        private final TextView viewCount;
        private final TextView calorieText;
        private final RelativeLayout calorieLayout;
        private final ImageView blurLayer;
        private final LinearLayout mainLayout;
        private final LinearLayout lockLayout;
        private final LinearLayout videoPlayLayout;

        public RecipeViewHolder(final View view) {
            super(view);
            this.recipeImage = view.findViewById(R.id.recipe_image);
            this.edubankButton = view.findViewById(R.id.edubank);
            this.edubankCounter = view.findViewById(R.id.edubank_counter);
            this.edubankLayout = view.findViewById(R.id.edubank_layout);
            this.recipeName = view.findViewById(R.id.name);
            this.cardView = view.findViewById(R.id.container_card_view);
            this.viewCountLayout = view.findViewById(R.id.current_view_count_ll);
            this.viewCount = view.findViewById(R.id.current_view_count);
            this.calorieText = view.findViewById(R.id.tv_calorie);
            this.calorieLayout = view.findViewById(R.id.ll_calorie);
            this.blurLayer = view.findViewById(R.id.blur_layer);
            this.mainLayout = view.findViewById(R.id.layout_main);
            this.lockLayout = view.findViewById(R.id.lock_ll);
            this.videoPlayLayout = view.findViewById(R.id.preparation_video_play);
        }
    }
}
