/*
 * Holds the views of the activity_kbo layout under a CoordinatorLayout root. They are a
 * SwipeRefreshLayout, a CustomViewPager, a status TextView and three FrameLayouts: listFrame,
 * emptyFrame and flAdContainer. inflate builds the tree and calls bind, which finds each view by
 * id once and stores it in a final field. Nothing in this class changes after construction.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.renritix.tvmaster.R;
import com.renritix.tvmaster.view.common.CustomViewPager;

/**
 * View binding of layout/activity_kbo.xml: bind finds each view by its id, as Android's view binding does.
 */
public final class ActivityKboBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final FrameLayout listFrame;

  /**
   * A CustomViewPager, so the view_pager element must be of that class, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final CustomViewPager viewPager;

  @NonNull
  public final FrameLayout emptyFrame;

  @NonNull
  public final TextView statusText;

  /**
   * Looked up by the id fl_adContainer exactly as spelled, mixed case included.
   */
  @NonNull
  public final FrameLayout flAdContainer;

  public ActivityKboBinding(@NonNull CoordinatorLayout rootView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull FrameLayout listFrame,
      @NonNull CustomViewPager viewPager,
      @NonNull FrameLayout emptyFrame,
      @NonNull TextView statusText,
      @NonNull FrameLayout flAdContainer) {
    this.rootView = rootView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.listFrame = listFrame;
    this.viewPager = viewPager;
    this.emptyFrame = emptyFrame;
    this.statusText = statusText;
    this.flAdContainer = flAdContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKboBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKboBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent so the root gets layout params from it, but never attaches here;
    // attaching happens once, below.
    View root = inflater.inflate(R.layout.activity_kbo, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKboBinding bind(@NonNull View rootView) {
    // Lookups search rootView's whole subtree, so the order of these calls does not matter.
    SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
    FrameLayout listFrame = rootView.findViewById(R.id.list_frame);
    CustomViewPager viewPager = rootView.findViewById(R.id.view_pager);
    FrameLayout emptyFrame = rootView.findViewById(R.id.empty_frame);
    TextView statusText = rootView.findViewById(R.id.status_text);
    FrameLayout flAdContainer = rootView.findViewById(R.id.fl_adContainer);
    // Requires a CoordinatorLayout root; any other root type throws ClassCastException.
    return new ActivityKboBinding((CoordinatorLayout) rootView, swipeRefreshLayout, listFrame, viewPager, emptyFrame, statusText, flAdContainer);
  }
}
