/*
 * Binds the inflated use-cash main layout: a RelativeLayout root holding a header and a grid.
 * inflate builds the tree, optionally adds it to a parent and calls bind. bind looks up the
 * header, then the grid, and throws naming the first one absent. The test field is not looked up
 * by id but set to the root itself, so test and getRoot() refer to the same object.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.RelativeLayout;

import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.core.widget.HeaderBaseView;
import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class AvtcbLyUseCashMainFragmentBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final HeaderBaseView avtCpUcmfHeader;

    public final GridLayout avtCpUcmfLyGrid;

    /**
     * Holds the same RelativeLayout as rootView, not a separate child.
     */
    public final RelativeLayout test;

    private AvtcbLyUseCashMainFragmentBinding(RelativeLayout rootView,
                                              HeaderBaseView avtCpUcmfHeader, GridLayout avtCpUcmfLyGrid,
                                              RelativeLayout test) {
        this.rootView = rootView;
        this.avtCpUcmfHeader = avtCpUcmfHeader;
        this.avtCpUcmfLyGrid = avtCpUcmfLyGrid;
        this.test = test;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static AvtcbLyUseCashMainFragmentBinding inflate(LayoutInflater inflater) {
        // Leaves the root detached and without parent-derived layout params.
        return inflate(inflater, null, false);
    }

    public static AvtcbLyUseCashMainFragmentBinding inflate(LayoutInflater inflater,
                                                            ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so the parent only provides layout params; addView below attaches
        // when asked.
        View root = inflater.inflate(R.layout.avtcb_ly_use_cash_main_fragment, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    public static AvtcbLyUseCashMainFragmentBinding bind(View rootView) {
        // Look up each required child view; the first missing one is reported by its resource name.
        int id;
        // A break leaves id on the first missing view, header before grid, for the error below.
        missingId: {
            id = R.id.avt_cp_ucmf_header;
            HeaderBaseView avtCpUcmfHeader = (HeaderBaseView) ViewBindings.findChildViewById(rootView, id);
            if (avtCpUcmfHeader == null) {
                break missingId;
            }

            id = R.id.avt_cp_ucmf_ly_grid;
            GridLayout avtCpUcmfLyGrid = (GridLayout) ViewBindings.findChildViewById(rootView, id);
            if (avtCpUcmfLyGrid == null) {
                break missingId;
            }

            // The root itself, cast directly; no child lookup is made, so this field can never be
            // missing.
            RelativeLayout test = (RelativeLayout) rootView;

            return new AvtcbLyUseCashMainFragmentBinding((RelativeLayout) rootView,
                    avtCpUcmfHeader, avtCpUcmfLyGrid, test);
        }
        // Turns the numeric id into its full resource name so the message shows which view failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
