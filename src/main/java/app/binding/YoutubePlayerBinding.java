/*
 * Binds the root RelativeLayout, a second RelativeLayout and a YouTubePlayerView to the fields of
 * VideoPlayerBindingBase. It fills a 3-slot array with mapBindings and keeps one dirty flag that
 * invalidateAll sets and executeBindings clears.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ma.cc.soups.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public class YoutubePlayerBinding extends VideoPlayerBindingBase {

    private static final SparseIntArray viewIdIndex;

    static {
        viewIdIndex= new SparseIntArray();
        viewIdIndex.put(R.id.player_ll, 1);
        viewIdIndex.put(R.id.youtube_player_view, 2);
    }

    private long mDirtyFlags = -1L;
    // The root view, whose layout tag is cleared once it is bound.
    private final RelativeLayout playerContainer;

    public YoutubePlayerBinding(DataBindingComponent bindingComponent, View root) {
        // 3 slots: the root at 0 and the two mapped ids at 1 and 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIdIndex));
    }

    private YoutubePlayerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[2] must be a YouTubePlayerView; a view of another type fails the cast during
        // construction.
        super(bindingComponent, root, 0
                , (RelativeLayout) bindings[0]
                , (RelativeLayout) bindings[1]
                , (YouTubePlayerView) bindings[2]
        );
        // Kept so the root's tag can be cleared before setRootTag tags it with this binding.
        this.playerContainer = (RelativeLayout) bindings[0];
        this.playerContainer.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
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
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

}
