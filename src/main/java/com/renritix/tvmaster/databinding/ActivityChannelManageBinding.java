/*
 * Holds the views of the activity_channel_manage layout under a CoordinatorLayout root. The
 * included search bar is wrapped as an ActionbarWithSearchNResultBinding, and the
 * SwipeRefreshLayout, RecyclerView and FrameLayout are found directly by id. inflate creates the
 * tree and calls bind, so both paths end in the same lookups. Every field is final and set once in
 * the constructor.
 */
package com.renritix.tvmaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.renritix.tvmaster.R;

/**
 * View binding of layout/activity_channel_manage.xml: bind finds each view by its id, as Android's view binding does.
 */
public final class ActivityChannelManageBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * Reach the search text and buttons through this object, for example
   * searchActionbar.etSearchInput, and the nested result bar through
   * searchActionbar.resultInclude.
   */
  @NonNull
  public final ActionbarWithSearchNResultBinding searchActionbar;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final RecyclerView channelList;

  @NonNull
  public final FrameLayout flAdContainer;

  public ActivityChannelManageBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ActionbarWithSearchNResultBinding searchActionbar,
      @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull RecyclerView channelList,
      @NonNull FrameLayout flAdContainer) {
    this.rootView = rootView;
    this.searchActionbar = searchActionbar;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.channelList = channelList;
    this.flAdContainer = flAdContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChannelManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChannelManageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent so the root gets layout params from it, but never attaches here;
    // attaching happens once, below.
    View root = inflater.inflate(R.layout.activity_channel_manage, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChannelManageBinding bind(@NonNull View rootView) {
    // DataBindingUtil.bind inside reuses a binding already attached to the search_actionbar view,
    // if any.
    ActionbarWithSearchNResultBinding searchActionbar = ActionbarWithSearchNResultBinding.bind(rootView.findViewById(R.id.search_actionbar));
    SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
    RecyclerView channelList = rootView.findViewById(R.id.channel_list);
    // Uses the id fl_adContainer exactly as spelled, mixed case included; renaming the id in the
    // layout means changing this lookup.
    FrameLayout flAdContainer = rootView.findViewById(R.id.fl_adContainer);
    // Requires a CoordinatorLayout root; any other root type throws ClassCastException.
    return new ActivityChannelManageBinding((CoordinatorLayout) rootView, searchActionbar, swipeRefreshLayout, channelList, flAdContainer);
  }
}
