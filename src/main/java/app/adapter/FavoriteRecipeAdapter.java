/*
 * Binds a list of recipe Items into RecyclerView rows and lets the user mark each one as a
 * favourite. When contributeEnabled is false, one extra contribute row is added at the end. A
 * toggle runs toggleFavorite, then addFavorite or removeFavorite, then updateFavoriteCount.
 * Together they change the Item in place, redraw the row's background and counter, push the change
 * through FirestoreHelper and the host activity's map, and write it to the repository on a
 * background thread. Non-premium adds are capped by a daily counter in SharedPreferences; past the
 * cap, a dialog offers premium or a rewarded ad that resets the counter and retries. The context
 * must be a RecipeListActivity, and also a CentralizedActivity for favouriting, because the code
 * casts it to both.
 */
package app.adapter;

import androidx.appcompat.content.res.AppCompatResources;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.activity.CentralizedActivity;
import cc.seltavik.com.chefchili.activity.HomeActivity;
import cc.seltavik.com.chefchili.activity.RecipeListActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;
import cc.seltavik.com.chefchili.utils.RewardedAdHelper;

import com.google.android.material.snackbar.Snackbar;
import com.ma.cc.soups.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import app.data.model.Appliance;
import app.data.model.ApplianceEntry;
import app.data.model.Item;
import app.recipedb.RecipeDatabase;

import callbacks.LoginCallback;
import app.callbacks.ItemCallback;
import callbacks.ResultCallback;

public class FavoriteRecipeAdapter extends RecyclerView.Adapter {

    private final Context context;
    /**
     * Backing list of Item objects read by position; the caller owns it, and a null entry is drawn
     * with the default image.
     */
    private final ArrayList recipes;
    private final boolean showAll;
    private final ItemCallback itemCallback;
    private final SharedPreferences prefs;
    private final boolean premiumUser;
    /**
     * The stored time defaults to 0, so this is true whenever no unlock time was ever saved or the
     * saved time has passed.
     */
    private final boolean recipesUnlocked;
    private final boolean recipeEnable30To70;
    private final String creditText;
    /**
     * Read once at construction; when false, bindItem hides both the favourite counter and the
     * view count.
     */
    private final boolean gridMode;
    /**
     * Maps item id to the position it was last bound at; bindItem only adds or overwrites entries
     * and never removes them.
     */
    private final Map positionById;
    private final String packageName;
    private final ArrayList applianceList;
    /**
     * When false, getItemCount adds one trailing contribute row; it can change later through
     * setContributeVisible.
     */
    private boolean contributeEnabled;
    /**
     * One shared instance, applied to the card of every bound row.
     */
    private TableRow.LayoutParams layoutParams;

    public FavoriteRecipeAdapter(Context context, ArrayList list, boolean showAll, boolean enable, ItemCallback itemCallback) {

        this.context = context;
        this.recipes = list;
        this.showAll = showAll;
        this.contributeEnabled = enable;
        this.itemCallback = itemCallback;

        prefs = GlobalApplication.getPreferences(context);

        premiumUser = GlobalApplication.isPremium(prefs);
        recipesUnlocked = System.currentTimeMillis() > prefs.getLong("recipes_unlocked_till_time", 0);
        recipeEnable30To70 = context.getResources().getBoolean(R.bool.recipeEnable30_70);
        creditText = context.getResources().getString(R.string.picture_credit) + ": " + context.getResources().getString(R.string.edutainment_ventures);

        // Throws ClassCastException unless the context is a RecipeListActivity; the layout params
        // also need an Activity.
        gridMode = ((RecipeListActivity) context).isEdubankSource();
        layoutParams = createLayoutParams();

        this.positionById = new HashMap<>();

        packageName = context.getPackageName();

        // Loaded once, synchronously, on the constructing thread; bindAppliances matches every
        // item's label against this list.
        this.applianceList = RecipeDatabase.getInstance(context).loadFilterItemsDetailed("appliance", 0);
    }

