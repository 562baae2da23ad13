package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding for the turbo search screen, whose layout binds only its root.
 */
public class TurboSearchBinding extends SimpleContainerBaseBinding {
  // Non-zero while a rebind is pending
  private long mDirtyFlags = -1;

  public TurboSearchBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Only the root is bound, so the bindings array holds the root alone.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
  }

  private TurboSearchBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 0 of the bindings is the root, so the root view must be a RelativeLayout or this cast
    // fails.
    super(bindingComponent, root, 0, (RelativeLayout) bindings[0]);
    // The tag that mapBindings matched on is cleared before setRootTag tags the root with this
    // binding.
    this.masterContainer.setTag(null);
    setRootTag(root);
    // Starting dirty makes the first frame run a binding pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Any non-zero value means a rebind is pending; 1 is the only flag this layout uses.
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
