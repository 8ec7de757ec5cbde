package com.renritix.tvmaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityChannelDetailBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final FrameLayout headerFrame;

  @NonNull
  public final FrameLayout listFrame;

  @NonNull
  public final FrameLayout emptyFrame;

  @NonNull
  public final ActionbarWithSearchNResultBinding searchActionbar;

  @NonNull
  public final ItemChannelDayIndicatorBinding dayIndicator;

  @NonNull
  public final RecyclerView channelList;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  public ActivityChannelDetailBinding(@NonNull CoordinatorLayout root,
      @NonNull FrameLayout headerFrame, @NonNull FrameLayout listFrame,
      @NonNull FrameLayout emptyFrame,
      @NonNull ActionbarWithSearchNResultBinding searchActionbar,
      @NonNull ItemChannelDayIndicatorBinding dayIndicator, @NonNull RecyclerView channelList,
      @NonNull SwipeRefreshLayout refreshLayout) {
    this.root = root;
    this.headerFrame = headerFrame;
    this.listFrame = listFrame;
    this.emptyFrame = emptyFrame;
    this.searchActionbar = searchActionbar;
    this.dayIndicator = dayIndicator;
    this.channelList = channelList;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static ActivityChannelDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and not attached. The root must be a CoordinatorLayout, or the final
    // cast throws.
    View view = inflater.inflate(2131558445, null, false);
    // id always holds the lookup in progress, so a failure names the view that was missing.
    int id = 2131362183;
    // Each lookup must return a view before the next one runs. The first null falls through to the
    // throw at the end.
    FrameLayout headerFrame = (FrameLayout) ViewBindings.a(2131362183, view);
    if (headerFrame != null) {
      id = 2131362199;
      FrameLayout listFrame = (FrameLayout) ViewBindings.a(2131362199, view);
      if (listFrame != null) {
        id = 2131362212;
        FrameLayout emptyFrame = (FrameLayout) ViewBindings.a(2131362212, view);
        if (emptyFrame != null) {
          id = 2131362254;
          View searchActionbar = ViewBindings.a(2131362254, view);
          if (searchActionbar != null) {
            // The layout ID passed to the mapper must match the included layout, because the
            // mapper picks the binding class by that ID.
            int searchActionbarNoViewId = ActionbarWithSearchNResultBinding.NO_VIEW_ID;
            // Included data binding layouts are bound through the shared mapper
            ActionbarWithSearchNResultBinding actionbarWithSearchNResultBinding =
                (ActionbarWithSearchNResultBinding) DataBindingUtil.sMapper.getDataBinder(null,
                    searchActionbar, 2131558442);
            id = 2131362256;
            View dayIndicator = ViewBindings.a(2131362256, view);
            if (dayIndicator != null) {
              int dayIndicatorNoViewId = ItemChannelDayIndicatorBinding.NO_VIEW_ID;
              ItemChannelDayIndicatorBinding dayIndicatorBinding =
                  (ItemChannelDayIndicatorBinding) DataBindingUtil.sMapper.getDataBinder(null,
                      dayIndicator, 2131558562);
              id = 2131362567;
              RecyclerView channelList = (RecyclerView) ViewBindings.a(2131362567, view);
              if (channelList != null) {
                id = 2131362649;
                SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.a(2131362649, view);
                if (refreshLayout != null) {
                  return new ActivityChannelDetailBinding((CoordinatorLayout) view, headerFrame, listFrame, emptyFrame, actionbarWithSearchNResultBinding, dayIndicatorBinding, channelList, refreshLayout);
                }
              }
            }
          }
        }
      }
    }
    // getResourceName throws if the resources do not know the ID, so only real view IDs belong in
    // id.
    String name = view.getResources().getResourceName(id);
    // A NullPointerException here means the layout lacks a required view, not that an argument was
    // null.
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
