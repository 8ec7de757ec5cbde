/*
 * Gives typed access to the one Toolbar of the actionbar_with_nothing layout through the androidx
 * data binding library. The static inflate and bind methods go through DataBindingUtil, which
 * yields a concrete subclass, and that subclass's constructor hands the found Toolbar to this
 * class, where it stays fixed.
 */
package com.renritix.tvmaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.renritix.tvmaster.R;

/**
 * Data binding of layout/actionbar_with_nothing.xml; ActionbarWithNothingBindingImpl maps its views.
 */
public abstract class ActionbarWithNothingBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  protected ActionbarWithNothingBinding(DataBindingComponent _bindingComponent, View _root,
      Toolbar toolbar) {
    // The 0 is the number of observable fields this binding listens to; this layout has none.
    super(_bindingComponent, _root, 0);
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActionbarWithNothingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionbarWithNothingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The one-argument form passes null and false, so the caller must place the returned root view
    // itself.
    return DataBindingUtil.inflate(inflater, R.layout.actionbar_with_nothing, root, attachToRoot);
  }

  @NonNull
  public static ActionbarWithNothingBinding bind(@NonNull View view) {
    // Returns the binding already tied to view when there is one, otherwise builds a new one.
    return DataBindingUtil.bind(view);
  }
}
