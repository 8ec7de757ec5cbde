package com.renritix.tvmaster.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding that exposes only the toolbar. The Impl supplies the root frame and the dirty-flag
 * handling.
 */
public abstract class ActionbarWithNothingBinding extends ViewDataBinding {
  public static final int NO_VIEW_ID;
  @NonNull
  public final Toolbar toolbar;

  static {
    NO_VIEW_ID = 0;
  }

  public ActionbarWithNothingBinding(DataBindingComponent _bindingComponent, View _root,
      Toolbar toolbar) {
    super(_root, 0, _bindingComponent);
    this.toolbar = toolbar;
  }
}
