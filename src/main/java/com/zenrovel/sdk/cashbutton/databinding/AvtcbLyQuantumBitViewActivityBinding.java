/*
 * Gives typed access to the twelve required views of the quantum bit screen layout, all under a
 * RelativeLayout root. Either inflate overload builds the tree from the layout resource and hands
 * the root to bind. bind looks up each view by id in a fixed order and passes them to the private
 * constructor only when all twelve are found. A missing view ends binding with a
 * NullPointerException naming that view, so callers never see a partly filled binding.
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

public final class AvtcbLyQuantumBitViewActivityBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, unlike the child views, which are public final
   * and set once by the constructor.
   */
  private final RelativeLayout rootView;

  public final HeaderSmallView avtCpQbvHeader;

  public final ImageView avtCpQbvIvPageClose;

  public final LinearLayout avtCpQbvLyBubbleTips;

  public final RelativeLayout avtCpQbvLyHeaderContainer;

  public final FrameLayout avtCpQbvLyHeaderProgressContainer;

  public final FrameLayout avtCpQbvLyRewardProgress;

  public final FrameLayout avtCpQbvLyRewardProgressAnimationGroup;

  public final ProgressBar avtCpQbvProgressLoader;

  public final CircleProgressView avtCpQbvRewardProgress;

  public final TextView avtCpQbvTvBubble;

  public final TextView avtCpQbvTvRewardTimeText;

  public final ScrollWebView avtCpQbvWvView;

  /**
   * Only bind calls this, after checking each argument for null, so no field of a built binding is
   * null.
   */
  private AvtcbLyQuantumBitViewActivityBinding(RelativeLayout rootView,
      HeaderSmallView avtCpQbvHeader, ImageView avtCpQbvIvPageClose,
      LinearLayout avtCpQbvLyBubbleTips, RelativeLayout avtCpQbvLyHeaderContainer,
      FrameLayout avtCpQbvLyHeaderProgressContainer,
      FrameLayout avtCpQbvLyRewardProgress,
      FrameLayout avtCpQbvLyRewardProgressAnimationGroup,
      ProgressBar avtCpQbvProgressLoader, CircleProgressView avtCpQbvRewardProgress,
      TextView avtCpQbvTvBubble, TextView avtCpQbvTvRewardTimeText,
      ScrollWebView avtCpQbvWvView) {
    this.rootView = rootView;
    this.avtCpQbvHeader = avtCpQbvHeader;
    this.avtCpQbvIvPageClose = avtCpQbvIvPageClose;
    this.avtCpQbvLyBubbleTips = avtCpQbvLyBubbleTips;
    this.avtCpQbvLyHeaderContainer = avtCpQbvLyHeaderContainer;
    this.avtCpQbvLyHeaderProgressContainer = avtCpQbvLyHeaderProgressContainer;
    this.avtCpQbvLyRewardProgress = avtCpQbvLyRewardProgress;
    this.avtCpQbvLyRewardProgressAnimationGroup = avtCpQbvLyRewardProgressAnimationGroup;
    this.avtCpQbvProgressLoader = avtCpQbvProgressLoader;
    this.avtCpQbvRewardProgress = avtCpQbvRewardProgress;
    this.avtCpQbvTvBubble = avtCpQbvTvBubble;
    this.avtCpQbvTvRewardTimeText = avtCpQbvTvRewardTimeText;
    this.avtCpQbvWvView = avtCpQbvWvView;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, the type bind casts the layout root to.
   */
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static AvtcbLyQuantumBitViewActivityBinding inflate(LayoutInflater inflater) {
    // With no parent, the root view gets no layout params from a container and stays detached; the
    // caller attaches it, for example with setContentView(binding.getRoot()).
    return inflate(inflater, null, false);
  }

  public static AvtcbLyQuantumBitViewActivityBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here because attaching would make inflate return the parent instead of
    // the layout root. The parent still lends its layout params, and the manual addView below
    // needs it non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.avtcb_ly_quantum_bit_view_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AvtcbLyQuantumBitViewActivityBinding bind(View rootView) {
    // Each lookup records its id first so a missing view can be reported by resource name.
    int id;
    // Every break out of this labeled block lands at the error path with id still set to the view
    // that was not found.
    missingId: {
      id = R.id.avt_cp_qbv_header;
      HeaderSmallView avtCpQbvHeader = (HeaderSmallView) ViewBindings.findChildViewById(rootView, id);
      if (avtCpQbvHeader == null) {
        break missingId;
      }

      id = R.id.avt_cp_qbv_iv_page_close;
      ImageView avtCpQbvIvPageClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (avtCpQbvIvPageClose == null) {
        break missingId;
      }

      id = R.id.avt_cp_qbv_ly_bubble_tips;
      LinearLayout avtCpQbvLyBubbleTips = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (avtCpQbvLyBubbleTips == null) {
        break missingId;
      }

      id = R.id.avt_cp_qbv_ly_header_container;
      RelativeLayout avtCpQbvLyHeaderContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (avtCpQbvLyHeaderContainer == null) {
        break missingId;
      }

      id = R.id.avt_cp_qbv_ly_header_progress_container;
      FrameLayout avtCpQbvLyHeaderProgressContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (avtCpQbvLyHeaderProgressContainer == null) {
        break missingId;
      }

      id = R.id.avt_cp_qbv_ly_reward_progress;
      FrameLayout avtCpQbvLyRewardProgress = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (avtCpQbvLyRewardProgress == null) {
        break missingId;
      }

      id = R.id.avt_cp_qbv_ly_reward_progress_animation_group;
      FrameLayout avtCpQbvLyRewardProgressAnimationGroup = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (avtCpQbvLyRewardProgressAnimationGroup == null) {
        break missingId;
      }

      id = R.id.avt_cp_qbv_progress_loader;
      ProgressBar avtCpQbvProgressLoader = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (avtCpQbvProgressLoader == null) {
        break missingId;
      }

      id = R.id.avt_cp_qbv_reward_progress;
      // The cast fails with ClassCastException if the layout gives this id a different view type;
      // the same holds for every lookup in this method.
      CircleProgressView avtCpQbvRewardProgress = (CircleProgressView) ViewBindings.findChildViewById(rootView, id);
      if (avtCpQbvRewardProgress == null) {
        break missingId;
      }

      id = R.id.avtCpQbvTvBubble;
      TextView avtCpQbvTvBubble = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (avtCpQbvTvBubble == null) {
        break missingId;
      }

      id = R.id.avt_cp_qbv_tv_reward_time_text;
      TextView avtCpQbvTvRewardTimeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (avtCpQbvTvRewardTimeText == null) {
        break missingId;
      }

      id = R.id.avt_cp_qbv_wv_view;
      ScrollWebView avtCpQbvWvView = (ScrollWebView) ViewBindings.findChildViewById(rootView, id);
      if (avtCpQbvWvView == null) {
        break missingId;
      }

      // The root cast needs the layout's top element to be a RelativeLayout; a different root type
      // throws ClassCastException even when all twelve children were found.
      return new AvtcbLyQuantumBitViewActivityBinding((RelativeLayout) rootView, avtCpQbvHeader,
          avtCpQbvIvPageClose, avtCpQbvLyBubbleTips, avtCpQbvLyHeaderContainer,
          avtCpQbvLyHeaderProgressContainer, avtCpQbvLyRewardProgress,
          avtCpQbvLyRewardProgressAnimationGroup, avtCpQbvProgressLoader, avtCpQbvRewardProgress,
          avtCpQbvTvBubble, avtCpQbvTvRewardTimeText, avtCpQbvWvView);
    }
    // Lookups stop at the first null, so if both the bubble text and the web view were missing, id
    // would hold R.id.avtCpQbvTvBubble and only that name would reach the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