    /**
     * Marks an item as a favourite: it updates the Item, the row background, the remote record and
     * the activity map, then shows a Snackbar and bumps the count.
     */
    private void addFavorite(FavoriteRecipeAdapter.ViewHolder holder, Item item) {

        // The flag defaults to true, so the login prompt appears only on the very first favourite;
        // the flag is cleared right after the prompt is shown, whatever the user does.
        if (prefs.getBoolean("first_item_favorited", true)) {

            ((CentralizedActivity) context).showLoginPrompt(true, context.getString(R.string.sign_in_msg_edubank), context.getString(R.string.skip_button_text), true, true, false, new LoginCallback() {

                @Override
                public void start() {
                }

                @Override
                public void onProgress(int centerVis, int btnsVis) {
                }

                @Override
                public void onFinished() {
                }

                @Override
                public void trackNavigationLogin() {
                    AnalyticsTracker.getInstance(context).trackEvent("login_behaviour", "Firebase login", "from edubank");
                }

            });
            prefs.edit().putBoolean("first_item_favorited", false).apply();
        }

        // The Item is changed in place, so a later rebind picks the selected background from
        // isEnabled.
        item.setEnabled(true);

        // The featured flag follows the enabled flag only when the list comes from the edubank
        // source.
        if (((RecipeListActivity) context).isEdubankSource())
            item.setFeatured(true);

        holder.edubankLayout.setBackground(AppCompatResources.getDrawable(context, R.drawable.edubank_layout_selected_bg));

        String source = context.getString(R.string.app_name);
        FirestoreHelper.saveFavouriteRecipe(item, source);

        ((CentralizedActivity) context).storeMapEntry(item.getId(), 1);

        // The Snackbar is anchored to the icon, and its action opens the favourites list.
        Snackbar.make(holder.edubankIcon, R.string.successfully_added_to_favourites, Snackbar.LENGTH_LONG)
                .setAction(R.string.open_favourites, this::openFavorites).show();

        updateFavoriteCount(holder, item, true);

        AnalyticsTracker.getInstance(context).logEvent("Edubank added");
    }

    /**
     * Mirror of addFavorite, with no login prompt and no daily limit; it stores -1 instead of 1 in
     * the activity map and lowers the count.
     */
    private void removeFavorite(final FavoriteRecipeAdapter.ViewHolder holder, Item item) {

        item.setEnabled(false);

        if (((RecipeListActivity) context).isEdubankSource())
            item.setFeatured(false);

        holder.edubankLayout.setBackground(AppCompatResources.getDrawable(context, R.drawable.edubank_layout_unselected_bg));

        FirestoreHelper.removeRecipeFavourite(item.getId());

        ((CentralizedActivity) context).storeMapEntry(item.getId(), -1);

        Snackbar.make(holder.edubankIcon, R.string.successfully_removed_from_favourites, Snackbar.LENGTH_LONG).show();

        updateFavoriteCount(holder, item, false);
    }

    /**
     * Removal is always allowed; an add is allowed for premium users, or for free users whose
     * stored daily value is below 3. Example: a stored value of 2 passes, becomes 3, and the add
     * goes ahead; the next add attempt opens the limit dialog.
     */
    private void toggleFavorite(int position, FavoriteRecipeAdapter.ViewHolder holder) {

        // An out-of-range position throws; a null entry is ignored.
        Item item = (Item) recipes.get(position);
        if (item == null)
            return;

        if (item.isEnabled()) {
            removeFavorite(holder, item);
        } else if (GlobalApplication.isPremium(prefs)) {
            addFavorite(holder, item);
        } else if (prefs.getInt("edubank_daily_value", 0) < 3) {
            // Free users get a small number of additions per day
            int usedCount = prefs.getInt("edubank_daily_value", 0);
            prefs.edit().putInt("edubank_daily_value", usedCount + 1).apply();
            addFavorite(holder, item);
        } else {
            HomeActivity.loadRewardedAd(context);
            // Opening the dialog first initialises the shared ad session so the watch-video button
            // can find HomeActivity.rewardedAdHelper.
            new AlertDialog.Builder(context).setTitle(R.string.daily_limit_over).setMessage(R.string.edubank_per_day_limit_over)
                    .setPositiveButton(R.string.go_premium_alert_txt, this::openPremium).setNegativeButton(R.string.watch_video,
                            (dialogInterface, i) -> watchVideoAdd(holder, item, dialogInterface, i)).show();
        }
    }

    /**
     * Width -1 is MATCH_PARENT, and the height is the column width for the configured number of
     * items per row. The margin is the dimension in pixels divided by density, which gives its dp
     * number used as a pixel count: 20dp at density 3 gives 60/3 = 20 pixels.
     */
    private TableRow.LayoutParams createLayoutParams() {
        int columnWidth = AppUtils.getColumnWidth12((Activity) context, context.getResources().getInteger(R.integer.recipe_list_grid_items_row));
        layoutParams = new TableRow.LayoutParams(-1, columnWidth);
        int padding = (int) (context.getResources().getDimension(R.dimen.margin_20_and_5) / context.getResources().getDisplayMetrics().density);
        layoutParams.setMargins(padding, padding, padding, padding);
        return layoutParams;
    }

