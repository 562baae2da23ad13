package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ma.cc.soups.R;

/**
 * Binding for the recent activities screen: a date range picked with two date pickers and the
 * activities of that range in an expandable list.
 */
public class DailyRecentActivitiesBinding extends DatePickerBindingBase {
  /**
   * Maps each view id to its slot. Slots must stay unique and lower than the 18 passed to
   * mapBindings.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slot 0 is the root; the ids take slots 1 to 17 in the order of daily_recent_activities.
    sViewsWithIds.put(R.id.header_layout, 1);
    sViewsWithIds.put(R.id.close_image, 2);
    sViewsWithIds.put(R.id.title_text, 3);
    sViewsWithIds.put(R.id.title_label, 4);
    sViewsWithIds.put(R.id.content_layout, 5);
    sViewsWithIds.put(R.id.subtitle_text, 6);
    sViewsWithIds.put(R.id.start_date_picker, 7);
    sViewsWithIds.put(R.id.end_date_picker, 8);
    sViewsWithIds.put(R.id.message_text, 9);
    sViewsWithIds.put(R.id.list_container, 10);
    sViewsWithIds.put(R.id.list_view, 11);
    sViewsWithIds.put(R.id.progress_bar, 12);
    sViewsWithIds.put(R.id.footer_layout, 13);
    sViewsWithIds.put(R.id.buttons_layout, 14);
    sViewsWithIds.put(R.id.cancel_text, 15);
    sViewsWithIds.put(R.id.action_layout, 16);
    sViewsWithIds.put(R.id.confirm_text, 17);
  }

  // Non-zero while a rebind is pending
  private long mDirtyFlags = -1;

  public DailyRecentActivitiesBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 18 slots are the root at slot 0 plus 17 ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, null, sViewsWithIds));
  }

  /**
   * Slot 7 is start_date_picker and slot 8 is end_date_picker. Both are DatePicker, so passing
   * them the other way round compiles and silently swaps the pickers. The same holds for the
   * LinearLayout and TextView runs.
   */
  private DailyRecentActivitiesBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The arguments follow the base constructor, not the slot order.
    super(bindingComponent, root, 0, (LinearLayout) bindings[0], (DatePicker) bindings[7],
        (DatePicker) bindings[8], (ImageView) bindings[2], (LinearLayout) bindings[1],
        (LinearLayout) bindings[13], (LinearLayout) bindings[14], (LinearLayout) bindings[5],
        (LinearLayout) bindings[16], (TextView) bindings[3], (ProgressBar) bindings[12],
        (RelativeLayout) bindings[10], (ExpandableListView) bindings[11], (TextView) bindings[4],
        (TextView) bindings[6], (TextView) bindings[9], (TextView) bindings[15],
        (TextView) bindings[17]);
    this.rootLayout.setTag(null);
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
