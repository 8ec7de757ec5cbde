package com.renritix.tvmaster.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.ads.nativetemplates.TemplateView;

/**
 * Holds the ad container, media container, icon and template view; same fields as
 * ViewItemNativeAdLargeBinding.
 */
public abstract class ViewItemNativeAdBinding extends ViewDataBinding {

    /**
     * Blank final, so the static block below must assign it exactly once.
     */
    public static final int DEFAULT_FLAGS;

    @NonNull public final FrameLayout adContainer;

    @NonNull public final FrameLayout mediaContainer;

    @NonNull public final ImageView adIcon;

    @NonNull public final TemplateView templateView;

    static {
        // Set once when the class loads and never changed afterward.
        DEFAULT_FLAGS = 0;
    }

    /**
     * Views are stored in parameter order; callers must pass them in this same order.
     */
    public ViewItemNativeAdBinding(DataBindingComponent _bindingComponent, View _root,
          FrameLayout adContainer, FrameLayout mediaContainer, ImageView adIcon,
          TemplateView templateView) {
        super(_root, 0, _bindingComponent);
        this.adContainer = adContainer;
        this.mediaContainer = mediaContainer;
        this.adIcon = adIcon;
        this.templateView = templateView;
    }
}