    /**
     * Opens RecipeListActivity in favourites mode and sets result code 2 on the current activity,
     * which is not finished here.
     */
    private void openFavorites(View view) {

        Intent intent = new Intent(context, RecipeListActivity.class);
        Bundle dataBundle = new Bundle();
        RecipeFrom recipeFrom = new RecipeFrom.Builder("EduBank").build();
        dataBundle.putParcelable("recipe_from_parcelable", recipeFrom);
        dataBundle.putString("title", context.getString(R.string.edubank));
        dataBundle.putBoolean("fromFavorites", true);
        intent.putExtras(dataBundle);
        context.startActivity(intent);
        ((Activity) context).setResult(2);
    }

    /**
     * The dialog arguments are unused; only the fixed product id string is passed on.
     */
    private void openPremium(DialogInterface dialogInterface, int i) {
        AppUtils.openPremiumIfOnline(context, "com.ma.chefchili.premium");
    }

    private void retryAdd(ViewHolder holder, Item item) {
        addFavorite(holder, item);
    }

    /**
     * Run as the reward callback: it sets the daily value to 1, then adds after 100 ms through
     * retryAdd, which skips the limit check. Afterwards the values 1 and 2 still pass the check,
     * so two more free adds remain before the dialog returns.
     */
    private void unlockAndAdd(ViewHolder holder, Item item) {
        prefs.edit().putInt("edubank_daily_value", 1).apply();
        new Handler().postDelayed(() -> retryAdd(holder, item), 100);
    }

    /**
     * Does nothing without a network; if HomeActivity has no ad helper, nothing is shown, and the
     * dialog has already closed on the button press.
     */
    private void watchVideoAdd(ViewHolder holder, Item item, DialogInterface dialog, int which) {

        if (!AppUtils.checkNetwork(context, true)) {
            return;
        }
        RewardedAdHelper homeSession = HomeActivity.rewardedAdHelper;
        if (homeSession != null)
            homeSession.showRewardedAd((Activity) context, () -> unlockAndAdd(holder, item));
    }

    /**
     * Forwards a tap on the outer appliance row to the inner layout, so both share one toggle.
     */
    private static void clickApplianceRow(ViewHolder holder, View view) {
        holder.applianceInnerLayout.performClick();
    }

    private void onApplianceRowClick(ViewHolder holder, View view) {
        toggleApplianceExtras(holder);
    }

    private void onApplianceAddClick(ViewHolder holder, View view) {
        toggleApplianceExtras(holder);
    }

    /**
     * Forwards a tap on the whole favourite area to the icon's click handler.
     */
    private static void clickEdubank(ViewHolder holder, View view) {
        holder.edubankIcon.performClick();
    }

    private void onEdubankClick(int position, ViewHolder holder, View view) {
        toggleFavorite(position, holder);
    }

    /**
     * Reports the row tap with the recipe image view and the position; this also fires for the
     * contribute row.
     */
    private void onFavoriteClick(ViewHolder holder, int position, View view) {
        itemCallback.onItemClick(holder.recipeImage, position);
    }

    /**
     * Runs on the executor thread from updateFavoriteCount, so onItemsChanged is called off the
     * main thread as well.
     */
    private void syncFavorite(Item item) {
        GlobalApplication.getPrimaryRepository().updateNoteFlags(item.getId(), item.isEnabled(), item.isFeatured());
        itemCallback.onItemsChanged();
    }

