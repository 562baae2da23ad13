/*
 * Maps the yoga screen's inflated views to typed fields and tracks whether a data binding pass is
 * pending. The public constructor has mapBindings fill a seven-slot array using the id table, and
 * the private constructor casts each slot to its field. mDirtyFlags is the only shared state and
 * is always touched under synchronized(this): invalidateAll sets it and requests a rebind,
 * executeBindings clears it, and hasPendingBindings reports it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ma.cc.soups.R;

/**
 * Binding for the yoga screen: the toolbar, a banner and two titled lists of yoga types.
 */
public class YogaActivityBinding extends ViewDataBinding {
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slot 0 is the root; the ids take slots 1 to 6 in the order of yoga_activity.
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.banner_image, 2);
    sViewsWithIds.put(R.id.first_section_title, 3);
    sViewsWithIds.put(R.id.first_recycler_view, 4);
    sViewsWithIds.put(R.id.second_section_title, 5);
    sViewsWithIds.put(R.id.second_recycler_view, 6);
  }

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final RecyclerView firstRecyclerView;

  @NonNull
  public final TextView firstSectionTitle;

  @NonNull
  public final RecyclerView secondRecyclerView;

  @NonNull
  public final TextView secondSectionTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  private final LinearLayout mboundView0;

  // Non-zero while a rebind is pending
  private long mDirtyFlags = -1;

  public YogaActivityBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The 7 is the root plus the six ids in sViewsWithIds; a new id in the table at slot 7 would
    // need this count raised, or the array would be too short for it.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  private YogaActivityBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0);
    // Each index must match the slot the id table gives that view; swapping slots 3 and 4 in the
    // table alone would cast a TextView to RecyclerView and throw ClassCastException.
    this.bannerImage = (ImageView) bindings[2];
    this.firstRecyclerView = (RecyclerView) bindings[4];
    this.firstSectionTitle = (TextView) bindings[3];
    this.secondRecyclerView = (RecyclerView) bindings[6];
    this.secondSectionTitle = (TextView) bindings[5];
    this.toolbar = (Toolbar) bindings[1];
    this.mboundView0 = (LinearLayout) bindings[0];
    // Slot 0 is the root view itself; its layout tag is cleared here and setRootTag then stores
    // this binding on it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // The long is written under the same lock that hasPendingBindings and executeBindings take,
      // so a reader on another thread sees a whole value, either 1 or 0.
      mDirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // The starting -1 also counts as pending, so a new binding reports pending work until its
      // first pass.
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
