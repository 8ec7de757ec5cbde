/*
 * Wraps the views of the benefit_notiplus_view_settings_dialog layout in one object, with a typed
 * field for each view. The inflate methods create the tree without attaching it, add it to a
 * parent only on request, and then pass it to bind. Callers that already hold a tree can call bind
 * directly. bind looks up twelve required child IDs in a fixed order and builds the binding only
 * when every one is found. The first missing ID stops it with a NullPointerException that names
 * that ID.
 */
package com.zenvitec.buzzad.benefit.notification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenvitec.buzzad.benefit.notification.R;

import androidx.viewbinding.ViewBinding;

public final class BenefitNotiplusViewSettingsDialogBinding implements ViewBinding {
  /**
   * Root of the layout, which bind casts to FrameLayout; getRoot returns this same object.
   */
  @NonNull
  public final FrameLayout rootView;

  /**
   * This field and each one below holds the child whose ID matches the field name, as bind found
   * it under rootView.
   */
  @NonNull
  public final ImageView imageViewLogo;

  @NonNull
  public final TextView negativeButton;

  @NonNull
  public final ImageView notificationIcon;

  @NonNull
  public final ConstraintLayout notificationLayout;

  @NonNull
  public final TextView notificationMessage;

  @NonNull
  public final LinearLayout notificationTextLayout;

  @NonNull
  public final TextView notificationTitle;

  @NonNull
  public final TextView positiveButton;

  @NonNull
  public final ImageView rewardIcon;

  @NonNull
  public final TextView textViewMessage;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final TextView timeText;

  /**
   * Stores the views as given, with no lookups or checks; bind is the path that verifies each view
   * exists before calling this.
   */
  public BenefitNotiplusViewSettingsDialogBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imageViewLogo, @NonNull TextView negativeButton,
      @NonNull ImageView notificationIcon, @NonNull ConstraintLayout notificationLayout,
      @NonNull TextView notificationMessage, @NonNull LinearLayout notificationTextLayout,
      @NonNull TextView notificationTitle, @NonNull TextView positiveButton,
      @NonNull ImageView rewardIcon, @NonNull TextView textViewMessage,
      @NonNull TextView textViewTitle, @NonNull TextView timeText) {
    this.rootView = rootView;
    this.imageViewLogo = imageViewLogo;
    this.negativeButton = negativeButton;
    this.notificationIcon = notificationIcon;
    this.notificationLayout = notificationLayout;
    this.notificationMessage = notificationMessage;
    this.notificationTextLayout = notificationTextLayout;
    this.notificationTitle = notificationTitle;
    this.positiveButton = positiveButton;
    this.rewardIcon = rewardIcon;
    this.textViewMessage = textViewMessage;
    this.textViewTitle = textViewTitle;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BenefitNotiplusViewSettingsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root layout_ attributes have nothing to resolve against, and
    // the caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BenefitNotiplusViewSettingsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because with true LayoutInflater returns the parent, and bind would
    // then search and cast the wrong view; attaching is done by hand below.
    View root = inflater.inflate(R.layout.benefit_notiplus_view_settings_dialog, parent, false);
    // Passing true with a null parent fails with a NullPointerException at addView, so a caller
    // passing true must give a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BenefitNotiplusViewSettingsDialogBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up at each step, so that after a break the error names exactly the
    // view that was not found.
    int id;
    // Any failed lookup breaks out of this labelled block to the error path. For example, if
    // notificationIcon is absent, the first two lookups pass, id is left as R.id.notificationIcon,
    // and the message ends with that resource's full name.
    missingId: {
      id = R.id.imageViewLogo;
      // A view with this ID but another type throws ClassCastException here rather than taking the
      // missing-ID path.
      ImageView imageViewLogo = (ImageView) rootView.findViewById(id);
      if (imageViewLogo == null) {
        break missingId;
      }

      id = R.id.negativeButton;
      TextView negativeButton = (TextView) rootView.findViewById(id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.notificationIcon;
      ImageView notificationIcon = (ImageView) rootView.findViewById(id);
      if (notificationIcon == null) {
        break missingId;
      }

      id = R.id.notificationLayout;
      ConstraintLayout notificationLayout = (ConstraintLayout) rootView.findViewById(id);
      if (notificationLayout == null) {
        break missingId;
      }

      id = R.id.notificationMessage;
      TextView notificationMessage = (TextView) rootView.findViewById(id);
      if (notificationMessage == null) {
        break missingId;
      }

      id = R.id.notificationTextLayout;
      LinearLayout notificationTextLayout = (LinearLayout) rootView.findViewById(id);
      if (notificationTextLayout == null) {
        break missingId;
      }

      id = R.id.notificationTitle;
      TextView notificationTitle = (TextView) rootView.findViewById(id);
      if (notificationTitle == null) {
        break missingId;
      }

      id = R.id.positiveButton;
      TextView positiveButton = (TextView) rootView.findViewById(id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.rewardIcon;
      ImageView rewardIcon = (ImageView) rootView.findViewById(id);
      if (rewardIcon == null) {
        break missingId;
      }

      id = R.id.textViewMessage;
      TextView textViewMessage = (TextView) rootView.findViewById(id);
      if (textViewMessage == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = (TextView) rootView.findViewById(id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView timeText = (TextView) rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root that is not a FrameLayout is
      // reported only when all children exist.
      return new BenefitNotiplusViewSettingsDialogBinding((FrameLayout) rootView, imageViewLogo,
          negativeButton, notificationIcon, notificationLayout, notificationMessage,
          notificationTextLayout, notificationTitle, positiveButton, rewardIcon, textViewMessage,
          textViewTitle, timeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the NonNull results of bind and both inflate
    // methods true.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
