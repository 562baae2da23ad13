/*
 * Binds the views of a purchase screen into an ActivityPremiumBinding. The screen has a toolbar
 * and title, a restore row, a scroll view holding a premium card, an ad card and a background
 * image. The premium card has four bullet and description pairs plus a note, price and purchase
 * row. The ad card has one bullet and description with its own note, price and purchase row. One
 * mapBindings pass fills a 31-slot array, the private constructor casts each slot onto the
 * superclass fields, and a dirty flag guarded by this object's lock records whether a binding pass
 * is due.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.ma.cc.soups.R;

public class PremiumAdBindingImpl extends ActivityPremiumBinding  {

    /**
     * Ids 1 to 30 follow the order the views are listed here, which differs from the order of the
     * superclass parameters. Changing a number here means changing the matching cast below.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.restore_layout, 3);
        sViewsWithIds.put(R.id.restore_text, 4);
        sViewsWithIds.put(R.id.restore_icon, 5);
        sViewsWithIds.put(R.id.main_layout, 6);
        sViewsWithIds.put(R.id.scroll_view, 7);
        sViewsWithIds.put(R.id.premium_card_layout, 8);
        sViewsWithIds.put(R.id.premium_title, 9);
        sViewsWithIds.put(R.id.premium_bullet1, 10);
        sViewsWithIds.put(R.id.premium_description, 11);
        sViewsWithIds.put(R.id.premium_bullet2, 12);
        sViewsWithIds.put(R.id.premium_description2, 13);
        sViewsWithIds.put(R.id.premium_bullet3, 14);
        sViewsWithIds.put(R.id.premium_description3, 15);
        sViewsWithIds.put(R.id.premium_bullet4, 16);
        sViewsWithIds.put(R.id.premium_description4, 17);
        sViewsWithIds.put(R.id.premium_note, 18);
        sViewsWithIds.put(R.id.premium_price, 19);
        sViewsWithIds.put(R.id.premium_purchase_ll, 20);
        sViewsWithIds.put(R.id.premium_purchase, 21);
        sViewsWithIds.put(R.id.ad_card_layout, 22);
        sViewsWithIds.put(R.id.ad_title, 23);
        sViewsWithIds.put(R.id.ad_bullet1, 24);
        sViewsWithIds.put(R.id.ad_description, 25);
        sViewsWithIds.put(R.id.ad_note, 26);
        sViewsWithIds.put(R.id.ad_price, 27);
        sViewsWithIds.put(R.id.ad_purchase_ll, 28);
        sViewsWithIds.put(R.id.ad_purchase, 29);
        sViewsWithIds.put(R.id.bg, 30);
    }
    // views
    private final RelativeLayout mboundView0;
    // nonzero while bindings are pending
    private long dirtyFlags = -1L;

    public PremiumAdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 31 covers the root in slot 0 plus the thirty mapped ids, so indices 0 to 30 are the
        // valid slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, null, sViewsWithIds));
    }
    private PremiumAdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are taken from slots by the table, not in sequence. The first parameter comes
        // from bindings[24], R.id.ad_bullet1, and the last from bindings[1], R.id.toolbar. Both
        // cards are cast to CardView and the scroll container to ScrollView, so a different view
        // type in the layout fails here.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[24]
            , (androidx.cardview.widget.CardView) bindings[22]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.TextView) bindings[23]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[16]
            , (androidx.cardview.widget.CardView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ScrollView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        // The RelativeLayout root is held here rather than in the superclass. Its tag is cleared
        // once the views are mapped.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }
}
