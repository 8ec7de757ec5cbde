/*
 * Wraps the views of the benefit_notiplus_view_settings_dialog_register_step_2 layout in one
 * object. inflate creates the tree detached, adds it to a parent only on request, and passes it to
 * bind. bind looks up five required child IDs in a fixed order, from the checkbox to the
 * description, and builds the binding only when all are found. Otherwise it throws a
 * NullPointerException naming the first missing ID.
 */
package com.zenvitec.buzzad.benefit.notification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.zenvitec.buzzad.benefit.notification.R;

import androidx.viewbinding.ViewBinding;

public final class BenefitNotiplusViewSettingsDialogRegisterStep2Binding implements ViewBinding {
  /**
   * Layout root; bind casts the received view to FrameLayout after all child lookups succeed.
   */
  @NonNull
  public final FrameLayout rootView;

  /**
   * This field and each one below holds the child with the same-named ID under rootView.
   */
  @NonNull
  public final AppCompatCheckBox checkboxNotiPlusAll;

  @NonNull
  public final LinearLayout layoutNotiPlusCheckbox;

  @NonNull
  public final TextView negativeButton;

  @NonNull
  public final TextView positiveButton;

  @NonNull
  public final TextView textViewDescription;

  public BenefitNotiplusViewSettingsDialogRegisterStep2Binding(@NonNull FrameLayout rootView,
      @NonNull AppCompatCheckBox checkboxNotiPlusAll,
      @NonNull LinearLayout layoutNotiPlusCheckbox, @NonNull TextView negativeButton,
      @NonNull TextView positiveButton, @NonNull TextView textViewDescription) {
    this.rootView = rootView;
    this.checkboxNotiPlusAll = checkboxNotiPlusAll;
    this.layoutNotiPlusCheckbox = layoutNotiPlusCheckbox;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.textViewDescription = textViewDescription;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BenefitNotiplusViewSettingsDialogRegisterStep2Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BenefitNotiplusViewSettingsDialogRegisterStep2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root rather than the parent;
    // attaching happens below only when asked.
    View root = inflater.inflate(R.layout.benefit_notiplus_view_settings_dialog_register_step_2, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BenefitNotiplusViewSettingsDialogRegisterStep2Binding bind(@NonNull View rootView) {
    // Tracks the ID of the current lookup, so the error after a break names the view that was
    // missing.
    int id;
    // A break from any lookup skips the return and reaches the error. For example, if
    // positiveButton is absent, three lookups pass and the message names R.id.positiveButton.
    missingId: {
      id = R.id.checkboxNotiPlusAll;
      // A view with this ID but a different class throws ClassCastException here instead of the
      // missing-ID error.
      AppCompatCheckBox checkboxNotiPlusAll = (AppCompatCheckBox) rootView.findViewById(id);
      if (checkboxNotiPlusAll == null) {
        break missingId;
      }

      id = R.id.layoutNotiPlusCheckbox;
      LinearLayout layoutNotiPlusCheckbox = (LinearLayout) rootView.findViewById(id);
      if (layoutNotiPlusCheckbox == null) {
        break missingId;
      }

      id = R.id.negativeButton;
      TextView negativeButton = (TextView) rootView.findViewById(id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.positiveButton;
      TextView positiveButton = (TextView) rootView.findViewById(id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.textViewDescription;
      TextView textViewDescription = (TextView) rootView.findViewById(id);
      if (textViewDescription == null) {
        break missingId;
      }

      return new BenefitNotiplusViewSettingsDialogRegisterStep2Binding((FrameLayout) rootView,
          checkboxNotiPlusAll, layoutNotiPlusCheckbox, negativeButton, positiveButton,
          textViewDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
