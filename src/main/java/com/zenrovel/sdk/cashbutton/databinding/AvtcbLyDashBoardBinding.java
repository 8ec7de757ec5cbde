/*
 * Binds the dashboard overlay layout. Its RelativeLayout root holds a CashButtonView, a
 * CashButtonOverlayBubbleTips, a drag zone, and a drop zone with a delete icon and two info texts.
 * inflate creates the tree and defers to bind, which finds all seven children by id and either
 * returns a binding with every field set or throws.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.core.widget.CashButtonView;
import com.zenrovel.sdk.cashbutton.core.widget.tooltip.CashButtonOverlayBubbleTips;
import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class AvtcbLyDashBoardBinding implements ViewBinding {
  /**
   * Root view returned by getRoot. bind requires it to be a RelativeLayout.
   */
  private final RelativeLayout rootView;

  public final RelativeLayout avtCpBaseDropZoneView;

  public final CashButtonOverlayBubbleTips avtCpBaseOverlayBubbletips;

  public final CashButtonView avtCpBaseOverlayCashButtonView;

  public final FrameLayout avtCpBaseWrapDragZone;

  public final ImageView avtCpIvDropZoneDelete;

  public final TextView avtCpTvDropZoneInfo;

  public final TextView avtCpTvDropZoneInfoDescription;

  private AvtcbLyDashBoardBinding(RelativeLayout rootView,
      RelativeLayout avtCpBaseDropZoneView, CashButtonOverlayBubbleTips avtCpBaseOverlayBubbletips,
      CashButtonView avtCpBaseOverlayCashButtonView, FrameLayout avtCpBaseWrapDragZone,
      ImageView avtCpIvDropZoneDelete, TextView avtCpTvDropZoneInfo,
      TextView avtCpTvDropZoneInfoDescription) {
    this.rootView = rootView;
    this.avtCpBaseDropZoneView = avtCpBaseDropZoneView;
    this.avtCpBaseOverlayBubbletips = avtCpBaseOverlayBubbletips;
    this.avtCpBaseOverlayCashButtonView = avtCpBaseOverlayCashButtonView;
    this.avtCpBaseWrapDragZone = avtCpBaseWrapDragZone;
    this.avtCpIvDropZoneDelete = avtCpIvDropZoneDelete;
    this.avtCpTvDropZoneInfo = avtCpTvDropZoneInfo;
    this.avtCpTvDropZoneInfoDescription = avtCpTvDropZoneInfoDescription;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static AvtcbLyDashBoardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AvtcbLyDashBoardBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the root LayoutParams from parent
    // while keeping the returned view the layout's own root. When attachToParent is true, parent
    // must be non-null for the addView call.
    View root = inflater.inflate(R.layout.avtcb_ly_dash_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The ids mix snake_case and camelCase, as in avt_cp_base_overlay_cashButtonView, so each R.id
   * constant must be written exactly as the layout declares it.
   */
  public static AvtcbLyDashBoardBinding bind(View rootView) {
    int id;
    // Checks run in alphabetical id order. With only avt_cp_tv_drop_zone_info missing, six lookups
    // succeed and the exception names that id.
    missingId: {
      id = R.id.avt_cp_base_drop_zone_view;
      RelativeLayout avtCpBaseDropZoneView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (avtCpBaseDropZoneView == null) {
        break missingId;
      }

      id = R.id.avt_cp_base_overlay_bubbletips;
      // Casting to the custom classes means the layout must declare these views as
      // CashButtonOverlayBubbleTips and CashButtonView or their subclasses. Otherwise bind fails
      // with ClassCastException instead of the missing-view exception.
      CashButtonOverlayBubbleTips avtCpBaseOverlayBubbletips = (CashButtonOverlayBubbleTips) ViewBindings.findChildViewById(rootView, id);
      if (avtCpBaseOverlayBubbletips == null) {
        break missingId;
      }

      id = R.id.avt_cp_base_overlay_cashButtonView;
      CashButtonView avtCpBaseOverlayCashButtonView = (CashButtonView) ViewBindings.findChildViewById(rootView, id);
      if (avtCpBaseOverlayCashButtonView == null) {
        break missingId;
      }

      id = R.id.avt_cp_base_wrap_drag_zone;
      FrameLayout avtCpBaseWrapDragZone = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (avtCpBaseWrapDragZone == null) {
        break missingId;
      }

      id = R.id.avt_cp_iv_drop_zone_delete;
      ImageView avtCpIvDropZoneDelete = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (avtCpIvDropZoneDelete == null) {
        break missingId;
      }

      id = R.id.avt_cp_tv_drop_zone_info;
      TextView avtCpTvDropZoneInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (avtCpTvDropZoneInfo == null) {
        break missingId;
      }

      id = R.id.avt_cp_tv_drop_zone_info_description;
      TextView avtCpTvDropZoneInfoDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (avtCpTvDropZoneInfoDescription == null) {
        break missingId;
      }

      return new AvtcbLyDashBoardBinding((RelativeLayout) rootView, avtCpBaseDropZoneView,
          avtCpBaseOverlayBubbletips, avtCpBaseOverlayCashButtonView, avtCpBaseWrapDragZone,
          avtCpIvDropZoneDelete, avtCpTvDropZoneInfo, avtCpTvDropZoneInfoDescription);
    }
    // Reached only through a break. It turns the missing id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
