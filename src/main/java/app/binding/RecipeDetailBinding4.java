/*
 * Binds the recipe detail screen: a DrawerLayout root plus 111 views located by id, covering the
 * header, counters, ingredients, method, reviews, related lists and ad containers. The id map
 * fixes each view's slot, and the public constructor fills a 112-slot array from the inflated
 * tree. The private constructor casts every slot into the superclass's parameter order.
 * Construction then sets the dirty flag and requests a rebind. executeBindings only clears the
 * flag, because none of these views is bound to a variable.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.ma.cc.soups.R;

public class RecipeDetailBinding4 extends HomeScreenBinding  {

    // Maps view ids to their index in the bindings array
    private static final SparseIntArray sViewsWithIds;
    static {
        // The slots run from 1 to 111 in order with no gaps. Slot 0 has no id entry because it
        // holds the root.
        sViewsWithIds = new SparseIntArray();
        // Keep ids unique within this map. SparseIntArray.put overwrites an existing key, so a
        // repeated id would keep only its later slot, and the earlier slot would reach the
        // constructor as null.
        sViewsWithIds.put(R.id.main_layout, 1);
        sViewsWithIds.put(R.id.coordinate_layout, 2);
        sViewsWithIds.put(R.id.app_bar_layout, 3);
        sViewsWithIds.put(R.id.collapsing_toolbar_layout, 4);
        sViewsWithIds.put(R.id.recipe_image, 5);
        sViewsWithIds.put(R.id.youtube_play_button, 6);
        // toolbar and title also appear in ContentListBinding's map. Each map is a separate static
        // field, so reusing an id across layouts does not clash.
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.title, 8);
        sViewsWithIds.put(R.id.current_view_count_ll, 9);
        sViewsWithIds.put(R.id.current_view_count_image, 10);
        sViewsWithIds.put(R.id.current_view_count, 11);
        sViewsWithIds.put(R.id.video_layout, 12);
        sViewsWithIds.put(R.id.video_image, 13);
        sViewsWithIds.put(R.id.video_text, 14);
        sViewsWithIds.put(R.id.photo_video_share_layout_nav, 15);
        sViewsWithIds.put(R.id.photo_video_share_image_nav, 16);
        sViewsWithIds.put(R.id.photo_video_share_text_nav, 17);
        sViewsWithIds.put(R.id.print_layout, 18);
        sViewsWithIds.put(R.id.print_image_view, 19);
        sViewsWithIds.put(R.id.print_text, 20);
        sViewsWithIds.put(R.id.share_layout, 21);
        sViewsWithIds.put(R.id.share_image_view, 22);
        sViewsWithIds.put(R.id.share_text, 23);
        sViewsWithIds.put(R.id.photo_video_share_layout_top, 24);
        // The top share row (slots 24 to 26) and the nav share row (slots 15 to 17) are distinct
        // views and reach distinct superclass parameters. A third share layout sits at slot 65.
        sViewsWithIds.put(R.id.photo_video_share_icon, 25);
        sViewsWithIds.put(R.id.photo_video_share_text_top, 26);
        sViewsWithIds.put(R.id.recipe_name_layout, 27);
        sViewsWithIds.put(R.id.recipe_name, 28);
        sViewsWithIds.put(R.id.recipe_rating, 29);
        sViewsWithIds.put(R.id.edubank_layout, 30);
        sViewsWithIds.put(R.id.edubank, 31);
        sViewsWithIds.put(R.id.edubank_counter, 32);
        sViewsWithIds.put(R.id.nested_scroll_view, 33);
        sViewsWithIds.put(R.id.serving_layout, 34);
        sViewsWithIds.put(R.id.serving_image, 35);
        sViewsWithIds.put(R.id.title_serving, 36);
        // serving_count (slot 37) is cast to AppCompatSpinner, not TextView. The view under this
        // id must therefore be a spinner, or the constructor throws ClassCastException.
        sViewsWithIds.put(R.id.serving_count, 37);
        sViewsWithIds.put(R.id.calories_image, 38);
        sViewsWithIds.put(R.id.title_calorie, 39);
        sViewsWithIds.put(R.id.calories_count, 40);
        sViewsWithIds.put(R.id.time_image, 41);
        sViewsWithIds.put(R.id.title_time, 42);
        sViewsWithIds.put(R.id.total_time, 43);
        sViewsWithIds.put(R.id.time_unit, 44);
        sViewsWithIds.put(R.id.nutrition_layout, 45);
        sViewsWithIds.put(R.id.text_nutrition, 46);
        sViewsWithIds.put(R.id.menu_planner_layout, 47);
        sViewsWithIds.put(R.id.text_menu_planner, 48);
        sViewsWithIds.put(R.id.unit_detail, 49);
        sViewsWithIds.put(R.id.ingredient_info, 50);
        sViewsWithIds.put(R.id.add_all_ingredient_to_shopping_list, 51);
        sViewsWithIds.put(R.id.text_add_all_ingredient, 52);
        sViewsWithIds.put(R.id.ingredients_recycler_view, 53);
        sViewsWithIds.put(R.id.native_layout1, 54);
        // native_template1 (slot 55) is cast to TemplateView from the Google native ads templates
        // library. The other native slots, 54 and 93, are plain RelativeLayouts.
        sViewsWithIds.put(R.id.native_template1, 55);
        sViewsWithIds.put(R.id.native_promo_image, 56);
        sViewsWithIds.put(R.id.method_title, 57);
        sViewsWithIds.put(R.id.method_text, 58);
        sViewsWithIds.put(R.id.handsfree_layout, 59);
        sViewsWithIds.put(R.id.text_handsfree, 60);
        sViewsWithIds.put(R.id.action_button_layout, 61);
        // The three action buttons are slots 62 (play), 63 (replay) and 64 (pause). The
        // constructor passes them in the order 64, 62, 63.
        sViewsWithIds.put(R.id.action_play, 62);
        sViewsWithIds.put(R.id.action_replay, 63);
        sViewsWithIds.put(R.id.action_pause, 64);
        sViewsWithIds.put(R.id.photo_video_share_layout, 65);
        sViewsWithIds.put(R.id.text_video, 66);
        sViewsWithIds.put(R.id.tv_review_heading, 67);
        sViewsWithIds.put(R.id.review_progress, 68);
        sViewsWithIds.put(R.id.user_review_detail_layout_group, 69);
        sViewsWithIds.put(R.id.user_review_detail_layout, 70);
        sViewsWithIds.put(R.id.review_user_image_layout, 71);
        sViewsWithIds.put(R.id.iv_review_user_image, 72);
        sViewsWithIds.put(R.id.review_detail_user_layout, 73);
        sViewsWithIds.put(R.id.rl_user_name, 74);
        sViewsWithIds.put(R.id.tv_review_user_name, 75);
        sViewsWithIds.put(R.id.rl_option_item, 76);
        sViewsWithIds.put(R.id.option_item, 77);
        sViewsWithIds.put(R.id.tv_review_date, 78);
        sViewsWithIds.put(R.id.user_review_rating, 79);
        sViewsWithIds.put(R.id.iv_review_edit, 80);
        sViewsWithIds.put(R.id.description_layout_main, 81);
        sViewsWithIds.put(R.id.review_description_layout, 82);
        sViewsWithIds.put(R.id.tv_review_description, 83);
        sViewsWithIds.put(R.id.view_all_reviews_layout, 84);
        sViewsWithIds.put(R.id.tv_view_all_reviews, 85);
        sViewsWithIds.put(R.id.write_review_layout_main, 86);
        sViewsWithIds.put(R.id.write_review_inner_layout, 87);
        sViewsWithIds.put(R.id.iv_write_review, 88);
        sViewsWithIds.put(R.id.tv_write_review, 89);
        sViewsWithIds.put(R.id.login_for_review_layout_main, 90);
        sViewsWithIds.put(R.id.login_for_review_inner_layout, 91);
        sViewsWithIds.put(R.id.tv_login_for_review, 92);
        sViewsWithIds.put(R.id.native_layout2, 93);
        sViewsWithIds.put(R.id.start_video, 94);
        sViewsWithIds.put(R.id.appliance_layout, 95);
        sViewsWithIds.put(R.id.appliance_title, 96);
        sViewsWithIds.put(R.id.appliance_recycler_view, 97);
        sViewsWithIds.put(R.id.appliance_separator, 98);
        sViewsWithIds.put(R.id.tags_layout, 99);
        sViewsWithIds.put(R.id.tags_title, 100);
        sViewsWithIds.put(R.id.tags_recycler_view, 101);
        sViewsWithIds.put(R.id.similar_recipes_layout, 102);
        sViewsWithIds.put(R.id.similar_recipes, 103);
        sViewsWithIds.put(R.id.similar_recipes_recycler_view, 104);
        // recipe_video_play (slot 105) is a FloatingActionButton. youtube_play_button (slot 6) is
        // an ImageView, and the constructor passes it as the last argument.
        sViewsWithIds.put(R.id.recipe_video_play, 105);
        sViewsWithIds.put(R.id.recipe_next_previous_layout, 106);
        sViewsWithIds.put(R.id.previous_recipe, 107);
        sViewsWithIds.put(R.id.next_recipe, 108);
        sViewsWithIds.put(R.id.detailAdViewLL, 109);
        sViewsWithIds.put(R.id.adView, 110);
        // nv takes the highest slot. Adding a view means appending slot 112, raising the size
        // given to mapBindings, and inserting a cast at the matching superclass parameter
        // position.
        sViewsWithIds.put(R.id.nv, 111);
    }
    /**
     * Set to -1 so a binding counts as pending from construction. markDirty sets it to 1 and
     * executeBindings sets it to 0.
     */
    private long mDirtyFlags = -1L;

    public RecipeDetailBinding4(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 112 is the root slot plus the 111 id entries. The size must stay at least the highest
        // slot plus one, or storing that slot falls outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 112, null, sViewsWithIds));
    }
    private RecipeDetailBinding4(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass parameter order, not slot order. The first argument
        // is slot 61 (action_button_layout), and the root DrawerLayout from slot 0 is the 21st.
        // Two arguments of the same type can be swapped and still compile, but the wrong view
        // would then land in each field. Check every position against the superclass signature
        // when editing this list.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[61]
            , (android.widget.Button) bindings[64]
            , (android.widget.Button) bindings[62]
            , (android.widget.Button) bindings[63]
            , (android.widget.LinearLayout) bindings[110]
            , (android.widget.ImageView) bindings[51]
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[95]
            , (androidx.recyclerview.widget.RecyclerView) bindings[97]
            , (android.view.View) bindings[98]
            , (android.widget.TextView) bindings[96]
            , (android.widget.TextView) bindings[40]
            , (android.widget.ImageView) bindings[38]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[4]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[81]
            , (android.widget.LinearLayout) bindings[109]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.TextView) bindings[32]
            , (android.widget.RelativeLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[59]
            , (android.widget.LinearLayout) bindings[50]
            , (androidx.recyclerview.widget.RecyclerView) bindings[53]
            , (android.widget.ImageView) bindings[80]
            , (android.widget.ImageView) bindings[72]
            , (android.widget.ImageView) bindings[88]
            , (android.widget.LinearLayout) bindings[91]
            , (android.widget.LinearLayout) bindings[90]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[47]
            , (android.widget.TextView) bindings[58]
            , (android.widget.TextView) bindings[57]
            , (android.widget.RelativeLayout) bindings[54]
            , (android.widget.RelativeLayout) bindings[93]
            , (android.widget.ImageView) bindings[56]
            , (com.google.android.ads.nativetemplates.TemplateView) bindings[55]
            , (androidx.core.widget.NestedScrollView) bindings[33]
            , (android.widget.ImageView) bindings[108]
            , (android.widget.LinearLayout) bindings[45]
            , (com.google.android.material.navigation.NavigationView) bindings[111]
            , (android.widget.ImageView) bindings[77]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.LinearLayout) bindings[65]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[26]
            , (android.widget.ImageView) bindings[107]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[20]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[28]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.RelativeLayout) bindings[106]
            , (android.widget.RatingBar) bindings[29]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[105]
            , (android.widget.LinearLayout) bindings[82]
            , (android.widget.LinearLayout) bindings[73]
            , (android.widget.ProgressBar) bindings[68]
            , (android.widget.RelativeLayout) bindings[71]
            , (android.widget.RelativeLayout) bindings[76]
            , (android.widget.LinearLayout) bindings[74]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[37]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[103]
            , (android.widget.LinearLayout) bindings[102]
            , (androidx.recyclerview.widget.RecyclerView) bindings[104]
            , (android.widget.TextView) bindings[94]
            , (android.widget.LinearLayout) bindings[99]
            , (androidx.recyclerview.widget.RecyclerView) bindings[101]
            , (android.widget.TextView) bindings[100]
            , (android.widget.TextView) bindings[52]
            , (android.widget.TextView) bindings[60]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[66]
            , (android.widget.ImageView) bindings[41]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[42]
            , (androidx.appcompat.widget.Toolbar) bindings[7]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[92]
            , (android.widget.TextView) bindings[78]
            , (android.widget.TextView) bindings[83]
            , (android.widget.TextView) bindings[67]
            , (android.widget.TextView) bindings[75]
            , (android.widget.TextView) bindings[85]
            , (android.widget.TextView) bindings[89]
            , (android.widget.LinearLayout) bindings[49]
            , (android.widget.LinearLayout) bindings[70]
            , (android.widget.LinearLayout) bindings[69]
            , (android.widget.RatingBar) bindings[79]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[84]
            , (android.widget.RelativeLayout) bindings[87]
            , (android.widget.LinearLayout) bindings[86]
            , (android.widget.ImageView) bindings[6]
            );
        // Slot 0 holds the root, so drawerLayout is the root view. Its placeholder tag is cleared
        // once the view has been captured.
        this.drawerLayout.setTag(null);
        // Records this binding on the root view so it can be retrieved from that view.
        setRootTag(root);
        // The flag is set to 1 and a rebind is requested, so executeBindings runs once for the
        // fresh binding even though nothing is bound.
        markDirty();
    }

    @Override
    public boolean hasPendingBindings() {
        // The read is made under the same lock that markDirty and executeBindings use for their
        // writes, so a value set on another thread is seen here.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // The result is true for -1, the initial value, and for 1, set by markDirty. It
                // becomes false only after executeBindings has stored 0.
                return true;
            }
        }
        return false;
    }

    public void markDirty() {
        synchronized(this) {
            // Only bit 0 is used, since no variables exist. Any non-zero value is enough to make
            // hasPendingBindings report true.
            mDirtyFlags = 0x1L;
        }
        // The rebind is requested after the flag is written, so any pass it triggers already sees
        // pending work.
        requestRebind();
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions are evaluated because no variables are bound. The only effect of a
            // pass is to mark the binding clean.
            mDirtyFlags = 0;
        }
    }
}
