/*
 * Binds the avtcb_ly_component_floating_button layout: a RelativeLayout root holding a drop-zone
 * layout, a CashButtonView overlay, a drag-zone frame, an image and two text views. Either inflate
 * overload creates the tree and passes it to bind. bind resolves the six children by id and throws
 * at the first one that is absent, so a returned binding never holds a null field.
 */
package com.zenrovel.pointhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.pointhome.R;
import com.zenrovel.pointhome.button.CashButtonView;

public final class AvtcbLyComponentFloatingButtonBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final RelativeLayout avtCpBaseDropZoneView;
    @NonNull
    public final CashButtonView avtCpBaseOverlayCashButtonView;
    @NonNull
    public final FrameLayout avtCpBaseWrapDragZone;
    @NonNull
    public final ImageView avtCpIvDropZoneDelete;
    @NonNull
    public final TextView avtCpTvDropZoneInfo;
    @NonNull
    public final TextView avtCpTvDropZoneInfoDescription;

    /**
     * Private, which leaves bind as the sole path to an instance, so the non-null checks always
     * come before construction.
     */
    private AvtcbLyComponentFloatingButtonBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout avtCpBaseDropZoneView, @NonNull CashButtonView avtCpBaseOverlayCashButtonView, @NonNull FrameLayout avtCpBaseWrapDragZone, @NonNull ImageView avtCpIvDropZoneDelete, @NonNull TextView avtCpTvDropZoneInfo, @NonNull TextView avtCpTvDropZoneInfoDescription) {
        this.rootView = rootView;
        this.avtCpBaseDropZoneView = avtCpBaseDropZoneView;
        this.avtCpBaseOverlayCashButtonView = avtCpBaseOverlayCashButtonView;
        this.avtCpBaseWrapDragZone = avtCpBaseWrapDragZone;
        this.avtCpIvDropZoneDelete = avtCpIvDropZoneDelete;
        this.avtCpTvDropZoneInfo = avtCpTvDropZoneInfo;
        this.avtCpTvDropZoneInfoDescription = avtCpTvDropZoneInfoDescription;
    }

    /**
     * Checks each id in order with ViewBindings.findChildViewById and gives up at the first null. id is updated
     * before each check, so the thrown message names exactly the child that was missing.
     */
    @NonNull
    public static AvtcbLyComponentFloatingButtonBinding bind(@NonNull View view) {
        // Checks run in declaration order; when several children are missing, only the first in
        // this chain is reported.
        int id = R.id.avt_cp_base_drop_zone_view;
        RelativeLayout avtCpBaseDropZoneView = (RelativeLayout) ViewBindings.findChildViewById(view, id);
        if (avtCpBaseDropZoneView != null) {
            id = R.id.avt_cp_base_overlay_cashButtonView;
            // The cast targets the app's own CashButtonView, so the layout must declare that class
            // under this id; otherwise a ClassCastException is thrown instead of the missing-view
            // error.
            CashButtonView avtCpBaseOverlayCashButtonView = (CashButtonView) ViewBindings.findChildViewById(view, id);
            if (avtCpBaseOverlayCashButtonView != null) {
                id = R.id.avt_cp_base_wrap_drag_zone;
                FrameLayout avtCpBaseWrapDragZone = (FrameLayout) ViewBindings.findChildViewById(view, id);
                if (avtCpBaseWrapDragZone != null) {
                    id = R.id.avt_cp_iv_drop_zone_delete;
                    ImageView avtCpIvDropZoneDelete = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (avtCpIvDropZoneDelete != null) {
                        id = R.id.avt_cp_tv_drop_zone_info;
                        TextView avtCpTvDropZoneInfo = (TextView) ViewBindings.findChildViewById(view, id);
                        if (avtCpTvDropZoneInfo != null) {
                            id = R.id.avt_cp_tv_drop_zone_info_description;
                            TextView avtCpTvDropZoneInfoDescription = (TextView) ViewBindings.findChildViewById(view, id);
                            if (avtCpTvDropZoneInfoDescription != null) {
                                // The RelativeLayout cast on the root happens only after every
                                // lookup succeeds, so a root of another type fails here rather
                                // than earlier.
                                return new AvtcbLyComponentFloatingButtonBinding((RelativeLayout) view, avtCpBaseDropZoneView, avtCpBaseOverlayCashButtonView, avtCpBaseWrapDragZone, avtCpIvDropZoneDelete, avtCpTvDropZoneInfo, avtCpTvDropZoneInfoDescription);
                            }
                        }
                    }
                }
            }
        }
        // Reached on any null lookup; the message carries the full resource name, for example one
        // ending in id/avt_cp_iv_drop_zone_delete when only the delete image is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static AvtcbLyComponentFloatingButtonBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // No parent is given, so the layout params on the XML root are ignored and the view stays
        // detached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static AvtcbLyComponentFloatingButtonBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with false returns the layout's own root rather than viewGroup, and that root
        // is what bind must receive.
        View inflate = layoutInflater.inflate(R.layout.avtcb_ly_component_floating_button, viewGroup, false);
        if (attachToParent) {
            // Requires a non-null viewGroup whenever attachToParent is true.
            viewGroup.addView(inflate);
        }
        // Attachment happens first, so if bind throws, the root is left in the parent.
        return bind(inflate);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
