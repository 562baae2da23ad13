/*
 * Binds a recipe-detail layout: name, date, image, description, a YouTube player, ingredient and
 * method texts, and a nutrition table of labelled rows plus mineral, vitamin and other lists. The
 * static table gives each of 81 view ids a slot from 1 to 81, and mapBindings fills an 82-slot
 * array with the root at slot 0. The private constructor casts every slot into the superclass
 * constructor's arguments and keeps the root in a private field. The same dirty-flag protocol as
 * the other bindings decides whether executeBindings is pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ma.cc.soups.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

/**
 * The instance itself is the lock for every read and write of dirtyFlags.
 */
public class RecipeDetailBinding2 extends ReviewBindingBase {
    /**
     * Starts as -1 so every bit is set and hasPendingBindings() reports pending work before the first executeBindings() call.
     */
    private long dirtyFlags = -1l;
    /**
     * Root RelativeLayout from slot 0. The superclass receives the ScrollView from slot 1
     * (main_layout), but not this root.
     */
    private final RelativeLayout rootLayout;
    private static final SparseIntArray viewIds;
    // Layout view ids mapped to their index in the bindings array
    static {
        // Adding a view means giving it an unused slot, raising the 82 passed to mapBindings, and
        // adding its cast in the superclass argument order. Reusing a number would make two ids
        // compete for the same slot.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.main_layout, 1);
        viewIds.put(R.id.recipe_name, 2);
        viewIds.put(R.id.rl_sub_title, 3);
        viewIds.put(R.id.recipe_date, 4);
        viewIds.put(R.id.sub_title, 5);
        viewIds.put(R.id.recipe_image_name, 6);
        viewIds.put(R.id.recipe_description, 7);
        viewIds.put(R.id.ll_youtube, 8);
        viewIds.put(R.id.txt_youtube, 9);
        viewIds.put(R.id.youtube_player_view, 10);
        viewIds.put(R.id.txt_ingredient, 11);
        viewIds.put(R.id.recipe_ingredient, 12);
        viewIds.put(R.id.ll_Method, 13);
        viewIds.put(R.id.txt_method, 14);
        viewIds.put(R.id.recipe_method, 15);
        viewIds.put(R.id.nutrition_ll, 16);
        viewIds.put(R.id.nutrition_Information, 17);
        viewIds.put(R.id.nutrition_fact, 18);
        viewIds.put(R.id.view_one, 19);
        viewIds.put(R.id.amount_per_serving, 20);
        viewIds.put(R.id.view_two, 21);
        // Each nutrition row follows the pattern of container, label, value, then a divider view.
        // For example, rl_calories is 22, calories 23, calories_value 24 and view_three 25.
        viewIds.put(R.id.rl_calories, 22);
        viewIds.put(R.id.calories, 23);
        viewIds.put(R.id.calories_value, 24);
        viewIds.put(R.id.view_three, 25);
        viewIds.put(R.id.rl_carbohydrate, 26);
        viewIds.put(R.id.carbohydrate, 27);
        viewIds.put(R.id.carbohydrate_value, 28);
        viewIds.put(R.id.sub_view_one, 29);
        viewIds.put(R.id.rl_sugar, 30);
        viewIds.put(R.id.sugar, 31);
        viewIds.put(R.id.sugar_value, 32);
        viewIds.put(R.id.sub_view_two, 33);
        viewIds.put(R.id.rl_starch, 34);
        viewIds.put(R.id.starch, 35);
        viewIds.put(R.id.starch_value, 36);
        viewIds.put(R.id.view_four, 37);
        viewIds.put(R.id.rl_protein, 38);
        viewIds.put(R.id.protein, 39);
        viewIds.put(R.id.protein_value, 40);
        viewIds.put(R.id.view_five, 41);
        viewIds.put(R.id.rl_fat, 42);
        viewIds.put(R.id.fat, 43);
        viewIds.put(R.id.fat_value, 44);
        viewIds.put(R.id.sub_view_three, 45);
        viewIds.put(R.id.rl_saturated, 46);
        viewIds.put(R.id.saturated, 47);
        viewIds.put(R.id.saturated_value, 48);
        viewIds.put(R.id.sub_view_four, 49);
        viewIds.put(R.id.rl_monounsaturated, 50);
        viewIds.put(R.id.monounsaturated, 51);
        viewIds.put(R.id.monounsaturated_value, 52);
        viewIds.put(R.id.sub_view_five, 53);
        viewIds.put(R.id.rl_polyunsaturated, 54);
        viewIds.put(R.id.polyunsaturated, 55);
        viewIds.put(R.id.polyunsaturated_value, 56);
        viewIds.put(R.id.view_six, 57);
        viewIds.put(R.id.rl_cholesterol, 58);
        viewIds.put(R.id.cholesterol, 59);
        viewIds.put(R.id.cholesterol_value, 60);
        viewIds.put(R.id.view_seven, 61);
        viewIds.put(R.id.rl_ash, 62);
        viewIds.put(R.id.ash, 63);
        viewIds.put(R.id.ash_value, 64);
        viewIds.put(R.id.view_eight, 65);
        viewIds.put(R.id.rl_water, 66);
        viewIds.put(R.id.water, 67);
        viewIds.put(R.id.water_value, 68);
        viewIds.put(R.id.view_nine, 69);
        // The minerals and vitamins rows put a divider between the label and a list instead of a
        // value. For example, rl_minerals is 70, minerals 71, sub_view_six 72 and minerals_list
        // 73.
        viewIds.put(R.id.rl_minerals, 70);
        viewIds.put(R.id.minerals, 71);
        viewIds.put(R.id.sub_view_six, 72);
        viewIds.put(R.id.minerals_list, 73);
        viewIds.put(R.id.view_ten, 74);
        viewIds.put(R.id.rl_vitamins, 75);
        viewIds.put(R.id.vitamins, 76);
        viewIds.put(R.id.sub_view_seven, 77);
        viewIds.put(R.id.vitamins_list, 78);
        viewIds.put(R.id.view_eleven, 79);
        viewIds.put(R.id.other_list, 80);
        // adView takes the last slot, 81, so the highest index is 81 and the array needs 82
        // entries.
        viewIds.put(R.id.adView, 81);
    }

