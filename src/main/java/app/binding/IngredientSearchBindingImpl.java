/*
 * Builds the ingredient search binding: mapBindings walks the inflated view tree and fills a
 * 29-slot array using the id-to-slot map. The private constructor casts each slot to the type the
 * base constructor expects and passes them in the base's parameter order. The layout binds no
 * variables, so the only state is the dirty flag. It is set at construction, reported by
 * hasPendingBindings and cleared by executeBindings, which writes nothing to the views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.ma.cc.soups.R;

public class IngredientSearchBindingImpl extends IngredientSearchBindingBase {
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Ids take slots 1 through 28; slot 0 is not mapped and carries the root, read as bindings[0].
    sViewsWithIds.put(R.id.labels1, 1);
    sViewsWithIds.put(R.id.textview1, 2);
    sViewsWithIds.put(R.id.ingredient_title_separator, 3);
    sViewsWithIds.put(R.id.txt_clear_ingredients, 4);
    sViewsWithIds.put(R.id.data1, 5);
    sViewsWithIds.put(R.id.card_view_search, 6);
    sViewsWithIds.put(R.id.search_ingredient_name, 7);
    sViewsWithIds.put(R.id.voice_input, 8);
    sViewsWithIds.put(R.id.txt_include_ing, 9);
    sViewsWithIds.put(R.id.txt_exclude_ing, 10);
    sViewsWithIds.put(R.id.data2, 11);
    sViewsWithIds.put(R.id.ll_included_ing, 12);
    sViewsWithIds.put(R.id.iv_included_ing, 13);
    sViewsWithIds.put(R.id.recycler_included_ing, 14);
    sViewsWithIds.put(R.id.ll_excluded_ing, 15);
    sViewsWithIds.put(R.id.iv_excluded_ing, 16);
    sViewsWithIds.put(R.id.recycler_excluded_ing, 17);
    sViewsWithIds.put(R.id.separator1, 18);
    sViewsWithIds.put(R.id.rl_main, 19);
    sViewsWithIds.put(R.id.ll_dietary_need, 20);
    sViewsWithIds.put(R.id.by_dietary_need, 21);
    sViewsWithIds.put(R.id.separator2, 22);
    sViewsWithIds.put(R.id.txt_clear_grid, 23);
    sViewsWithIds.put(R.id.recycler_type_of_diet, 24);
    sViewsWithIds.put(R.id.ingredients_list_view, 25);
    sViewsWithIds.put(R.id.ll_buttons, 26);
    sViewsWithIds.put(R.id.go_simple_search, 27);
    sViewsWithIds.put(R.id.progress, 28);
  }

  // views
  @NonNull
  private final RelativeLayout mboundView0;

  // Non-zero while a rebind is pending
  private long mDirtyFlags = -1;

  public IngredientSearchBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 29 slots cover indices 0 to 28, and the highest mapped is the progress view at 28; the count
    // must stay above the largest slot in the map.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 29, null, sViewsWithIds));
  }

  private IngredientSearchBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the base parameters, not slots: the first is bindings[21] because
    // R.id.by_dietary_need maps to 21 and byDietaryNeed is the first view parameter. A mismatched
    // cast throws ClassCastException during construction.
    super(bindingComponent, root, 0
        , (TextView) bindings[21]
        , (CardView) bindings[6]
        , (LinearLayout) bindings[5]
        , (RelativeLayout) bindings[11]
        , (Button) bindings[27]
        , (LinearLayout) bindings[3]
        , (ListView) bindings[25]
        , (ImageView) bindings[16]
        , (ImageView) bindings[13]
        , (RelativeLayout) bindings[1]
        , (LinearLayout) bindings[26]
        , (RelativeLayout) bindings[20]
        , (RelativeLayout) bindings[15]
        , (RelativeLayout) bindings[12]
        , (ProgressBar) bindings[28]
        , (RecyclerView) bindings[17]
        , (RecyclerView) bindings[14]
        , (RecyclerView) bindings[24]
        , (RelativeLayout) bindings[19]
        , (SearchView) bindings[7]
        , (RelativeLayout) bindings[18]
        , (LinearLayout) bindings[22]
        , (TextView) bindings[2]
        , (TextView) bindings[23]
        , (TextView) bindings[4]
        , (TextView) bindings[10]
        , (TextView) bindings[9]
        , (ImageView) bindings[8]
        );
    this.mboundView0 = (RelativeLayout) bindings[0];
    // Clearing the root's tag and then calling setRootTag leaves this binding recorded on the root
    // view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks a rebind as pending from the start.
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        // The flag is set under the binding's lock, and requestRebind is called only after the
        // lock is released.
        mDirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // There is nothing to copy into the views, so clearing the flag is the whole bind step, and
      // any view state set by callers survives each rebind.
      mDirtyFlags = 0;
    }
  }
}
