/*
 * Binds a layout whose root is itself the AppCompatCheckBox, so the binding holds just that one
 * view. inflate creates the checkbox detached, adds it to a parent only on request, and passes it
 * to bind, which checks for null and casts.
 */
package com.zenvitec.buzzad.benefit.notification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.zenvitec.buzzad.benefit.notification.R;

import androidx.viewbinding.ViewBinding;

public final class BenefitNotiplusViewSettingsDialogRegisterStep2CheckboxBinding implements ViewBinding {
  @NonNull
  public final AppCompatCheckBox rootView;

  public BenefitNotiplusViewSettingsDialogRegisterStep2CheckboxBinding(
      @NonNull AppCompatCheckBox rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatCheckBox getRoot() {
    return rootView;
  }

  @NonNull
  public static BenefitNotiplusViewSettingsDialogRegisterStep2CheckboxBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BenefitNotiplusViewSettingsDialogRegisterStep2CheckboxBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the checkbox itself, not the parent, reaches bind and its cast.
    View root = inflater.inflate(R.layout.benefit_notiplus_view_settings_dialog_register_step_2_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BenefitNotiplusViewSettingsDialogRegisterStep2CheckboxBinding bind(
      @NonNull View rootView) {
    // With no child lookups, nothing else here would catch a null: casting null succeeds and would
    // store a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an AppCompatCheckBox throws ClassCastException here.
    return new BenefitNotiplusViewSettingsDialogRegisterStep2CheckboxBinding(
        (AppCompatCheckBox) rootView);
  }
}
