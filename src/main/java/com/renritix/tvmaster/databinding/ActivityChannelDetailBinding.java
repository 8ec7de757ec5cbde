/*
 * Holds the views of the activity_channel_detail layout under a CoordinatorLayout root. bind looks
 * up two included layouts by id and wraps each in its own binding. The search action bar goes
 * through ActionbarWithSearchNResultBinding, which in turn exposes the nested result bar; the day
 * indicator goes through ItemChannelDayIndicatorBinding. The remaining views are found directly by
 * id and stored in final fields: a SwipeRefreshLayout, a RecyclerView, an empty-state frame with a
 * status TextView, and two more frames.
 */
package com.renritix.tvmaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.renritix.tvmaster.R;

/**
 * View binding of layout/activity_channel_detail.xml: bind finds each view by its id, as Android's view binding does.
 */
public final class ActivityChannelDetailBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * A data binding with its own rebind scheduling, unlike the plain views held beside it.
   */
  @NonNull
  public final ActionbarWithSearchNResultBinding searchActionbar;

  /**
   * Binding object for the included day indicator; its views are reached through it, not through
   * this class.
   */
  @NonNull
  public final ItemChannelDayIndicatorBinding dayIndicator;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * The RecyclerView found under channel_list; the same id is looked up in the live and manage
   * screens.
   */
  @NonNull
  public final RecyclerView channelList;

  @NonNull
  public final FrameLayout emptyFrame;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final FrameLayout flReset;

  @NonNull
  public final FrameLayout flAdContainer;

  /**
   * Takes the views in the same order bind passes them; reordering parameters means changing that
   * call too.
   */
  public ActivityChannelDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ActionbarWithSearchNResultBinding searchActionbar,
      @NonNull ItemChannelDayIndicatorBinding dayIndicator,
      @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull RecyclerView channelList,
      @NonNull FrameLayout emptyFrame,
      @NonNull TextView statusText,
      @NonNull FrameLayout flReset,
      @NonNull FrameLayout flAdContainer) {
    this.rootView = rootView;
    this.searchActionbar = searchActionbar;
    this.dayIndicator = dayIndicator;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.channelList = channelList;
    this.emptyFrame = emptyFrame;
    this.statusText = statusText;
    this.flReset = flReset;
    this.flAdContainer = flAdContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChannelDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChannelDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent so the root gets layout params from it, but never attaches here;
    // attaching happens once, below.
    View root = inflater.inflate(R.layout.activity_channel_detail, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChannelDetailBinding bind(@NonNull View rootView) {
    // DataBindingUtil.bind inside returns the binding already tied to that view if one exists, so
    // binding the same root twice shares one search bar binding.
    ActionbarWithSearchNResultBinding searchActionbar = ActionbarWithSearchNResultBinding.bind(rootView.findViewById(R.id.search_actionbar));
    // Wraps the included day_indicator view; the lookup searches the whole subtree of rootView.
    ItemChannelDayIndicatorBinding dayIndicator = ItemChannelDayIndicatorBinding.bind(rootView.findViewById(R.id.day_indicator));
    SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
    RecyclerView channelList = rootView.findViewById(R.id.channel_list);
    FrameLayout emptyFrame = rootView.findViewById(R.id.empty_frame);
    TextView statusText = rootView.findViewById(R.id.status_text);
    FrameLayout flReset = rootView.findViewById(R.id.fl_reset);
    // Uses the id fl_adContainer exactly as spelled; renaming it in the layout means changing this
    // lookup.
    FrameLayout flAdContainer = rootView.findViewById(R.id.fl_adContainer);
    // Requires a CoordinatorLayout root; any other root type throws ClassCastException.
    return new ActivityChannelDetailBinding((CoordinatorLayout) rootView, searchActionbar, dayIndicator, swipeRefreshLayout, channelList, emptyFrame, statusText, flReset, flAdContainer);
  }
}