    public RecipeDetailBinding2(DataBindingComponent bindingComponent, View root) {
        // 82 is one more than the highest slot in viewIds. A smaller count would leave the last
        // slots out of the array, and a cast such as bindings[81] would index past its end.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 82, null, viewIds));
    }
    @Override
    protected void executeBindings() {
        // Only executeBindings() ever clears the flags here, and it writes zero under the same lock that hasPendingBindings()
        // reads under.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending, whether it is the initial -1 or the 1 written
            // by markDirty.
            if (this.dirtyFlags == 0) {
                return false;
            } else {
                return true;
            }
        }
    }
    /**
     * Sets the flags to 1 under the lock. requestRebind() is called after the lock is released, so the
     * instance monitor is not held during that call.
     */
    public void markDirty() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }
    private RecipeDetailBinding2(DataBindingComponent bindingComponent, View root, Object [] bindings) {
        // The 81 casts cover slots 1 through 81 once each, in the superclass constructor's
        // parameter order rather than slot order: adView's slot 81 comes first and the YouTube
        // player's slot 10 comes last. A cast throws ClassCastException if a view's type in the
        // layout changes, but two TextViews passed in swapped positions compile and run and end up
        // in each other's fields.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[81]
            , (TextView) bindings[20]
            , (TextView) bindings[63]
            , (TextView) bindings[64]
            , (TextView) bindings[23]
            , (TextView) bindings[24]
            , (TextView) bindings[27]
            , (TextView) bindings[28]
            , (TextView) bindings[59]
            , (TextView) bindings[60]
            , (TextView) bindings[43]
            , (TextView) bindings[44]
            , (LinearLayout) bindings[13]
            , (LinearLayout) bindings[8]
            , (ScrollView) bindings[1]
            , (TextView) bindings[71]
            , (RecyclerView) bindings[73]
            , (TextView) bindings[51]
            , (TextView) bindings[52]
            , (TextView) bindings[18]
            , (TextView) bindings[17]
            , (RelativeLayout) bindings[16]
            , (RecyclerView) bindings[80]
            , (TextView) bindings[55]
            , (TextView) bindings[56]
            , (TextView) bindings[39]
            , (TextView) bindings[40]
            , (TextView) bindings[4]
            , (TextView) bindings[7]
            , (ImageView) bindings[6]
            , (TextView) bindings[12]
            , (TextView) bindings[15]
            , (TextView) bindings[2]
            , (RelativeLayout) bindings[62]
            , (RelativeLayout) bindings[22]
            , (RelativeLayout) bindings[26]
            , (RelativeLayout) bindings[58]
            , (RelativeLayout) bindings[42]
            , (RelativeLayout) bindings[70]
            , (RelativeLayout) bindings[50]
            , (RelativeLayout) bindings[54]
            , (RelativeLayout) bindings[38]
            , (RelativeLayout) bindings[46]
            , (RelativeLayout) bindings[34]
            , (RelativeLayout) bindings[3]
            , (RelativeLayout) bindings[30]
            , (RelativeLayout) bindings[75]
            , (RelativeLayout) bindings[66]
            , (TextView) bindings[47]
            , (TextView) bindings[48]
            , (TextView) bindings[35]
            , (TextView) bindings[36]
            , (TextView) bindings[5]
            , (View) bindings[53]
            , (View) bindings[49]
            , (View) bindings[29]
            , (View) bindings[77]
            , (View) bindings[72]
            , (View) bindings[45]
            , (View) bindings[33]
            , (TextView) bindings[31]
            , (TextView) bindings[32]
            , (TextView) bindings[11]
            , (TextView) bindings[14]
            , (TextView) bindings[9]
            , (View) bindings[65]
            , (View) bindings[79]
            , (View) bindings[41]
            , (View) bindings[37]
            , (View) bindings[69]
            , (View) bindings[19]
            , (View) bindings[61]
            , (View) bindings[57]
            , (View) bindings[74]
            , (View) bindings[25]
            , (View) bindings[21]
            , (TextView) bindings[76]
            , (RecyclerView) bindings[78]
            , (TextView) bindings[67]
            , (TextView) bindings[68]
            , (YouTubePlayerView) bindings[10]
            );
        // mapBindings puts the root view in slot 0. It is not in viewIds and is not passed to the
        // superclass.
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the tag the layout placed on the root view, before setRootTag attaches this
        // binding to the root so it can be found from that view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs last, after every field is assigned, because requestRebind() may read the bindings.
        markDirty();
    }
}
