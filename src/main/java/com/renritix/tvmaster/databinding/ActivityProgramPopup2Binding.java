/*
 * Holds direct references to the views of one inflated popup layout so callers reach them without
 * repeated lookups. The two inflate overloads create the view tree from
 * R.layout.activity_program_popup2, and both end in bind. bind does one findViewById per id under
 * the root and passes the results, in field order, to the constructor. The root must be a
 * FrameLayout, since bind casts it, and getRoot then returns that same instance. All fields are
 * final and set once, so a binding describes one view tree for its whole life.
 */
package com.renritix.tvmaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.renritix.tvmaster.R;
import com.renritix.tvmaster.view.common.RippleTextView;

/**
 * View binding of layout/activity_program_popup2.xml: bind finds each view by its id, as Android's view binding does.
 */
public final class ActivityProgramPopup2Binding implements ViewBinding {
  /**
   * The inflated layout's top view, cast by bind; any other view type as root makes that cast
   * throw ClassCastException.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout topPanel;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final FrameLayout frameOne;

  @NonNull
  public final FrameLayout frameTwo;

  @NonNull
  public final FrameLayout frameThree;

  @NonNull
  public final ConstraintLayout bottomPanel;

  /**
   * Found under option_group; Android's RadioGroup keeps at most one of its RadioButton children
   * checked at a time.
   */
  @NonNull
  public final RadioGroup optionGroup;

  /**
   * rippleOption1 to rippleOption8 map in order to ripple_option1 to ripple_option8; keep the
   * fields, constructor parameters and lookups in bind aligned when the layout's options change.
   */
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
  public final RadioButton rbRetain;

  @NonNull
  public final TextView saveButton;

  /**
   * Takes every view already resolved; bind is the usual way in, and the argument order here must
   * match the order bind passes them.
   */
  public ActivityProgramPopup2Binding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout topPanel,
      @NonNull TextView titleText,
      @NonNull TextView subtitleText,
      @NonNull TextView detailText,
      @NonNull ImageView iconImage,
      @NonNull FrameLayout frameOne,
      @NonNull FrameLayout frameTwo,
      @NonNull FrameLayout frameThree,
      @NonNull ConstraintLayout bottomPanel,
      @NonNull RadioGroup optionGroup,
      @NonNull RippleTextView rippleOption1,
      @NonNull RippleTextView rippleOption2,
      @NonNull RippleTextView rippleOption3,
      @NonNull RippleTextView rippleOption4,
      @NonNull RippleTextView rippleOption5,
      @NonNull RippleTextView rippleOption6,
      @NonNull RippleTextView rippleOption7,
      @NonNull RippleTextView rippleOption8,
      @NonNull RadioButton rbRetain,
      @NonNull TextView saveButton) {
    this.rootView = rootView;
    this.topPanel = topPanel;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
    this.iconImage = iconImage;
    this.frameOne = frameOne;
    this.frameTwo = frameTwo;
    this.frameThree = frameThree;
    this.bottomPanel = bottomPanel;
    this.optionGroup = optionGroup;
    this.rippleOption1 = rippleOption1;
    this.rippleOption2 = rippleOption2;
    this.rippleOption3 = rippleOption3;
    this.rippleOption4 = rippleOption4;
    this.rippleOption5 = rippleOption5;
    this.rippleOption6 = rippleOption6;
    this.rippleOption7 = rippleOption7;
    this.rippleOption8 = rippleOption8;
    this.rbRetain = rbRetain;
    this.saveButton = saveButton;
  }

  /**
   * Returns the view given to the constructor, which after inflate is the layout's own top view
   * and never parent.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the root element's layout_ attributes are not
   * resolved against any container.
   */
  @NonNull
  public static ActivityProgramPopup2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProgramPopup2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachToParent is true, so the call returns the
    // layout's own root rather than parent; a non-null parent still supplies the root's layout
    // params.
    View root = inflater.inflate(R.layout.activity_program_popup2, parent, false);
    if (attachToParent) {
      // Attaches by hand only after inflating; parent must be non-null here or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    // Both inflate paths finish here, so bind is the single place where views are looked up.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds these ids, including one inflated elsewhere; findViewById
   * searches rootView and all its descendants.
   */
  @NonNull
  public static ActivityProgramPopup2Binding bind(@NonNull View rootView) {
    // Lookups run in field order; each one is a tree search, so bind costs 20 searches for this
    // layout.
    ConstraintLayout topPanel = rootView.findViewById(R.id.top_panel);
    TextView titleText = rootView.findViewById(R.id.title_text);
    TextView subtitleText = rootView.findViewById(R.id.subtitle_text);
    TextView detailText = rootView.findViewById(R.id.detail_text);
    ImageView iconImage = rootView.findViewById(R.id.icon_image);
    FrameLayout frameOne = rootView.findViewById(R.id.frame_one);
    FrameLayout frameTwo = rootView.findViewById(R.id.fl_two);
    FrameLayout frameThree = rootView.findViewById(R.id.frame_three);
    ConstraintLayout bottomPanel = rootView.findViewById(R.id.bottom_panel);
    RadioGroup optionGroup = rootView.findViewById(R.id.option_group);
    RippleTextView rippleOption1 = rootView.findViewById(R.id.ripple_option1);
    RippleTextView rippleOption2 = rootView.findViewById(R.id.ripple_option2);
    RippleTextView rippleOption3 = rootView.findViewById(R.id.ripple_option3);
    RippleTextView rippleOption4 = rootView.findViewById(R.id.ripple_option4);
    RippleTextView rippleOption5 = rootView.findViewById(R.id.ripple_option5);
    RippleTextView rippleOption6 = rootView.findViewById(R.id.ripple_option6);
    RippleTextView rippleOption7 = rootView.findViewById(R.id.ripple_option7);
    RippleTextView rippleOption8 = rootView.findViewById(R.id.ripple_option8);
    RadioButton rbRetain = rootView.findViewById(R.id.rb_retain);
    TextView saveButton = rootView.findViewById(R.id.save_button);
    // The FrameLayout cast runs after all lookups, so a root of any other type fails here with
    // ClassCastException.
    return new ActivityProgramPopup2Binding((FrameLayout) rootView, topPanel, titleText, subtitleText, detailText, iconImage, frameOne, frameTwo, frameThree, bottomPanel, optionGroup, rippleOption1, rippleOption2, rippleOption3, rippleOption4, rippleOption5, rippleOption6, rippleOption7, rippleOption8, rbRetain, saveButton);
  }
}
