/*
 * Binds a photo and video layout to the view fields of PhotoVideoBindingBase. The 26 view ids get
 * slots 1 to 26, mapBindings fills a 27-slot array from the root, and the private constructor
 * passes the slots on in the base class's parameter order. The dirty flag only tracks whether a
 * rebind is pending, since no variables are bound.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ma.cc.soups.R;

public class PhotoVideoBinding extends PhotoVideoBindingBase  {

    /**
     * Slot 0 belongs to the root, so numbering starts at 1. A new id added here needs the next
     * free slot, a larger array size in the public constructor and a matching argument in the base
     * constructor.
     */
    @Nullable
    private static final SparseIntArray viewIndexes = new SparseIntArray();

    static {
        viewIndexes.put(R.id.recipe_name, 1);
        viewIndexes.put(R.id.title_layout, 2);
        viewIndexes.put(R.id.photo_title, 3);
        viewIndexes.put(R.id.photo_title_selector, 4);
        viewIndexes.put(R.id.video_title, 5);
        viewIndexes.put(R.id.video_title_selector, 6);
        viewIndexes.put(R.id.title_layout_separator, 7);
        viewIndexes.put(R.id.photo_layout, 8);
        viewIndexes.put(R.id.add_photo_layout, 9);
        viewIndexes.put(R.id.add_photo, 10);
        viewIndexes.put(R.id.add_photo_text, 11);
        viewIndexes.put(R.id.upload_photo, 12);
        viewIndexes.put(R.id.empty_photo_layout, 13);
        viewIndexes.put(R.id.empty_photo_image, 14);
        viewIndexes.put(R.id.empty_photo_text, 15);
        viewIndexes.put(R.id.photo_recycler, 16);
        viewIndexes.put(R.id.video_layout, 17);
        viewIndexes.put(R.id.add_video_layout, 18);
        viewIndexes.put(R.id.add_video, 19);
        viewIndexes.put(R.id.add_video_text, 20);
        viewIndexes.put(R.id.upload_video, 21);
        viewIndexes.put(R.id.empty_video_layout, 22);
        viewIndexes.put(R.id.empty_video_image, 23);
        viewIndexes.put(R.id.empty_video_text, 24);
        viewIndexes.put(R.id.video_recycler, 25);
        viewIndexes.put(R.id.adView, 26);
    }

    @NonNull
    private final RelativeLayout mboundView0;

    /**
     * -1 counts as pending until the first executeBindings sets it to 0.
     */
    private long dirtyFlags = -1;

    public PhotoVideoBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        // 27 is one more than the highest slot, 26, plus nothing else; it must grow with any new
        // slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, null, viewIndexes));
    }

    private PhotoVideoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 26 holds the ad container and comes first because the base constructor lists it
        // first. Same-typed views such as the TextViews could be swapped here without a compile
        // error, so check the order against the base parameter names.
        super(bindingComponent, root, 0
, (LinearLayout) bindings[26]
, (ImageView) bindings[10]
, (RelativeLayout) bindings[9]
, (TextView) bindings[11]
, (ImageView) bindings[19]
, (RelativeLayout) bindings[18]
, (TextView) bindings[20]
, (ImageView) bindings[14]
, (LinearLayout) bindings[13]
, (TextView) bindings[15]
, (ImageView) bindings[23]
, (LinearLayout) bindings[22]
, (TextView) bindings[24]
, (LinearLayout) bindings[8]
, (RecyclerView) bindings[16]
, (TextView) bindings[3]
, (RelativeLayout) bindings[4]
, (TextView) bindings[1]
, (LinearLayout) bindings[2]
, (RelativeLayout) bindings[7]
, (TextView) bindings[12]
, (TextView) bindings[21]
, (LinearLayout) bindings[17]
, (RecyclerView) bindings[25]
, (TextView) bindings[5]
, (RelativeLayout) bindings[6]
);
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The root's layout tag is no longer needed once its slot has been read.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // A bind pass only clears the flag, because there are no values to copy onto the views.
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
}
