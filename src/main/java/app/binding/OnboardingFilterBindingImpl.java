/*
 * Builds the onboarding filter binding by looking up nineteen views plus the root and handing them
 * to AbstractLayoutBinding. The id table tells mapBindings which slot each view fills, and the
 * private constructor casts every slot into its superclass parameter. markAllDirty,
 * hasPendingBindings and executeBindings only record whether a rebind is outstanding, because no
 * variables are bound.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.ma.cc.soups.R;

public class OnboardingFilterBindingImpl extends AbstractLayoutBinding {

    /**
     * Indices run from 1 to 19 with no gaps or repeats; slot 0 is kept for the root.
     */
    private static final SparseIntArray viewIdToIndex;

    static {
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(R.id.skip_parent_ll, 1);
        viewIdToIndex.put(R.id.skip_ll, 2);
        viewIdToIndex.put(R.id.skip, 3);
        viewIdToIndex.put(R.id.course_ll, 4);
        viewIdToIndex.put(R.id.txt_course, 5);
        viewIdToIndex.put(R.id.divider_course, 6);
        viewIdToIndex.put(R.id.recycler_course_ll, 7);
        viewIdToIndex.put(R.id.recycler_course, 8);
        viewIdToIndex.put(R.id.divider_course_end, 9);
        viewIdToIndex.put(R.id.dietary_ll, 10);
        viewIdToIndex.put(R.id.txt_dietary, 11);
        viewIdToIndex.put(R.id.divider_dietary, 12);
        viewIdToIndex.put(R.id.recycler_dietary, 13);
        viewIdToIndex.put(R.id.filter_next, 14);
        viewIdToIndex.put(R.id.next_ll, 15);
        viewIdToIndex.put(R.id.rl_progress, 16);
        viewIdToIndex.put(R.id.progress_bar, 17);
        viewIdToIndex.put(R.id.txt_progress, 18);
        viewIdToIndex.put(R.id.txt_next, 19);
    }
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;

    public OnboardingFilterBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 20 is the root slot plus the nineteen mapped ids, so adding a view id needs both a new
        // table entry and a larger count.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, null, viewIdToIndex));
    }

    private OnboardingFilterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Every slot from 1 to 19 is used exactly once, in the superclass's parameter order rather
        // than index order, and slot 9 is cast to a plain View. Any change to these casts must
        // follow that constructor's signature.
        super(bindingComponent, root, 0, (RelativeLayout) bindings[4], (RelativeLayout) bindings[10], (LinearLayout) bindings[6], (View) bindings[9], (LinearLayout) bindings[12], (LinearLayout) bindings[14], (RelativeLayout) bindings[15], (ProgressBar) bindings[17], (RecyclerView) bindings[8], (LinearLayout) bindings[7], (RecyclerView) bindings[13], (RelativeLayout) bindings[16], (TextView) bindings[3], (RelativeLayout) bindings[2], (RelativeLayout) bindings[1], (TextView) bindings[5], (TextView) bindings[11], (TextView) bindings[19], (TextView) bindings[18]);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings read on the root; setRootTag then stores this binding on
        // the root view instead.
        this.rootLayout.setTag((Object) null);
        setRootTag(root);
        markAllDirty();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    public void markAllDirty() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }
}
