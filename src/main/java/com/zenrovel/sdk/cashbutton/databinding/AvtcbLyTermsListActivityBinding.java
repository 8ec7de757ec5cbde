/*
 * Binds the inflated terms-list layout to typed fields so callers need no view lookups of their
 * own. Either inflate overload builds the LinearLayout-rooted hierarchy, optionally adds it to a
 * parent, and hands it to bind. bind fetches the header and the list children and wraps them with
 * the root, or throws when one is absent. Callers install getRoot() as the screen content and
 * reach the two children through the public final fields.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView;
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView;
import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class AvtcbLyTermsListActivityBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final HeaderSmallView avtCpTlaHeader;

    public final ComplexListView avtCpTlaWrapList;

    private AvtcbLyTermsListActivityBinding(LinearLayout rootView,
                                            HeaderSmallView avtCpTlaHeader, ComplexListView avtCpTlaWrapList) {
        this.rootView = rootView;
        this.avtCpTlaHeader = avtCpTlaHeader;
        this.avtCpTlaWrapList = avtCpTlaWrapList;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static AvtcbLyTermsListActivityBinding inflate(LayoutInflater inflater) {
        // Passes no parent, so the root gets no layout params generated from a container and stays
        // detached until the caller adds it.
        return inflate(inflater, null, false);
    }

    public static AvtcbLyTermsListActivityBinding inflate(LayoutInflater inflater,
                                                          ViewGroup parent, boolean attachToParent) {
        // Inflates with attach false even when attaching, so the parent only supplies layout
        // params here; the explicit addView below does the attaching.
        View root = inflater.inflate(R.layout.avtcb_ly_terms_list_activity, parent, false);
        if (attachToParent) {
            // The parent must be non-null whenever attachToParent is true, or this call throws.
            parent.addView(root);
        }
        return bind(root);
    }

    public static AvtcbLyTermsListActivityBinding bind(View rootView) {
        // Look up each required child view; the first missing one is reported by its resource name.
        int id;
        // Each failed lookup breaks out of this labeled block with id still holding the id that
        // was not found, so one shared error path can name it.
        missingId: {
            id = R.id.avt_cp_tla_header;
            HeaderSmallView avtCpTlaHeader = (HeaderSmallView) ViewBindings.findChildViewById(rootView, id);
            if (avtCpTlaHeader == null) {
                break missingId;
            }

            id = R.id.avt_cp_tla_wrap_list;
            ComplexListView avtCpTlaWrapList = (ComplexListView) ViewBindings.findChildViewById(rootView, id);
            if (avtCpTlaWrapList == null) {
                break missingId;
            }

            // Assumes the layout's root is a LinearLayout; any other root type makes this cast
            // throw ClassCastException.
            return new AvtcbLyTermsListActivityBinding((LinearLayout) rootView, avtCpTlaHeader,
                    avtCpTlaWrapList);
        }
        // getResourceName yields the full "package:type/entry" name, which makes the exception
        // message identify the exact view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
