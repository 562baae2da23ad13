/*
 * Holds direct references to the views of a drawer screen with a toolbar, a YouTube player area,
 * an image area, text labels, an ad container and a navigation drawer, so callers reach each view
 * through a field instead of looking it up by id. A subclass finds the views and passes them to
 * the protected constructor, which stores each one once. Because the fields are final, the set of
 * views is fixed for the life of the binding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public abstract class DrawerPlayerBinding extends ViewDataBinding {
  public final DrawerLayout drawerLayout;

  public final LinearLayout adViewLayout;

  public final TextView comingSoon;

  public final RelativeLayout dataLayout;

  public final ImageView image;

  public final RelativeLayout imageLayout;

  public final NavigationView nv;

  public final RelativeLayout playerLayout;

  public final RelativeLayout playerLl;

  public final TextView title;

  public final Toolbar toolbar;

  public final TextView type2Text;

  public final TextView typeText;

  public final YouTubePlayerView youtubePlayerView;

  /**
   * The first three arguments go straight to ViewDataBinding, and the rest are stored in parameter
   * order. A null argument simply leaves that field null.
   */
  protected DrawerPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DrawerLayout drawerLayout, LinearLayout adViewLayout, TextView comingSoon,
      RelativeLayout dataLayout, ImageView image, RelativeLayout imageLayout,
      NavigationView nv, RelativeLayout playerLayout, RelativeLayout playerLl, TextView title,
      Toolbar toolbar, TextView type2Text, TextView typeText, YouTubePlayerView youtubePlayerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drawerLayout = drawerLayout;
    this.adViewLayout = adViewLayout;
    this.comingSoon = comingSoon;
    this.dataLayout = dataLayout;
    this.image = image;
    this.imageLayout = imageLayout;
    this.nv = nv;
    this.playerLayout = playerLayout;
    this.playerLl = playerLl;
    this.title = title;
    this.toolbar = toolbar;
    this.type2Text = type2Text;
    this.typeText = typeText;
    this.youtubePlayerView = youtubePlayerView;
  }

}
