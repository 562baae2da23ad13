/*
 * Binds the review screen's layout by mapping 21 view ids to slots and letting mapBindings collect
 * those views, plus the root, into a 22-slot array. The private constructor casts the slots for
 * the ReviewListBaseBinding constructor. The flag methods only track whether a rebind is pending,
 * and executeBindings clears the flag without changing any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ma.cc.soups.R;

public class ReviewRateBinding extends ReviewListBaseBinding {
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // rate_app_text starts at slot 1; bindings[1] later reaches the base constructor as a
    // TextView.
    sViewsWithIds.put(R.id.rate_app_text, 1);
    sViewsWithIds.put(R.id.user_review_layout, 2);
    sViewsWithIds.put(R.id.current_user_image, 3);
    sViewsWithIds.put(R.id.edit_review_layout, 4);
    // Slots 5 and 13 both become RatingBar, so both ids must name RatingBar views.
    sViewsWithIds.put(R.id.edit_user_rate, 5);
    sViewsWithIds.put(R.id.edit_user_review, 6);
    sViewsWithIds.put(R.id.tv_counter_description, 7);
    sViewsWithIds.put(R.id.cancel_edit, 8);
    sViewsWithIds.put(R.id.submit_button, 9);
    sViewsWithIds.put(R.id.view_review_layout, 10);
    sViewsWithIds.put(R.id.current_user_name, 11);
    sViewsWithIds.put(R.id.rate_layout, 12);
    sViewsWithIds.put(R.id.view_user_rate, 13);
    sViewsWithIds.put(R.id.review_date, 14);
    sViewsWithIds.put(R.id.edit, 15);
    sViewsWithIds.put(R.id.delete, 16);
    sViewsWithIds.put(R.id.current_user_review, 17);
    sViewsWithIds.put(R.id.progress_bar, 18);
    sViewsWithIds.put(R.id.other_reviews_list, 19);
    sViewsWithIds.put(R.id.empty_text, 20);
    sViewsWithIds.put(R.id.adView, 21);
  }
  private final RelativeLayout rootLayout;

  public ReviewRateBinding(DataBindingComponent bindingComponent, View root) {
    // 22 covers slot 0 for the root plus slots 1 to 21.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, null, sViewsWithIds));
  }
  private ReviewRateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The argument order follows the base constructor, so slot 21, adView, is passed first as a
    // LinearLayout.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[21]
        , (android.widget.TextView) bindings[8]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[17]
        , (android.widget.ImageView) bindings[15]
        , (android.widget.ImageView) bindings[16]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.RatingBar) bindings[5]
        , (android.widget.EditText) bindings[6]
        , (android.widget.TextView) bindings[20]
        , (androidx.recyclerview.widget.RecyclerView) bindings[19]
        , (android.widget.ProgressBar) bindings[18]
        , (android.widget.TextView) bindings[1]
        , (android.widget.RelativeLayout) bindings[12]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[7]
        , (androidx.cardview.widget.CardView) bindings[2]
        , (android.widget.LinearLayout) bindings[10]
        , (android.widget.RatingBar) bindings[13]
        );
    this.rootLayout = (RelativeLayout) bindings[0];
    // Drops the tag mapBindings used on the root before setRootTag attaches this binding.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  /**
   * Reset to 1 by the constructor's invalidateAll right after this initializer runs.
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
            return true;
        }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any nonzero value makes hasPendingBindings report true until the next executeBindings.
        mDirtyFlags = 1;
    }
    requestRebind();
  }
}
