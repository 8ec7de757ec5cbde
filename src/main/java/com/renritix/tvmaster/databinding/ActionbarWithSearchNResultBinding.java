package com.renritix.tvmaster.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the search actionbar that also holds the result layout as resultInclude, a
 * child binding rather than a plain view.
 */
public abstract class ActionbarWithSearchNResultBinding extends ViewDataBinding {
  public static final int NO_VIEW_ID;
  @NonNull
  public final EditText searchInput;
  @NonNull
  public final ActionbarWithSearchResultBinding resultInclude;
  @NonNull
  public final ImageView searchIcon;
  @NonNull
  public final ImageView clearButton;
  @NonNull
  public final RelativeLayout searchContainer;
  @NonNull
  public final Toolbar toolbar;

  static {
    NO_VIEW_ID = 0;
  }

  public ActionbarWithSearchNResultBinding(DataBindingComponent _bindingComponent, View _root,
      EditText searchInput, ActionbarWithSearchResultBinding resultInclude, ImageView searchIcon,
      ImageView clearButton, RelativeLayout searchContainer, Toolbar toolbar) {
    super(_root, 1, _bindingComponent);
    this.searchInput = searchInput;
    // The Impl uses resultInclude for invalidation, lifecycle and execution without a null check,
    // so it must not be null.
    this.resultInclude = resultInclude;
    this.searchIcon = searchIcon;
    this.clearButton = clearButton;
    this.searchContainer = searchContainer;
    this.toolbar = toolbar;
  }
}
