/*
 * Binds the ph_dashboard_content_view layout, whose CoordinatorLayout root also serves as the
 * background layer and must hold a RelativeLayout content container. bind casts the root, looks up
 * that one child and throws if it is missing.
 */
package com.zenrovel.pointhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.pointhome.R;

public final class PhDashboardContentViewBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;
    /**
     * Same object as rootView; bind sets it from the root rather than looking it up.
     */
    @NonNull
    public final CoordinatorLayout phBackgroundLayer;
    @NonNull
    public final RelativeLayout phContentContainer;

    private PhDashboardContentViewBinding(@NonNull CoordinatorLayout rootView, @NonNull CoordinatorLayout phBackgroundLayer, @NonNull RelativeLayout phContentContainer) {
        this.rootView = rootView;
        this.phBackgroundLayer = phBackgroundLayer;
        this.phContentContainer = phContentContainer;
    }

    @NonNull
    public static PhDashboardContentViewBinding bind(@NonNull View view) {
        // The cast comes before the lookup, so a root that is not a CoordinatorLayout throws
        // ClassCastException ahead of the missing-child check.
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) view;
        int id = R.id.ph_content_container;
        RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
        if (relativeLayout != null) {
            return new PhDashboardContentViewBinding(coordinatorLayout, coordinatorLayout, relativeLayout);
        }
        // Only ph_content_container is checked, so it is the only name this message can carry.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static PhDashboardContentViewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static PhDashboardContentViewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Passing false keeps the return value as the layout's root, not viewGroup, and bind is
        // given that root.
        View inflate = layoutInflater.inflate(R.layout.ph_dashboard_content_view, viewGroup, false);
        if (attachToParent) {
            // Needs a non-null viewGroup when attachToParent is true.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }
}
