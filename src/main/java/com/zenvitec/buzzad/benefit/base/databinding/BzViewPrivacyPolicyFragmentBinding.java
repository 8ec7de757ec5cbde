/*
 * Binds the bz_view_privacy_policy_fragment layout: a ConstraintLayout root with agree and
 * disagree buttons and a WebView for the policy text. inflate builds the tree and passes it to
 * bind, which looks up the three views in order and throws at the first absent one.
 */
package com.zenvitec.buzzad.benefit.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenvitec.buzzad.benefit.base.R;
import com.zenvitec.buzzad.benefit.presentation.theme.ZenvitecButton;

public final class BzViewPrivacyPolicyFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ZenvitecButton privacyAgreeButton;

  @NonNull
  public final ZenvitecButton privacyDisagreeButton;

  @NonNull
  public final WebView privacyPolicyWebView;

  public BzViewPrivacyPolicyFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ZenvitecButton privacyAgreeButton, @NonNull ZenvitecButton privacyDisagreeButton,
      @NonNull WebView privacyPolicyWebView) {
    this.rootView = rootView;
    this.privacyAgreeButton = privacyAgreeButton;
    this.privacyDisagreeButton = privacyDisagreeButton;
    this.privacyPolicyWebView = privacyPolicyWebView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BzViewPrivacyPolicyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BzViewPrivacyPolicyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added afterwards, so bind sees the layout root either way;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.bz_view_privacy_policy_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BzViewPrivacyPolicyFragmentBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds its id for the error message.
    int id;
    // A failed lookup breaks out with id naming that view; only when all three are found does the
    // return inside the block run.
    missingId: {
      // Lookup order decides which view the error reports: if both buttons were absent,
      // privacyAgreeButton would be named.
      id = R.id.privacyAgreeButton;
      // A view with this id that is not a ZenvitecButton throws ClassCastException here.
      ZenvitecButton privacyAgreeButton = rootView.findViewById(id);
      if (privacyAgreeButton == null) {
        break missingId;
      }

      id = R.id.privacyDisagreeButton;
      // Searched from the root over the whole subtree, so the button can be nested at any depth.
      ZenvitecButton privacyDisagreeButton = rootView.findViewById(id);
      if (privacyDisagreeButton == null) {
        break missingId;
      }

      id = R.id.privacyPolicyWebView;
      WebView privacyPolicyWebView = rootView.findViewById(id);
      if (privacyPolicyWebView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new BzViewPrivacyPolicyFragmentBinding((ConstraintLayout) rootView,
          privacyAgreeButton, privacyDisagreeButton, privacyPolicyWebView);
    }
    // The message carries a resource name of the form package:id/entry, e.g. one ending in
    // id/privacyPolicyWebView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
