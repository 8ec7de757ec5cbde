package com.renritix.tvmaster.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the message layout and its text view, both fixed at construction.
 */
public abstract class ItemMessageBinding extends ViewDataBinding {

    @NonNull public final ConstraintLayout messageLayout;

    @NonNull public final TextView messageText;

    /**
     * The layout comes first and the text view second; callers must keep this order.
     */
    public ItemMessageBinding(DataBindingComponent _bindingComponent, View _root,
          ConstraintLayout messageLayout, TextView messageText) {
        super(_root, 0, _bindingComponent);
        this.messageLayout = messageLayout;
        this.messageText = messageText;
    }
}
