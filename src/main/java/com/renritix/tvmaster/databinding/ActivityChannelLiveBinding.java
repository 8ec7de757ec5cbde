package com.renritix.tvmaster.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for the live channel list. The search actionbar is held as its own data binding,
 * not as a plain view.
 */
public final class ActivityChannelLiveBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final ActionbarWithSearchNResultBinding searchActionbar;

  @NonNull
  public final RecyclerView channelList;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * All four arguments are required and stored as given.
   */
  public ActivityChannelLiveBinding(@NonNull CoordinatorLayout root,
      @NonNull ActionbarWithSearchNResultBinding searchActionbar,
      @NonNull RecyclerView channelList, @NonNull SwipeRefreshLayout refreshLayout) {
    this.root = root;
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
