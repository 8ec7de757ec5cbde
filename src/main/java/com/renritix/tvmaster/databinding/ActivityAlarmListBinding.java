package com.renritix.tvmaster.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.renritix.tvmaster.view.common.CustomViewPager;

/**
 * View binding for the alarm list layout. It holds no logic, and getRoot returns the LinearLayout
 * root.
 */
public final class ActivityAlarmListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final CustomViewPager viewPager;

  @NonNull
  public final TextView alarmTitle;

  @NonNull
  public final TextView alarmEmptyText;

  /**
   * Every view is required, and no field is checked again after construction.
   */
  public ActivityAlarmListBinding(@NonNull LinearLayout root, @NonNull FrameLayout frameLayout,
      @NonNull CustomViewPager viewPager, @NonNull TextView alarmTitle,
      @NonNull TextView alarmEmptyText) {
    this.root = root;
    this.frameLayout = frameLayout;
    this.viewPager = viewPager;
    this.alarmTitle = alarmTitle;
    this.alarmEmptyText = alarmEmptyText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}
