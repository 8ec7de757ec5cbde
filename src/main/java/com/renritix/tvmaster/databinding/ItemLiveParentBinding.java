package com.renritix.tvmaster.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Holds a container, a thumbnail and a title view; all fields are final.
 */
public abstract class ItemLiveParentBinding extends ViewDataBinding {

    @NonNull public final FrameLayout container;

    @NonNull public final ImageView thumbnail;

    @NonNull public final TextView title;

    /**
     * Views are stored exactly as passed; the order container, thumbnail, title must match
     * callers.
     */
    public ItemLiveParentBinding(DataBindingComponent _bindingComponent, View _root,
          FrameLayout container, ImageView thumbnail, TextView title) {
        super(_root, 0, _bindingComponent);
        this.container = container;
        this.thumbnail = thumbnail;
        this.title = title;
    }
}
