/*
 * Binds the offerwall main fragment layout, a LinearLayout root holding six required views: an
 * attendance button view, a button, a header, two linear layouts and a swipe-lockable view pager.
 * Either inflate overload inflates without attaching, optionally adds the root to the parent, then
 * calls bind. bind looks up each child by id in a fixed order and builds the binding only if all
 * six are found. The first missing id ends the lookups and is reported in a NullPointerException.
 * The resulting object never changes after construction.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.core.widget.AttendanceBoxButtonView;
import com.zenrovel.sdk.cashbutton.core.widget.HeaderBaseView;
import com.zenrovel.sdk.cashbutton.core.widget.viewpager.SwipeLockableViewPager;
import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class AvtcbLyOfferwallMainFragmentBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final AttendanceBoxButtonView avtCpOmfBaseAttendanceBoxButton;

  public final Button avtCpOmfButtonOpenExternalOfferwall;

  public final HeaderBaseView avtCpOmfHeader;

  public final LinearLayout avtCpOmfLyBottom;

  public final LinearLayout avtCpOmfLyTab;

  public final SwipeLockableViewPager avtCpOmfVpContent;

  /**
   * Private, so instances come only from bind, and every field is non-null.
   */
  private AvtcbLyOfferwallMainFragmentBinding(LinearLayout rootView,
      AttendanceBoxButtonView avtCpOmfBaseAttendanceBoxButton,
      Button avtCpOmfButtonOpenExternalOfferwall, HeaderBaseView avtCpOmfHeader,
      LinearLayout avtCpOmfLyBottom, LinearLayout avtCpOmfLyTab,
      SwipeLockableViewPager avtCpOmfVpContent) {
    this.rootView = rootView;
    this.avtCpOmfBaseAttendanceBoxButton = avtCpOmfBaseAttendanceBoxButton;
    this.avtCpOmfButtonOpenExternalOfferwall = avtCpOmfButtonOpenExternalOfferwall;
    this.avtCpOmfHeader = avtCpOmfHeader;
    this.avtCpOmfLyBottom = avtCpOmfLyBottom;
    this.avtCpOmfLyTab = avtCpOmfLyTab;
    this.avtCpOmfVpContent = avtCpOmfVpContent;
  }

  /**
   * Returns the concrete LinearLayout, so callers can use layout-specific methods without a cast.
   */
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static AvtcbLyOfferwallMainFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Because inflate never attaches, the view it returns is this layout's root, which bind needs.
   * Until addView runs, the parent only shapes the root's layout params.
   */
  public static AvtcbLyOfferwallMainFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.avtcb_ly_offerwall_main_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AvtcbLyOfferwallMainFragmentBinding bind(View rootView) {
    // Each lookup leaves its id behind, so a failed lookup reports the missing view's name.
    int id;
    // Lookups run in the declared order from the attendance button to the pager. If, say, both the
    // tab row and the pager are absent, the lookups stop at avt_cp_omf_ly_tab and that id is
    // reported.
    missingId: {
      id = R.id.avt_cp_omf_base_attendanceBoxButton;
      AttendanceBoxButtonView avtCpOmfBaseAttendanceBoxButton = (AttendanceBoxButtonView) ViewBindings.findChildViewById(rootView, id);
      if (avtCpOmfBaseAttendanceBoxButton == null) {
        break missingId;
      }

      id = R.id.avt_cp_omf_button_open_external_offerwall;
      Button avtCpOmfButtonOpenExternalOfferwall = (Button) ViewBindings.findChildViewById(rootView, id);
      if (avtCpOmfButtonOpenExternalOfferwall == null) {
        break missingId;
      }

      id = R.id.avt_cp_omf_header;
      HeaderBaseView avtCpOmfHeader = (HeaderBaseView) ViewBindings.findChildViewById(rootView, id);
      if (avtCpOmfHeader == null) {
        break missingId;
      }

      id = R.id.avt_cp_omf_ly_bottom;
      LinearLayout avtCpOmfLyBottom = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (avtCpOmfLyBottom == null) {
        break missingId;
      }

      id = R.id.avt_cp_omf_ly_tab;
      LinearLayout avtCpOmfLyTab = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (avtCpOmfLyTab == null) {
        break missingId;
      }

      id = R.id.avt_cp_omf_vp_content;
      // Like the other casts, this throws ClassCastException if the id belongs to a view of
      // another type, a case the null check does not catch.
      SwipeLockableViewPager avtCpOmfVpContent = (SwipeLockableViewPager) ViewBindings.findChildViewById(rootView, id);
      if (avtCpOmfVpContent == null) {
        break missingId;
      }

      return new AvtcbLyOfferwallMainFragmentBinding((LinearLayout) rootView,
          avtCpOmfBaseAttendanceBoxButton, avtCpOmfButtonOpenExternalOfferwall, avtCpOmfHeader,
          avtCpOmfLyBottom, avtCpOmfLyTab, avtCpOmfVpContent);
    }
    // id holds the last id assigned before the break, so the message names exactly the missing
    // view, in the resource's package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
