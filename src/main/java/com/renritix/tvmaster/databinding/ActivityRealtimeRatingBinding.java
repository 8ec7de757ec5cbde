/*
 * Gives typed access to the three views under the LinearLayout root of
 * R.layout.activity_realtime_rating: a content frame, an EPGV2 view and an ad container frame.
 * Both inflate overloads build the tree and hand its root to bind, which finds each view by id and
 * fills the final fields once.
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
import com.renritix.tvmaster.view.epg.EPGV2;

/**
 * View binding of layout/activity_realtime_rating.xml: bind finds each view by its id, as Android's view binding does.
 */
public final class ActivityRealtimeRatingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  /**
   * Typed as EPGV2, so the view with id epg_view must be that class or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final EPGV2 epgView;

  @NonNull
  public final FrameLayout flAdContainer;

  public ActivityRealtimeRatingBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout contentFrame,
      @NonNull EPGV2 epgView,
      @NonNull FrameLayout flAdContainer) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.epgView = epgView;
    this.flAdContainer = flAdContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRealtimeRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRealtimeRatingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the returned view is the layout's root, which bind expects; parent,
    // if given, only shapes its layout params.
    View root = inflater.inflate(R.layout.activity_realtime_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRealtimeRatingBinding bind(@NonNull View rootView) {
    FrameLayout contentFrame = rootView.findViewById(R.id.content_frame);
    EPGV2 epgView = rootView.findViewById(R.id.epg_view);
    FrameLayout flAdContainer = rootView.findViewById(R.id.fl_adContainer);
    // Casting to LinearLayout requires the layout's root to be one.
    return new ActivityRealtimeRatingBinding((LinearLayout) rootView, contentFrame, epgView, flAdContainer);
  }
}
