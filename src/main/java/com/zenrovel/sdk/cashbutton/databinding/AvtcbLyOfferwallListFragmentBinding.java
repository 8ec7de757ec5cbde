/*
 * Binds the offerwall list fragment layout, a FrameLayout root with a single required list view.
 * With only one lookup, bind checks it inline instead of using a labelled block. It throws a
 * NullPointerException naming the id when the list is absent.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView;
import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class AvtcbLyOfferwallListFragmentBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ComplexListView avtCpOlfWrapList;

  private AvtcbLyOfferwallListFragmentBinding(FrameLayout rootView,
      ComplexListView avtCpOlfWrapList) {
    this.rootView = rootView;
    this.avtCpOlfWrapList = avtCpOlfWrapList;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static AvtcbLyOfferwallListFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AvtcbLyOfferwallListFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true and parent is null, the call fails at addView after inflation has
    // already run.
    View root = inflater.inflate(R.layout.avtcb_ly_offerwall_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AvtcbLyOfferwallListFragmentBinding bind(View rootView) {
    int id = R.id.avt_cp_olf_wrap_list;
    ComplexListView avtCpOlfWrapList = (ComplexListView) ViewBindings.findChildViewById(rootView, id);
    if (avtCpOlfWrapList == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The FrameLayout cast is not checked until this point, so a root of another type throws
    // ClassCastException only after the list is found.
    return new AvtcbLyOfferwallListFragmentBinding((FrameLayout) rootView, avtCpOlfWrapList);
  }
}
