package com.renritix.tvmaster.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.renritix.tvmaster.view.common.CustomViewPager;

/**
 * View binding with a pager and a status text alongside header, list and empty frames. All seven
 * views are required.
 */
public final class ActivityKboBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final FrameLayout headerFrame;

  @NonNull
  public final FrameLayout listFrame;

  @NonNull
  public final FrameLayout emptyFrame;

  @NonNull
  public final CustomViewPager viewPager;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView statusText;

  /**
   * Arguments are stored in declaration order, and getRoot returns the CoordinatorLayout root.
   */
  public ActivityKboBinding(@NonNull CoordinatorLayout root, @NonNull FrameLayout headerFrame,
      @NonNull FrameLayout listFrame, @NonNull FrameLayout emptyFrame,
      @NonNull CustomViewPager viewPager, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull TextView statusText) {
    this.root = root;
    this.headerFrame = headerFrame;
    this.listFrame = listFrame;
    this.emptyFrame = emptyFrame;
    this.viewPager = viewPager;
    this.refreshLayout = refreshLayout;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

}
