package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.ma.cc.soups.R;

/**
 * Binding for the unit conversion dialog: its title, close icon and list.
 */
public class DialogUnitConversionBinding extends AbstractListBinding {
  /**
   * Maps each view id to its slot. Slots must be unique and lower than the 4 passed to
   * mapBindings.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slot 0 is the root; the ids take slots 1 to 3 in the order of dialog_unit_conversion.
    sViewsWithIds.put(R.id.iv_icon, 1);
    sViewsWithIds.put(R.id.title_text, 2);
    sViewsWithIds.put(R.id.recycler_view, 3);
  }

  // Non-zero while a rebind is pending
  private long mDirtyFlags = -1;

  public DialogUnitConversionBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 4 slots are the root at slot 0 plus iv_icon, title_text and recycler_view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  /**
   * The root at slot 0 is the second view argument because the base takes iv_icon first. Casting a
   * slot to the wrong view type throws ClassCastException.
   */
  private DialogUnitConversionBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The arguments follow the base constructor, not the slot order.
    super(bindingComponent, root, 0, (ImageView) bindings[1], (RelativeLayout) bindings[0],
        (RecyclerView) bindings[3], (TextView) bindings[2]);
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Schedules a first pass so that hasPendingBindings reports true until it runs.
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
