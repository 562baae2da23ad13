/*
 * Builds the description-editing binding: mapBindings walks the inflated tree and fills a 13-slot
 * array. The constructor then casts each slot to its view type and passes it to the base. No
 * variables are bound, so construction sets the dirty flag and requests a rebind, and
 * executeBindings only clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import com.ma.cc.soups.R;

public class EditDescriptionBindingImpl extends EditDescriptionBindingBase {
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slots 1 to 12 come from this map, and slot 0 is left for the root; for example
    // R.id.et_description maps to 10, so bindings[10] becomes etDescription.
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.title, 2);
    sViewsWithIds.put(R.id.rr_desc_edit_save, 3);
    sViewsWithIds.put(R.id.iv_edit_description, 4);
    sViewsWithIds.put(R.id.cv_save_changes, 5);
    sViewsWithIds.put(R.id.tv_save_edit_changes, 6);
    sViewsWithIds.put(R.id.ll_description, 7);
    sViewsWithIds.put(R.id.tv_description_heading, 8);
    sViewsWithIds.put(R.id.tv_description, 9);
    sViewsWithIds.put(R.id.et_description, 10);
    sViewsWithIds.put(R.id.tv_counter_description, 11);
    sViewsWithIds.put(R.id.adView, 12);
  }

  // views
  @NonNull
  private final RelativeLayout mboundView0;

  // Non-zero while a rebind is pending
  private long mDirtyFlags = -1;

  public EditDescriptionBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 13 slots cover indices 0 to 12, the highest mapped being adView at 12.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
  }

  private EditDescriptionBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[12]
        , (CardView) bindings[5]
        , (EditText) bindings[10]
        , (ImageView) bindings[4]
        , (LinearLayout) bindings[7]
        , (RelativeLayout) bindings[3]
        , (TextView) bindings[2]
        , (Toolbar) bindings[1]
        , (TextView) bindings[11]
        , (TextView) bindings[9]
        , (TextView) bindings[8]
        , (TextView) bindings[6]
        );
    // The root RelativeLayout's tag is cleared, then setRootTag records this binding on the root
    // so the binding can be found from the view.
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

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
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
