/*
 * Binds a layout whose only bound view is its RelativeLayout root. With no id table, mapBindings
 * returns a one-slot array holding the root, which goes both to the SimpleContainerBaseBinding
 * constructor and to this class's field. The dirty-flag methods track whether a rebind is pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SimpleRelativeBinding extends SimpleContainerBaseBinding  {
  /**
   * Null means no views are looked up by id, so slot 0, the root, is the only entry in the
   * one-slot array.
   */
  private static final SparseIntArray sViewsWithIds = null;

  public SimpleRelativeBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
  }
  private SimpleRelativeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.RelativeLayout) bindings[0]
        );
    // containerLayout is this class's field for bindings[0]; clearing its tag lets setRootTag
    // attach this binding.
    this.containerLayout = (android.widget.RelativeLayout) bindings[0];
    this.containerLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  /**
   * Overwritten with 1 by invalidateAll at the end of the constructor.
   */
  private long mDirtyFlags = -1;
  // The root view, whose layout tag is cleared once it is bound.
  private final android.widget.RelativeLayout containerLayout;
  @Override
  protected void executeBindings() {
    synchronized(this) {
        // With no variables to bind, clearing the flag is the whole bind step.
        mDirtyFlags = 0;
    }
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
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1;
    }
    requestRebind();
  }
}
