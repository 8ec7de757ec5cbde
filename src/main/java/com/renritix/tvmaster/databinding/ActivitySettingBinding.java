/*
 * Binds R.layout.activity_setting, whose LinearLayout root holds a RadioGroup, six numbered
 * FrameLayouts and an ad container. Both inflate overloads lead to bind, which runs eight
 * findViewById searches and passes the results, in field order, to the constructor. getRoot
 * returns the same LinearLayout that bind was given. Since the fields are final, a new view tree
 * needs a new binding.
 */
package com.renritix.tvmaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.renritix.tvmaster.R;

/**
 * View binding of layout/activity_setting.xml: bind finds each view by its id, as Android's view binding does.
 */
public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * A RadioGroup: checking one RadioButton child unchecks any other in the same group.
   */
  @NonNull
  public final RadioGroup settingGroup;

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
  public final FrameLayout flAdContainer;

  /**
   * Argument order must match bind's call; swapping two FrameLayout arguments would still compile
   * but bind the wrong frames, since they share one type.
   */
  public ActivitySettingBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup settingGroup,
      @NonNull FrameLayout firstFrame,
      @NonNull FrameLayout secondFrame,
      @NonNull FrameLayout thirdFrame,
      @NonNull FrameLayout fourthFrame,
      @NonNull FrameLayout fifthFrame,
      @NonNull FrameLayout sixthFrame,
      @NonNull FrameLayout flAdContainer) {
    this.rootView = rootView;
    this.settingGroup = settingGroup;
    this.firstFrame = firstFrame;
    this.secondFrame = secondFrame;
    this.thirdFrame = thirdFrame;
    this.fourthFrame = fourthFrame;
    this.fifthFrame = fifthFrame;
    this.sixthFrame = sixthFrame;
    this.flAdContainer = flAdContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are ignored until the view is added to a
    // container with its own params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    RadioGroup settingGroup = rootView.findViewById(R.id.setting_group);
    FrameLayout firstFrame = rootView.findViewById(R.id.first_frame);
    FrameLayout secondFrame = rootView.findViewById(R.id.second_frame);
    FrameLayout thirdFrame = rootView.findViewById(R.id.third_frame);
    FrameLayout fourthFrame = rootView.findViewById(R.id.fourth_frame);
    FrameLayout fifthFrame = rootView.findViewById(R.id.fifth_frame);
    FrameLayout sixthFrame = rootView.findViewById(R.id.sixth_frame);
    FrameLayout flAdContainer = rootView.findViewById(R.id.fl_adContainer);
    // The root must be a LinearLayout, or this cast throws ClassCastException.
    return new ActivitySettingBinding((LinearLayout) rootView, settingGroup, firstFrame, secondFrame, thirdFrame, fourthFrame, fifthFrame, sixthFrame, flAdContainer);
  }
}
