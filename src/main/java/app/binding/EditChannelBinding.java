/*
 * Binds the channel-editing layout. The static table assigns slots 1 to 28 to view ids, and
 * mapBindings fills a 29-slot array from the root view. The private constructor casts each slot
 * and passes them to the PostBaseBinding constructor. A lock-guarded dirty flag is set by
 * invalidateAll and cleared by executeBindings, which assigns nothing to the views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ma.cc.soups.R;

public class EditChannelBinding extends PostBaseBinding  {
  /**
   * Static, so it is built once when the class loads and shared by every instance.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rr_images_main_layout, 1);
    sViewsWithIds.put(R.id.rr_cover_layout, 2);
    sViewsWithIds.put(R.id.iv_create_channel_cover, 3);
    sViewsWithIds.put(R.id.iv_change_cover_pic, 4);
    sViewsWithIds.put(R.id.tv_cover_error, 5);
    sViewsWithIds.put(R.id.toolbar, 6);
    sViewsWithIds.put(R.id.title, 7);
    sViewsWithIds.put(R.id.cv_save_changes, 8);
    sViewsWithIds.put(R.id.tv_save_edit_changes, 9);
    sViewsWithIds.put(R.id.cv_profile_photo, 10);
    sViewsWithIds.put(R.id.iv_create_channel_profile, 11);
    sViewsWithIds.put(R.id.iv_change_profile_pic, 12);
    sViewsWithIds.put(R.id.tv_profile_error, 13);
    sViewsWithIds.put(R.id.rr_edit_channel_name, 14);
    sViewsWithIds.put(R.id.et_edit_channel_name, 15);
    sViewsWithIds.put(R.id.tv_counter, 16);
    sViewsWithIds.put(R.id.ll_channel_details, 17);
    sViewsWithIds.put(R.id.tv_create_channel_channel_name, 18);
    sViewsWithIds.put(R.id.iv_edit_channel_name, 19);
    sViewsWithIds.put(R.id.tv_channel_name_error, 20);
    sViewsWithIds.put(R.id.ll_description, 21);
    sViewsWithIds.put(R.id.tv_owner_name, 22);
    sViewsWithIds.put(R.id.tv_channel_description_error, 23);
    sViewsWithIds.put(R.id.iv_edit_description, 24);
    sViewsWithIds.put(R.id.tv_description, 25);
    sViewsWithIds.put(R.id.et_description, 26);
    sViewsWithIds.put(R.id.tv_counter_description, 27);
    // adView's slot 28 is the largest, which is why mapBindings is told to expect 29 slots.
    sViewsWithIds.put(R.id.adView, 28);
  }
  private final RelativeLayout rootLayout;

  public EditChannelBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 29, null, sViewsWithIds));
  }
  private EditChannelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Casts pair slots with widget types: toolbar is slot 6 and becomes an appcompat Toolbar,
    // while et_description, slot 26, becomes an EditText. A layout change that swaps one of these
    // widgets for another class makes the cast throw.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[28]
        , (androidx.cardview.widget.CardView) bindings[10]
        , (androidx.cardview.widget.CardView) bindings[8]
        , (android.widget.EditText) bindings[26]
        , (android.widget.EditText) bindings[15]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[12]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[11]
        , (android.widget.ImageView) bindings[19]
        , (android.widget.ImageView) bindings[24]
        , (android.widget.LinearLayout) bindings[17]
        , (android.widget.LinearLayout) bindings[21]
        , (android.widget.RelativeLayout) bindings[2]
        , (android.widget.RelativeLayout) bindings[14]
        , (android.widget.RelativeLayout) bindings[1]
        , (android.widget.TextView) bindings[7]
        , (androidx.appcompat.widget.Toolbar) bindings[6]
        , (android.widget.TextView) bindings[23]
        , (android.widget.TextView) bindings[20]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[27]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[18]
        , (android.widget.TextView) bindings[25]
        , (android.widget.TextView) bindings[22]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[9]
        );
    // Slot 0 is the root view, held as a RelativeLayout apart from the base fields.
    this.rootLayout = (RelativeLayout) bindings[0];
    // Clears the tag mapBindings read from the root, ahead of setRootTag.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  /**
   * Only zero versus nonzero matters; while the value stays nonzero, hasPendingBindings keeps
   * returning true.
   */
  private long mDirtyFlags = -1;
  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            // Reached whenever invalidateAll has run more recently than executeBindings.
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
    // Asks the library to schedule executeBindings rather than calling it directly here.
    requestRebind();
  }
}
