package com.renritix.tvmaster.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Holds two frame containers passed in at construction; both fields are final.
 */
public abstract class ItemLiveChannelTopBinding extends ViewDataBinding {

    @NonNull public final FrameLayout leftContainer;

    @NonNull public final FrameLayout rightContainer;

    /**
     * Stores the two containers in the order given: left first, then right.
     */
    public ItemLiveChannelTopBinding(DataBindingComponent _bindingComponent, View _root,
          FrameLayout leftContainer, FrameLayout rightContainer) {
        super(_root, 0, _bindingComponent);
        this.leftContainer = leftContainer;
        this.rightContainer = rightContainer;
    }
}