    /**
     * Every visibility is reset first, because holders are recycled and may still show the icons
     * of an earlier item.
     */
    private void bindAppliances(ViewHolder holder, String label) {

        holder.applianceLayout.setVisibility(View.GONE);
        holder.applianceInnerLayout.setVisibility(View.GONE);
        holder.appliance1.setVisibility(View.GONE);
        holder.appliance2.setVisibility(View.GONE);
        holder.appliance3.setVisibility(View.GONE);
        holder.appliancePlus.setVisibility(View.GONE);

        if (label != null && label.trim().length() > 0) {

            // Collect at most three known appliances named in the comma separated label
            ArrayList applianceEntries = new ArrayList();
            // Icons follow the order of applianceList, not the order of names in the label.
            for (Appliance appliance : (ArrayList<Appliance>) applianceList) {

                String[] parts = label.split(",");
                for (String s : parts)
                    if (s != null && s.trim().length() > 0 && appliance.getName().equalsIgnoreCase(s)) {
                        ApplianceEntry entry = new ApplianceEntry();
                        entry.setName(appliance.getName());
                        entry.setImage(appliance.getImage());
                        applianceEntries.add(entry);
                        break;
                    }
                // Example: if the label names four known appliances, the loop stops once the third
                // one is collected.
                if (applianceEntries.size() >= 3)
                    break;
            }

            // Only appliance1 is shown at once; appliance2 and appliance3 are merely enabled here
            // and stay GONE until toggleApplianceExtras expands them.
            if (applianceEntries.size() > 0) {
                holder.applianceLayout.setVisibility(View.VISIBLE);
                holder.applianceInnerLayout.setVisibility(View.VISIBLE);
                if (applianceEntries.size() >= 1) {
                    holder.appliance1.setVisibility(View.VISIBLE);
                    loadApplianceImage(((ApplianceEntry) applianceEntries.get(0)).getImage(), holder.appliance1);
                } else {
                    holder.appliance1.setVisibility(View.GONE);
                    holder.appliance1.setImageResource(0);
                }

                // The enabled flag records whether a slot holds an entry; toggleApplianceExtras
                // depends on it, and the plus icon appears only when there is a second entry.
                if (applianceEntries.size() >= 2) {
                    holder.appliancePlus.setVisibility(View.VISIBLE);
                    holder.appliance2.setEnabled(true);
                    loadApplianceImage(((ApplianceEntry) applianceEntries.get(1)).getImage(), holder.appliance2);
                } else {
                    holder.appliance2.setEnabled(false);
                    holder.appliance2.setImageResource(0);
                }

                if (applianceEntries.size() >= 3) {
                    holder.appliance3.setEnabled(true);
                    loadApplianceImage(((ApplianceEntry) applianceEntries.get(2)).getImage(), holder.appliance3);
                } else {
                    holder.appliance3.setEnabled(false);
                    holder.appliance3.setImageResource(0);
                }

            } else {
                holder.applianceLayout.setVisibility(View.GONE);
                holder.applianceInnerLayout.setVisibility(View.GONE);
            }
        } else {
            holder.applianceLayout.setVisibility(View.GONE);
            holder.applianceInnerLayout.setVisibility(View.GONE);
        }

        // Listeners are set on every bind, even when the rows are hidden.
        holder.applianceLayout.setOnClickListener(v -> clickApplianceRow(holder, v));
        holder.applianceInnerLayout.setOnClickListener(v -> onApplianceRowClick(holder, v));
        holder.appliancePlus.setOnClickListener(v -> onApplianceAddClick(holder, v));
    }

    /**
     * Builds a drawable name from "icn_" plus the image name with the ".png" pattern removed, and
     * looks it up in this package. If that lookup or the drawable load throws, it loads the image
     * by name through the cache-or-URL helper instead.
     */
    private void loadApplianceImage(String appliance, ImageView imageView) {
        try {
            imageView.setImageDrawable(AppCompatResources.getDrawable(context, context.getResources().getIdentifier(
                    "icn_" + appliance.replaceAll(".png", ""), "drawable", packageName)));
        } catch (Exception e) {
            System.out.println("Missing filter course drawable image:" + appliance);
            AppUtils.loadImageFromCacheOrUrl(context, "https://storage.googleapis.com/example_bucket/", appliance, imageView, true);
        }
    }

    /**
     * Flips each enabled extra slot between GONE and VISIBLE; a disabled slot is always forced to
     * GONE. Example: with two entries, the first tap shows appliance2 and hides the plus, and the
     * second tap hides appliance2 and shows the plus again.
     */
    private void toggleApplianceExtras(ViewHolder holder) {

        // Only appliance2 decides whether the row counts as expanded.
        boolean isExpanded = false;
        if (holder.appliance2.isEnabled() && holder.appliance2.getVisibility() == View.GONE) {
            holder.appliance2.setVisibility(View.VISIBLE);
            isExpanded = true;
        } else {
            holder.appliance2.setVisibility(View.GONE);
        }

        if (holder.appliance3.isEnabled() && holder.appliance3.getVisibility() == View.GONE) {
            holder.appliance3.setVisibility(View.VISIBLE);
        } else {
            holder.appliance3.setVisibility(View.GONE);
        }

        // The plus sign is only shown while the extra appliances are collapsed
        holder.appliancePlus.setVisibility(!isExpanded && holder.appliance2.isEnabled() ? View.VISIBLE : View.GONE);
    }

