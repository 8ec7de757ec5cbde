package com.renritix.tvmaster.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Six FrameLayouts of the same type and one RadioGroup besides the root. Callers pass them by
 * position, so the first-to-sixth order must match the fields. Otherwise frames get swapped
 * without a compile error.
 */
public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout firstFrame;

  @NonNull
  public final FrameLayout secondFrame;

  @NonNull
  public final FrameLayout thirdFrame;

  @NonNull
  public final FrameLayout fourthFrame;

  @NonNull
  public final FrameLayout fifthFrame;

  @NonNull
  public final FrameLayout sixthFrame;

  @NonNull
  public final RadioGroup settingGroup;

  /**
   * Only assigns fields. settingGroup comes last, after the six frames.
   */
  public ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout firstFrame,
      @NonNull FrameLayout secondFrame, @NonNull FrameLayout thirdFrame,
      @NonNull FrameLayout fourthFrame, @NonNull FrameLayout fifthFrame,
      @NonNull FrameLayout sixthFrame, @NonNull RadioGroup settingGroup) {
    this.rootView = rootView;
    this.firstFrame = firstFrame;
    this.secondFrame = secondFrame;
    this.thirdFrame = thirdFrame;
    this.fourthFrame = fourthFrame;
    this.fifthFrame = fifthFrame;
    this.sixthFrame = sixthFrame;
    this.settingGroup = settingGroup;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
