/*
 * Binds the main container layout to typed references. `inflate` builds the view tree from the
 * layout resource and hands its root to `bind`, which finds the bottom tab menu, linear banner and
 * content frame beneath it and keeps them with the root. If a child is missing, binding stops with
 * a NullPointerException naming that view's resource id.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.core.widget.adboard.LinearBannerView;
import com.zenrovel.sdk.cashbutton.core.widget.bottomtab.BottomTabMenuView;
import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class AvtcbLyMainContainerActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All fields are final and set once in the private constructor, so a binding keeps pointing at
   * the tree it was built from.
   */
  @NonNull
  public final BottomTabMenuView avtCpMcaBottomTabMenuView;

  @NonNull
  public final LinearBannerView avtCpMcaLinearBanner;

  @NonNull
  public final FrameLayout avtCpMcaLyContentView;

  private AvtcbLyMainContainerActivityBinding(@NonNull LinearLayout rootView,
      @NonNull BottomTabMenuView avtCpMcaBottomTabMenuView,
      @NonNull LinearBannerView avtCpMcaLinearBanner,
      @NonNull FrameLayout avtCpMcaLyContentView) {
    this.rootView = rootView;
    this.avtCpMcaBottomTabMenuView = avtCpMcaBottomTabMenuView;
    this.avtCpMcaLinearBanner = avtCpMcaLinearBanner;
    this.avtCpMcaLyContentView = avtCpMcaLyContentView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyMainContainerActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the root gets no layout params from a container, and the
    // caller must add it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyMainContainerActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout attributes are resolved against it. Attaching
    // is done here by addView, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.avtcb_ly_main_container_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyMainContainerActivityBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.avt_cp_mca_bottomTabMenuView;
      BottomTabMenuView avtCpMcaBottomTabMenuView = (BottomTabMenuView) ViewBindings.findChildViewById(rootView, id);
      if (avtCpMcaBottomTabMenuView == null) {
        break missingId;
      }

      id = R.id.avt_cp_mca_linear_banner;
      LinearBannerView avtCpMcaLinearBanner = (LinearBannerView) ViewBindings.findChildViewById(rootView, id);
      if (avtCpMcaLinearBanner == null) {
        break missingId;
      }

      id = R.id.avt_cp_mca_ly_content_view;
      FrameLayout avtCpMcaLyContentView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (avtCpMcaLyContentView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, the type getRoot returns.
      return new AvtcbLyMainContainerActivityBinding((LinearLayout) rootView,
          avtCpMcaBottomTabMenuView, avtCpMcaLinearBanner, avtCpMcaLyContentView);
    }
    // This is reached only through a break, and id still holds the last id looked up. For example,
    // if the tab menu was found but the banner was not, the message names the banner id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
