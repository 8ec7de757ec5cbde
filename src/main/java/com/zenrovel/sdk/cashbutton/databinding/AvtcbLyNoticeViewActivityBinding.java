/*
 * Binds the notice view layout into one immutable object: a LinearLayout root holding a header,
 * two text views and a WebView. Both inflate overloads go through bind, which checks the four
 * children in a fixed order. It either builds the binding or throws a NullPointerException naming
 * the first missing id. That order decides which id is reported when more than one view is absent.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView;
import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class AvtcbLyNoticeViewActivityBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final HeaderSmallView avtCpNvaHeader;

  public final TextView avtCpNvaTvDatetime;

  public final TextView avtCpNvaTvTitle;

  /**
   * The WebView is only looked up here; this binding neither configures it nor loads anything into
   * it.
   */
  public final WebView avtCpNvaWbContent;

  private AvtcbLyNoticeViewActivityBinding(LinearLayout rootView,
      HeaderSmallView avtCpNvaHeader, TextView avtCpNvaTvDatetime,
      TextView avtCpNvaTvTitle, WebView avtCpNvaWbContent) {
    this.rootView = rootView;
    this.avtCpNvaHeader = avtCpNvaHeader;
    this.avtCpNvaTvDatetime = avtCpNvaTvDatetime;
    this.avtCpNvaTvTitle = avtCpNvaTvTitle;
    this.avtCpNvaWbContent = avtCpNvaWbContent;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static AvtcbLyNoticeViewActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AvtcbLyNoticeViewActivityBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as the layout's own root; the parent, when
    // given, only supplies layout params.
    View root = inflater.inflate(R.layout.avtcb_ly_notice_view_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AvtcbLyNoticeViewActivityBinding bind(View rootView) {
    // Each lookup leaves its id behind, so a failed lookup reports the missing view's name.
    int id;
    // The block ends in a return, so the code after it runs only after a break. A layout missing
    // both text views reports avt_cp_nva_tv_datetime, because that view is checked first.
    missingId: {
      id = R.id.avt_cp_nva_header;
      HeaderSmallView avtCpNvaHeader = (HeaderSmallView) ViewBindings.findChildViewById(rootView, id);
      if (avtCpNvaHeader == null) {
        break missingId;
      }

      id = R.id.avt_cp_nva_tv_datetime;
      TextView avtCpNvaTvDatetime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (avtCpNvaTvDatetime == null) {
        break missingId;
      }

      id = R.id.avt_cp_nva_tv_title;
      TextView avtCpNvaTvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (avtCpNvaTvTitle == null) {
        break missingId;
      }

      id = R.id.avt_cp_nva_wb_content;
      WebView avtCpNvaWbContent = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (avtCpNvaWbContent == null) {
        break missingId;
      }

      // No argument can be null here, since every null lookup has already broken out of the block.
      return new AvtcbLyNoticeViewActivityBinding((LinearLayout) rootView, avtCpNvaHeader,
          avtCpNvaTvDatetime, avtCpNvaTvTitle, avtCpNvaWbContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
