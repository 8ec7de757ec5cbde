package com.renritix.tvmaster.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renritix.tvmaster.view.common.RippleTextView;

/**
 * Holds the four views passed in; the fields are final, so they stay fixed for the binding's
 * lifetime.
 */
public abstract class ItemChannelTopBinding extends ViewDataBinding {

    @NonNull public final ImageView iconImage;

    @NonNull public final ImageView logoImage;

    @NonNull public final RippleTextView channelButton;

    @NonNull public final TextView channelName;

    /**
     * Arguments are stored in the order listed, so callers must pass the views in this same order.
     */
    public ItemChannelTopBinding(DataBindingComponent _bindingComponent, View _root,
          ImageView iconImage, ImageView logoImage, RippleTextView channelButton, TextView channelName) {
        super(_root, 0, _bindingComponent);
        this.iconImage = iconImage;
        this.logoImage = logoImage;
        this.channelButton = channelButton;
        this.channelName = channelName;
    }
}
