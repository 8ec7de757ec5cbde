/*
 * Holds the TemplateView, FrameLayout and ImageView of the large native ad item layout, the same
 * view types and field names as ViewItemNativeAdBinding. Its static inflate and bind methods go
 * through DataBindingUtil to the concrete binding for the large layout.
 */
package com.renritix.tvmaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.ads.nativetemplates.TemplateView;
import com.renritix.tvmaster.R;

/**
 * Data binding of layout/view_item_native_ad_large.xml; ViewItemNativeAdLargeBindingImpl maps its views.
 */
public abstract class ViewItemNativeAdLargeBinding extends ViewDataBinding {
  @NonNull
  public final TemplateView templateView;

  @NonNull
  public final FrameLayout flHomeAd;

  @NonNull
  public final ImageView ivHomeAd;

  protected ViewItemNativeAdLargeBinding(DataBindingComponent _bindingComponent, View _root,
      TemplateView templateView,
      FrameLayout flHomeAd,
      ImageView ivHomeAd) {
    // The 0 means no observable fields are tracked.
    super(_bindingComponent, _root, 0);
    this.templateView = templateView;
    this.flHomeAd = flHomeAd;
    this.ivHomeAd = ivHomeAd;
  }

  @NonNull
  public static ViewItemNativeAdLargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemNativeAdLargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the large layout id, so the result is this type and not ViewItemNativeAdBinding.
    return DataBindingUtil.inflate(inflater, R.layout.view_item_native_ad_large, root, attachToRoot);
  }

  @NonNull
  public static ViewItemNativeAdLargeBinding bind(@NonNull View view) {
    // Expects the root view of an inflated view_item_native_ad_large layout.
    return DataBindingUtil.bind(view);
  }
}
