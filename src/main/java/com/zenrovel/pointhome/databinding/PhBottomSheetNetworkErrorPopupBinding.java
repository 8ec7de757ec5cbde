/*
 * Binds the ph_bottom_sheet_network_error_popup layout: a FrameLayout root, also exposed under a
 * second field name, holding a container layout, a close button and title and description text
 * views. inflate builds the tree. bind casts the root, resolves the four children by id and throws
 * at the first one that is missing.
 */
package com.zenrovel.pointhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.pointhome.R;

public final class PhBottomSheetNetworkErrorPopupBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    /**
     * Not a child: bind sets it to the root itself, so it and rootView are the same FrameLayout.
     */
    @NonNull
    public final FrameLayout avtCpCbspLyAttendanceContents;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final AppCompatButton netErrorClose;
    @NonNull
    public final TextView phErrorTitle;
    @NonNull
    public final TextView phErrorTitleDescription;

    /**
     * Private, so every instance is built by bind after all four lookups succeed.
     */
    private PhBottomSheetNetworkErrorPopupBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout avtCpCbspLyAttendanceContents, @NonNull LinearLayout container, @NonNull AppCompatButton netErrorClose, @NonNull TextView phErrorTitle, @NonNull TextView phErrorTitleDescription) {
        this.rootView = rootView;
        this.avtCpCbspLyAttendanceContents = avtCpCbspLyAttendanceContents;
        this.container = container;
        this.netErrorClose = netErrorClose;
        this.phErrorTitle = phErrorTitle;
        this.phErrorTitleDescription = phErrorTitleDescription;
    }

    /**
     * Stops at the first child for which ViewBindings.findChildViewById returns null. id tracks the child
     * currently being checked, so the message names the missing one.
     */
    @NonNull
    public static PhBottomSheetNetworkErrorPopupBinding bind(@NonNull View view) {
        // The root is cast before any lookup, so a root of the wrong type throws
        // ClassCastException before any missing child is reported.
        FrameLayout frameLayout = (FrameLayout) view;
        int id = R.id.container;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (linearLayout != null) {
            id = R.id.net_error_close;
            AppCompatButton appCompatButton = (AppCompatButton) ViewBindings.findChildViewById(view, id);
            if (appCompatButton != null) {
                id = R.id.ph_error_title;
                TextView phErrorTitle = (TextView) ViewBindings.findChildViewById(view, id);
                if (phErrorTitle != null) {
                    id = R.id.ph_error_title_description;
                    TextView phErrorTitleDescription = (TextView) ViewBindings.findChildViewById(view, id);
                    if (phErrorTitleDescription != null) {
                        // frameLayout is passed twice, filling both rootView and
                        // avtCpCbspLyAttendanceContents with the root.
                        return new PhBottomSheetNetworkErrorPopupBinding(frameLayout, frameLayout, linearLayout, appCompatButton, phErrorTitle, phErrorTitleDescription);
                    }
                }
            }
        }
        // Names the missing child in full; for example, the name ends in id/net_error_close when
        // only the close button is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static PhBottomSheetNetworkErrorPopupBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static PhBottomSheetNetworkErrorPopupBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // With false, inflate returns the layout root rather than viewGroup, as bind needs.
        View inflate = layoutInflater.inflate(R.layout.ph_bottom_sheet_network_error_popup, viewGroup, false);
        if (attachToParent) {
            // attachToParent being true needs a non-null viewGroup, since addView is called on it.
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
