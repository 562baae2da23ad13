package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import cc.seltavik.com.chefchili.utils.CustomVideoView;

/**
 * Views of the video player dialog: the video, its frame, the progress indicator and the close
 * button.
 */
public abstract class VideoViewBinding extends ViewDataBinding {
  /**
   * The annotations are not checked here; the subclass must pass a non-null view for each of the
   * five.
   */
  @NonNull
  public final ImageView cross;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CustomVideoView videoView;

  @NonNull
  public final FrameLayout videoViewFm;

  /**
   * The constructor takes the views in the order that the subclass passes them; views of one
   * type are told apart by position only.
   */
  protected VideoViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView cross, RelativeLayout rootLayout, ProgressBar progressBar,
      CustomVideoView videoView, FrameLayout videoViewFm) {
    // The count is handed to the base unchanged; the subclass decides how many observed fields it
    // tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.cross = cross;
    this.rootLayout = rootLayout;
    this.progressBar = progressBar;
    this.videoView = videoView;
    this.videoViewFm = videoViewFm;
  }
}
