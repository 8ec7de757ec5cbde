/*
 * Gives typed access to the views of the overlay layout whose root is a RelativeLayout, holding
 * seven required children. Two of them are the widget classes CashButtonView and
 * CashButtonOverlayBubbleTips, and the rest are plain layouts, images and text views. inflate
 * builds the tree and passes the root to bind, which looks each child up in a fixed order, throws
 * naming the first id not found, and otherwise builds the binding through the private constructor.
 * The fields are therefore never null once a binding exists.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.core.widget.CashButtonView;
import com.zenrovel.sdk.cashbutton.core.widget.tooltip.CashButtonOverlayBubbleTips;
import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class AvtcbLyComponentOverlayCashButtonBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final RelativeLayout avtCpBaseDropZoneView;
    /**
     * Typed as the bubble-tip widget class, so the view with this id in the layout must be that
     * class or a subclass, or the cast in bind fails.
     */
    public final CashButtonOverlayBubbleTips avtCpBaseOverlayBubbleTip;
    public final CashButtonView avtCpBaseOverlayCashButtonView;
    public final FrameLayout avtCpBaseWrapDragZone;
    public final ImageView avtCpIvDropZoneDelete;
    public final TextView avtCpTvDropZoneInfo;
    public final TextView avtCpTvDropZoneInfoDescription;

    /**
     * Called only from bind after all seven lookups succeed. The references are stored unchanged.
     */
    private AvtcbLyComponentOverlayCashButtonBinding(RelativeLayout rootView, RelativeLayout avtCpBaseDropZoneView, CashButtonOverlayBubbleTips avtCpBaseOverlayBubbleTip, CashButtonView avtCpBaseOverlayCashButtonView, FrameLayout avtCpBaseWrapDragZone, ImageView avtCpIvDropZoneDelete, TextView avtCpTvDropZoneInfo, TextView avtCpTvDropZoneInfoDescription) {
        this.rootView = rootView;
        this.avtCpBaseDropZoneView = avtCpBaseDropZoneView;
        this.avtCpBaseOverlayBubbleTip = avtCpBaseOverlayBubbleTip;
        this.avtCpBaseOverlayCashButtonView = avtCpBaseOverlayCashButtonView;
        this.avtCpBaseWrapDragZone = avtCpBaseWrapDragZone;
        this.avtCpIvDropZoneDelete = avtCpIvDropZoneDelete;
        this.avtCpTvDropZoneInfo = avtCpTvDropZoneInfo;
        this.avtCpTvDropZoneInfoDescription = avtCpTvDropZoneInfoDescription;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static AvtcbLyComponentOverlayCashButtonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, because addView is called on it.
     * Inflating against parent without attaching lets the root get LayoutParams suited to that
     * parent.
     */
    public static AvtcbLyComponentOverlayCashButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.avtcb_ly_component_overlay_cash_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a RelativeLayout and must contain all seven ids. A missing id ends in the
     * NullPointerException below, and a view of the wrong class ends in ClassCastException at its
     * cast.
     */
    public static AvtcbLyComponentOverlayCashButtonBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.avt_cp_base_drop_zone_view;
            RelativeLayout avtCpBaseDropZoneView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (avtCpBaseDropZoneView != null) {
                id = R.id.avt_cp_base_overlay_bubble_tip;
                // Casting to the custom widget class ties this lookup to the layout declaring that
                // exact class for the id.
                CashButtonOverlayBubbleTips avtCpBaseOverlayBubbleTip = (CashButtonOverlayBubbleTips) ViewBindings.findChildViewById(rootView, id);
                if (avtCpBaseOverlayBubbleTip != null) {
                    // Lookups go in this fixed order, and the first null stops the chain, so only
                    // that one id is ever reported.
                    id = R.id.avt_cp_base_overlay_cashButtonView;
                    CashButtonView avtCpBaseOverlayCashButtonView = (CashButtonView) ViewBindings.findChildViewById(rootView, id);
                    if (avtCpBaseOverlayCashButtonView != null) {
                        id = R.id.avt_cp_base_wrap_drag_zone;
                        FrameLayout avtCpBaseWrapDragZone = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                        if (avtCpBaseWrapDragZone != null) {
                            id = R.id.avt_cp_iv_drop_zone_delete;
                            ImageView avtCpIvDropZoneDelete = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (avtCpIvDropZoneDelete != null) {
                                id = R.id.avt_cp_tv_drop_zone_info;
                                TextView avtCpTvDropZoneInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (avtCpTvDropZoneInfo != null) {
                                    id = R.id.avt_cp_tv_drop_zone_info_description;
                                    TextView avtCpTvDropZoneInfoDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (avtCpTvDropZoneInfoDescription != null) {
                                        // Reached only when every lookup returned non-null. The
                                        // root cast happens here, after the children are checked.
                                        return new AvtcbLyComponentOverlayCashButtonBinding((RelativeLayout) rootView, avtCpBaseDropZoneView, avtCpBaseOverlayBubbleTip, avtCpBaseOverlayCashButtonView, avtCpBaseWrapDragZone, avtCpIvDropZoneDelete, avtCpTvDropZoneInfo, avtCpTvDropZoneInfoDescription);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // id still holds the failed lookup. For example, a missing drop-zone delete image yields a
        // name ending in id/avt_cp_iv_drop_zone_delete in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
