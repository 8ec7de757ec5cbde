/*
 * Binds the notice list layout: a LinearLayout root holding a header and a list view, both
 * required. inflate always inflates without attaching and then calls bind. bind looks up each
 * child by id and throws a NullPointerException naming the first id it did not find.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView;
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView;
import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class AvtcbLyNoticeListActivityBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final HeaderSmallView avtCpNlaHeader;

  public final ComplexListView avtCpNlaWrapList;

  private AvtcbLyNoticeListActivityBinding(LinearLayout rootView,
      HeaderSmallView avtCpNlaHeader, ComplexListView avtCpNlaWrapList) {
    this.rootView = rootView;
    this.avtCpNlaHeader = avtCpNlaHeader;
    this.avtCpNlaWrapList = avtCpNlaWrapList;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static AvtcbLyNoticeListActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AvtcbLyNoticeListActivityBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects;
    // attaching, when asked for, happens by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.avtcb_ly_notice_list_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AvtcbLyNoticeListActivityBinding bind(View rootView) {
    // Each lookup leaves its id behind, so a failed lookup reports the missing view's name.
    int id;
    // Breaking out skips the return; with the header found but the list missing, id is
    // avt_cp_nla_wrap_list when the throw runs.
    missingId: {
      id = R.id.avt_cp_nla_header;
      HeaderSmallView avtCpNlaHeader = (HeaderSmallView) ViewBindings.findChildViewById(rootView, id);
      if (avtCpNlaHeader == null) {
        break missingId;
      }

      id = R.id.avt_cp_nla_wrap_list;
      ComplexListView avtCpNlaWrapList = (ComplexListView) ViewBindings.findChildViewById(rootView, id);
      if (avtCpNlaWrapList == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a LinearLayout throws ClassCastException
      // only after both children are found.
      return new AvtcbLyNoticeListActivityBinding((LinearLayout) rootView, avtCpNlaHeader,
          avtCpNlaWrapList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
