/*
 * Inflates the avtcb_ly_inspection_activity layout, or wraps an existing view, and exposes five
 * typed child views beside its RelativeLayout root. Both inflate overloads delegate to bind, which
 * does every lookup before building the object, so an instance never holds a null field.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenrovel.sdk.cashbutton.R;
import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class AvtcbLyInspectionActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like the other four view fields, this is assigned once in the constructor and never replaced.
   */
  @NonNull
  public final Button avtCpIaButtonClose;

  @NonNull
  public final Button avtCpIaButtonLink;

  @NonNull
  public final ImageView avtCpIaIvLogo;

  @NonNull
  public final TextView avtCpIaTvMessage;

  @NonNull
  public final TextView avtCpIaTvPeriod;

  private AvtcbLyInspectionActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull Button avtCpIaButtonClose, @NonNull Button avtCpIaButtonLink,
      @NonNull ImageView avtCpIaIvLogo, @NonNull TextView avtCpIaTvMessage,
      @NonNull TextView avtCpIaTvPeriod) {
    this.rootView = rootView;
    this.avtCpIaButtonClose = avtCpIaButtonClose;
    this.avtCpIaButtonLink = avtCpIaButtonLink;
    this.avtCpIaIvLogo = avtCpIaIvLogo;
    this.avtCpIaTvMessage = avtCpIaTvMessage;
    this.avtCpIaTvPeriod = avtCpIaTvPeriod;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyInspectionActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with a null parent and no LayoutParams from a container; the caller
    // attaches getRoot() later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyInspectionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false, so the inflater uses parent only to build LayoutParams; the
    // addView below is then the sole attach, and it needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.avtcb_ly_inspection_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyInspectionActivityBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported after the block.
    int id;
    // Any null lookup leaves this labeled block early, with id naming that view; the five lookups
    // run in field order, so the first missing view is the one reported.
    missingId: {
      id = R.id.avt_cp_ia_button_close;
      Button avtCpIaButtonClose = (Button) ViewBindings.findChildViewById(rootView, id);
      if (avtCpIaButtonClose == null) {
        break missingId;
      }

      id = R.id.avt_cp_ia_button_link;
      Button avtCpIaButtonLink = (Button) ViewBindings.findChildViewById(rootView, id);
      if (avtCpIaButtonLink == null) {
        break missingId;
      }

      id = R.id.avt_cp_ia_iv_logo;
      ImageView avtCpIaIvLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (avtCpIaIvLogo == null) {
        break missingId;
      }

      id = R.id.avt_cp_ia_tv_message;
      TextView avtCpIaTvMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (avtCpIaTvMessage == null) {
        break missingId;
      }

      id = R.id.avt_cp_ia_tv_period;
      TextView avtCpIaTvPeriod = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (avtCpIaTvPeriod == null) {
        break missingId;
      }

      // Reached only after all five views were found; a root that is not a RelativeLayout fails
      // this cast with a ClassCastException.
      return new AvtcbLyInspectionActivityBinding((RelativeLayout) rootView, avtCpIaButtonClose,
          avtCpIaButtonLink, avtCpIaIvLogo, avtCpIaTvMessage, avtCpIaTvPeriod);
    }
    // The label missingId and this String share a name without conflict, because Java keeps labels
    // apart from variables; the resource name gives the message a readable id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
