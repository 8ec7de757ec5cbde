/*
 * Binds the ph_interstitial_ad_view layout: its FrameLayout root doubles as the interstitial frame
 * and must contain a child frame, interstitial_content. bind looks up that child and throws if it
 * is missing.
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

public final class PhInterstitialAdViewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final FrameLayout interstitialContent;
    @NonNull
    public final FrameLayout interstitialFrame;

    private PhInterstitialAdViewBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout interstitialContent, @NonNull FrameLayout interstitialFrame) {
        this.rootView = rootView;
        this.interstitialContent = interstitialContent;
        this.interstitialFrame = interstitialFrame;
    }

    @NonNull
    public static PhInterstitialAdViewBinding bind(@NonNull View view) {
        int id = R.id.interstitial_content;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (frameLayout != null) {
            // The root is passed for both rootView and interstitialFrame, and it is cast only once
            // the child lookup has succeeded.
            return new PhInterstitialAdViewBinding((FrameLayout) view, frameLayout, (FrameLayout) view);
        }
        // Only one id is checked, so the message always names interstitial_content.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static PhInterstitialAdViewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static PhInterstitialAdViewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Passing false makes inflate return the layout root rather than viewGroup, and a non-null
        // viewGroup still gives that root its layout params.
        View inflate = layoutInflater.inflate(R.layout.ph_interstitial_ad_view, viewGroup, false);
        if (attachToParent) {
            // viewGroup must not be null when attachToParent is true.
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
