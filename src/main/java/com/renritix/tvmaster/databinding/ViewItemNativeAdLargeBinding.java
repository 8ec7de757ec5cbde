package com.renritix.tvmaster.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.ads.nativetemplates.TemplateView;

/**
 * Same four views as ViewItemNativeAdBinding, so both must be kept in step when a view is added or
 * removed.
 */
public abstract class ViewItemNativeAdLargeBinding extends ViewDataBinding {

    /**
     * Blank final, assigned exactly once by the static block below.
     */
    public static final int DEFAULT_FLAGS;

    @NonNull public final FrameLayout adContainer;

    @NonNull public final FrameLayout mediaContainer;

    @NonNull public final ImageView adIcon;

    @NonNull public final TemplateView templateView;

    static {
        // Fixed at 0 when the class loads; the field is final, so it never changes.
        DEFAULT_FLAGS = 0;
    }

    /**
     * Views are stored exactly as passed, in parameter order: ad container first, template view
     * last.
     */
    public ViewItemNativeAdLargeBinding(DataBindingComponent _bindingComponent, View _root,
          FrameLayout adContainer, FrameLayout mediaContainer, ImageView adIcon,
          TemplateView templateView) {
        super(_root, 0, _bindingComponent);
        this.adContainer = adContainer;
        this.mediaContainer = mediaContainer;
        this.adIcon = adIcon;
        this.templateView = templateView;
    }
}
