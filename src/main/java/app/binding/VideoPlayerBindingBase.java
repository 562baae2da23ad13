/*
 * Holds references to a video screen's parent layout, a player UI container and a
 * YouTubePlayerView. The constructor sets them once, after passing the root and the
 * observable-field count to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public abstract class VideoPlayerBindingBase extends ViewDataBinding{
    @NonNull
    public final RelativeLayout parentRelativeLayout;
    @NonNull
    public final RelativeLayout playerUiContainer;
    /**
     * Typed as the imported player library's view, so player setup can use it without a lookup or
     * cast.
     */
    @NonNull
    public final YouTubePlayerView youTubePlayerView;

    protected VideoPlayerBindingBase(@Nullable Object _bindingComponent, @NonNull View _root,
        int _localFieldCount, @NonNull RelativeLayout parentRelativeLayout,
        @NonNull RelativeLayout playerUiContainer, @NonNull YouTubePlayerView youTubePlayerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.parentRelativeLayout = parentRelativeLayout;
        this.playerUiContainer = playerUiContainer;
        this.youTubePlayerView = youTubePlayerView;
    }
}
