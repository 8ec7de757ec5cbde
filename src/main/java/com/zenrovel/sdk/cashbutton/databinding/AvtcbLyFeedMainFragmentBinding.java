/*
 * Inflates the avtcb_ly_feed_main_fragment layout, or wraps a view already inflated from it, and
 * holds typed references to thirteen of its child views under a RelativeLayout root. Both inflate
 * overloads end in bind, which looks each view up by id in a fixed order. Only after every lookup
 * has succeeded does bind build the object through the private constructor. The references are
 * public and final, so callers read them directly.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.core.widget.HeaderBaseView;
import com.zenrovel.sdk.cashbutton.core.widget.ticker.TickerView;
import com.zenrovel.sdk.cashbutton.core.widget.viewpager.SwipeLockableViewPager;
import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class AvtcbLyFeedMainFragmentBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy, returned by getRoot; bind casts the passed view to
   * RelativeLayout, so a root of any other class fails with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button avtCpCfhlButtonFeed;

  @NonNull
  public final Button avtCpCfhlButtonNews;

  @NonNull
  public final TextView avtCpCfhlFeedAside;

  @NonNull
  public final LinearLayout avtCpCfhlFeedHeader;

  @NonNull
  public final ImageView avtCpCfhlFeedInquiry;

  @NonNull
  public final ImageView avtCpCfhlIvBubbleNotifyClose;

  @NonNull
  public final TextView avtCpCfhlIvBubbleNotifyMessage;

  @NonNull
  public final LinearLayout avtCpCfhlLyBubbleTips;

  @NonNull
  public final LinearLayout avtCpCfhlLyTop;

  @NonNull
  public final TickerView avtCpCfhlTvTotalReward;

  @NonNull
  public final SwipeLockableViewPager avtCpCfhlVpContent;

  @NonNull
  public final AppCompatTextView avtCpCpfhlTvRewardAside;

  @NonNull
  public final HeaderBaseView avtCpFmfHeader;

  /**
   * Private, so bind is the only way to get an instance, and it passes only views it has already
   * checked for null.
   */
  private AvtcbLyFeedMainFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull Button avtCpCfhlButtonFeed, @NonNull Button avtCpCfhlButtonNews,
      @NonNull TextView avtCpCfhlFeedAside, @NonNull LinearLayout avtCpCfhlFeedHeader,
      @NonNull ImageView avtCpCfhlFeedInquiry, @NonNull ImageView avtCpCfhlIvBubbleNotifyClose,
      @NonNull TextView avtCpCfhlIvBubbleNotifyMessage,
      @NonNull LinearLayout avtCpCfhlLyBubbleTips, @NonNull LinearLayout avtCpCfhlLyTop,
      @NonNull TickerView avtCpCfhlTvTotalReward, @NonNull SwipeLockableViewPager avtCpCfhlVpContent,
      @NonNull AppCompatTextView avtCpCpfhlTvRewardAside, @NonNull HeaderBaseView avtCpFmfHeader) {
    this.rootView = rootView;
    this.avtCpCfhlButtonFeed = avtCpCfhlButtonFeed;
    this.avtCpCfhlButtonNews = avtCpCfhlButtonNews;
    this.avtCpCfhlFeedAside = avtCpCfhlFeedAside;
    this.avtCpCfhlFeedHeader = avtCpCfhlFeedHeader;
    this.avtCpCfhlFeedInquiry = avtCpCfhlFeedInquiry;
    this.avtCpCfhlIvBubbleNotifyClose = avtCpCfhlIvBubbleNotifyClose;
    this.avtCpCfhlIvBubbleNotifyMessage = avtCpCfhlIvBubbleNotifyMessage;
    this.avtCpCfhlLyBubbleTips = avtCpCfhlLyBubbleTips;
    this.avtCpCfhlLyTop = avtCpCfhlLyTop;
    this.avtCpCfhlTvTotalReward = avtCpCfhlTvTotalReward;
    this.avtCpCfhlVpContent = avtCpCfhlVpContent;
    this.avtCpCpfhlTvRewardAside = avtCpCpfhlTvRewardAside;
    this.avtCpFmfHeader = avtCpFmfHeader;
  }

  /**
   * The return type is narrowed from ViewBinding's View to RelativeLayout, so callers can use
   * layout-specific methods without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no LayoutParams from a container; the caller adds getRoot() to a
   * container itself.
   */
  @NonNull
  public static AvtcbLyFeedMainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyFeedMainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the inflater build LayoutParams from
    // the parent's class without adding the view, so the addView below is the only attach.
    View root = inflater.inflate(R.layout.avtcb_ly_feed_main_fragment, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise parent.addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup sets id before searching, so a missing view leaves the labeled block with that id
   * still set. For example, if the first three views are found but avt_cp_cfhl_feed_header is not,
   * id equals R.id.avt_cp_cfhl_feed_header and no later view is looked up.
   */
  @NonNull
  public static AvtcbLyFeedMainFragmentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported after the block.
    int id;
    missingId: {
      id = R.id.avt_cp_cfhl_button_feed;
      // findChildViewById searches the descendants of rootView; if the view found has another
      // class, the cast throws a ClassCastException, which fails differently from the null check
      // that follows.
      Button avtCpCfhlButtonFeed = (Button) ViewBindings.findChildViewById(rootView, id);
      if (avtCpCfhlButtonFeed == null) {
        break missingId;
      }

      id = R.id.avt_cp_cfhl_button_news;
      Button avtCpCfhlButtonNews = (Button) ViewBindings.findChildViewById(rootView, id);
      if (avtCpCfhlButtonNews == null) {
        break missingId;
      }

      id = R.id.avtCpCfhlFeedAside;
      TextView avtCpCfhlFeedAside = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (avtCpCfhlFeedAside == null) {
        break missingId;
      }

      id = R.id.avt_cp_cfhl_feed_header;
      LinearLayout avtCpCfhlFeedHeader = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (avtCpCfhlFeedHeader == null) {
        break missingId;
      }

      id = R.id.avt_cp_cfhl_feed_inquiry;
      ImageView avtCpCfhlFeedInquiry = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (avtCpCfhlFeedInquiry == null) {
        break missingId;
      }

      id = R.id.avt_cp_cfhl_iv_bubble_notify_close;
      ImageView avtCpCfhlIvBubbleNotifyClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (avtCpCfhlIvBubbleNotifyClose == null) {
        break missingId;
      }

      id = R.id.avt_cp_cfhl_iv_bubble_notify_message;
      TextView avtCpCfhlIvBubbleNotifyMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (avtCpCfhlIvBubbleNotifyMessage == null) {
        break missingId;
      }

      id = R.id.avt_cp_cfhl_ly_bubble_tips;
      LinearLayout avtCpCfhlLyBubbleTips = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (avtCpCfhlLyBubbleTips == null) {
        break missingId;
      }

      id = R.id.avt_cp_cfhl_ly_top;
      LinearLayout avtCpCfhlLyTop = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (avtCpCfhlLyTop == null) {
        break missingId;
      }

      id = R.id.avt_cp_cfhl_tv_total_reward;
      // TickerView, SwipeLockableViewPager and HeaderBaseView come from the core.widget package,
      // so the layout must use these classes, or subclasses of them, at these ids.
      TickerView avtCpCfhlTvTotalReward = (TickerView) ViewBindings.findChildViewById(rootView, id);
      if (avtCpCfhlTvTotalReward == null) {
        break missingId;
      }

      id = R.id.avt_cp_cfhl_vp_content;
      SwipeLockableViewPager avtCpCfhlVpContent = (SwipeLockableViewPager) ViewBindings.findChildViewById(rootView, id);
      if (avtCpCfhlVpContent == null) {
        break missingId;
      }

      id = R.id.avt_cp_cpfhl_tv_reward_aside;
      AppCompatTextView avtCpCpfhlTvRewardAside = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (avtCpCpfhlTvRewardAside == null) {
        break missingId;
      }

      id = R.id.avt_cp_fmf_header;
      HeaderBaseView avtCpFmfHeader = (HeaderBaseView) ViewBindings.findChildViewById(rootView, id);
      if (avtCpFmfHeader == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned views; the cast of rootView comes last,
      // after every child check.
      return new AvtcbLyFeedMainFragmentBinding((RelativeLayout) rootView, avtCpCfhlButtonFeed,
          avtCpCfhlButtonNews, avtCpCfhlFeedAside, avtCpCfhlFeedHeader, avtCpCfhlFeedInquiry,
          avtCpCfhlIvBubbleNotifyClose, avtCpCfhlIvBubbleNotifyMessage, avtCpCfhlLyBubbleTips,
          avtCpCfhlLyTop, avtCpCfhlTvTotalReward, avtCpCfhlVpContent, avtCpCpfhlTvRewardAside,
          avtCpFmfHeader);
    }
    // getResourceName turns the integer id into its full package:type/entry name, so the message
    // names the missing view; it throws Resources.NotFoundException for an id these resources do
    // not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
