/*
 * Maps the root and 34 id-listed views of one layout into typed fields. VIEWS_WITH_IDS gives each
 * id an array slot and mapBindings fills the array. The private constructor casts the slots in the
 * order RecipeDetailBinding's constructor expects and keeps the root, slot 0, in mRootLayout.
 * mDirtyFlags is touched only under the instance lock: setDirtyAndRebind sets it and
 * executeBindings clears it without updating any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class LoginBindingImpl extends RecipeDetailBinding {

    /**
     * Slots run from 1 to 34 with no repeats, and slot 0 is kept for the root. For example,
     * login_email is 13, so bindings[13] is cast to TextView and passed as the thirteenth view
     * argument.
     */
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    static {
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.login_skip_ll, 1);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.login_skip, 2);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.main_parent_layout, 3);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.food_icon, 4);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.welcome_title1_ll, 5);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.welcome_title, 6);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.trademark, 7);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.welcome_title1, 8);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.welcome_msg, 9);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.scroll_view, 10);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.login_layout, 11);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.login_email_ll, 12);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.login_email, 13);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.create_account_ll, 14);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.crate_account, 15);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.or_ll, 16);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.or, 17);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.login_guest_ll, 18);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.login_guest, 19);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.progress_layout, 20);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.review_layout, 21);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.review_txt, 22);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.review_progress, 23);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.review_yes, 24);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.edubank_layout, 25);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.edubank_txt, 26);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.edubank_progress, 27);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.edubank_yes, 28);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.diet_layout, 29);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.diet_txt, 30);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.diet_progress, 31);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.diet_yes, 32);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.guest_progress, 33);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.separator, 34);
    }
    // views
    private final LinearLayout mRootLayout;

    /**
     * Holds -1 only until the constructor's setDirtyAndRebind replaces it with 1. Only a zero or
     * nonzero value is ever tested.
     */
    private long mDirtyFlags = -1L;

    public LoginBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 35 is the highest slot, 34, plus one for the root. null means no included layouts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 35, null, VIEWS_WITH_IDS));
    }
    private LoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the superclass parameters. Swapping two TextView slots would
        // still compile but wire the wrong views. Slot 34 is cast only to View, so any view type
        // there passes.
        super(bindingComponent, root, 0,
                (TextView) bindings[15]
                , (LinearLayout) bindings[14]
                , (RelativeLayout) bindings[29]
                , (ProgressBar) bindings[31]
                , (TextView) bindings[30]
                , (ImageView) bindings[32]
                , (RelativeLayout) bindings[25]
                , (ProgressBar) bindings[27]
                , (TextView) bindings[26]
                , (ImageView) bindings[28]
                , (ImageView) bindings[4]
                , (ProgressBar) bindings[33]
                , (TextView) bindings[13]
                , (LinearLayout) bindings[12]
                , (TextView) bindings[19]
                , (LinearLayout) bindings[18]
                , (RelativeLayout) bindings[11]
                , (TextView) bindings[2]
                , (RelativeLayout) bindings[1]
                , (RelativeLayout) bindings[3]
                , (TextView) bindings[17]
                , (LinearLayout) bindings[16]
                , (RelativeLayout) bindings[20]
                , (RelativeLayout) bindings[21]
                , (ProgressBar) bindings[23]
                , (TextView) bindings[22]
                , (ImageView) bindings[24]
                , (ScrollView) bindings[10]
                , (View) bindings[34]
                , (TextView) bindings[7]
                , (TextView) bindings[9]
                , (TextView) bindings[6]
                , (TextView) bindings[8]
                , (RelativeLayout) bindings[5]
        );
        // Slot 0 is cast to LinearLayout and is not passed to the superclass, so this field is the
        // class's only reference to it. A root of another type throws ClassCastException here.
        this.mRootLayout = (LinearLayout) bindings[0];
        // Clears the root's plain tag after mapping. setRootTag then stores the binding under
        // ViewDataBinding's keyed tag.
        this.mRootLayout.setTag(null);
        setRootTag(root);
        // Mark all bindings dirty.
        setDirtyAndRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction until executeBindings clears the word. The read shares the lock
        // with both writers.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets only bit 1 and then calls requestRebind() outside the lock, so the lock is never held while that
     * call runs.
     */
    public void setDirtyAndRebind() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No view is written here, so resetting the flags is all a binding pass does.
            mDirtyFlags = 0L;
        }
    }
}
