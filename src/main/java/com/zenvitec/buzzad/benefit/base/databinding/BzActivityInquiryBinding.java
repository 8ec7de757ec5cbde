/*
 * Binds the bz_activity_inquiry layout: a RelativeLayout root holding a progress bar and a
 * WebView. inflate builds the view tree and passes it to bind. bind looks up each child by id and
 * returns the binding, or throws if a child is absent.
 */
package com.zenvitec.buzzad.benefit.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenvitec.buzzad.benefit.base.R;

public final class BzActivityInquiryBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ProgressBar inquiryProgressBar;

  @NonNull
  public final WebView inquiryWebView;

  public BzActivityInquiryBinding(@NonNull RelativeLayout root,
      @NonNull ProgressBar inquiryProgressBar, @NonNull WebView inquiryWebView) {
    this.root = root;
    this.inquiryProgressBar = inquiryProgressBar;
    this.inquiryWebView = inquiryWebView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static BzActivityInquiryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams from a container, so its layout_ size
    // attributes take no effect until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BzActivityInquiryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and only added afterwards, so bind receives the
    // layout's own root either way. When attachToParent is true, parent must be non-null or
    // addView fails.
    View root = inflater.inflate(R.layout.bz_activity_inquiry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BzActivityInquiryBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds its id for the error message.
    int id;
    // Each failed lookup breaks out of this block with id naming that view; a full set returns
    // from inside it, so code after the block runs only when a view was absent.
    missingId: {
      id = R.id.inquiryProgressBar;
      ProgressBar inquiryProgressBar = rootView.findViewById(id);
      if (inquiryProgressBar == null) {
        break missingId;
      }

      id = R.id.inquiryWebView;
      WebView inquiryWebView = rootView.findViewById(id);
      if (inquiryWebView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new BzActivityInquiryBinding((RelativeLayout) rootView, inquiryProgressBar,
          inquiryWebView);
    }
    // getResourceName gives a name of the form package:id/entry, so the exception names the absent
    // view, e.g. one ending in id/inquiryWebView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
