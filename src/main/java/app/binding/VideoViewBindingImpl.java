/*
 * Binds a screen made of a frame holding a custom video view, an image view and a progress bar
 * into a VideoViewBinding. An id table feeds mapBindings, the private constructor casts each slot
 * onto the superclass fields, and a dirty flag guarded by this object's lock tracks whether a
 * binding pass is pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.ma.cc.soups.R;

public class VideoViewBindingImpl extends VideoViewBinding  {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.video_view_fm, 1);
        sViewsWithIds.put(R.id.video_view, 2);
        sViewsWithIds.put(R.id.cross, 3);
        sViewsWithIds.put(R.id.progress_bar, 4);
    }
    // nonzero while bindings are pending
    private long dirtyFlags = -1L;

    public VideoViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private VideoViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0], the RelativeLayout root, becomes rootLayout, so its tag is cleared through
        // that field. Slot 2 must hold the app's CustomVideoView, or the cast fails.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ProgressBar) bindings[4]
            , (cc.seltavik.com.chefchili.utils.CustomVideoView) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            );
        this.rootLayout.setTag(null);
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
