/*
 * Binds the consent dialog layout: a RelativeLayout root holding a ScrollWebView for terms and an
 * action container with allow and deny AppCompatButtons and a divider view. inflate produces the
 * tree, and bind collects the five children, throwing if any is absent. A returned binding
 * therefore has every field set.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.core.widget.ScrollWebView;
import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class AvtcbLyDialogUserProvideConsentBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final AppCompatButton actionAllow;

  public final LinearLayoutCompat actionContainer;

  /**
   * Typed as plain View, and bind does no cast for it, so any view class may carry the divider id.
   */
  public final View actionContainerDivider;

  public final AppCompatButton actionDeny;

  public final ScrollWebView termsView;

  private AvtcbLyDialogUserProvideConsentBinding(RelativeLayout rootView,
      AppCompatButton actionAllow, LinearLayoutCompat actionContainer, View actionContainerDivider,
      AppCompatButton actionDeny, ScrollWebView termsView) {
    this.rootView = rootView;
    this.actionAllow = actionAllow;
    this.actionContainer = actionContainer;
    this.actionContainerDivider = actionContainerDivider;
    this.actionDeny = actionDeny;
    this.termsView = termsView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static AvtcbLyDialogUserProvideConsentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent. The view is inflated unattached and added
   * afterwards, so bind receives the layout root itself rather than the parent.
   */
  public static AvtcbLyDialogUserProvideConsentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.avtcb_ly_dialog_user_provide_consent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AvtcbLyDialogUserProvideConsentBinding bind(View rootView) {
    int id;
    // id tracks the current lookup, so a break leaves it on the missing view. The order is
    // action_allow, action_container, action_container_divider, action_deny, terms_view, and the
    // first absent id is the one reported.
    missingId: {
      id = R.id.action_allow;
      AppCompatButton actionAllow = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (actionAllow == null) {
        break missingId;
      }

      id = R.id.action_container;
      LinearLayoutCompat actionContainer = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }

      id = R.id.action_container_divider;
      View actionContainerDivider = ViewBindings.findChildViewById(rootView, id);
      if (actionContainerDivider == null) {
        break missingId;
      }

      id = R.id.action_deny;
      AppCompatButton actionDeny = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (actionDeny == null) {
        break missingId;
      }

      id = R.id.terms_view;
      ScrollWebView termsView = (ScrollWebView) ViewBindings.findChildViewById(rootView, id);
      if (termsView == null) {
        break missingId;
      }

      // Only reached after all five lookups returned non-null views.
      return new AvtcbLyDialogUserProvideConsentBinding((RelativeLayout) rootView, actionAllow,
          actionContainer, actionContainerDivider, actionDeny, termsView);
    }
    // The resource name, not the raw integer, goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
