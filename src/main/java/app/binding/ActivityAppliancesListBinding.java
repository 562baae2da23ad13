package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.ma.cc.soups.R;

/**
 * Binding for the appliances list: a drawer with the toolbar, the list and its empty text.
 */
public class ActivityAppliancesListBinding extends DrawerBindingBase {
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slot 0 is the root; the ids take slots 1 to 8 in the order of activity_applances_list.
    sViewsWithIds.put(R.id.root_layout, 1);
    sViewsWithIds.put(R.id.toolbar, 2);
    sViewsWithIds.put(R.id.nav_image, 3);
    sViewsWithIds.put(R.id.title_text, 4);
    sViewsWithIds.put(R.id.progress_bar, 5);
    sViewsWithIds.put(R.id.recycler_view, 6);
    sViewsWithIds.put(R.id.empty_text, 7);
    sViewsWithIds.put(R.id.nv, 8);
  }

  // Non-zero while a rebind is pending
  private long mDirtyFlags = -1;

  public ActivityAppliancesListBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // There are 9 slots, the root plus the eight mapped ids, and the count must grow with the map.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
  }

  private ActivityAppliancesListBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The arguments follow the base constructor, not the slot order.
    super(bindingComponent, root, 0, (LinearLayout) bindings[1], (ImageView) bindings[3],
        (DrawerLayout) bindings[0], (TextView) bindings[4], (NavigationView) bindings[8],
        (ProgressBar) bindings[5], (RecyclerView) bindings[6], (TextView) bindings[7],
        (Toolbar) bindings[2]);
    // drawerLayout is slot 0, the root. Its plain layout tag is cleared, and setRootTag then links
    // the root to this binding.
    this.drawerLayout.setTag(null);
    setRootTag(root);
    // This marks the binding dirty so the first pass gets scheduled.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // The flag is only read and written under this binding's lock.
      mDirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any non-zero value counts as pending, including the initial -1.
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
