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

/**
 * Binding for one section of an article: the list header, its title, image and text.
 */
public class OneItemArticleDescriptionBinding extends ArticleRowBinding {
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slot 0 is the root; the ids take slots 1 to 5 in the order of one_item_article_description.
    sViewsWithIds.put(R.id.title_layout, 1);
    sViewsWithIds.put(R.id.header_text, 2);
    sViewsWithIds.put(R.id.article_title, 3);
    sViewsWithIds.put(R.id.article_image, 4);
    sViewsWithIds.put(R.id.article_text, 5);
  }

  @NonNull
  private final RelativeLayout mboundView0;

  // Non-zero while a rebind is pending
  private long mDirtyFlags = -1;

  public OneItemArticleDescriptionBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 6 is the root plus the five ids above; bindings[5] is the highest slot the constructor
    // reads.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  /**
   * Slots 5, 3 and 2 are all TextViews and reach the base by position only, so reordering them
   * compiles but binds the wrong views.
   */
  private OneItemArticleDescriptionBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The arguments follow the base constructor, not the slot order.
    super(bindingComponent, root, 0, (ImageView) bindings[4], (TextView) bindings[5],
        (TextView) bindings[3], (TextView) bindings[2], (LinearLayout) bindings[1]);
    // The root is not among the five views handed to the base, so this class holds it itself.
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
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
      // Any non-zero value counts, so both the initial -1 and the 1 from invalidateAll report a
      // pass as pending.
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
