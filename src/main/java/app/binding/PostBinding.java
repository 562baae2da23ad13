/*
 * Binds the post-and-comments layout to the view fields declared in AbstractPostBinding and has no
 * binding variables or observed fields. The static map gives each view id a slot from 1 to 56. The
 * public constructor asks ViewDataBinding.mapBindings for a 57-slot array over the root, and the
 * private constructor casts each slot to the type of the matching AbstractPostBinding parameter.
 * It then clears the root's tag, records this binding on the root and marks itself dirty, so the
 * library schedules executeBindings, which only clears the flag again.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ma.cc.soups.R;

public class PostBinding  extends AbstractPostBinding {

    /**
     * Filled once in the static block below and only read afterwards, shared by every instance.
     */
    private static final SparseIntArray sViewsWithIds;

    // Maps each view id to its slot in the bindings array
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.container, 3);
        sViewsWithIds.put(R.id.inside_container, 4);
        sViewsWithIds.put(R.id.rr_inside_layout, 5);
        sViewsWithIds.put(R.id.ll_post_view, 6);
        sViewsWithIds.put(R.id.cv_profile_photo, 7);
        sViewsWithIds.put(R.id.iv_channel_profile_image, 8);
        sViewsWithIds.put(R.id.tv_channel_name, 9);
        sViewsWithIds.put(R.id.tv_user_name, 10);
        sViewsWithIds.put(R.id.tv_date_time, 11);
        sViewsWithIds.put(R.id.tv_post_caption, 12);
        sViewsWithIds.put(R.id.tv_read_more, 13);
        sViewsWithIds.put(R.id.tv_post_tags, 14);
        sViewsWithIds.put(R.id.viewPager, 15);
        sViewsWithIds.put(R.id.iv_likes_ll, 16);
        sViewsWithIds.put(R.id.iv_likes, 17);
        sViewsWithIds.put(R.id.tv_likes_count, 18);
        sViewsWithIds.put(R.id.iv_share_ll, 19);
        sViewsWithIds.put(R.id.iv_share, 20);
        sViewsWithIds.put(R.id.tv_share_count, 21);
        sViewsWithIds.put(R.id.iv_comments_ll, 22);
        sViewsWithIds.put(R.id.iv_comments, 23);
        sViewsWithIds.put(R.id.tv_comments_count, 24);
        sViewsWithIds.put(R.id.view, 25);
        sViewsWithIds.put(R.id.rv_post_comments, 26);
        sViewsWithIds.put(R.id.tv_no_comments, 27);
        sViewsWithIds.put(R.id.rr_progress_bar, 28);
        sViewsWithIds.put(R.id.progress_bar, 29);
        sViewsWithIds.put(R.id.bottomContainer, 30);
        sViewsWithIds.put(R.id.ll_comment_reply_layout, 31);
        sViewsWithIds.put(R.id.cv_add_comment, 32);
        sViewsWithIds.put(R.id.cv_my_profile_add_comment, 33);
        sViewsWithIds.put(R.id.iv_my_channel_profile_image, 34);
        sViewsWithIds.put(R.id.ll_add_comment, 35);
        sViewsWithIds.put(R.id.et_add_comment, 36);
        sViewsWithIds.put(R.id.tv_post_comment, 37);
        sViewsWithIds.put(R.id.tv_add_comment_count, 38);
        sViewsWithIds.put(R.id.cv_comment_reply, 39);
        sViewsWithIds.put(R.id.cv_my_profile_comment_reply, 40);
        sViewsWithIds.put(R.id.iv_my_channel_profile_image_comment_reply, 41);
        sViewsWithIds.put(R.id.ll_comment_reply, 42);
        sViewsWithIds.put(R.id.et_comment_reply, 43);
        sViewsWithIds.put(R.id.tv_post_comment_reply, 44);
        sViewsWithIds.put(R.id.tv_reply_comment_count, 45);
        sViewsWithIds.put(R.id.rr_discard_reply, 46);
        sViewsWithIds.put(R.id.iv_discard_reply, 47);
        sViewsWithIds.put(R.id.cv_edit_comment, 48);
        sViewsWithIds.put(R.id.cv_my_profile_edit_comment, 49);
        sViewsWithIds.put(R.id.iv_my_channel_profile_image_edit_comment, 50);
        sViewsWithIds.put(R.id.ll_edit_comment, 51);
        sViewsWithIds.put(R.id.et_edit_comment, 52);
        sViewsWithIds.put(R.id.tv_post_edit_comment, 53);
        sViewsWithIds.put(R.id.tv_edit_comment_count, 54);
        sViewsWithIds.put(R.id.rr_discard_edit_comment, 55);
        sViewsWithIds.put(R.id.iv_discard_edit_comment, 56);
    }

    /**
     * 57 is one more than the highest slot, 56. Slot 0 is not in the map and holds the root view,
     * which becomes rootLayout. A slot left unfilled stays null, and its field gets null.
     */
    public PostBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 57, null, sViewsWithIds));
    }

    /**
     * No binding expressions exist, so a rebind only resets dirtyFlags to 0.
     */
    @Override
    protected void executeBindings() {
        // Takes the same lock as invalidateAll and hasPendingBindings, so a reset and a concurrent
        // invalidation cannot interleave on the flag.
        synchronized(this) {
                dirtyFlags = 0x0L;
        }
    }

    /**
     * True while any bit of dirtyFlags is set: all 64 bits from the field initializer, bit 0 after
     * invalidateAll, and none after executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets dirtyFlags to 1 before calling requestRebind, so the executeBindings pass that
     * ViewDataBinding schedules sees the binding as dirty.
     */
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * The constructor registers 0 local fields, so no observed field exists that could report a
     * change.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Stores nothing and returns true for every variable id, so any setVariable call is accepted
     * with no effect on the views.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
         return true;
    }

    /**
     * Each argument is the slot the static map gives the matching view, cast to the parameter's
     * type. For example, bindings[30] comes from R.id.bottomContainer and becomes bottomContainer,
     * and bindings[0] becomes rootLayout. The 0 local field count is why onFieldChange has nothing
     * to observe.
     */
    private PostBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[30], (NestedScrollView) bindings[3],
                (CardView) bindings[32], (CardView) bindings[39], (CardView) bindings[48], (CardView) bindings[33],
                (CardView) bindings[40], (CardView) bindings[49], (CardView) bindings[7], (EditText) bindings[36],
                (EditText) bindings[43], (EditText) bindings[52], (ConstraintLayout) bindings[4],
                (ImageView) bindings[8], (ImageView) bindings[23], (RelativeLayout) bindings[22],
                (ImageView) bindings[56], (ImageView) bindings[47], (ImageView) bindings[17],
                (RelativeLayout) bindings[16], (ImageView) bindings[34], (ImageView) bindings[41],
                (ImageView) bindings[50], (ImageView) bindings[20], (RelativeLayout) bindings[19],
                (LinearLayout) bindings[35], (LinearLayout) bindings[42], (LinearLayout) bindings[31],
                (LinearLayout) bindings[51], (CardView) bindings[6], (ProgressBar) bindings[29],
                (RelativeLayout) bindings[55], (RelativeLayout) bindings[46], (RelativeLayout) bindings[5],
                (ConstraintLayout) bindings[0], (RelativeLayout) bindings[28], (RecyclerView) bindings[26],
                (TextView) bindings[2], (Toolbar) bindings[1], (TextView) bindings[38], (TextView) bindings[9],
                (TextView) bindings[24], (TextView) bindings[11], (TextView) bindings[54], (TextView) bindings[18],
                (TextView) bindings[27], (TextView) bindings[12], (ImageView) bindings[37],
                (ImageView) bindings[44], (ImageView) bindings[53], (TextView) bindings[14],
                (TextView) bindings[13], (TextView) bindings[45], (TextView) bindings[21], (TextView) bindings[10],
                (View) bindings[25], (ViewPager) bindings[15]);
        // rootLayout here is the inherited AbstractPostBinding field from slot 0. Its tag is
        // cleared before setRootTag stores this binding on root, so the binding can later be found
        // from its root view.
        rootLayout.setTag(null);
        setRootTag(root);
        // Runs last so the rebind request happens only after every field is assigned. dirtyFlags
        // starts as all ones from its initializer and drops to 1 here.
        invalidateAll();
    }

    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
