/*
 * Connects the pace tracker layout's two buttons and three text views to PaceTrackerBinding and
 * keeps a single dirty flag for rebinding. mapBindings fills six slots from the id table and the
 * constructor distributes them. executeBindings only resets the flag, since the layout binds no
 * variables.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.ma.cc.soups.R;

public class PaceTrackerBindingImpl extends PaceTrackerBinding {

    private static final SparseIntArray viewIdToIndex;

    static {
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(R.id.startButton, 1);
        viewIdToIndex.put(R.id.endButton, 2);
        viewIdToIndex.put(R.id.numberOfStepTextView, 3);
        viewIdToIndex.put(R.id.totalDistanceTextView, 4);
        viewIdToIndex.put(R.id.averagePaceTextView, 5);
    }
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;

    public PaceTrackerBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, viewIdToIndex));
    }

    private PaceTrackerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base parameter order: averagePaceTextView is slot 5 and startButton
        // is slot 1, so each cast must match the widget type registered at that index.
        super(bindingComponent, root, 0, (TextView) bindings[5], (Button) bindings[2], (TextView) bindings[3], (Button) bindings[1], (TextView) bindings[4]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        setRootTag(root);
        markAllDirty();
    }

    /**
     * Runs in the pass that requestRebind schedules; with no variables, its only job is to clear
     * the flag so hasPendingBindings turns false.
     */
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
