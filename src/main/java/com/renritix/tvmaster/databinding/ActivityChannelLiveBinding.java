/*
 * Holds the views of the activity_channel_live layout. They are the included search bar, wrapped
 * as an ActionbarWithSearchNResultBinding, a SwipeRefreshLayout and a RecyclerView. inflate builds
 * the tree and defers to bind, which resolves each view by id once. getRoot returns the
 * CoordinatorLayout root.
 */
package com.renritix.tvmaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.renritix.tvmaster.R;

/**
 * View binding of layout/activity_channel_live.xml: bind finds each view by its id, as Android's view binding does.
 */
public final class ActivityChannelLiveBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * Search text and buttons are reached through this object, for example
   * searchActionbar.etSearchInput.
   */
  @NonNull
  public final ActionbarWithSearchNResultBinding searchActionbar;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final RecyclerView channelList;

  public ActivityChannelLiveBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ActionbarWithSearchNResultBinding searchActionbar,
      @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull RecyclerView channelList) {
    this.rootView = rootView;
    this.searchActionbar = searchActionbar;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.channelList = channelList;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChannelLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChannelLiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params only; attaching is left to the step below.
    View root = inflater.inflate(R.layout.activity_channel_live, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChannelLiveBinding bind(@NonNull View rootView) {
    // The nested binding is resolved through the data binding library, while the other two views
    // are plain id lookups.
    ActionbarWithSearchNResultBinding searchActionbar = ActionbarWithSearchNResultBinding.bind(rootView.findViewById(R.id.search_actionbar));
    SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
    RecyclerView channelList = rootView.findViewById(R.id.channel_list);
    // Requires a CoordinatorLayout root; any other root type throws ClassCastException.
    return new ActivityChannelLiveBinding((CoordinatorLayout) rootView, searchActionbar, swipeRefreshLayout, channelList);
  }
}
