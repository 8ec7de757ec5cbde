/*
 * Wraps the activity_intro layout as a data binding that exposes no views or variables, only the
 * root through getRoot. inflate and bind go through DataBindingUtil to obtain the concrete
 * subclass.
 */
package com.renritix.tvmaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.renritix.tvmaster.R;

/**
 * Data binding of layout/activity_intro.xml; ActivityIntroBindingImpl maps its views.
 */
public abstract class ActivityIntroBinding extends ViewDataBinding {
  protected ActivityIntroBinding(DataBindingComponent _bindingComponent, View _root) {
    // Zero observable fields and no views to pass along, so the root is all the base class keeps.
    super(_bindingComponent, _root, 0);
  }

  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_intro, root, attachToRoot);
  }

  @NonNull
  public static ActivityIntroBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
