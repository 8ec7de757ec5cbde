package com.renritix.tvmaster.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the rating layout and three text views; all four fields are final.
 */
public abstract class RatingItemBinding extends ViewDataBinding {

    @NonNull public final ConstraintLayout ratingLayout;

    @NonNull public final TextView ratingValue;

    @NonNull public final TextView ratingLabel;

    @NonNull public final TextView ratingCount;

    /**
     * Views are stored in the order given: layout, value, label, count. Callers must match it.
     */
    public RatingItemBinding(DataBindingComponent _bindingComponent, View _root,
          ConstraintLayout ratingLayout, TextView ratingValue, TextView ratingLabel,
          TextView ratingCount) {
        super(_root, 0, _bindingComponent);
        this.ratingLayout = ratingLayout;
        this.ratingValue = ratingValue;
        this.ratingLabel = ratingLabel;
        this.ratingCount = ratingCount;
    }
}