    /**
     * Changes the local count by one before anything remote happens, so the counter updates at
     * once.
     */
    private void updateFavoriteCount(ViewHolder holder, Item item, boolean increment) {

        if (increment)
            item.setCount(item.getCount() + 1);
        else
            item.setCount(item.getCount() - 1);

        // The counter is hidden outside the edubank source or when the count is zero or less; a
        // negative count is shown as "0".
        if (!((RecipeListActivity) context).isEdubankSource() || item.getCount() <= 0)
            holder.edubankCounter.setVisibility(View.GONE);
        else
            holder.edubankCounter.setVisibility(View.VISIBLE);

        holder.edubankCounter.setText(item.getCount() >= 0 ? AppUtils.formatCompactNumber(item.getCount()) : "0");

        // The result callback does nothing on success or failure, so the local count stays as set
        // above either way.
        FirestoreHelper.updateRecipeFavouriteCount(item.getId(), increment, new ResultCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(Exception e) {
            }
        });

        // A new single-thread executor is made on each call, keeping the repository write off the
        // main thread.
        Executors.newSingleThreadExecutor().execute(() -> syncFavorite(item));
    }

    public Map getPositionMap() {
        return this.positionById;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id follows the row slot, not the recipe.
        return position;
    }

    /**
     * View type 0 inflates the recipe layout and 1 the contribute layout. The null parent means
     * the XML root's layout params are not applied; bindItem sets the card's params instead.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        int layoutResId = 0;
        switch (viewType) {

            case 0:
                layoutResId = R.layout.one_item_recipe_list_new;
                break;

            case 1:
                layoutResId = R.layout.one_item_contribute_image;
                break;
        }

        return new ViewHolder(LayoutInflater.from(context).inflate(layoutResId, null, false), viewType);
    }

    /**
     * The contribute row is the last position when contributeEnabled is false; for it, only the
     * name text, the card params and the row click are set.
     */
    public void bindItem(ViewHolder holder, int position) {

        if (position == getItemCount() - 1 && !contributeEnabled) {
            holder.nameView.setText(context.getResources().getString(R.string.contribute_add_text));
        } else {

            Item item = (Item) recipes.get(position);
            if (item != null) {

                AppUtils.loadImageFromCacheOrUrl(context, "https://storage.googleapis.com/example_bucket/", item.getKind(), holder.recipeImage, false);

                String rating;
                try {
                    // The rating comes from the item code parsed as a float, so "4" shows as
                    // "4.0"; if parsing fails, a value from AppUtils.randomInRange(4, 5) is shown.
                    rating = "" + Float.parseFloat(item.getCode());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    rating = String.valueOf(AppUtils.randomInRange(4, 5));
                }
                holder.ratingView.setText(rating);
                holder.nameView.setText(item.getTitle());
                holder.creditView.setText(creditText);

                String calorieText = " ";
                try {
                    // If the result is blank, or computeRating throws, the view gets a single
                    // space.
                    calorieText = AppUtils.computeRating(item.getRating());
                    if (calorieText != null && calorieText.trim().length() != 0) {
                        calorieText += " " + context.getString(R.string.calorie_text_sort);
                    } else {
                        calorieText = " ";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                holder.calorieView.setText(calorieText);

                // The video badge shows only when the item has a digest.
                holder.videoPlayLayout.setVisibility(((Item) recipes.get(position)).getDigest() != null ? View.VISIBLE : View.GONE);

                holder.edubankLayout.setBackground(AppCompatResources.getDrawable(context, item.isEnabled() ? R.drawable.edubank_layout_selected_bg : R.drawable.edubank_layout_unselected_bg));
                // Outside grid mode the counter is GONE while the view count is INVISIBLE, so only
                // the view count keeps its space.
                if (!gridMode) {
                    holder.edubankCounter.setText("");
                    holder.edubankCounter.setVisibility(View.GONE);
                    holder.viewCountView.setText("");
                    holder.viewCountLayout.setVisibility(View.INVISIBLE);
                } else {
                    if (item.getCount() <= 0) {
                        holder.edubankCounter.setText("");
                        holder.edubankCounter.setVisibility(View.GONE);
                    } else {
                        holder.edubankCounter.setVisibility(View.VISIBLE);
                        holder.edubankCounter.setText(AppUtils.formatCompactNumber(item.getCount()));
                    }

                    if (item.getDepth() <= 0) {
                        holder.viewCountLayout.setVisibility(View.INVISIBLE);
                        holder.viewCountView.setText("");
                    } else {
                        holder.viewCountLayout.setVisibility(View.VISIBLE);
                        holder.viewCountView.setText(AppUtils.formatCompactNumber(item.getDepth()));
                    }
                }
                holder.edubankLayout.setOnClickListener(v -> clickEdubank(holder, v));
                // The position is captured at bind time and used later for the click.
                holder.edubankIcon.setOnClickListener(v -> onEdubankClick(position, holder, v));
                // The icon is disabled only when every term is false: the user is not premium,
                // showAll is false, recipesUnlocked and recipeEnable30To70 are both true, and the
                // item is not locked.
                holder.edubankIcon.setEnabled(premiumUser || showAll || !recipesUnlocked || !recipeEnable30To70 || item.isLocked());

                this.positionById.put(item.getId(), position);

                bindAppliances(holder, item.getLabel());
            } else {
                holder.recipeImage.setImageResource(R.drawable.default_image);
            }
        }
        // Null-checked because a layout may lack the card view.
        if (holder.containerCardView != null)
            holder.containerCardView.setLayoutParams(this.layoutParams);

        holder.itemView.setOnClickListener(v -> onFavoriteClick(holder, position, v));
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 5 recipes, position 5 is type 1; when contributeEnabled is true the count
        // is 5, so position 5 is never asked for.
        return position == recipes.size() ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return contributeEnabled ? recipes.size() : recipes.size() + 1;
    }

    /**
     * Changes getItemCount without notifying the RecyclerView, so the caller has to trigger a
     * refresh.
     */
    public void setContributeVisible(boolean newEnabled) {
        this.contributeEnabled = newEnabled;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    /**
     * Looks up each row view by id once, and the adapter reads these fields directly when binding
     * and toggling.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView nameView;
        private final ImageView recipeImage;
        private final CardView containerCardView;
        private final TextView calorieView;
        private final ImageView edubankIcon;
        private final TextView edubankCounter;
        private final RelativeLayout edubankLayout;
        private final TextView ratingView;
        private final TextView creditView;
        private final LinearLayout viewCountLayout;
        private final TextView viewCountView;
        private final LinearLayout videoPlayLayout;
        private final LinearLayout applianceLayout;
        private final LinearLayout applianceInnerLayout;
        private final ImageView appliance1;
        private final ImageView appliance2;
        private final ImageView appliance3;
        private final ImageView appliancePlus;

        public ViewHolder(View convertView, int viewType) {

            super(convertView);
            nameView = (TextView) convertView.findViewById(R.id.name);
            recipeImage = (ImageView) convertView.findViewById(R.id.recipe_image);
            containerCardView = (CardView) convertView.findViewById(R.id.container_card_view);
            calorieView = (TextView) convertView.findViewById(R.id.tv_calorie);
            edubankIcon = (ImageView) convertView.findViewById(R.id.edubank);
            edubankCounter = (TextView) convertView.findViewById(R.id.edubank_counter);
            edubankLayout = (RelativeLayout) convertView.findViewById(R.id.edubank_layout);
            ratingView = (TextView) convertView.findViewById(R.id.recipe_rating);
            creditView = (TextView) convertView.findViewById(R.id.tv_picture_credit_by);
            viewCountLayout = (LinearLayout) convertView.findViewById(R.id.current_view_count_ll);
            viewCountView = (TextView) convertView.findViewById(R.id.current_view_count);
            videoPlayLayout = (LinearLayout) convertView.findViewById(R.id.preparation_video_play);

            applianceLayout = (LinearLayout) convertView.findViewById(R.id.appliance_ll);
            applianceInnerLayout = (LinearLayout) convertView.findViewById(R.id.appliance_inner_ll);
            appliance1 = (ImageView) convertView.findViewById(R.id.appliance1);
            appliance2 = (ImageView) convertView.findViewById(R.id.appliance2);
            appliance3 = (ImageView) convertView.findViewById(R.id.appliance3);
            appliancePlus = (ImageView) convertView.findViewById(R.id.appliance_plus);
        }
    }
}
