/*
 * Binds the views of a post-composing screen and hands them to ViewPagerScreenBindingBase:
 * toolbar, post button, caption field, profile photo, view pager with dot indicator, photo picker
 * and ad container. The public constructor collects 15 view slots with mapBindings. The private
 * one casts them, clears the root tag, attaches the binding to the root and schedules a first pass
 * through invalidateAll. The dirty flag starts at -1, so hasPendingBindings reports work until
 * executeBindings sets it to zero.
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

public class CreatePostBinding extends ViewPagerScreenBindingBase {
    /**
     * Id-to-slot table whose highest slot is 14 (adView). Slot 0 is taken by the root, which is
     * why mapBindings is asked for 15 slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private long mDirtyFlags = -1L;
    // The root view, whose layout tag is cleared once it is bound.
    private final ConstraintLayout constraintLayout;

    static {

        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.btn_post, 3);
        sViewsWithIds.put(R.id.container, 4);
        sViewsWithIds.put(R.id.cv_profile_photo, 5);
        sViewsWithIds.put(R.id.iv_user_image, 6);
        sViewsWithIds.put(R.id.tv_channel_name, 7);
        sViewsWithIds.put(R.id.tv_user_name, 8);
        sViewsWithIds.put(R.id.et_post_caption, 9);
        sViewsWithIds.put(R.id.viewPager, 10);
        sViewsWithIds.put(R.id.SliderDots, 11);
        sViewsWithIds.put(R.id.bottom_rl, 12);
        sViewsWithIds.put(R.id.iv_select_photos, 13);
        sViewsWithIds.put(R.id.adView, 14);
    }

    public CreatePostBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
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
            if (mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    private CreatePostBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order. For example,
        // bindings[11], the SliderDots view, goes first, and bindings[0] is passed both here and
        // to the field below.
        super(bindingComponent, root, 0,
                (LinearLayout) bindings[11], (LinearLayout) bindings[14], (LinearLayout) bindings[12],
                (Button) bindings[3], (NestedScrollView) bindings[4], (CardView) bindings[5],
                (EditText) bindings[9], (ImageView) bindings[13], (ImageView) bindings[6],
                (ConstraintLayout) bindings[0], (TextView) bindings[2], (Toolbar) bindings[1],
                (TextView) bindings[7], (TextView) bindings[8], (ViewPager) bindings[10]);
        this.constraintLayout = (ConstraintLayout) bindings[0];
        this.constraintLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
