package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ma.cc.soups.R;

/**
 * Binding for the delete-account dialog: log out, delete the account, or cancel.
 */
public class DialogUserDeleteAccountBinding extends ViewDataBinding {
  /**
   * Maps each view id to its slot. Slots must be unique and lower than the 4 passed to
   * mapBindings.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slot 0 is the root; the ids take slots 1 to 3 in the order of dialog_user_delete_account.
    sViewsWithIds.put(R.id.btn_logout, 1);
    sViewsWithIds.put(R.id.btn_delete_account, 2);
    sViewsWithIds.put(R.id.btn_cancel, 3);
  }

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnDeleteAccount;

  @NonNull
  public final TextView btnLogout;

  @NonNull
  private final LinearLayout mboundView0;

  // Non-zero while a rebind is pending
  private long mDirtyFlags = -1;

  public DialogUserDeleteAccountBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 4 slots are the root at slot 0 plus the three buttons.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private DialogUserDeleteAccountBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // ViewDataBinding takes no views, so this class assigns its own fields after the base
    // constructor.
    super(bindingComponent, root, 0);
    // The buttons are read from slots 3, 2 and 1, in reverse of the map. Each index must match the
    // slot of the button's id.
    this.btnCancel = (TextView) bindings[3];
    this.btnDeleteAccount = (TextView) bindings[2];
    this.btnLogout = (TextView) bindings[1];
    // The root is a LinearLayout in slot 0. Its tag is then cleared and the binding is stored on
    // the root view.
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Schedules a first pass even though the layout binds no expressions.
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
