/*
 * Declares the views of a post screen: a toolbar and title, a scrolling post card with author,
 * caption, tags, image pager and like, share and comment counters, a comment list with empty text
 * and a progress bar, and three comment composers for adding, replying and editing. Every field is
 * final and is set once in the constructor, after the binding component, root view and local field
 * count go to ViewDataBinding. PostBinding fills each parameter from a slot of the array that
 * ViewDataBinding.mapBindings builds, and the slot numbers noted below are the ones it uses.
 */
package app.binding;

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
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

public abstract class AbstractPostBinding extends ViewDataBinding {
  /**
   * PostBinding fills this from slot 30, which the map ties to R.id.bottomContainer.
   */
  public final LinearLayout bottomContainer;

  public final NestedScrollView container;

  /**
   * First of the add-comment views. PostBinding fills cvAddComment, cvMyProfileAddComment,
   * ivMyChannelProfileImage, llAddComment, etAddComment, tvPostComment and tvAddCommentCount from
   * slots 32 to 38, in that order.
   */
  public final CardView cvAddComment;

  /**
   * First of the reply views: cvCommentReply through ivDiscardReply come from slots 39 to 47.
   * Unlike the add group, this group also has a discard pair, rrDiscardReply (46) and
   * ivDiscardReply (47).
   */
  public final CardView cvCommentReply;

  /**
   * First of the edit views: cvEditComment through ivDiscardEditComment come from slots 48 to 56,
   * the highest slot. The group ends with the discard pair rrDiscardEditComment (55) and
   * ivDiscardEditComment (56).
   */
  public final CardView cvEditComment;

  public final CardView cvMyProfileAddComment;

  public final CardView cvMyProfileCommentReply;

  public final CardView cvMyProfileEditComment;

  public final CardView cvProfilePhoto;

  public final EditText etAddComment;

  public final EditText etCommentReply;

  public final EditText etEditComment;

  public final ConstraintLayout insideContainer;

  public final ImageView ivChannelProfileImage;

  public final ImageView ivCommentsIcon;

  /**
   * ivLikesLayout, ivShareLayout and this field are RelativeLayouts from slots 16, 19 and 22. Each
   * is followed in slot order by its ImageView (17, 20, 23) and its count TextView (18, 21, 24).
   */
  public final RelativeLayout ivCommentsLayout;

  public final ImageView ivDiscardEditComment;

  public final ImageView ivDiscardReply;

  public final ImageView ivLikes;

  public final RelativeLayout ivLikesLayout;

  public final ImageView ivMyChannelProfileImage;

  public final ImageView ivMyChannelProfileImageCommentReply;

  public final ImageView ivMyChannelProfileImageEditComment;

  public final ImageView ivShare;

  public final RelativeLayout ivShareLayout;

  public final LinearLayout llAddComment;

  public final LinearLayout llCommentReply;

  public final LinearLayout llCommentReplyLayout;

  public final LinearLayout llEditComment;

  /**
   * Declared as a CardView, so PostBinding casts slot 6 (R.id.ll_post_view) to CardView. Any other
   * view type at that id makes construction throw ClassCastException.
   */
  public final CardView llPostView;

  public final ProgressBar progressBar;

  public final RelativeLayout rrDiscardEditComment;

  public final RelativeLayout rrDiscardReply;

  public final RelativeLayout rrInsideLayout;

  /**
   * Slot 0, the layout root; PostBinding clears its tag right after this constructor returns.
   */
  public final ConstraintLayout rootLayout;

  public final RelativeLayout rrProgressBar;

  /**
   * Filled from slot 26; tvNoComments, rrProgressBar and progressBar follow in slots 27 to 29.
   */
  public final RecyclerView rvPostComments;

  public final TextView title;

  public final Toolbar toolbar;

  public final TextView tvAddCommentCount;

  public final TextView tvChannelName;

  public final TextView tvCommentsCount;

  public final TextView tvDateTime;

  public final TextView tvEditCommentCount;

  public final TextView tvLikesCount;

  public final TextView tvNoComments;

  public final TextView tvPostCaption;

  /**
   * An ImageView, filled from slot 37 (R.id.tv_post_comment). tvPostCommentReply and
   * tvPostEditComment are also ImageViews, from slots 44 and 53, so only ImageView methods apply
   * to these three.
   */
  public final ImageView tvPostComment;

  public final ImageView tvPostCommentReply;

  public final ImageView tvPostEditComment;

  public final TextView tvPostTags;

  public final TextView tvReadMore;

  public final TextView tvReplyCommentCount;

  public final TextView tvShareCount;

  public final TextView tvUserName;

  /**
   * A plain View from slot 25, which the map ties to R.id.view.
   */
  public final View view;

  /**
   * Filled from slot 15 (R.id.viewPager), just after the caption, read-more and tags text at slots
   * 12 to 14.
   */
  public final ViewPager viewPager;

