package com.renritix.tvmaster.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Like the live channel binding, but with a header frame added. The search actionbar is a child
 * data binding.
 */
public final class ActivityChannelManageBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final FrameLayout headerFrame;

  @NonNull
  public final ActionbarWithSearchNResultBinding searchActionbar;

  @NonNull
  public final RecyclerView channelList;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * getRoot returns the CoordinatorLayout passed here, so it must be the root of the inflated
   * layout.
   */
  public ActivityChannelManageBinding(@NonNull CoordinatorLayout root,
      @NonNull FrameLayout headerFrame,
      @NonNull ActionbarWithSearchNResultBinding searchActionbar,
      @NonNull RecyclerView channelList, @NonNull SwipeRefreshLayout refreshLayout) {
    this.root = root;
    this.headerFrame = headerFrame;
    this.searchActionbar = searchActionbar;
    this.channelList = channelList;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

}
