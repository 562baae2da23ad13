package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ma.cc.soups.R;

/**
 * Binding for one tile of a recipe grid: its image and name.
 */
public class OneItemCoursesBinding extends RecipeGridItemBinding {
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slot 0 is the root; the ids take slots 1 to 2 in the order of one_item_courses.
    sViewsWithIds.put(R.id.recipe_image, 1);
    sViewsWithIds.put(R.id.recipe_name_text, 2);
  }

  @NonNull
  private final RelativeLayout mboundView0;

  // Non-zero while a rebind is pending
  private long mDirtyFlags = -1;

  public OneItemCoursesBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 3 is the root plus the two ids above, matching the highest slot read, bindings[2].
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private OneItemCoursesBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The arguments follow the base constructor, not the slot order.
    super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2]);
    // The base takes only slots 1 and 2, so the root is kept here.
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 1;
    }
    // requestRebind runs after the lock is released, so the flag is already set when a pass can
    // read it, and scheduling never happens under the lock.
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
