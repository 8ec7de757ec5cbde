/*
 * Binds the random reward screen layout to fourteen typed view fields under a RelativeLayout root.
 * inflate creates the tree from the layout resource and passes its root to bind. bind fetches
 * every child by id in a fixed sequence and builds the binding through the private constructor
 * only once all fourteen are present. Any absent view aborts with a NullPointerException whose
 * message carries the resource name of the first one not found.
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

/**
 * Instances are immutable holders: all fields are final and the only constructor is private, so
 * every binding comes from bind.
 */
public final class AvtcbLyRandomRewardViewActivityBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final HeaderSmallView avtCpRrvaHeader;

  public final ImageView avtCpRrvaIvBubbleClose;

  public final ImageView avtCpRrvaIvRewardCashIcon;

  public final LinearLayout avtCpRrvaLyBubbleTips;

  /**
   * Declared as LinearLayout here, so bind's cast for this id requires a LinearLayout in this
   * layout.
   */
  public final LinearLayout avtCpRrvaLyHeaderContainer;

  public final FrameLayout avtCpRrvaLyHeaderProgressContainer;

  public final LinearLayout avtCpRrvaLyRewardCashInfo;

  public final FrameLayout avtCpRrvaLyRewardProgress;

  public final FrameLayout avtCpRrvaLyRewardProgressAnimationGroup;

  public final ProgressBar avtCpRrvaProgressLoader;

  public final CircleProgressView avtCpRrvaRewardProgress;

  public final TextView avtCpRrvaTvRewardCashText;

  public final TextView avtCpRrvaTvRewardTimeText;

  public final ScrollWebView avtCpRrvaWvView;

  /**
   * Stores the references as given; bind has already rejected nulls, so no checks are repeated
   * here.
   */
  private AvtcbLyRandomRewardViewActivityBinding(RelativeLayout rootView,
      HeaderSmallView avtCpRrvaHeader, ImageView avtCpRrvaIvBubbleClose,
      ImageView avtCpRrvaIvRewardCashIcon, LinearLayout avtCpRrvaLyBubbleTips,
      LinearLayout avtCpRrvaLyHeaderContainer,
      FrameLayout avtCpRrvaLyHeaderProgressContainer,
      LinearLayout avtCpRrvaLyRewardCashInfo,
      FrameLayout avtCpRrvaLyRewardProgress,
      FrameLayout avtCpRrvaLyRewardProgressAnimationGroup,
      ProgressBar avtCpRrvaProgressLoader,
      CircleProgressView avtCpRrvaRewardProgress,
      TextView avtCpRrvaTvRewardCashText, TextView avtCpRrvaTvRewardTimeText,
      ScrollWebView avtCpRrvaWvView) {
    this.rootView = rootView;
    this.avtCpRrvaHeader = avtCpRrvaHeader;
    this.avtCpRrvaIvBubbleClose = avtCpRrvaIvBubbleClose;
    this.avtCpRrvaIvRewardCashIcon = avtCpRrvaIvRewardCashIcon;
    this.avtCpRrvaLyBubbleTips = avtCpRrvaLyBubbleTips;
    this.avtCpRrvaLyHeaderContainer = avtCpRrvaLyHeaderContainer;
    this.avtCpRrvaLyHeaderProgressContainer = avtCpRrvaLyHeaderProgressContainer;
    this.avtCpRrvaLyRewardCashInfo = avtCpRrvaLyRewardCashInfo;
    this.avtCpRrvaLyRewardProgress = avtCpRrvaLyRewardProgress;
    this.avtCpRrvaLyRewardProgressAnimationGroup = avtCpRrvaLyRewardProgressAnimationGroup;
    this.avtCpRrvaProgressLoader = avtCpRrvaProgressLoader;
    this.avtCpRrvaRewardProgress = avtCpRrvaRewardProgress;
    this.avtCpRrvaTvRewardCashText = avtCpRrvaTvRewardCashText;
    this.avtCpRrvaTvRewardTimeText = avtCpRrvaTvRewardTimeText;
    this.avtCpRrvaWvView = avtCpRrvaWvView;
  }

  /**
   * Returns the same RelativeLayout that bind received, so this is the view to attach or pass to
   * setContentView.
   */
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static AvtcbLyRandomRewardViewActivityBinding inflate(LayoutInflater inflater) {
    // Calls the three-argument overload with no parent and no attaching, so the root comes back
    // detached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  public static AvtcbLyRandomRewardViewActivityBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root, which bind
    // must receive. Attaching is done below by addView, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.avtcb_ly_random_reward_view_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AvtcbLyRandomRewardViewActivityBinding bind(View rootView) {
    // Each lookup records its id first so a missing view can be reported by resource name.
    int id;
    // Breaking out of this block skips the return, leaving id at the last value assigned, which is
    // the view that failed.
    missingId: {
      id = R.id.avt_cp_rrva_header;
      HeaderSmallView avtCpRrvaHeader = (HeaderSmallView) ViewBindings.findChildViewById(rootView, id);
      if (avtCpRrvaHeader == null) {
        break missingId;
      }

      id = R.id.avt_cp_rrva_iv_bubble_close;
      ImageView avtCpRrvaIvBubbleClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (avtCpRrvaIvBubbleClose == null) {
        break missingId;
      }

      id = R.id.avt_cp_rrva_iv_reward_cash_icon;
      ImageView avtCpRrvaIvRewardCashIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (avtCpRrvaIvRewardCashIcon == null) {
        break missingId;
      }

      id = R.id.avt_cp_rrva_ly_bubble_tips;
      LinearLayout avtCpRrvaLyBubbleTips = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (avtCpRrvaLyBubbleTips == null) {
        break missingId;
      }

      id = R.id.avt_cp_rrva_ly_header_container;
      // If a view with this id exists but is not a LinearLayout, the cast throws
      // ClassCastException rather than reaching the missing-view path.
      LinearLayout avtCpRrvaLyHeaderContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (avtCpRrvaLyHeaderContainer == null) {
        break missingId;
      }

      id = R.id.avt_cp_rrva_ly_header_progress_container;
      FrameLayout avtCpRrvaLyHeaderProgressContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (avtCpRrvaLyHeaderProgressContainer == null) {
        break missingId;
      }

      id = R.id.avt_cp_rrva_ly_reward_cash_info;
      LinearLayout avtCpRrvaLyRewardCashInfo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (avtCpRrvaLyRewardCashInfo == null) {
        break missingId;
      }

      id = R.id.avt_cp_rrva_ly_reward_progress;
      FrameLayout avtCpRrvaLyRewardProgress = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (avtCpRrvaLyRewardProgress == null) {
        break missingId;
      }

      // Worked case: with the first eight views present and the animation group absent, the break
      // happens here with id equal to R.id.avt_cp_rrva_ly_reward_progress_animation_group, and the
      // later five lookups never run.
      id = R.id.avt_cp_rrva_ly_reward_progress_animation_group;
      FrameLayout avtCpRrvaLyRewardProgressAnimationGroup = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (avtCpRrvaLyRewardProgressAnimationGroup == null) {
        break missingId;
      }

      id = R.id.avt_cp_rrva_progress_loader;
      ProgressBar avtCpRrvaProgressLoader = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (avtCpRrvaProgressLoader == null) {
        break missingId;
      }

      id = R.id.avt_cp_rrva_reward_progress;
      CircleProgressView avtCpRrvaRewardProgress = (CircleProgressView) ViewBindings.findChildViewById(rootView, id);
      if (avtCpRrvaRewardProgress == null) {
        break missingId;
      }

      id = R.id.avt_cp_rrva_tv_reward_cash_text;
      TextView avtCpRrvaTvRewardCashText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (avtCpRrvaTvRewardCashText == null) {
        break missingId;
      }

      id = R.id.avt_cp_rrva_tv_reward_time_text;
      TextView avtCpRrvaTvRewardTimeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (avtCpRrvaTvRewardTimeText == null) {
        break missingId;
      }

      // This is the last lookup; passing it means all fourteen views were found and the
      // constructor can run.
      id = R.id.avt_cp_rrva_wv_view;
      ScrollWebView avtCpRrvaWvView = (ScrollWebView) ViewBindings.findChildViewById(rootView, id);
      if (avtCpRrvaWvView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a layout whose top element is another type throws
      // ClassCastException at this point.
      return new AvtcbLyRandomRewardViewActivityBinding((RelativeLayout) rootView, avtCpRrvaHeader,
          avtCpRrvaIvBubbleClose, avtCpRrvaIvRewardCashIcon, avtCpRrvaLyBubbleTips,
          avtCpRrvaLyHeaderContainer, avtCpRrvaLyHeaderProgressContainer,
          avtCpRrvaLyRewardCashInfo, avtCpRrvaLyRewardProgress,
          avtCpRrvaLyRewardProgressAnimationGroup, avtCpRrvaProgressLoader, avtCpRrvaRewardProgress,
          avtCpRrvaTvRewardCashText, avtCpRrvaTvRewardTimeText, avtCpRrvaWvView);
    }
    // Converts the int id into its package:type/entry resource name so the message identifies the
    // view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
