/*
 * Builds the contribution form's view references from an inflated root on top of
 * ContributeLayoutBinding. The public constructor has mapBindings walk the root into a 38-slot
 * array, using sViewsWithIds to place each view that has an id. The private constructor then casts
 * each slot to the type the base expects, keeps the root, clears its tag and marks the binding
 * dirty. The dirty flag is guarded by the instance lock: invalidateAll sets it and requests a
 * rebind, hasPendingBindings reads it, and executeBindings only clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import dragdrop.DragNDropListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ma.cc.soups.R;

import cc.seltavik.com.chefchili.utils.widget.ExtendedAutoCompleteTextView;

/**
 * Binding for the contribute-a-recipe form: photo and video, name, servings and time, the
 * ingredient list and form, and the free-text or structured method steps.
 */
public class ContributeRecipeBinding extends ContributeLayoutBinding {
  /**
   * Maps each view id to its slot in the array that mapBindings fills; the map is built once when
   * the class loads and shared by all instances.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slot 0 is the root; the ids take slots 1 to 37 in the order of contribute_recipe.
    sViewsWithIds.put(R.id.recipe_image, 1);
    sViewsWithIds.put(R.id.video_container, 2);
    sViewsWithIds.put(R.id.video_image, 3);
    sViewsWithIds.put(R.id.video_label, 4);
    sViewsWithIds.put(R.id.recipe_name_input, 5);
    sViewsWithIds.put(R.id.servings_input, 6);
    sViewsWithIds.put(R.id.cooking_time_input, 7);
    sViewsWithIds.put(R.id.ingredients_indicator, 8);
    sViewsWithIds.put(R.id.edit_ingredients_button, 9);
    sViewsWithIds.put(R.id.ingredients_list, 10);
    sViewsWithIds.put(R.id.ingredient_form_layout, 11);
    sViewsWithIds.put(R.id.ingredient_name_input, 12);
    sViewsWithIds.put(R.id.ingredient_quantity_input, 13);
    sViewsWithIds.put(R.id.ingredient_unit_input, 14);
    sViewsWithIds.put(R.id.add_ingredient_icon, 15);
    sViewsWithIds.put(R.id.add_ingredient_button, 16);
    sViewsWithIds.put(R.id.preparation_indicator, 17);
    sViewsWithIds.put(R.id.preparation_layout, 18);
    sViewsWithIds.put(R.id.method_type_chooser, 19);
    sViewsWithIds.put(R.id.free_text_method_option, 20);
    sViewsWithIds.put(R.id.structured_steps_option, 21);
    sViewsWithIds.put(R.id.change_method_type_button, 22);
    sViewsWithIds.put(R.id.free_text_method_layout, 23);
    sViewsWithIds.put(R.id.method_input, 24);
    sViewsWithIds.put(R.id.add_method_icon, 25);
    sViewsWithIds.put(R.id.add_method_button, 26);
    sViewsWithIds.put(R.id.method_steps_list, 27);
    sViewsWithIds.put(R.id.structured_steps_layout, 28);
    sViewsWithIds.put(R.id.step_action_input, 29);
    sViewsWithIds.put(R.id.step_ingredient_input, 30);
    sViewsWithIds.put(R.id.step_time_input, 31);
    sViewsWithIds.put(R.id.add_step_icon, 32);
    sViewsWithIds.put(R.id.add_step_button, 33);
    sViewsWithIds.put(R.id.structured_steps_list, 34);
    sViewsWithIds.put(R.id.done_button, 35);
    sViewsWithIds.put(R.id.submit_button, 36);
    // The highest slot is 37, which with the root at slot 0 gives the array size of 38 passed to
    // mapBindings.
    sViewsWithIds.put(R.id.update_button, 37);
  }

  /**
   * Kept here because the base class has no field for the root; the cast means the layout's root
   * must be a LinearLayout or construction throws ClassCastException.
   */
  @NonNull
  private final LinearLayout mboundView0;

  // Non-zero while a rebind is pending
  private long mDirtyFlags = -1;

  public ContributeRecipeBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The null argument means no included layouts are mapped.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 38, null, sViewsWithIds));
  }

  /**
   * For example, the base's first parameter, addIngredientButton, is read from slot 16 because
   * add_ingredient_button was registered with 16, and its last, videoLabel, from slot 4.
   */
  private ContributeRecipeBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The arguments follow the base constructor, not the slot order.
    super(bindingComponent, root, 0, (TextView) bindings[16], (ImageView) bindings[15],
        (TextView) bindings[26], (ImageView) bindings[25], (TextView) bindings[33],
        (ImageView) bindings[32], (TextView) bindings[22], (EditText) bindings[7],
        (TextView) bindings[35], (TextView) bindings[9], (LinearLayout) bindings[23],
        (TextView) bindings[20], (LinearLayout) bindings[11],
        (ExtendedAutoCompleteTextView) bindings[12], (EditText) bindings[13],
        (ExtendedAutoCompleteTextView) bindings[14], (View) bindings[8], (ListView) bindings[10],
        (EditText) bindings[24], (DragNDropListView) bindings[27], (LinearLayout) bindings[19],
        (View) bindings[17], (LinearLayout) bindings[18], (ImageView) bindings[1],
        (EditText) bindings[5], (ExtendedAutoCompleteTextView) bindings[6],
        (ExtendedAutoCompleteTextView) bindings[29], (ExtendedAutoCompleteTextView) bindings[30],
        (ExtendedAutoCompleteTextView) bindings[31], (LinearLayout) bindings[28],
        (DragNDropListView) bindings[34], (TextView) bindings[21], (Button) bindings[36],
        (Button) bindings[37], (RelativeLayout) bindings[2], (ImageView) bindings[3],
        (TextView) bindings[4]);
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the root's plain tag once the slots are filled; setRootTag on the next line then ties
    // this binding to the root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Runs last so the first rebind request comes only after every field is assigned.
    invalidateAll();
  }

  /**
   * Sets the flag under the instance lock but calls requestRebind after leaving it, so the lock is
   * not held while a rebind is scheduled.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // The initial value of -1 is also non-zero, so this reports pending work before the first
      // pass runs.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // The layout binds no expressions, so a pass only clears the flag.
    synchronized(this) {
      // Cleared under the same lock that invalidateAll writes under, so the two never interleave
      // on the flag.
      mDirtyFlags = 0;
    }
  }
}
