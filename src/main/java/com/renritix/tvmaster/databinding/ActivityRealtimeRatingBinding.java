package com.renritix.tvmaster.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.renritix.tvmaster.view.epg.EPGV2;

/**
 * Binding with a LinearLayout root, the EPGV2 view and a content frame. All three references are
 * fixed at construction.
 */
public final class ActivityRealtimeRatingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EPGV2 epgView;

  @NonNull
  public final FrameLayout contentFrame;

  public ActivityRealtimeRatingBinding(@NonNull LinearLayout rootView, @NonNull EPGV2 epgView,
      @NonNull FrameLayout contentFrame) {
    this.rootView = rootView;
    this.epgView = epgView;
    this.contentFrame = contentFrame;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
