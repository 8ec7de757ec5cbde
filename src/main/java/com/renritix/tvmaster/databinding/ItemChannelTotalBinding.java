package com.renritix.tvmaster.databinding;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Wraps a single checked text view; the field is final and set once here.
 */
public abstract class ItemChannelTotalBinding extends ViewDataBinding {

    @NonNull public final CheckedTextView totalCheck;

    public ItemChannelTotalBinding(DataBindingComponent _bindingComponent, View _root,
          CheckedTextView totalCheck) {
        // The view field is assigned after the superclass is set up with the root.
        super(_root, 0, _bindingComponent);
        this.totalCheck = totalCheck;
    }
}
