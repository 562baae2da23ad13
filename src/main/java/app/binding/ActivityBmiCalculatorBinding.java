package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ma.cc.soups.R;

/**
 * Binding for the BMI calculator form: three inputs, two unit spinners, the error and hint
 * texts and the submit and cancel buttons.
 */
public class ActivityBmiCalculatorBinding extends AbstractFormBinding {
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slot 0 is the root; the ids take slots 1 to 15 in the order of activity_bmi_calculator.
    sViewsWithIds.put(R.id.iv_logo, 1);
    sViewsWithIds.put(R.id.tv_hint, 2);
    sViewsWithIds.put(R.id.ll_first, 3);
    sViewsWithIds.put(R.id.et_name, 4);
    sViewsWithIds.put(R.id.ll_second, 5);
    sViewsWithIds.put(R.id.et_email, 6);
    sViewsWithIds.put(R.id.ll_third, 7);
    sViewsWithIds.put(R.id.et_notes, 8);
    sViewsWithIds.put(R.id.rl_spinner, 9);
    sViewsWithIds.put(R.id.spinner_first, 10);
    sViewsWithIds.put(R.id.spinner_second, 11);
    sViewsWithIds.put(R.id.tv_error, 12);
    sViewsWithIds.put(R.id.ll_footer, 13);
    sViewsWithIds.put(R.id.btn_cancel, 14);
    sViewsWithIds.put(R.id.btn_submit, 15);
  }

  // Non-zero while a rebind is pending
  private long mDirtyFlags = -1;

  public ActivityBmiCalculatorBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // There are 16 slots, the root plus the fifteen mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, null, sViewsWithIds));
  }

  /**
   * The three EditTexts (slots 4, 6, 8), the two Spinners (10, 11) and the two Buttons share a
   * type, so a swap compiles but wires the wrong view. Submit (15) is passed before cancel (14).
   */
  private ActivityBmiCalculatorBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The arguments follow the base constructor, not the slot order.
    super(bindingComponent, root, 0, (LinearLayout) bindings[0], (ImageView) bindings[1],
        (Button) bindings[15], (EditText) bindings[4], (EditText) bindings[6],
        (LinearLayout) bindings[3], (LinearLayout) bindings[5], (LinearLayout) bindings[7],
        (Spinner) bindings[10], (RelativeLayout) bindings[9], (LinearLayout) bindings[13],
        (Button) bindings[14], (TextView) bindings[12], (TextView) bindings[2],
        (EditText) bindings[8], (Spinner) bindings[11]);
    // llRoot is slot 0, the root. Its plain layout tag is cleared before setRootTag links the root
    // to this binding.
    this.llRoot.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Any non-zero value marks a pending rebind, and executeBindings sets it back to 0.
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
