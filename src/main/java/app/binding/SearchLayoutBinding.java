package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.ma.cc.soups.R;

/**
 * Binding for the search screen: a header with tabs over the pager of search modes.
 */
public class SearchLayoutBinding extends TabbedBindingBase {
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slot 0 is the root; the ids take slots 1 to 8 in the order of search_layout.
    sViewsWithIds.put(R.id.content_layout, 1);
    sViewsWithIds.put(R.id.app_bar, 2);
    sViewsWithIds.put(R.id.icon_image, 3);
    sViewsWithIds.put(R.id.title_text, 4);
    sViewsWithIds.put(R.id.subtitle_text, 5);
    sViewsWithIds.put(R.id.tab_layout, 6);
    sViewsWithIds.put(R.id.progress_bar, 7);
    sViewsWithIds.put(R.id.view_pager, 8);
  }

  // Non-zero while a rebind is pending
  private long mDirtyFlags = -1;

  public SearchLayoutBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 9 is the root plus the eight ids above, and the highest slot read is bindings[8].
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
  }

  /**
   * The ProgressBar in slot 7 is passed before the TabLayout in slot 6. Slots 4 and 5, both
   * TextViews, differ only by position.
   */
  private SearchLayoutBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The arguments follow the base constructor, not the slot order.
    super(bindingComponent, root, 0, (RelativeLayout) bindings[0], (LinearLayout) bindings[1],
        (AppBarLayout) bindings[2], (ImageView) bindings[3], (TextView) bindings[4],
        (TextView) bindings[5], (ProgressBar) bindings[7], (TabLayout) bindings[6],
        (ViewPager) bindings[8]);
    this.rootLayout.setTag(null);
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
    // Reads and writes of mDirtyFlags all hold the lock on this, so a flag set by invalidateAll on
    // one thread is seen here on another.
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
