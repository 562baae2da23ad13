/*
 * Binds the views of the layout whose ids are listed in viewIdIndex to the view fields that
 * PreferencesBindingBase receives through its constructor. The public constructor lets
 * ViewDataBinding.mapBindings walk the inflated root and fill a 34-slot array, using viewIdIndex
 * to decide which slot each id lands in. The private constructor then casts each slot to its
 * widget type and hands them all to the superclass in positional order. No expressions are bound,
 * so the only state is a dirty flag that invalidateAll sets, executeBindings clears and
 * hasPendingBindings reports.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ma.cc.soups.R;

public class AboutYouBinding extends PreferencesBindingBase {

    /**
     * Gives each view id its slot in the bindings array, 1 through 33; slot 0 has no entry and
     * holds the root.
     */
    private static final SparseIntArray viewIdIndex;

    static {
        viewIdIndex= new SparseIntArray();
        viewIdIndex.put(R.id.rr_about_you, 1);
        viewIdIndex.put(R.id.tv_about_you_title, 2);
        viewIdIndex.put(R.id.tv_about_you_info, 3);
        viewIdIndex.put(R.id.rr_user_image_login_id, 4);
        viewIdIndex.put(R.id.iv_user_image, 5);
        viewIdIndex.put(R.id.tv_user_login_id, 6);
        viewIdIndex.put(R.id.rl_selected_height_weight, 7);
        viewIdIndex.put(R.id.ll_select_weight, 8);
        viewIdIndex.put(R.id.tv_enter_weight, 9);
        viewIdIndex.put(R.id.ll_select_height, 10);
        viewIdIndex.put(R.id.tv_enter_height, 11);
        viewIdIndex.put(R.id.radio_layout, 12);
        viewIdIndex.put(R.id.rl_lps_mks, 13);
        viewIdIndex.put(R.id.iv_lps_mks, 14);
        viewIdIndex.put(R.id.lps_mks_title, 15);
        viewIdIndex.put(R.id.lps_mks_group, 16);
        viewIdIndex.put(R.id.radio_lps, 17);
        viewIdIndex.put(R.id.radio_mks, 18);
        viewIdIndex.put(R.id.separator2, 19);
        viewIdIndex.put(R.id.rl_submit, 20);
        viewIdIndex.put(R.id.button_submit, 21);
        viewIdIndex.put(R.id.progress_bar, 22);
        viewIdIndex.put(R.id.height_weight_card_view, 23);
        viewIdIndex.put(R.id.ll_height_view, 24);
        viewIdIndex.put(R.id.height_picker, 25);
        viewIdIndex.put(R.id.select_cancel_height_view, 26);
        viewIdIndex.put(R.id.select_ok_height_view, 27);
        viewIdIndex.put(R.id.ll_weight_view, 28);
        viewIdIndex.put(R.id.weight_picker_kg, 29);
        viewIdIndex.put(R.id.weight_picker_gram, 30);
        viewIdIndex.put(R.id.weight_unit, 31);
        viewIdIndex.put(R.id.select_cancel_weight_view, 32);
        viewIdIndex.put(R.id.select_ok_weight_view, 33);
    }

    /**
     * -1L marks every bit dirty, so hasPendingBindings is true from construction; invalidateAll
     * narrows it to 0x1L and executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public AboutYouBinding(DataBindingComponent bindingComponent, View root) {
        // 34 is the 33 mapped ids plus root slot 0, so a new view needs both a map entry and a
        // larger count.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 34, null, viewIdIndex));
    }

    private AboutYouBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast by position to the superclass parameter types; a view of another type
        // throws ClassCastException, and a slot mapBindings did not fill passes on as null, since
        // casting null succeeds.
        super(bindingComponent, root, 0
                , (Button) bindings[21]
                , (NumberPicker) bindings[25]
                , (CardView) bindings[23]
                , (ImageView) bindings[14]
                , (ImageView) bindings[5]
                , (LinearLayout) bindings[24]
                , (LinearLayout) bindings[10]
                , (LinearLayout) bindings[8]
                , (LinearLayout) bindings[28]
                , (RadioGroup) bindings[16]
                , (TextView) bindings[15]
                , (RelativeLayout) bindings[0]
                , (ProgressBar) bindings[22]
                , (RelativeLayout) bindings[12]
                , (RadioButton) bindings[17]
                , (RadioButton) bindings[18]
                , (RelativeLayout) bindings[13]
                , (RelativeLayout) bindings[7]
                , (RelativeLayout) bindings[20]
                , (RelativeLayout) bindings[1]
                , (RelativeLayout) bindings[4]
                , (TextView) bindings[26]
                , (TextView) bindings[32]
                , (TextView) bindings[27]
                , (TextView) bindings[33]
                , (RelativeLayout) bindings[19]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (TextView) bindings[11]
                , (TextView) bindings[9]
                , (TextView) bindings[6]
                , (NumberPicker) bindings[30]
                , (NumberPicker) bindings[29]
                , (TextView) bindings[31]
        );
        // optionGroup is inherited; its tag is cleared, then setRootTag tags root with this
        // binding.
        this.optionGroup.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // No variable is bound, so a rebind only clears the flag, under the same lock that
        // invalidateAll takes.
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
                // Set before requestRebind so that hasPendingBindings reports work until the
                // scheduled executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

}
