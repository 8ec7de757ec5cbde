/*
 * Gives typed access to a button layout whose FrameLayout root is exposed twice: as the root and
 * as avtCpCpbblPopPopBoxButtonFrame. That leaves a single child, the quantity TextView, to look
 * up. inflate builds the tree and passes it to bind, which throws naming the id if that child is
 * absent.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenrovel.sdk.cashbutton.R;
import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class AvtcbLyComponentPoppopBoxButtonBinding implements ViewBinding {
    private final FrameLayout rootView;
    /**
     * Refers to the same object as rootView, so changing it changes the root itself.
     */
    public final FrameLayout avtCpCpbblPopPopBoxButtonFrame;
    public final TextView avtCpCpbblPopPopBoxQuantity;

    private AvtcbLyComponentPoppopBoxButtonBinding(FrameLayout rootView, FrameLayout avtCpCpbblPopPopBoxButtonFrame, TextView avtCpCpbblPopPopBoxQuantity) {
        this.rootView = rootView;
        this.avtCpCpbblPopPopBoxButtonFrame = avtCpCpbblPopPopBoxButtonFrame;
        this.avtCpCpbblPopPopBoxQuantity = avtCpCpbblPopPopBoxQuantity;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static AvtcbLyComponentPoppopBoxButtonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true. The inflater uses it only to give the
     * root fitting LayoutParams.
     */
    public static AvtcbLyComponentPoppopBoxButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.avtcb_ly_component_poppop_box_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AvtcbLyComponentPoppopBoxButtonBinding bind(View rootView) {
        int id;
        missingId: {
            // Taken directly from the root instead of by lookup. The cast runs before the search,
            // so a non-FrameLayout root fails with ClassCastException before any missing-view
            // check.
            FrameLayout avtCpCpbblPopPopBoxButtonFrame = (FrameLayout) rootView;
            id = R.id.avt_cp_cpbbl_pop_pop_box_quantity;
            TextView avtCpCpbblPopPopBoxQuantity = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (avtCpCpbblPopPopBoxQuantity != null) {
                // Both FrameLayout arguments are the same root object, cast twice.
                return new AvtcbLyComponentPoppopBoxButtonBinding((FrameLayout) rootView, avtCpCpbblPopPopBoxButtonFrame, avtCpCpbblPopPopBoxQuantity);
            }
            break missingId;
        }
        // Only the quantity view is looked up, so the id reported here is always
        // R.id.avt_cp_cpbbl_pop_pop_box_quantity.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
