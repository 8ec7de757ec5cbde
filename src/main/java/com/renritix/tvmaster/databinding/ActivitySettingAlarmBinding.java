/*
 * Binds R.layout.activity_setting_alarm: three numbered frames and an ad container, all
 * FrameLayouts under a LinearLayout root. inflate builds the tree without attaching it, optionally
 * adds it to parent, and then calls bind, which finds the four frames by id. The binding keeps the
 * found views in final fields for its lifetime.
 */
package com.renritix.tvmaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.renritix.tvmaster.R;

/**
 * View binding of layout/activity_setting_alarm.xml: bind finds each view by its id, as Android's view binding does.
 */
public final class ActivitySettingAlarmBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout firstFrame;

  @NonNull
  public final FrameLayout secondFrame;

  @NonNull
  public final FrameLayout thirdFrame;

  /**
   * Found under fl_adContainer, the same id the realtime-rating and setting layouts bind to their
   * own ad container fields.
   */
  @NonNull
  public final FrameLayout flAdContainer;

  public ActivitySettingAlarmBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout firstFrame,
      @NonNull FrameLayout secondFrame,
      @NonNull FrameLayout thirdFrame,
      @NonNull FrameLayout flAdContainer) {
    this.rootView = rootView;
    this.firstFrame = firstFrame;
    this.secondFrame = secondFrame;
    this.thirdFrame = thirdFrame;
    this.flAdContainer = flAdContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingAlarmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout params come from that container, even though attaching
    // happens separately below.
    View root = inflater.inflate(R.layout.activity_setting_alarm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingAlarmBinding bind(@NonNull View rootView) {
    FrameLayout firstFrame = rootView.findViewById(R.id.first_frame);
    FrameLayout secondFrame = rootView.findViewById(R.id.second_frame);
    FrameLayout thirdFrame = rootView.findViewById(R.id.third_frame);
    FrameLayout flAdContainer = rootView.findViewById(R.id.fl_adContainer);
    // Casting to LinearLayout means bind only accepts a root of that type.
    return new ActivitySettingAlarmBinding((LinearLayout) rootView, firstFrame, secondFrame, thirdFrame, flAdContainer);
  }
}
