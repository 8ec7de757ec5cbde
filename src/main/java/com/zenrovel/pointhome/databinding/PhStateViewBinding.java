/*
 * Binds the ph_state_view layout, whose root is a lone FrameLayout with no looked-up children, so
 * bind just casts the given view and wraps it. inflate creates the view, adds it to the parent
 * when asked, then binds it.
 */
package com.zenrovel.pointhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenrovel.pointhome.R;

/**
 * Binding for ph_state_view: a bare FrameLayout that holds the state WebView.
 */
public final class PhStateViewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private PhStateViewBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static PhStateViewBinding bind(@NonNull View view) {
        // Nothing can be missing here; a root that is not a FrameLayout throws ClassCastException.
        return new PhStateViewBinding((FrameLayout) view);
    }

    @NonNull
    public static PhStateViewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static PhStateViewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot stays false; addView below does the attaching when asked.
        View inflate = layoutInflater.inflate(R.layout.ph_state_view, viewGroup, false);
        if (attachToParent) {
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
