/*
 * Binds R.layout.activity_selection_service, whose LinearLayout root holds two parallel sections,
 * each made of a frame, a text view and a radio group. Callers get the binding from inflate or
 * bind, and inflate always routes through bind. bind resolves the six views by id and passes them
 * with the cast root to the constructor. The fields are final, so the binding stays tied to the
 * first tree it was built for.
 */
package com.renritix.tvmaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.renritix.tvmaster.R;

/**
 * View binding of layout/activity_selection_service.xml: bind finds each view by its id, as Android's view binding does.
 */
public final class ActivitySelectionServiceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout firstFrame;

  @NonNull
  public final TextView firstText;

  /**
   * A RadioGroup allows at most one checked RadioButton child; the two groups are separate views,
   * so each section keeps its own choice.
   */
  @NonNull
  public final RadioGroup firstRadioGroup;

  @NonNull
  public final FrameLayout secondFrame;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final RadioGroup secondRadioGroup;

  /**
   * Parameters follow the field order, first section then second, and bind passes them the same
   * way.
   */
  public ActivitySelectionServiceBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout firstFrame,
      @NonNull TextView firstText,
      @NonNull RadioGroup firstRadioGroup,
      @NonNull FrameLayout secondFrame,
      @NonNull TextView secondText,
      @NonNull RadioGroup secondRadioGroup) {
    this.rootView = rootView;
    this.firstFrame = firstFrame;
    this.firstText = firstText;
    this.firstRadioGroup = firstRadioGroup;
    this.secondFrame = secondFrame;
    this.secondText = secondText;
    this.secondRadioGroup = secondRadioGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectionServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectionServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_selection_service, parent, false);
    // Attaches only when asked; with attachToParent true, parent must not be null, since addView
    // is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectionServiceBinding bind(@NonNull View rootView) {
    // Each id must resolve to a view of the declared type under rootView, or the assignment throws
    // ClassCastException.
    FrameLayout firstFrame = rootView.findViewById(R.id.first_frame);
    TextView firstText = rootView.findViewById(R.id.first_text);
    RadioGroup firstRadioGroup = rootView.findViewById(R.id.first_radio_group);
    FrameLayout secondFrame = rootView.findViewById(R.id.second_frame);
    TextView secondText = rootView.findViewById(R.id.second_text);
    RadioGroup secondRadioGroup = rootView.findViewById(R.id.second_radio_group);
    return new ActivitySelectionServiceBinding((LinearLayout) rootView, firstFrame, firstText, firstRadioGroup, secondFrame, secondText, secondRadioGroup);
  }
}
