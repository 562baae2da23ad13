/*
 * Binds the bicycling screen's view tree. A static table gives each view id a slot, and
 * ViewDataBinding.mapBindings fills an array of those slots from the root view. The private
 * constructor then casts each slot to its widget type and passes them to the ProfileBaseBinding
 * constructor. The dirty-flag methods share one field guarded by this instance's lock, and
 * executeBindings only clears it without setting any view values.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ma.cc.soups.R;

public class BicyclingActivityBinding extends ProfileBaseBinding  {
  /**
   * Maps layout view ids to slots in the bindings array; numbering starts at 1 because slot 0
   * holds the root view.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rr_progress_bar, 1);
    sViewsWithIds.put(R.id.ll_bicycling_intro_layout, 2);
    sViewsWithIds.put(R.id.iv_activity_icon, 3);
    sViewsWithIds.put(R.id.tv_activity_name_intro_layout, 4);
    sViewsWithIds.put(R.id.ll_already_recorded, 5);
    sViewsWithIds.put(R.id.tv_bicycling_already_completed, 6);
    sViewsWithIds.put(R.id.ll_live_tracking, 7);
    sViewsWithIds.put(R.id.tv_start_recording_bicycling, 8);
    sViewsWithIds.put(R.id.ll_already_recorded_bicycling, 9);
    sViewsWithIds.put(R.id.activity_name_ll, 10);
    sViewsWithIds.put(R.id.iv_bicycling, 11);
    sViewsWithIds.put(R.id.tv_already_completed_activity_name, 12);
    sViewsWithIds.put(R.id.activity_detail_ll, 13);
    sViewsWithIds.put(R.id.tv_enter_time, 14);
    sViewsWithIds.put(R.id.cv_enter_distance, 15);
    sViewsWithIds.put(R.id.tv_enter_distance, 16);
    sViewsWithIds.put(R.id.distance_unit, 17);
    sViewsWithIds.put(R.id.or_text, 18);
    sViewsWithIds.put(R.id.tv_enter_calories_burned_directly, 19);
    sViewsWithIds.put(R.id.track_ll, 20);
    sViewsWithIds.put(R.id.button_track_bicycling_calories, 21);
    sViewsWithIds.put(R.id.ll_start_recording_bicycling, 22);
    sViewsWithIds.put(R.id.iv_activity_icon_live_tracking, 23);
    sViewsWithIds.put(R.id.tv_activity_name, 24);
    sViewsWithIds.put(R.id.tv_stopWatch, 25);
    sViewsWithIds.put(R.id.ll_distance, 26);
    sViewsWithIds.put(R.id.tv_distance_travelled, 27);
    sViewsWithIds.put(R.id.ll_speed, 28);
    sViewsWithIds.put(R.id.tv_speed, 29);
    sViewsWithIds.put(R.id.tv_calories_burned, 30);
    sViewsWithIds.put(R.id.ll_start_recording, 31);
    sViewsWithIds.put(R.id.button_start, 32);
    sViewsWithIds.put(R.id.ll_stop_recording, 33);
    sViewsWithIds.put(R.id.button_stop, 34);
    sViewsWithIds.put(R.id.adView, 35);
  }
  private final RelativeLayout rootLayout;

  public BicyclingActivityBinding(DataBindingComponent bindingComponent, View root) {
    // The 36 must stay one more than the largest slot, adView's 35, so indexes 0 through 35 fit;
    // adding a view with slot 36 needs this count raised.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 36, null, sViewsWithIds));
  }
  private BicyclingActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast must match the widget the layout puts in that slot, or a ClassCastException is
    // thrown; for example tv_enter_time is slot 14, so bindings[14] becomes an EditText. Arguments
    // follow the base constructor's parameter order, not slot order.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[13]
        , (androidx.cardview.widget.CardView) bindings[10]
        , (android.widget.LinearLayout) bindings[35]
        , (android.widget.ImageView) bindings[32]
        , (android.widget.ImageView) bindings[34]
        , (android.widget.Button) bindings[21]
        , (android.widget.LinearLayout) bindings[15]
        , (android.widget.TextView) bindings[17]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[23]
        , (android.widget.ImageView) bindings[11]
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.RelativeLayout) bindings[9]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.LinearLayout) bindings[26]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.LinearLayout) bindings[28]
        , (android.widget.LinearLayout) bindings[31]
        , (android.widget.LinearLayout) bindings[22]
        , (android.widget.LinearLayout) bindings[33]
        , (android.widget.TextView) bindings[18]
        , (android.widget.RelativeLayout) bindings[1]
        , (android.widget.RelativeLayout) bindings[20]
        , (android.widget.TextView) bindings[24]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[30]
        , (android.widget.TextView) bindings[27]
        , (android.widget.EditText) bindings[19]
        , (android.widget.EditText) bindings[16]
        , (android.widget.EditText) bindings[14]
        , (android.widget.TextView) bindings[29]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[25]
        );
    // Slot 0 is the root view given to mapBindings; the cast fails unless the layout's root is a
    // RelativeLayout.
    this.rootLayout = (RelativeLayout) bindings[0];
    // Clears the tag that marked this root for mapBindings before setRootTag stores this binding
    // on the view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  /**
   * Starts at -1, with every bit set, but the constructor's invalidateAll replaces it with 1
   * before it is read; the methods below only test zero against nonzero.
   */
  private long mDirtyFlags = -1;
  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Nothing is bound from variables, so clearing the flag under the lock is the whole bind
        // step.
        mDirtyFlags = 0;
    }
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // True from construction or any invalidateAll call until executeBindings next zeroes the
        // flag.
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
