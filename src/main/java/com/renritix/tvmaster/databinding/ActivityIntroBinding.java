package com.renritix.tvmaster.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityIntroBinding extends ViewDataBinding {
  public static final int NO_VIEW_ID;
  @NonNull
  public final FrameLayout frameLayout;

  static {
    NO_VIEW_ID = 0;
  }

  /**
   * Only the frame layout is exposed. The Impl adds dirty-flag handling and casts its variable to
   * BaseViewModel.
   */
  public ActivityIntroBinding(DataBindingComponent _bindingComponent, View _root,
      FrameLayout frameLayout) {
    super(_root, 0, _bindingComponent);
    this.frameLayout = frameLayout;
  }
}
