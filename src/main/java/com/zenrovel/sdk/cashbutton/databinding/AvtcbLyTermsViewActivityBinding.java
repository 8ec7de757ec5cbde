/*
 * Binds the inflated terms-view layout to typed fields for a header, a progress loader and a
 * scrolling web view. inflate builds the LinearLayout-rooted tree, optionally adds it to a parent,
 * then calls bind. bind looks the three children up in a fixed order (header, then progress
 * loader, then web view) and stops at the first that is absent. A complete lookup yields a binding
 * whose getRoot() is the view to install and whose fields give direct access to the children.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView;
import com.zenrovel.sdk.cashbutton.core.widget.ScrollWebView;
import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class AvtcbLyTermsViewActivityBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final HeaderSmallView avtCpTvaHeader;

    public final ProgressBar avtCpTvaProgressLoader;

    public final ScrollWebView avtCpTvaWvView;

    private AvtcbLyTermsViewActivityBinding(LinearLayout rootView,
                                            HeaderSmallView avtCpTvaHeader, ProgressBar avtCpTvaProgressLoader,
                                            ScrollWebView avtCpTvaWvView) {
        this.rootView = rootView;
        this.avtCpTvaHeader = avtCpTvaHeader;
        this.avtCpTvaProgressLoader = avtCpTvaProgressLoader;
        this.avtCpTvaWvView = avtCpTvaWvView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static AvtcbLyTermsViewActivityBinding inflate(LayoutInflater inflater) {
        // Without a parent, the root keeps no container-derived layout params and is returned
        // unattached.
        return inflate(inflater, null, false);
    }

    public static AvtcbLyTermsViewActivityBinding inflate(LayoutInflater inflater,
                                                          ViewGroup parent, boolean attachToParent) {
        // Attach is always false here; when the caller asks to attach, the explicit addView below
        // does it, after the parent has supplied layout params.
        View root = inflater.inflate(R.layout.avtcb_ly_terms_view_activity, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    public static AvtcbLyTermsViewActivityBinding bind(View rootView) {
        // Look up each required child view; the first missing one is reported by its resource name.
        int id;
        // A break here skips construction with id set to the missing view, so the error names the
        // first absent child in lookup order.
        missingId: {
            id = R.id.avt_cp_tva_header;
            HeaderSmallView avtCpTvaHeader = (HeaderSmallView) ViewBindings.findChildViewById(rootView, id);
            if (avtCpTvaHeader == null) {
                break missingId;
            }

            id = R.id.avt_cp_tva_progress_loader;
            ProgressBar avtCpTvaProgressLoader = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (avtCpTvaProgressLoader == null) {
                break missingId;
            }

            id = R.id.avt_cp_tva_wv_view;
            ScrollWebView avtCpTvaWvView = (ScrollWebView) ViewBindings.findChildViewById(rootView, id);
            if (avtCpTvaWvView == null) {
                break missingId;
            }

            // The root cast requires the layout's top element to be a LinearLayout, otherwise
            // ClassCastException.
            return new AvtcbLyTermsViewActivityBinding((LinearLayout) rootView, avtCpTvaHeader,
                    avtCpTvaProgressLoader, avtCpTvaWvView);
        }
        // Resolves the numeric id back to its full resource name for a readable exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
