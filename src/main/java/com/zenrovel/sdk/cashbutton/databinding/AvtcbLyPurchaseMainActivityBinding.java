/*
 * Builds typed references to the purchase screen's views from one layout resource. The inflate
 * overloads create the view tree and pass its root to bind. bind finds the header, banner, item
 * list and title by id and hands them, with the RelativeLayout root, to the private constructor,
 * so a returned binding always has every field set.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView;
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView;
import com.zenrovel.sdk.cashbutton.core.widget.adboard.LinearBannerView;
import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class AvtcbLyPurchaseMainActivityBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final HeaderSmallView avtCpPmaHeader;

  public final LinearBannerView avtCpPmaLinearBannerView;

  public final ComplexListView avtCpPmaPurchaseItemList;

  public final TextView avtCpPmaTitle;

  private AvtcbLyPurchaseMainActivityBinding(RelativeLayout rootView,
      HeaderSmallView avtCpPmaHeader, LinearBannerView avtCpPmaLinearBannerView,
      ComplexListView avtCpPmaPurchaseItemList, TextView avtCpPmaTitle) {
    this.rootView = rootView;
    this.avtCpPmaHeader = avtCpPmaHeader;
    this.avtCpPmaLinearBannerView = avtCpPmaLinearBannerView;
    this.avtCpPmaPurchaseItemList = avtCpPmaPurchaseItemList;
    this.avtCpPmaTitle = avtCpPmaTitle;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static AvtcbLyPurchaseMainActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AvtcbLyPurchaseMainActivityBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because it would then return the parent rather than
    // the layout root that bind needs. The parent only supplies layout params and attaching is
    // done by hand, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.avtcb_ly_purchase_main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AvtcbLyPurchaseMainActivityBinding bind(View rootView) {
    // Each lookup records its id first so a missing view can be reported by resource name.
    int id;
    // A failed lookup jumps past this block with id left at that view's id; lookups run top to
    // bottom, so only the first missing one is reported.
    missingId: {
      id = R.id.avt_cp_pma_header;
      HeaderSmallView avtCpPmaHeader = (HeaderSmallView) ViewBindings.findChildViewById(rootView, id);
      if (avtCpPmaHeader == null) {
        break missingId;
      }

      id = R.id.avt_cp_pma_linearBannerView;
      LinearBannerView avtCpPmaLinearBannerView = (LinearBannerView) ViewBindings.findChildViewById(rootView, id);
      if (avtCpPmaLinearBannerView == null) {
        break missingId;
      }

      id = R.id.avt_cp_pma_purchase_item_list;
      ComplexListView avtCpPmaPurchaseItemList = (ComplexListView) ViewBindings.findChildViewById(rootView, id);
      if (avtCpPmaPurchaseItemList == null) {
        break missingId;
      }

      id = R.id.avt_cp_pma_title;
      TextView avtCpPmaTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (avtCpPmaTitle == null) {
        break missingId;
      }

      return new AvtcbLyPurchaseMainActivityBinding((RelativeLayout) rootView, avtCpPmaHeader,
          avtCpPmaLinearBannerView, avtCpPmaPurchaseItemList, avtCpPmaTitle);
    }
    // For example, with the header found but no banner, id is R.id.avt_cp_pma_linearBannerView
    // here, and getResourceName gives its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
