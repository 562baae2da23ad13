/*
 * Binds a drawer layout whose root is a DrawerLayout. mapBindings fills a 23-slot array from the
 * views listed in the static table, and the private constructor casts every slot for the
 * MainDrawerBaseBinding constructor. Slot 0, the root, is the first base argument and is also kept
 * in drawerLayout. The dirty flag, guarded by this instance's lock, only marks a pending rebind;
 * executeBindings sets no view values.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ma.cc.soups.R;

public class SortingDrawerBinding extends MainDrawerBaseBinding  {
  /**
   * Covers slots 1 to 22; slot 0 is the DrawerLayout root.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.title, 2);
    sViewsWithIds.put(R.id.rewarded_video_label, 3);
    sViewsWithIds.put(R.id.marquee_text_video, 4);
    sViewsWithIds.put(R.id.watch_video_button, 5);
    sViewsWithIds.put(R.id.sync_progress_layout, 6);
    sViewsWithIds.put(R.id.progress_bar1, 7);
    sViewsWithIds.put(R.id.data_layout, 8);
    sViewsWithIds.put(R.id.recycler_view, 9);
    sViewsWithIds.put(R.id.transparent_layout, 10);
    sViewsWithIds.put(R.id.sorting_layout, 11);
    // The two radio groups use slots 12 and 16, each cast to RadioGroup, with their buttons in
    // slots 13 to 15 and 17 to 18.
    sViewsWithIds.put(R.id.sorting_by_group, 12);
    sViewsWithIds.put(R.id.popularity_radio_button, 13);
    sViewsWithIds.put(R.id.calorie_radio_button, 14);
    sViewsWithIds.put(R.id.alphabet_radio_button, 15);
    sViewsWithIds.put(R.id.sorting_order_group, 16);
    sViewsWithIds.put(R.id.ascending_radio_button, 17);
    sViewsWithIds.put(R.id.descending_radio_button, 18);
    sViewsWithIds.put(R.id.sorting_button, 19);
    sViewsWithIds.put(R.id.progress_bar, 20);
    sViewsWithIds.put(R.id.adView, 21);
    // nv takes the top slot, 22, so the array needs 23 entries.
    sViewsWithIds.put(R.id.nv, 22);
  }

  public SortingDrawerBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, null, sViewsWithIds));
  }
  private SortingDrawerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 10, transparent_layout, is cast only to View, so any widget class works there; the
    // other slots fail unless the view is of the named type.
    super(bindingComponent, root, 0
        , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
        , (android.widget.LinearLayout) bindings[21]
        , (android.widget.RadioButton) bindings[15]
        , (android.widget.RadioButton) bindings[17]
        , (android.widget.RadioButton) bindings[14]
        , (android.widget.RelativeLayout) bindings[8]
        , (android.widget.RadioButton) bindings[18]
        , (android.widget.TextView) bindings[4]
        , (com.google.android.material.navigation.NavigationView) bindings[22]
        , (android.widget.RadioButton) bindings[13]
        , (android.widget.ProgressBar) bindings[20]
        , (android.widget.ProgressBar) bindings[7]
        , (androidx.recyclerview.widget.RecyclerView) bindings[9]
        , (android.widget.LinearLayout) bindings[3]
        , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[19]
        , (android.widget.RadioGroup) bindings[12]
        , (androidx.cardview.widget.CardView) bindings[11]
        , (android.widget.RadioGroup) bindings[16]
        , (android.widget.RelativeLayout) bindings[6]
        , (android.widget.TextView) bindings[2]
        , (androidx.appcompat.widget.Toolbar) bindings[1]
        , (android.view.View) bindings[10]
        , (android.widget.TextView) bindings[5]
        );
    // drawerLayout is this class's field for bindings[0]; its tag is cleared before
    // setRootTag attaches this binding.
    this.drawerLayout = (androidx.drawerlayout.widget.DrawerLayout) bindings[0];
    // Clears the root's mapBindings tag before setRootTag stores this binding.
    this.drawerLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  /**
   * Set to 1 by the constructor's invalidateAll right after this initializer runs.
   */
  private long mDirtyFlags = -1;
  // The root view, whose layout tag is cleared once it is bound.
  private final androidx.drawerlayout.widget.DrawerLayout drawerLayout;
  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            // Nonzero means invalidateAll has run since the last executeBindings.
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
    // Called outside the lock, which covers only the flag write.
    requestRebind();
  }
}
