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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ma.cc.soups.R;

/**
 * Binding for the channels screen: the toolbar with its buttons, the sort options, the channel
 * buttons and the tabbed pager.
 */
public class ActivityChannelBinding2 extends ActivityChannelBinding {
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slot 0 is the root; the ids take slots 1 to 14 in the order of activity_channel.
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.channel_profile_image, 2);
    sViewsWithIds.put(R.id.sync_button, 3);
    sViewsWithIds.put(R.id.info_button, 4);
    sViewsWithIds.put(R.id.expand_options_button, 5);
    sViewsWithIds.put(R.id.collapse_options_button, 6);
    sViewsWithIds.put(R.id.options_layout, 7);
    sViewsWithIds.put(R.id.sort_default_button, 8);
    sViewsWithIds.put(R.id.sort_popular_button, 9);
    sViewsWithIds.put(R.id.info_layout, 10);
    sViewsWithIds.put(R.id.create_channel_button, 11);
    sViewsWithIds.put(R.id.my_channel_button, 12);
    sViewsWithIds.put(R.id.tab_layout, 13);
    sViewsWithIds.put(R.id.view_pager, 14);
  }

  @NonNull
  private final LinearLayout mboundView0;

  // Non-zero while a rebind is pending
  private long mDirtyFlags = -1;

  public ActivityChannelBinding2(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // There are 15 slots, the root plus the fourteen mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
  }

  /**
   * The toolbar is slot 1 but the second-to-last argument. The ImageViews arrive as slots 2, 6, 5,
   * 4 and 3, so a swap of the same type compiles but wires the wrong button.
   */
  private ActivityChannelBinding2(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The arguments follow the base constructor, not the slot order.
    super(bindingComponent, root, 0, (ImageView) bindings[2], (ImageView) bindings[6],
        (TextView) bindings[11], (ImageView) bindings[5], (ImageView) bindings[4],
        (LinearLayout) bindings[10], (TextView) bindings[12], (LinearLayout) bindings[7],
        (TextView) bindings[8], (TextView) bindings[9], (ImageView) bindings[3],
        (TabLayout) bindings[13], (Toolbar) bindings[1], (ViewPager) bindings[14]);
    // The root LinearLayout has no field in the base class. It is kept here only to clear its
    // plain layout tag.
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // setRootTag links the root view to this binding.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // A non-zero value marks a rebind as pending until executeBindings clears it.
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
