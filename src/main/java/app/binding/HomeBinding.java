/*
 * Binds the views of a home screen held in a DrawerLayout and hands them to the
 * MainDrawerBindingBase constructor. The views are a toolbar, a user sign-in area, category lists,
 * recipe, article, channel, wellness and festival sections with separators and view-all rows, a
 * progress bar, an ad container, a blank background and a NavigationView. The public constructor
 * gathers 67 view slots through mapBindings, and the private one casts them into the base. It then
 * clears the drawer's tag, attaches the binding to the root and calls invalidateAll. With no bound
 * variables, executeBindings just resets the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.ma.cc.soups.R;

public class HomeBinding extends MainDrawerBindingBase {
    /**
     * Maps each layout id to a fixed slot in the array from mapBindings. Slots run from 1 to 66,
     * with slot 0 being the root, and a view whose id is not found leaves its slot null.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Starts at -1 (all bits set) so a pass counts as pending before the first executeBindings.
     * The code only ever checks whether the flag is zero or non-zero.
     */
    private long mDirtyFlags = -1L;

    static {
        // Slot numbers here must agree with the indexes read in the private constructor. For
        // example, R.id.toolbar in slot 1 is read back as (Toolbar) bindings[1].
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.user_layout, 3);
        sViewsWithIds.put(R.id.user_name, 4);
        sViewsWithIds.put(R.id.user_detail, 5);
        sViewsWithIds.put(R.id.user_sign_in, 6);
        sViewsWithIds.put(R.id.cat_title_list, 7);
        sViewsWithIds.put(R.id.cat_detail_ll, 8);
        sViewsWithIds.put(R.id.cat_detail, 9);
        sViewsWithIds.put(R.id.cat_item_list, 10);
        sViewsWithIds.put(R.id.view_all_recipe_layout, 11);
        sViewsWithIds.put(R.id.view_all_recipe, 12);
        sViewsWithIds.put(R.id.view_all_arrow, 13);
        sViewsWithIds.put(R.id.view_all_separator, 14);
        sViewsWithIds.put(R.id.health_metrics_txt, 15);
        sViewsWithIds.put(R.id.health_metrics_frag, 16);
        sViewsWithIds.put(R.id.health_metrics_list, 17);
        sViewsWithIds.put(R.id.food_channel_separator, 18);
        sViewsWithIds.put(R.id.tips_separator, 19);
        sViewsWithIds.put(R.id.tips_cook_with_list, 20);
        sViewsWithIds.put(R.id.article_separator, 21);
        sViewsWithIds.put(R.id.ll_article, 22);
        sViewsWithIds.put(R.id.article_text, 23);
        sViewsWithIds.put(R.id.view_all_article_ll, 24);
        sViewsWithIds.put(R.id.view_all_article, 25);
        sViewsWithIds.put(R.id.view_all_article_arrow, 26);
        sViewsWithIds.put(R.id.channel_separator, 27);
        sViewsWithIds.put(R.id.ll_food_channel, 28);
        sViewsWithIds.put(R.id.food_channel_text, 29);
        sViewsWithIds.put(R.id.food_channel_list, 30);
        sViewsWithIds.put(R.id.view_all_food_channel_ll, 31);
        sViewsWithIds.put(R.id.view_all_food_channel, 32);
        sViewsWithIds.put(R.id.view_all_food_channel_arrow, 33);
        sViewsWithIds.put(R.id.health_yoga_bg, 34);
        sViewsWithIds.put(R.id.explore_yoga, 35);
        sViewsWithIds.put(R.id.health_wellness_txt, 36);
        sViewsWithIds.put(R.id.health_wellness_list, 37);
        sViewsWithIds.put(R.id.view_all_yoga_ll, 38);
        sViewsWithIds.put(R.id.view_all_yoga, 39);
        sViewsWithIds.put(R.id.view_all_yoga_arrow, 40);
        sViewsWithIds.put(R.id.cook_with_separator_top, 41);
        sViewsWithIds.put(R.id.cook_with_ll, 42);
        sViewsWithIds.put(R.id.cook_with_icon, 43);
        sViewsWithIds.put(R.id.cook_with_txt, 44);
        sViewsWithIds.put(R.id.cook_with_desc, 45);
        sViewsWithIds.put(R.id.festival_separator_top, 46);
        sViewsWithIds.put(R.id.festival_txt, 47);
        sViewsWithIds.put(R.id.festival_list, 48);
        sViewsWithIds.put(R.id.festival_separator, 49);
        sViewsWithIds.put(R.id.trending_recipe_txt_ll, 50);
        sViewsWithIds.put(R.id.trending_recipe_txt, 51);
        sViewsWithIds.put(R.id.trending_recipe_list, 52);
        sViewsWithIds.put(R.id.trending_separator, 53);
        sViewsWithIds.put(R.id.healthy_diet_pref_txt, 54);
        sViewsWithIds.put(R.id.healthy_diet_pref_list, 55);
        sViewsWithIds.put(R.id.popular_separator, 56);
        sViewsWithIds.put(R.id.popular_recipe_txt_ll, 57);
        sViewsWithIds.put(R.id.popular_recipes_txt, 58);
        sViewsWithIds.put(R.id.popular_recipes_list, 59);
        sViewsWithIds.put(R.id.recommended_separator, 60);
        sViewsWithIds.put(R.id.recommended_recipe_txt, 61);
        sViewsWithIds.put(R.id.recommended_recipe_list, 62);
        sViewsWithIds.put(R.id.progress_bar, 63);
        sViewsWithIds.put(R.id.adView, 64);
        sViewsWithIds.put(R.id.blank_bg, 65);
        // nv takes slot 66, the highest, so the array needs 67 entries. Adding an id means raising
        // the count passed to mapBindings below.
        sViewsWithIds.put(R.id.nv, 66);
    }

    public HomeBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree under root, putting the root in slot 0 and each view
        // whose id is in sViewsWithIds into its mapped slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 67, null, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        // Cleared under the instance lock, the same lock that invalidateAll and hasPendingBindings
        // use for this flag.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns false only when the flag is exactly 0, so both the initial -1 and the 1 from
        // invalidateAll count as pending.
        synchronized (this) {
            if (mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1;
        }
        // Called outside the lock; asks ViewDataBinding to schedule executeBindings, which then
        // clears the flag.
        requestRebind();
    }

    private HomeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow MainDrawerBindingBase's parameter order, not slot order. bindings[0]
        // (the root DrawerLayout) comes first, then bindings[64] (adView) and bindings[21]
        // (article_separator). Each cast must match the view's type in the layout or a
        // ClassCastException is thrown here.
        super(bindingComponent, root, 0,
                (DrawerLayout) bindings[0], (LinearLayout) bindings[64], (View) bindings[21],
                (TextView) bindings[23], (RelativeLayout) bindings[65], (TextView) bindings[9],
                (RelativeLayout) bindings[8], (RecyclerView) bindings[10], (RecyclerView) bindings[7],
                (View) bindings[27], (TextView) bindings[45], (ImageView) bindings[43],
                (CardView) bindings[42], (View) bindings[41], (TextView) bindings[44],
                (TextView) bindings[35], (RecyclerView) bindings[48], (View) bindings[49],
                (View) bindings[46], (TextView) bindings[47], (RecyclerView) bindings[30],
                (View) bindings[18], (TextView) bindings[29], (FragmentContainerView) bindings[16],
                (RecyclerView) bindings[17], (TextView) bindings[15], (RecyclerView) bindings[37],
                (TextView) bindings[36], (LinearLayout) bindings[34], (RecyclerView) bindings[55],
                (TextView) bindings[54], (LinearLayout) bindings[22], (LinearLayout) bindings[28],
                (NavigationView) bindings[66], (LinearLayout) bindings[57], (RecyclerView) bindings[59],
                (TextView) bindings[58], (View) bindings[56], (ProgressBar) bindings[63],
                (RecyclerView) bindings[62], (TextView) bindings[61], (View) bindings[60],
                (RecyclerView) bindings[20], (View) bindings[19], (TextView) bindings[2],
                (Toolbar) bindings[1], (RecyclerView) bindings[52], (TextView) bindings[51],
                (LinearLayout) bindings[50], (View) bindings[53], (TextView) bindings[5],
                (RelativeLayout) bindings[3], (TextView) bindings[4], (TextView) bindings[6],
                (ImageView) bindings[13], (TextView) bindings[25], (ImageView) bindings[26],
                (RelativeLayout) bindings[24], (TextView) bindings[32], (ImageView) bindings[33],
                (RelativeLayout) bindings[31], (TextView) bindings[12], (RelativeLayout) bindings[11],
                (View) bindings[14], (TextView) bindings[39], (ImageView) bindings[40],
                (RelativeLayout) bindings[38]);
        // drawerLayout is the inherited field, and the first argument handed to super was
        // bindings[0], the root. Its layout tag is cleared before setRootTag stores this binding
        // on the root view.
        this.drawerLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a first pass as the last construction step, once
        // every view field is set.
        invalidateAll();
    }
}
