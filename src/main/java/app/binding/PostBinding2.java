/*
 * Binds fourteen views found by id, plus the ConstraintLayout root, to the fields of
 * ProfileTabsBindingBase, and tracks one dirty flag. mapBindings fills a 15-slot array from
 * viewIdIndex, and the private constructor casts each slot to the type the superclass expects. The
 * root's tag is then cleared before setRootTag attaches this binding. No variables are bound, so
 * executeBindings only clears the flag that invalidateAll sets.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.ma.cc.soups.R;

public class PostBinding2 extends ProfileTabsBindingBase {

    private static final SparseIntArray viewIdIndex;

    static {
        // Slots 1 to 14 are assigned here; slot 0 is never mapped and holds the root.
        viewIdIndex= new SparseIntArray();
        viewIdIndex.put(R.id.toolbar, 1);
        viewIdIndex.put(R.id.title, 2);
        viewIdIndex.put(R.id.btn_post, 3);
        viewIdIndex.put(R.id.container, 4);
        viewIdIndex.put(R.id.cv_profile_photo, 5);
        viewIdIndex.put(R.id.iv_user_image, 6);
        viewIdIndex.put(R.id.tv_channel_name, 7);
        viewIdIndex.put(R.id.tv_user_name, 8);
        viewIdIndex.put(R.id.et_post_caption, 9);
        viewIdIndex.put(R.id.viewPager, 10);
        viewIdIndex.put(R.id.SliderDots, 11);
        viewIdIndex.put(R.id.bottom_rl, 12);
        viewIdIndex.put(R.id.iv_select_photos, 13);
        viewIdIndex.put(R.id.adView, 14);
    }

    private long mDirtyFlags = -1L;
    // The root view, whose layout tag is cleared once it is bound.
    private final ConstraintLayout contentLayout;

    public PostBinding2(DataBindingComponent bindingComponent, View root) {
        // 15 is the 14 mapped ids plus the root slot, so adding a view means raising this count
        // and adding a map entry with the next index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, null, viewIdIndex));
    }

    private PostBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[3] is cast to Button and bindings[4] to NestedScrollView; if the view with that
        // id has another type, construction fails with ClassCastException.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[11]
                , (LinearLayout) bindings[14]
                , (LinearLayout) bindings[12]
                , (Button) bindings[3]
                , (NestedScrollView) bindings[4]
                , (CardView) bindings[5]
                , (EditText) bindings[9]
                , (ImageView) bindings[13]
                , (ImageView) bindings[6]
                , (ConstraintLayout) bindings[0]
                , (TextView) bindings[2]
                , (Toolbar) bindings[1]
                , (TextView) bindings[7]
                , (TextView) bindings[8]
                , (ViewPager) bindings[10]
        );
        // The root slot is stored both in the superclass and here so its tag can be cleared.
        this.contentLayout = (ConstraintLayout) bindings[0];
        this.contentLayout.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

}
