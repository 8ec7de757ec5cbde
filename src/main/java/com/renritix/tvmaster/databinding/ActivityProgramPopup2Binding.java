package com.renritix.tvmaster.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renritix.tvmaster.view.common.RippleTextView;

/**
 * Holds the views of one inflated layout. getRoot returns the FrameLayout root, and every other
 * field is a view handed in by the caller. All fields are final, so a binding never points at
 * other views after construction.
 */
public final class ActivityProgramPopup2Binding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout bottomPanel;

  @NonNull
  public final ConstraintLayout topPanel;

  @NonNull
  public final FrameLayout frameOne;

  @NonNull
  public final FrameLayout frameTwo;

  @NonNull
  public final FrameLayout frameThree;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RippleTextView rippleOption1;

  @NonNull
  public final RippleTextView rippleOption2;

  @NonNull
  public final RippleTextView rippleOption3;

  @NonNull
  public final RippleTextView rippleOption4;

  @NonNull
  public final RippleTextView rippleOption5;

  @NonNull
  public final RippleTextView rippleOption6;

  @NonNull
  public final RippleTextView rippleOption7;

  @NonNull
  public final RippleTextView rippleOption8;

  @NonNull
  public final RadioGroup optionGroup;

  @NonNull
  public final RadioButton optionButton;

  @NonNull
  public final RippleTextView rippleOption9;

  @NonNull
  public final RippleTextView rippleOption10;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView detailText;

  /**
   * Each argument goes to the field of the same name. Callers must match this parameter order,
   * including optionGroup and optionButton sitting between rippleOption8 and rippleOption9.
   * Swapping two RippleTextView arguments still compiles, so a mistake here goes unnoticed.
   */
  public ActivityProgramPopup2Binding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout bottomPanel, @NonNull ConstraintLayout topPanel,
      @NonNull FrameLayout frameOne, @NonNull FrameLayout frameTwo,
      @NonNull FrameLayout frameThree, @NonNull ImageView iconImage,
      @NonNull RippleTextView rippleOption1, @NonNull RippleTextView rippleOption2,
      @NonNull RippleTextView rippleOption3, @NonNull RippleTextView rippleOption4,
      @NonNull RippleTextView rippleOption5, @NonNull RippleTextView rippleOption6,
      @NonNull RippleTextView rippleOption7, @NonNull RippleTextView rippleOption8,
      @NonNull RadioGroup optionGroup, @NonNull RadioButton optionButton,
      @NonNull RippleTextView rippleOption9, @NonNull RippleTextView rippleOption10,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView detailText) {
    this.rootView = rootView;
    this.bottomPanel = bottomPanel;
    this.topPanel = topPanel;
    this.frameOne = frameOne;
    this.frameTwo = frameTwo;
    this.frameThree = frameThree;
    this.iconImage = iconImage;
    this.rippleOption1 = rippleOption1;
    this.rippleOption2 = rippleOption2;
    this.rippleOption3 = rippleOption3;
    this.rippleOption4 = rippleOption4;
    this.rippleOption5 = rippleOption5;
    this.rippleOption6 = rippleOption6;
    this.rippleOption7 = rippleOption7;
    this.rippleOption8 = rippleOption8;
    this.optionGroup = optionGroup;
    this.optionButton = optionButton;
    this.rippleOption9 = rippleOption9;
    this.rippleOption10 = rippleOption10;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
  }

  /**
   * Returns the root passed to the constructor, the same object on every call.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
