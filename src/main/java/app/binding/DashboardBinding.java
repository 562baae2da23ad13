/*
 * Binds the dashboard's view tree, which includes six CardViews and two
 * CircularProgressIndicators. ViewDataBinding.mapBindings places each view listed in the static
 * table into a 44-slot array, and the private constructor casts the slots to their widget types
 * for the PhotoGalleryBaseBinding constructor. A single dirty flag, read and written only under
 * this instance's lock, records whether a rebind is pending. Binding itself sets no view values.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ma.cc.soups.R;

public class DashboardBinding extends PhotoGalleryBaseBinding  {
  /**
   * Slot numbers for the views the constructor needs; slot 0 is not listed because it holds the
   * root view.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.horizontal_scroll_view, 1);
    sViewsWithIds.put(R.id.card_view_daily_activity, 2);
    sViewsWithIds.put(R.id.ll_daily_activity, 3);
    sViewsWithIds.put(R.id.iv_daily_activity, 4);
    sViewsWithIds.put(R.id.tv_daily_text, 5);
    sViewsWithIds.put(R.id.tv_last_updated_daily, 6);
    sViewsWithIds.put(R.id.card_view_calories, 7);
    sViewsWithIds.put(R.id.ll_calories, 8);
    // Slots 9 and 14 are later cast to CircularProgressIndicator, so these ids must name that
    // Material widget in the layout; a plain ProgressBar would make the cast throw.
    sViewsWithIds.put(R.id.cpi_calories, 9);
    sViewsWithIds.put(R.id.tv_calories_burned, 10);
    sViewsWithIds.put(R.id.tv_last_updated_calories, 11);
    sViewsWithIds.put(R.id.card_view_steps, 12);
    sViewsWithIds.put(R.id.ll_steps, 13);
    sViewsWithIds.put(R.id.cpi_steps, 14);
    sViewsWithIds.put(R.id.tv_steps_taken, 15);
    sViewsWithIds.put(R.id.tv_last_updated_steps, 16);
    sViewsWithIds.put(R.id.ll_google_fit_name, 17);
    sViewsWithIds.put(R.id.google_fit_text, 18);
    sViewsWithIds.put(R.id.iv_google_fit_icon, 19);
    sViewsWithIds.put(R.id.card_view_bmi_calculator, 20);
    sViewsWithIds.put(R.id.ll_bmi_calculator, 21);
    sViewsWithIds.put(R.id.iv_bmi, 22);
    sViewsWithIds.put(R.id.tv_bmi, 23);
    sViewsWithIds.put(R.id.tv_last_updated_bmi, 24);
    sViewsWithIds.put(R.id.card_view_water, 25);
    sViewsWithIds.put(R.id.ll_water, 26);
    sViewsWithIds.put(R.id.iv_water, 27);
    sViewsWithIds.put(R.id.water_quantity_ll, 28);
    sViewsWithIds.put(R.id.water_quantity_minus, 29);
    sViewsWithIds.put(R.id.water_quantity_text, 30);
    sViewsWithIds.put(R.id.water_quantity_plus, 31);
    sViewsWithIds.put(R.id.tv_last_updated_water, 32);
    sViewsWithIds.put(R.id.coming_soon_water_ll, 33);
    sViewsWithIds.put(R.id.coming_soon_water, 34);
    sViewsWithIds.put(R.id.card_view_sleeping_activity, 35);
    sViewsWithIds.put(R.id.ll_sleeping_activity, 36);
    sViewsWithIds.put(R.id.iv_sleeping_activity, 37);
    sViewsWithIds.put(R.id.sleeping_quantity_ll, 38);
    sViewsWithIds.put(R.id.sleeping_quantity_minus, 39);
    sViewsWithIds.put(R.id.sleeping_quantity_text, 40);
    sViewsWithIds.put(R.id.sleeping_quantity_plus, 41);
    sViewsWithIds.put(R.id.coming_soon_ll, 42);
    // coming_soon_sleeping holds the top slot, 43, which sets the array size of 44 passed to
    // mapBindings; a higher slot requires raising that count to match.
    sViewsWithIds.put(R.id.coming_soon_sleeping, 43);
  }
  private final RelativeLayout rootLayout;

  public DashboardBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 44, null, sViewsWithIds));
  }
  private DashboardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each bindings entry is cast to the type the base constructor expects at that position; for
    // example water_quantity_text is slot 30, so bindings[30] goes in as a TextView near the end
    // of the list. A mismatch between the layout widget and the cast throws ClassCastException
    // while the binding is built.
    super(bindingComponent, root, 0
        , (androidx.cardview.widget.CardView) bindings[20]
        , (androidx.cardview.widget.CardView) bindings[7]
        , (androidx.cardview.widget.CardView) bindings[2]
        , (androidx.cardview.widget.CardView) bindings[35]
        , (androidx.cardview.widget.CardView) bindings[12]
        , (androidx.cardview.widget.CardView) bindings[25]
        , (android.widget.RelativeLayout) bindings[42]
        , (android.widget.TextView) bindings[43]
        , (android.widget.TextView) bindings[34]
        , (android.widget.RelativeLayout) bindings[33]
        , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[9]
        , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[14]
        , (android.widget.TextView) bindings[18]
        , (android.widget.HorizontalScrollView) bindings[1]
        , (android.widget.ImageView) bindings[22]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[19]
        , (android.widget.ImageView) bindings[37]
        , (android.widget.ImageView) bindings[27]
        , (android.widget.LinearLayout) bindings[21]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.RelativeLayout) bindings[17]
        , (android.widget.LinearLayout) bindings[36]
        , (android.widget.LinearLayout) bindings[13]
        , (android.widget.LinearLayout) bindings[26]
        , (android.widget.RelativeLayout) bindings[38]
        , (android.widget.ImageView) bindings[39]
        , (android.widget.ImageView) bindings[41]
        , (android.widget.TextView) bindings[40]
        , (android.widget.TextView) bindings[23]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[24]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[32]
        , (android.widget.TextView) bindings[15]
        , (android.widget.RelativeLayout) bindings[28]
        , (android.widget.ImageView) bindings[29]
        , (android.widget.ImageView) bindings[31]
        , (android.widget.TextView) bindings[30]
        );
    // Slot 0 is the root passed to mapBindings, cast to RelativeLayout and kept in this class's
    // own field.
    this.rootLayout = (RelativeLayout) bindings[0];
    // Its tag is cleared before setRootTag records this binding on the same view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Sets the dirty flag to 1 and requests the first rebind before construction ends.
    invalidateAll();
  }
  /**
   * The -1 from this initializer is overwritten by the constructor's invalidateAll, since field
   * initializers run right after the super call and before the assignments in the constructor
   * body.
   */
  private long mDirtyFlags = -1;
  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  @Override
  public boolean hasPendingBindings() {
    // Any nonzero value means a rebind is owed; only executeBindings brings it back to zero.
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1;
    }
    // Scheduling happens outside the synchronized block, so the lock is held only while the flag
    // changes.
    requestRebind();
  }
}
