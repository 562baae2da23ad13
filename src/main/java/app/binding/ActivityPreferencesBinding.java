package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ma.cc.soups.R;

/**
 * Binding for the preferences screen: three choice lists, a grid, the empty text, the progress
 * indicator and the action button.
 */
public class ActivityPreferencesBinding extends AbstractSettingsBinding {
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slot 0 is the root; the ids take slots 1 to 9 in the order of activity_preferences.
    sViewsWithIds.put(R.id.ll_top, 1);
    sViewsWithIds.put(R.id.lv_primary, 2);
    sViewsWithIds.put(R.id.lv_secondary, 3);
    sViewsWithIds.put(R.id.lv_tertiary, 4);
    sViewsWithIds.put(R.id.grid_items, 5);
    sViewsWithIds.put(R.id.tv_empty, 6);
    sViewsWithIds.put(R.id.progress_bar, 7);
    sViewsWithIds.put(R.id.ll_bottom, 8);
    sViewsWithIds.put(R.id.btn_action, 9);
  }

  // Non-zero while a rebind is pending
  private long mDirtyFlags = -1;

  public ActivityPreferencesBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // There are 10 slots, the root plus the nine mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
  }

  /**
   * lv_tertiary (slot 4) comes last among the arguments, after the progress bar. The three
   * ListViews share a type, so a swap compiles but mislinks them.
   */
  private ActivityPreferencesBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The arguments follow the base constructor, not the slot order.
    super(bindingComponent, root, 0, (ListView) bindings[2], (ListView) bindings[3],
        (RelativeLayout) bindings[0], (Button) bindings[9], (GridView) bindings[5],
        (LinearLayout) bindings[1], (LinearLayout) bindings[8], (TextView) bindings[6],
        (ProgressBar) bindings[7], (ListView) bindings[4]);
    // rlContainer is slot 0, the root. Its plain layout tag is cleared before setRootTag links the
    // root to this binding.
    this.rlContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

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
      mDirtyFlags = 0;
    }
  }
}
