/*
 * Binds the ph_banner_ad_view layout, whose FrameLayout root doubles as the banner frame and must
 * contain one child frame, banner_content. inflate builds the tree, and bind checks for that child
 * and throws if it is absent.
 */
package com.zenrovel.pointhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.pointhome.R;

public final class PhBannerAdViewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final FrameLayout bannerContent;
    @NonNull
    public final FrameLayout bannerFrame;

    private PhBannerAdViewBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout bannerContent, @NonNull FrameLayout bannerFrame) {
        this.rootView = rootView;
        this.bannerContent = bannerContent;
        this.bannerFrame = bannerFrame;
    }

    @NonNull
    public static PhBannerAdViewBinding bind(@NonNull View view) {
        int id = R.id.banner_content;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (frameLayout != null) {
            // view is passed twice because the root is the frame: bannerFrame and rootView refer
            // to the same object, so only banner_content needs a lookup.
            return new PhBannerAdViewBinding((FrameLayout) view, frameLayout, (FrameLayout) view);
        }
        // Only one id is checked, so the message always names banner_content.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static PhBannerAdViewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static PhBannerAdViewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Passing false makes inflate return the layout root, not viewGroup, which is what bind
        // expects.
        View inflate = layoutInflater.inflate(R.layout.ph_banner_ad_view, viewGroup, false);
        if (attachToParent) {
            // viewGroup must be non-null when attachToParent is true.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
