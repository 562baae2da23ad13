package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ma.cc.soups.R;

/**
 * Binding for the page that shows a local HTML file under a title.
 */
public class HtmlOpenerLayoutBinding extends WebViewBindingBase {
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slot 0 is the root; the ids take slots 1 to 3 in the order of html_opener_layout.
    sViewsWithIds.put(R.id.title_text, 1);
    // Slots 1 and 2 are both TextViews, so title and description differ only by index.
    sViewsWithIds.put(R.id.description_text, 2);
    sViewsWithIds.put(R.id.web_view, 3);
  }

  // Non-zero while a rebind is pending
  private long mDirtyFlags = -1;

  public HtmlOpenerLayoutBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 4 is the root plus the three ids above. The private constructor reads up to bindings[3], so
    // the count cannot shrink.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private HtmlOpenerLayoutBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The arguments follow the base constructor, not the slot order.
    super(bindingComponent, root, 0, (LinearLayout) bindings[0], (TextView) bindings[1],
        (TextView) bindings[2], (WebView) bindings[3]);
    this.rootLayout.setTag(null);
    // setRootTag comes after the tag is cleared, so the clearing cannot remove the binding it
    // attaches to root.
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
