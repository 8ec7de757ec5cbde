/*
 * Binds R.layout.dialog_total_search, a FrameLayout root holding one AppCompatEditText for search
 * input. inflate builds the tree and passes it to bind, which finds the text field by id and
 * stores it with the root.
 */
package com.renritix.tvmaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import com.renritix.tvmaster.R;

/**
 * View binding of layout/dialog_total_search.xml: bind finds each view by its id, as Android's view binding does.
 */
public final class DialogTotalSearchBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Typed as AppCompatEditText, so the search_input view in this layout must be that class or a
   * subclass.
   */
  @NonNull
  public final AppCompatEditText searchInput;

  public DialogTotalSearchBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatEditText searchInput) {
    this.rootView = rootView;
    this.searchInput = searchInput;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTotalSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTotalSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_total_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTotalSearchBinding bind(@NonNull View rootView) {
    AppCompatEditText searchInput = rootView.findViewById(R.id.search_input);
    // The FrameLayout cast rejects a root of any other type with ClassCastException.
    return new DialogTotalSearchBinding((FrameLayout) rootView, searchInput);
  }
}
