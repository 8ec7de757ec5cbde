/*
 * Binds the news pick layout's root and its fifteen required child views into one immutable
 * object. Either inflate overload inflates the layout and passes the result to bind. bind looks up
 * each child by id and, only when all are found, hands them to the private constructor. Otherwise
 * it throws, naming the first id it could not find. Callers then read the public final fields and
 * use getRoot for the whole tree. Instances share no state, and a binding never changes after it
 * is built.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView;
import com.zenrovel.sdk.cashbutton.core.widget.ScrollWebView;
import com.zenrovel.sdk.cashbutton.core.widget.circleprogress.CircleProgressView;
import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class AvtcbLyNewsPickViewActivityBinding implements ViewBinding {
  /**
   * Held with its concrete RelativeLayout type so getRoot can return it without a cast; bind
   * enforces that type by casting the root it is given.
   */
  private final RelativeLayout rootView;

  /**
   * Every view field is public, final and set once by the constructor, so a binding only ever
   * refers to the view tree it was built from.
   */
  public final HeaderSmallView avtCpNpvaHeader;

  public final ImageView avtCpNpvaIvBubbleClose;

  public final ImageView avtCpNpvaIvRewardCashIcon;

  public final LinearLayout avtCpNpvaLyBubbleTips;

  public final LinearLayout avtCpNpvaLyHeaderContainer;

  public final FrameLayout avtCpNpvaLyHeaderProgressContainer;

  public final LinearLayout avtCpNpvaLyRewardCashInfo;

  public final FrameLayout avtCpNpvaLyRewardProgress;

  public final FrameLayout avtCpNpvaLyRewardProgressAnimationGroup;

  public final ProgressBar avtCpNpvaProgressLoader;

  public final CircleProgressView avtCpNpvaRewardProgress;

  public final TextView avtCpNpvaTvBubble;

  public final TextView avtCpNpvaTvRewardCashText;

  public final TextView avtCpNpvaTvRewardTimeText;

  public final ScrollWebView avtCpNpvaWvView;

  /**
   * Private, so bind is the only way to build an instance, and by then each argument has passed
   * its null check.
   */
  private AvtcbLyNewsPickViewActivityBinding(RelativeLayout rootView,
      HeaderSmallView avtCpNpvaHeader, ImageView avtCpNpvaIvBubbleClose,
      ImageView avtCpNpvaIvRewardCashIcon, LinearLayout avtCpNpvaLyBubbleTips,
      LinearLayout avtCpNpvaLyHeaderContainer,
      FrameLayout avtCpNpvaLyHeaderProgressContainer,
      LinearLayout avtCpNpvaLyRewardCashInfo,
      FrameLayout avtCpNpvaLyRewardProgress,
      FrameLayout avtCpNpvaLyRewardProgressAnimationGroup,
      ProgressBar avtCpNpvaProgressLoader,
      CircleProgressView avtCpNpvaRewardProgress, TextView avtCpNpvaTvBubble,
      TextView avtCpNpvaTvRewardCashText, TextView avtCpNpvaTvRewardTimeText,
      ScrollWebView avtCpNpvaWvView) {
    this.rootView = rootView;
    this.avtCpNpvaHeader = avtCpNpvaHeader;
    this.avtCpNpvaIvBubbleClose = avtCpNpvaIvBubbleClose;
    this.avtCpNpvaIvRewardCashIcon = avtCpNpvaIvRewardCashIcon;
    this.avtCpNpvaLyBubbleTips = avtCpNpvaLyBubbleTips;
    this.avtCpNpvaLyHeaderContainer = avtCpNpvaLyHeaderContainer;
    this.avtCpNpvaLyHeaderProgressContainer = avtCpNpvaLyHeaderProgressContainer;
    this.avtCpNpvaLyRewardCashInfo = avtCpNpvaLyRewardCashInfo;
    this.avtCpNpvaLyRewardProgress = avtCpNpvaLyRewardProgress;
    this.avtCpNpvaLyRewardProgressAnimationGroup = avtCpNpvaLyRewardProgressAnimationGroup;
    this.avtCpNpvaProgressLoader = avtCpNpvaProgressLoader;
    this.avtCpNpvaRewardProgress = avtCpNpvaRewardProgress;
    this.avtCpNpvaTvBubble = avtCpNpvaTvBubble;
    this.avtCpNpvaTvRewardCashText = avtCpNpvaTvRewardCashText;
    this.avtCpNpvaTvRewardTimeText = avtCpNpvaTvRewardTimeText;
    this.avtCpNpvaWvView = avtCpNpvaWvView;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, a covariant override that Java
   * allows.
   */
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating with no parent means the root gets no layout params from a parent and is not
   * attached anywhere.
   */
  public static AvtcbLyNewsPickViewActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent with attachToParent false still lets the inflater build layout params that
   * match that parent, while leaving the root unattached.
   */
  public static AvtcbLyNewsPickViewActivityBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot must stay false: with true, inflate would return the parent itself, and bind
    // would search and cast the wrong view.
    View root = inflater.inflate(R.layout.avtcb_ly_news_pick_view_activity, parent, false);
    if (attachToParent) {
      // Attaching happens by hand after inflation, so attachToParent true with a null parent fails
      // here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the declared order and stop at the first null from ViewBindings.findChildViewById. When several views
   * are absent, only the earliest is named, so reordering these steps changes which id the
   * exception reports.
   */
  public static AvtcbLyNewsPickViewActivityBinding bind(View rootView) {
    // Each lookup leaves its id behind, so a failed lookup reports the missing view's name.
    int id;
    // The labelled block lets every failed lookup jump to the shared throw at the end; reaching
    // the return means all fifteen views were found.
    missingId: {
      id = R.id.avt_cp_npva_header;
      // If a view with this id exists but has another type, the cast throws ClassCastException,
      // which the null check below never sees.
      HeaderSmallView avtCpNpvaHeader = (HeaderSmallView) ViewBindings.findChildViewById(rootView, id);
      if (avtCpNpvaHeader == null) {
        break missingId;
      }

      id = R.id.avt_cp_npva_iv_bubble_close;
      ImageView avtCpNpvaIvBubbleClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (avtCpNpvaIvBubbleClose == null) {
        break missingId;
      }

      id = R.id.avt_cp_npva_iv_reward_cash_icon;
      ImageView avtCpNpvaIvRewardCashIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (avtCpNpvaIvRewardCashIcon == null) {
        break missingId;
      }

      id = R.id.avt_cp_npva_ly_bubble_tips;
      LinearLayout avtCpNpvaLyBubbleTips = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (avtCpNpvaLyBubbleTips == null) {
        break missingId;
      }

      id = R.id.avt_cp_npva_ly_header_container;
      LinearLayout avtCpNpvaLyHeaderContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (avtCpNpvaLyHeaderContainer == null) {
        break missingId;
      }

      id = R.id.avt_cp_npva_ly_header_progress_container;
      FrameLayout avtCpNpvaLyHeaderProgressContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (avtCpNpvaLyHeaderProgressContainer == null) {
        break missingId;
      }

      id = R.id.avt_cp_npva_ly_reward_cash_info;
      LinearLayout avtCpNpvaLyRewardCashInfo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (avtCpNpvaLyRewardCashInfo == null) {
        break missingId;
      }

      id = R.id.avt_cp_npva_ly_reward_progress;
      FrameLayout avtCpNpvaLyRewardProgress = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (avtCpNpvaLyRewardProgress == null) {
        break missingId;
      }

      id = R.id.avt_cp_npva_ly_reward_progress_animation_group;
      FrameLayout avtCpNpvaLyRewardProgressAnimationGroup = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (avtCpNpvaLyRewardProgressAnimationGroup == null) {
        break missingId;
      }

      id = R.id.avt_cp_npva_progress_loader;
      ProgressBar avtCpNpvaProgressLoader = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (avtCpNpvaProgressLoader == null) {
        break missingId;
      }

      id = R.id.avt_cp_npva_reward_progress;
      CircleProgressView avtCpNpvaRewardProgress = (CircleProgressView) ViewBindings.findChildViewById(rootView, id);
      if (avtCpNpvaRewardProgress == null) {
        break missingId;
      }

      id = R.id.avtCpNpvaTvBubble;
      TextView avtCpNpvaTvBubble = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (avtCpNpvaTvBubble == null) {
        break missingId;
      }

      id = R.id.avt_cp_npva_tv_reward_cash_text;
      TextView avtCpNpvaTvRewardCashText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (avtCpNpvaTvRewardCashText == null) {
        break missingId;
      }

      id = R.id.avt_cp_npva_tv_reward_time_text;
      TextView avtCpNpvaTvRewardTimeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (avtCpNpvaTvRewardTimeText == null) {
        break missingId;
      }

      id = R.id.avt_cp_npva_wv_view;
      ScrollWebView avtCpNpvaWvView = (ScrollWebView) ViewBindings.findChildViewById(rootView, id);
      if (avtCpNpvaWvView == null) {
        break missingId;
      }

      // The root is cast only after every child check passes, so a root that is not a
      // RelativeLayout throws ClassCastException rather than a missing-id error.
      return new AvtcbLyNewsPickViewActivityBinding((RelativeLayout) rootView, avtCpNpvaHeader,
          avtCpNpvaIvBubbleClose, avtCpNpvaIvRewardCashIcon, avtCpNpvaLyBubbleTips,
          avtCpNpvaLyHeaderContainer, avtCpNpvaLyHeaderProgressContainer, avtCpNpvaLyRewardCashInfo,
          avtCpNpvaLyRewardProgress, avtCpNpvaLyRewardProgressAnimationGroup, avtCpNpvaProgressLoader,
          avtCpNpvaRewardProgress, avtCpNpvaTvBubble, avtCpNpvaTvRewardCashText,
          avtCpNpvaTvRewardTimeText, avtCpNpvaWvView);
    }
    // Only reached through a break, where id still holds the id of the lookup that failed. For
    // example, if the header is present but the close icon is not, the message ends in
    // <package>:id/avt_cp_npva_iv_bubble_close. The label and this local share a name, which Java
    // permits because labels use a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // This is an unchecked exception, so bind declares nothing and callers are not forced to catch
    // it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
