/*
 * Binds a menu item layout whose FrameLayout root holds one RewardCpcBannerView. `inflate` creates
 * the tree from the layout resource and passes the root to `bind`, which looks the banner up by id
 * and wraps both in the binding. If the banner is absent, `bind` throws a NullPointerException
 * with that id's resource name.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.core.widget.adboard.RewardCpcBannerView;
import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class AvtcbLyMainMenuItemRewardCpcBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RewardCpcBannerView avtCpCbmlReardCpcBanner;

  private AvtcbLyMainMenuItemRewardCpcBinding(@NonNull FrameLayout rootView,
      @NonNull RewardCpcBannerView avtCpCbmlReardCpcBanner) {
    this.rootView = rootView;
    this.avtCpCbmlReardCpcBanner = avtCpCbmlReardCpcBanner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyMainMenuItemRewardCpcBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyMainMenuItemRewardCpcBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, because the root is added here with
    // addView rather than by the inflater.
    View root = inflater.inflate(R.layout.avtcb_ly_main_menu_item_reward_cpc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyMainMenuItemRewardCpcBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing the block is left with its id.
    int id;
    missingId: {
      id = R.id.avt_cp_cbml_reard_cpc_banner;
      RewardCpcBannerView avtCpCbmlReardCpcBanner = (RewardCpcBannerView) ViewBindings.findChildViewById(rootView, id);
      if (avtCpCbmlReardCpcBanner == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast fails.
      return new AvtcbLyMainMenuItemRewardCpcBinding((FrameLayout) rootView,
          avtCpCbmlReardCpcBanner);
    }
    // Only the banner can be missing here, so the message always names that one resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