  /**
   * Parameters are positional and many share a type, such as the fourteen TextViews and eight
   * CardViews. A caller that swaps two of them still compiles but puts views in the wrong fields.
   * The order is close to alphabetical, with rootLayout placed between rrInsideLayout and
   * rrProgressBar.
   */
  protected AbstractPostBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomContainer, NestedScrollView container, CardView cvAddComment,
      CardView cvCommentReply, CardView cvEditComment, CardView cvMyProfileAddComment,
      CardView cvMyProfileCommentReply, CardView cvMyProfileEditComment, CardView cvProfilePhoto,
      EditText etAddComment, EditText etCommentReply, EditText etEditComment,
      ConstraintLayout insideContainer, ImageView ivChannelProfileImage, ImageView ivCommentsIcon,
      RelativeLayout ivCommentsLayout, ImageView ivDiscardEditComment, ImageView ivDiscardReply,
      ImageView ivLikes, RelativeLayout ivLikesLayout, ImageView ivMyChannelProfileImage,
      ImageView ivMyChannelProfileImageCommentReply,
      ImageView ivMyChannelProfileImageEditComment, ImageView ivShare,
      RelativeLayout ivShareLayout, LinearLayout llAddComment, LinearLayout llCommentReply,
      LinearLayout llCommentReplyLayout, LinearLayout llEditComment, CardView llPostView,
      ProgressBar progressBar, RelativeLayout rrDiscardEditComment, RelativeLayout rrDiscardReply,
      RelativeLayout rrInsideLayout, ConstraintLayout rootLayout, RelativeLayout rrProgressBar,
      RecyclerView rvPostComments, TextView title, Toolbar toolbar, TextView tvAddCommentCount,
      TextView tvChannelName, TextView tvCommentsCount, TextView tvDateTime,
      TextView tvEditCommentCount, TextView tvLikesCount, TextView tvNoComments,
      TextView tvPostCaption, ImageView tvPostComment, ImageView tvPostCommentReply,
      ImageView tvPostEditComment, TextView tvPostTags, TextView tvReadMore,
      TextView tvReplyCommentCount, TextView tvShareCount, TextView tvUserName, View view,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomContainer = bottomContainer;
    this.container = container;
    this.cvAddComment = cvAddComment;
    this.cvCommentReply = cvCommentReply;
    this.cvEditComment = cvEditComment;
    this.cvMyProfileAddComment = cvMyProfileAddComment;
    this.cvMyProfileCommentReply = cvMyProfileCommentReply;
    this.cvMyProfileEditComment = cvMyProfileEditComment;
    this.cvProfilePhoto = cvProfilePhoto;
    this.etAddComment = etAddComment;
    this.etCommentReply = etCommentReply;
    this.etEditComment = etEditComment;
    this.insideContainer = insideContainer;
    this.ivChannelProfileImage = ivChannelProfileImage;
    this.ivCommentsIcon = ivCommentsIcon;
    this.ivCommentsLayout = ivCommentsLayout;
    this.ivDiscardEditComment = ivDiscardEditComment;
    this.ivDiscardReply = ivDiscardReply;
    this.ivLikes = ivLikes;
    this.ivLikesLayout = ivLikesLayout;
    this.ivMyChannelProfileImage = ivMyChannelProfileImage;
    this.ivMyChannelProfileImageCommentReply = ivMyChannelProfileImageCommentReply;
    this.ivMyChannelProfileImageEditComment = ivMyChannelProfileImageEditComment;
    this.ivShare = ivShare;
    this.ivShareLayout = ivShareLayout;
    this.llAddComment = llAddComment;
    this.llCommentReply = llCommentReply;
    this.llCommentReplyLayout = llCommentReplyLayout;
    this.llEditComment = llEditComment;
    this.llPostView = llPostView;
    this.progressBar = progressBar;
    this.rrDiscardEditComment = rrDiscardEditComment;
    this.rrDiscardReply = rrDiscardReply;
    this.rrInsideLayout = rrInsideLayout;
    this.rootLayout = rootLayout;
    this.rrProgressBar = rrProgressBar;
    this.rvPostComments = rvPostComments;
    this.title = title;
    this.toolbar = toolbar;
    this.tvAddCommentCount = tvAddCommentCount;
    this.tvChannelName = tvChannelName;
    this.tvCommentsCount = tvCommentsCount;
    this.tvDateTime = tvDateTime;
    this.tvEditCommentCount = tvEditCommentCount;
    this.tvLikesCount = tvLikesCount;
    this.tvNoComments = tvNoComments;
    this.tvPostCaption = tvPostCaption;
    this.tvPostComment = tvPostComment;
    this.tvPostCommentReply = tvPostCommentReply;
    this.tvPostEditComment = tvPostEditComment;
    this.tvPostTags = tvPostTags;
    this.tvReadMore = tvReadMore;
    this.tvReplyCommentCount = tvReplyCommentCount;
    this.tvShareCount = tvShareCount;
    this.tvUserName = tvUserName;
    this.view = view;
    this.viewPager = viewPager;
  }
}
