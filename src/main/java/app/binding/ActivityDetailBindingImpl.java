/*
 * Builds the activity-detail binding: the inflated view tree is mapped into an index array, and
 * each slot, cast to its view type, goes to the base constructor. The layout has no bound
 * variables, so the dirty flag is the only state. Construction marks it dirty and requests a
 * rebind, and executeBindings just clears it, leaving whatever callers set on the views untouched.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ma.cc.soups.R;

public class ActivityDetailBindingImpl extends ActivityDetailBindingBase {
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Each layout id maps to a slot in the array that mapBindings fills; slot 0 is not listed and
    // holds the root, which the constructor reads as bindings[0].
    sViewsWithIds.put(R.id.main_layout, 1);
    sViewsWithIds.put(R.id.iv_activity_icon, 2);
    sViewsWithIds.put(R.id.tv_activity_name, 3);
    sViewsWithIds.put(R.id.tv_date, 4);
    sViewsWithIds.put(R.id.iv_calories_icon, 5);
    sViewsWithIds.put(R.id.tv_calories_burned, 6);
    sViewsWithIds.put(R.id.rr_time_details, 7);
    sViewsWithIds.put(R.id.iv_time_icon, 8);
    sViewsWithIds.put(R.id.tv_time, 9);
    sViewsWithIds.put(R.id.tv_time_value, 10);
    sViewsWithIds.put(R.id.rr_distance_details, 11);
    sViewsWithIds.put(R.id.iv_distance_icon, 12);
    sViewsWithIds.put(R.id.tv_distance, 13);
    sViewsWithIds.put(R.id.tv_distance_value, 14);
    sViewsWithIds.put(R.id.rr_speed_details, 15);
    sViewsWithIds.put(R.id.iv_speed_icon, 16);
    sViewsWithIds.put(R.id.tv_speed, 17);
    sViewsWithIds.put(R.id.tv_speed_value, 18);
    sViewsWithIds.put(R.id.adView, 19);
  }

  // views
  @NonNull
  private final RelativeLayout mboundView0;

  // Non-zero while a rebind is pending
  private long mDirtyFlags = -1;

  public ActivityDetailBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The size 20 must exceed the largest slot used above, 19 for adView, or that view has no slot
    // to land in.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 20, null, sViewsWithIds));
  }

  private ActivityDetailBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero observed fields, since nothing in the layout is bound. The casts follow the base
    // constructor's parameter order, not slot order: tvDate, the thirteenth view parameter, gets
    // bindings[4] because R.id.tv_date maps to 4. A view whose type differs from its cast throws
    // ClassCastException here.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[19]
        , (ImageView) bindings[2]
        , (ImageView) bindings[5]
        , (ImageView) bindings[12]
        , (ImageView) bindings[16]
        , (ImageView) bindings[8]
        , (LinearLayout) bindings[1]
        , (RelativeLayout) bindings[11]
        , (RelativeLayout) bindings[15]
        , (RelativeLayout) bindings[7]
        , (TextView) bindings[3]
        , (TextView) bindings[6]
        , (TextView) bindings[4]
        , (TextView) bindings[13]
        , (TextView) bindings[14]
        , (TextView) bindings[17]
        , (TextView) bindings[18]
        , (TextView) bindings[9]
        , (TextView) bindings[10]
        );
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Starts with a pending rebind, so hasPendingBindings reports true until the first
    // executeBindings.
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1;
    }
    // Called after the lock is released, so scheduling never runs while holding it.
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
