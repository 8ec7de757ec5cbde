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
 * Base binding for the search actionbar. All five views are final and are set once, through the
 * constructor only.
 */
public abstract class ActionbarWithSearchBinding extends ViewDataBinding {
  public static final int NO_VIEW_ID;
  @NonNull
  public final EditText searchInput;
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

  /**
   * The Impl fills these parameters from array slots in a different order, so changing this order
   * means changing its casts too.
   */
  public ActionbarWithSearchBinding(DataBindingComponent _bindingComponent, View _root,
      EditText searchInput, ImageView searchIcon, ImageView clearButton,
      RelativeLayout searchContainer, Toolbar toolbar) {
    super(_root, 0, _bindingComponent);
    this.searchInput = searchInput;
    this.searchIcon = searchIcon;
    this.clearButton = clearButton;
    this.searchContainer = searchContainer;
    this.toolbar = toolbar;
  }
}
