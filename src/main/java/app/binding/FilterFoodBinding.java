/*
 * Resolves 28 views plus a LinearLayout root into a 29-slot array using the ids in VIEW_INDEXES.
 * It casts each view to its expected type and passes them to the base constructor in that
 * constructor's own order. Slot 0 stays here as rootLayout. Construction ends by marking the
 * binding dirty, which schedules executeBindings; that call only clears the flag read by
 * hasPendingBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import com.ma.cc.soups.R;

public class FilterFoodBinding extends FilterFoodBindingBase  {

    // maps view ids to their slot in the bindings array
    private static final SparseIntArray VIEW_INDEXES = new SparseIntArray();
    static {
        // Slots are numbered 1 to 28 with no gaps; the highest index decides the array size passed
        // to mapBindings below.
        VIEW_INDEXES.put(R.id.skip_parent_ll, 1);
        VIEW_INDEXES.put(R.id.skip_ll, 2);
        VIEW_INDEXES.put(R.id.skip, 3);
        VIEW_INDEXES.put(R.id.filter_allergy, 4);
        VIEW_INDEXES.put(R.id.txt_allergies, 5);
        VIEW_INDEXES.put(R.id.divider_allergies, 6);
        // Each allergy group takes five consecutive slots with the same id pattern rl_, iv_..._rl,
        // iv_, iv_..._bg and txt_: nut 7 to 11, dairy 12 to 16, seafood 17 to 21.
        VIEW_INDEXES.put(R.id.rl_allergies_nut, 7);
        VIEW_INDEXES.put(R.id.iv_allergies_nut_rl, 8);
        VIEW_INDEXES.put(R.id.iv_allergies_nut, 9);
        VIEW_INDEXES.put(R.id.iv_allergies_nut_bg, 10);
        VIEW_INDEXES.put(R.id.txt_allergies_nut, 11);
        VIEW_INDEXES.put(R.id.rl_allergies_dairy, 12);
        VIEW_INDEXES.put(R.id.iv_allergies_dairy_rl, 13);
        VIEW_INDEXES.put(R.id.iv_allergies_dairy, 14);
        VIEW_INDEXES.put(R.id.iv_allergies_dairy_bg, 15);
        VIEW_INDEXES.put(R.id.txt_allergies_dairy, 16);
        VIEW_INDEXES.put(R.id.rl_allergies_seafood, 17);
        VIEW_INDEXES.put(R.id.iv_allergies_seafood_rl, 18);
        VIEW_INDEXES.put(R.id.iv_allergies_seafood, 19);
        VIEW_INDEXES.put(R.id.iv_allergies_seafood_bg, 20);
        VIEW_INDEXES.put(R.id.txt_allergies_seafood, 21);
        VIEW_INDEXES.put(R.id.filter_cuisine, 22);
        VIEW_INDEXES.put(R.id.txt_cuisine, 23);
        VIEW_INDEXES.put(R.id.divider_cuisine, 24);
        // recycler_cuisines at 25 is the only view here cast to RecyclerView.
        VIEW_INDEXES.put(R.id.recycler_cuisines, 25);
        VIEW_INDEXES.put(R.id.filter_next, 26);
        VIEW_INDEXES.put(R.id.next_ll, 27);
        VIEW_INDEXES.put(R.id.txt_next, 28);
    }
    /**
     * Any nonzero value means bindings are pending; -1 lasts only until markDirty in the
     * constructor writes 1.
     */
    private long mDirtyFlags = -1L;
    // views
    private final LinearLayout rootLayout;

    public FilterFoodBinding(DataBindingComponent bindingComponent, View root) {
        // 29 is index 28, txt_next, plus one for the root at slot 0; adding an id means raising
        // this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, null, VIEW_INDEXES));
    }
    private FilterFoodBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes views in its own order: its first two arguments are slots 6
        // and 24, and the skip RelativeLayouts at slots 2 and 1 come near the end. A slot whose
        // view has another type fails the cast with ClassCastException. A wrong slot of the same
        // type compiles, runs and binds the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[27]
            , (androidx.recyclerview.widget.RecyclerView) bindings[25]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[28]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // markDirty comes last so the first rebind is requested only after every field and the
        // root tag are set.
        markDirty();
    }

    /**
     * Marks every binding dirty and schedules a rebind.
     */
    public void markDirty() {
        // The lock pairs with the one in hasPendingBindings so a flag written on one thread is
        // seen by a read on another.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    protected void executeBindings() {
        // Clearing the flag is all this does; no view property is written, so a rebind only ends
        // the pending state.
        synchronized (this) {
            mDirtyFlags = 0x0L;
        }

    }
    /**
     * Returns whether bindings are still waiting to be executed.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Both 1 and the initial -1 report true; only executeBindings brings this to false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
