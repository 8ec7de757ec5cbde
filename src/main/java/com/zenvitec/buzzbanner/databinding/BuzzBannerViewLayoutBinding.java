/*
 * Connects the buzz_banner_view_layout layout to typed fields. The inflate methods expand the
 * layout and pass its root to bind. The bind method finds the banner view by ID and wraps the root
 * and the banner in a binding. The root is cast to ConstraintLayout, so the layout's top view must
 * be one.
 */
package com.zenvitec.buzzbanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.zenrovel.cashblock.unit.adcash.view.BannerAdView;
import com.zenvitec.buzzbanner.R;

public final class BuzzBannerViewLayoutBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final BannerAdView bannerAdView;

  public BuzzBannerViewLayoutBinding(ConstraintLayout rootView,
      BannerAdView bannerAdView) {
    this.rootView = rootView;
    this.bannerAdView = bannerAdView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static BuzzBannerViewLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BuzzBannerViewLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and attached only below when attachToParent is true. In
    // that case parent must be non-null.
    View root = inflater.inflate(R.layout.buzz_banner_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BuzzBannerViewLayoutBinding bind(View rootView) {
    int id;
    // If the view is missing, the code breaks out of this labeled block. It keeps id so the error
    // can name the missing resource.
    missingId: {
      id = R.id.bannerAdView;
      BannerAdView bannerAdView = (BannerAdView) rootView.findViewById(id);
      if (bannerAdView == null) {
        break missingId;
      }

      return new BuzzBannerViewLayoutBinding((ConstraintLayout) rootView, bannerAdView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
