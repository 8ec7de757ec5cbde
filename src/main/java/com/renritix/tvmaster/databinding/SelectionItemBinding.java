package com.renritix.tvmaster.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Holds a layout, an icon container, an icon and two text views, all fixed at construction.
 */
public abstract class SelectionItemBinding extends ViewDataBinding {

    @NonNull public final ConstraintLayout itemLayout;

    @NonNull public final FrameLayout iconContainer;

    @NonNull public final ImageView selectionIcon;

    @NonNull public final TextView primaryText;

    @NonNull public final TextView secondaryText;

    /**
     * The five views are stored exactly in parameter order, so callers must pass them in that
     * order.
     */
    public SelectionItemBinding(DataBindingComponent _bindingComponent, View _root,
          ConstraintLayout itemLayout, FrameLayout iconContainer,
          ImageView selectionIcon, TextView primaryText, TextView secondaryText) {
        super(_root, 0, _bindingComponent);
        this.itemLayout = itemLayout;
        this.iconContainer = iconContainer;
        this.selectionIcon = selectionIcon;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }
}
