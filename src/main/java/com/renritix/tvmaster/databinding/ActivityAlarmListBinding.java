/*
 * Holds direct references to the views of the activity_alarm_list layout, using plain view binding
 * with no dirty flags or rebinding. inflate creates the view tree from the layout and hands its
 * root to bind. bind looks up each child by id once and stores it in a final field. getRoot
 * returns the LinearLayout root for the caller to place on screen.
 */
package com.renritix.tvmaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.renritix.tvmaster.R;
import com.renritix.tvmaster.view.common.CustomViewPager;

/**
 * View binding of layout/activity_alarm_list.xml: bind finds each view by its id, as Android's view binding does.
 */
public final class ActivityAlarmListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView alarmTitle;

  @NonNull
  public final TextView alarmEmptyText;

  /**
   * A CustomViewPager, so bind's lookup must find an element of that class under view_pager.
   */
  @NonNull
  public final CustomViewPager viewPager;

  /**
   * Looked up by the id fl_adContainer exactly as spelled, mixed case included.
   */
  @NonNull
  public final FrameLayout flAdContainer;

  public ActivityAlarmListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView alarmTitle,
      @NonNull TextView alarmEmptyText,
      @NonNull CustomViewPager viewPager,
      @NonNull FrameLayout flAdContainer) {
    this.rootView = rootView;
    this.alarmTitle = alarmTitle;
    this.alarmEmptyText = alarmEmptyText;
    this.viewPager = viewPager;
    this.flAdContainer = flAdContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlarmListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlarmListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent so the root gets layout params from it, but never attaches here;
    // attaching happens once, below.
    View root = inflater.inflate(R.layout.activity_alarm_list, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlarmListBinding bind(@NonNull View rootView) {
    // Each lookup searches rootView's whole subtree by id.
    TextView alarmTitle = rootView.findViewById(R.id.alarm_title);
    TextView alarmEmptyText = rootView.findViewById(R.id.alarm_empty_text);
    CustomViewPager viewPager = rootView.findViewById(R.id.view_pager);
    FrameLayout flAdContainer = rootView.findViewById(R.id.fl_adContainer);
    // The cast requires the layout's root to be a LinearLayout; any other root throws
    // ClassCastException.
    return new ActivityAlarmListBinding((LinearLayout) rootView, alarmTitle, alarmEmptyText, viewPager, flAdContainer);
  }
}
