/*
 * Declares the typed view fields for R.layout.item_alarm_type1 under the data-binding library
 * rather than plain view binding. The static inflate and bind methods go through DataBindingUtil,
 * which creates the concrete binding class for the layout. ItemAlarmType1BindingImpl fills these
 * fields from its id map. Fields are set once in the protected constructor, which only subclasses
 * can call.
 */
package com.renritix.tvmaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.renritix.tvmaster.R;

/**
 * Data binding of layout/item_alarm_type1.xml; ItemAlarmType1BindingImpl maps its views.
 */
public abstract class ItemAlarmType1Binding extends ViewDataBinding {
  /**
   * itemLayout comes from slot 1 of the Impl's id map, where item_layout is mapped.
   */
  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final CheckedTextView option1;

  @NonNull
  public final CheckedTextView option2;

  @NonNull
  public final CheckedTextView option3;

  @NonNull
  public final CheckedTextView option4;

  protected ItemAlarmType1Binding(DataBindingComponent _bindingComponent, View _root,
      LinearLayout itemLayout,
      ImageView icon1,
      TextView label1,
      TextView label2,
      TextView label3,
      ImageView icon2,
      CheckedTextView option1,
      CheckedTextView option2,
      CheckedTextView option3,
      CheckedTextView option4) {
    // The 0 tells ViewDataBinding there are no observable local fields to track, which is why the
    // Impl's onFieldChange has nothing to handle.
    super(_bindingComponent, _root, 0);
    this.itemLayout = itemLayout;
    this.icon1 = icon1;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.icon2 = icon2;
    this.option1 = option1;
    this.option2 = option2;
    this.option3 = option3;
    this.option4 = option4;
  }

  @NonNull
  public static ItemAlarmType1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlarmType1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil inflates the layout and returns its binding; attachToRoot true adds the new
    // view to root, while false only uses root for layout params.
    return DataBindingUtil.inflate(inflater, R.layout.item_alarm_type1, root, attachToRoot);
  }

  @NonNull
  public static ItemAlarmType1Binding bind(@NonNull View view) {
    // Returns the binding for a view already inflated from this layout; the result's type is
    // inferred from the method's return type.
    return DataBindingUtil.bind(view);
  }
}
