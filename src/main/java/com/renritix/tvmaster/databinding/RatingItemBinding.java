/*
 * Holds the rating layout and its label, value and count text views for the rating item layout.
 * Its static inflate and bind methods let DataBindingUtil build the concrete binding, which
 * supplies all four views.
 */
package com.renritix.tvmaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.renritix.tvmaster.R;

/**
 * Data binding of layout/rating_item.xml; RatingItemBindingImpl maps its views.
 */
public abstract class RatingItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout ratingLayout;

  @NonNull
  public final TextView ratingLabel;

  @NonNull
  public final TextView ratingValue;

  @NonNull
  public final TextView ratingCount;

  protected RatingItemBinding(DataBindingComponent _bindingComponent, View _root,
      ConstraintLayout ratingLayout,
      TextView ratingLabel,
      TextView ratingValue,
      TextView ratingCount) {
    // The 0 means no observable fields are tracked.
    super(_bindingComponent, _root, 0);
    this.ratingLayout = ratingLayout;
    this.ratingLabel = ratingLabel;
    this.ratingValue = ratingValue;
    this.ratingCount = ratingCount;
  }

  @NonNull
  public static RatingItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RatingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates by layout id; with attachToRoot true the new root is added to root.
    return DataBindingUtil.inflate(inflater, R.layout.rating_item, root, attachToRoot);
  }

  @NonNull
  public static RatingItemBinding bind(@NonNull View view) {
    // Expects the root view of an inflated rating_item layout.
    return DataBindingUtil.bind(view);
  }
}
