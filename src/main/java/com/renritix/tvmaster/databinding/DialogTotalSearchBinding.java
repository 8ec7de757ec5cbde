package com.renritix.tvmaster.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

/**
 * Two views only: the FrameLayout root, which getRoot returns, and the AppCompatEditText for
 * input.
 */
public final class DialogTotalSearchBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatEditText searchInput;

  public DialogTotalSearchBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatEditText searchInput) {
    this.rootView = rootView;
    this.searchInput = searchInput;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
