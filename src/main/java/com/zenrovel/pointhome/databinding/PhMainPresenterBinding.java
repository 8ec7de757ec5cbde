/*
 * Binds the ph_main_presenter layout to typed fields. inflate creates the view tree and passes it
 * to bind. bind looks up the four child FrameLayouts by id and wraps them together with the root.
 * Every child must be present, and bind fails on the first one missing. The root itself must be a
 * FrameLayout because it is cast to one. Callers then reach the WebView container, the state
 * overlay and both ad layers through the public fields, and the whole tree through getRoot.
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

/**
 * Binding for ph_main_presenter: the WebView container, the state overlay, and the popup and
 * banner ad layers.
 */
public final class PhMainPresenterBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final FrameLayout bannerAdLayout;
    @NonNull
    public final FrameLayout pointHomeMainViewContainer;
    @NonNull
    public final FrameLayout popupAdLayout;
    @NonNull
    public final FrameLayout stateContainer;

    private PhMainPresenterBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout bannerAdLayout, @NonNull FrameLayout pointHomeMainViewContainer, @NonNull FrameLayout popupAdLayout, @NonNull FrameLayout stateContainer) {
        this.rootView = rootView;
        this.bannerAdLayout = bannerAdLayout;
        this.pointHomeMainViewContainer = pointHomeMainViewContainer;
        this.popupAdLayout = popupAdLayout;
        this.stateContainer = stateContainer;
    }

    @NonNull
    public static PhMainPresenterBinding bind(@NonNull View view) {
        // id is reassigned before each lookup, so when one returns null the exception below names
        // that very view. The lookups run banner, main container, popup, then state.
        int id = R.id.banner_ad_layout;
        FrameLayout bannerAdLayout = ViewBindings.findChildViewById(view, id);
        if (bannerAdLayout != null) {
            id = R.id.point_home_main_view_container;
            FrameLayout pointHomeMainViewContainer = ViewBindings.findChildViewById(view, id);
            if (pointHomeMainViewContainer != null) {
                id = R.id.popup_ad_layout;
                FrameLayout popupAdLayout = ViewBindings.findChildViewById(view, id);
                if (popupAdLayout != null) {
                    id = R.id.state_container;
                    FrameLayout stateContainer = ViewBindings.findChildViewById(view, id);
                    if (stateContainer != null) {
                        // Only reached when all four children were found.
                        return new PhMainPresenterBinding((FrameLayout) view, bannerAdLayout, pointHomeMainViewContainer, popupAdLayout, stateContainer);
                    }
                }
            }
        }
        // Example: with popup_ad_layout absent, id still holds R.id.popup_ad_layout here, and the
        // message ends with that view's full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static PhMainPresenterBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static PhMainPresenterBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot stays false so the view is added only once, by addView below. Passing
        // attachToParent true needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.ph_main_presenter, viewGroup, false);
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
