/*
 * Creates a FitPermissionBinding. mapBindings fills a 21-slot array from the inflated tree, and
 * the private constructor casts the slots into the superclass's parameter order, then tags the
 * root and requests a first rebind. It keeps no separate root field and reaches the root through
 * the inherited rootLayout. mDirtyFlags, guarded by the instance lock, records whether that rebind
 * is still owed.
 */
package app.binding;

import android.view.View;

import com.ma.cc.soups.R;

public class FitPermissionBindingImpl extends FitPermissionBinding {

    // binding index of each view id in the layout
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Twenty ids fill slots 1 to 20, and slot 0 is left for the root, which is found by its
        // binding tag. For example, R.id.icn_physical maps to 6, so bindings[6] becomes
        // iconPhysical.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_google_fit_name, 1);
        sViewsWithIds.put(R.id.iv_google_fit_icon, 2);
        sViewsWithIds.put(R.id.google_fit_text, 3);
        sViewsWithIds.put(R.id.permission_msg, 4);
        sViewsWithIds.put(R.id.ll_physical, 5);
        sViewsWithIds.put(R.id.icn_physical, 6);
        sViewsWithIds.put(R.id.physical_activity, 7);
        sViewsWithIds.put(R.id.ll_location, 8);
        sViewsWithIds.put(R.id.icn_location, 9);
        sViewsWithIds.put(R.id.location, 10);
        sViewsWithIds.put(R.id.fit_app_separator, 11);
        sViewsWithIds.put(R.id.fit_app_msg, 12);
        sViewsWithIds.put(R.id.ll_fit_physical, 13);
        sViewsWithIds.put(R.id.icn_fit_physical, 14);
        sViewsWithIds.put(R.id.fit_physical_activity, 15);
        sViewsWithIds.put(R.id.note_separator, 16);
        sViewsWithIds.put(R.id.fit_app_note, 17);
        sViewsWithIds.put(R.id.ll_fit_connect, 18);
        sViewsWithIds.put(R.id.icn_fit, 19);
        sViewsWithIds.put(R.id.fit_text, 20);
    }

    /**
     * -1L has all bits set, so the binding reports pending work from construction on;
     * invalidateAll narrows it to 0x1, and executeBindings clears it to 0.
     */
    private long mDirtyFlags = -1L;

    public FitPermissionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 21 is the array size: one slot for the root plus the twenty ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, null, sViewsWithIds));
    }
    private FitPermissionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0] is passed in the rootLayout position, the eighteenth view argument, which is
        // why the root's tag is cleared through rootLayout afterwards.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[17]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            );
        // Only valid after super(...) has assigned rootLayout. This clears the tag mapBindings
        // used to find the root.
        this.rootLayout.setTag(null);
        // Attaches this binding to the root, so DataBindingUtil.getBinding(root) can return it.
        setRootTag(root);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resets the flag without writing to any view, so a rebind changes nothing on screen.
            mDirtyFlags = 0x0L;
        }
    }
}
