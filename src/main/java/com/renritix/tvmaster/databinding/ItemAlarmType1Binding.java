package com.renritix.tvmaster.databinding;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract data-binding base for this item layout; the subclass decides which mapped view feeds
 * each field. The four CheckedTextViews, two icons and three labels share types, so argument order
 * alone keeps them apart.
 */
public abstract class ItemAlarmType1Binding extends ViewDataBinding {
  @NonNull
  public final CheckedTextView option1;

  @NonNull
  public final CheckedTextView option2;

  @NonNull
  public final CheckedTextView option3;

  @NonNull
  public final CheckedTextView option4;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  public ItemAlarmType1Binding(DataBindingComponent _bindingComponent, View _root,
      CheckedTextView option1, CheckedTextView option2,
      CheckedTextView option3, CheckedTextView option4, ImageView icon1, ImageView icon2,
      LinearLayout itemLayout, TextView label1, TextView label2, TextView label3) {
    super(_root, 0, _bindingComponent);
    this.option1 = option1;
    this.option2 = option2;
    this.option3 = option3;
    this.option4 = option4;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.itemLayout = itemLayout;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
  }
}
