/*
 * Holds fourteen views of the channels screen as public final fields, set once in the protected
 * constructor from views that a subclass has already resolved and cast. The class binds no data
 * and declares no rebind logic of its own; tracking pending bindings is left to the subclass.
 * Callers reach the toolbar buttons, option rows, tabs and pager directly through these fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Views of the channels screen that the channel directory reads.
 */
public abstract class ActivityChannelBinding extends ViewDataBinding {
  @NonNull
  public final ImageView channelProfileImage;

  @NonNull
  public final ImageView collapseOptionsButton;

  @NonNull
  public final TextView createChannelButton;

  @NonNull
  public final ImageView expandOptionsButton;

  @NonNull
  public final ImageView infoButton;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final TextView myChannelButton;

  @NonNull
  public final LinearLayout optionsLayout;

  @NonNull
  public final TextView sortDefaultButton;

  @NonNull
  public final TextView sortPopularButton;

  @NonNull
  public final ImageView syncButton;

  /**
   * The tabs and the pager are kept as separate fields; nothing here links them, so whoever uses
   * the binding has to connect them.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager viewPager;

  /**
   * The views come in the order of the field names; views of one type are told apart by
   * position only.
   */
  protected ActivityChannelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView channelProfileImage, ImageView collapseOptionsButton, TextView createChannelButton,
      ImageView expandOptionsButton, ImageView infoButton, LinearLayout infoLayout,
      TextView myChannelButton, LinearLayout optionsLayout, TextView sortDefaultButton,
      TextView sortPopularButton, ImageView syncButton, TabLayout tabLayout, Toolbar toolbar,
      ViewPager viewPager) {
    // The base constructor must run first, and _localFieldCount is passed to ViewDataBinding
    // unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    // Each argument is stored as given. Because the fields are final, these references stay fixed
    // for the life of the binding.
    this.channelProfileImage = channelProfileImage;
    this.collapseOptionsButton = collapseOptionsButton;
    this.createChannelButton = createChannelButton;
    this.expandOptionsButton = expandOptionsButton;
    this.infoButton = infoButton;
    this.infoLayout = infoLayout;
    this.myChannelButton = myChannelButton;
    this.optionsLayout = optionsLayout;
    this.sortDefaultButton = sortDefaultButton;
    this.sortPopularButton = sortPopularButton;
    this.syncButton = syncButton;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }
}
