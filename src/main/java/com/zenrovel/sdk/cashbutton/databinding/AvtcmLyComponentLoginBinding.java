/*
 * Wraps the inflated login component, a CardView with no bound children, so the binding exposes
 * only its root. inflate builds the view, optionally adds it to a parent and calls bind, which
 * checks only that the root is non-null and casts it.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import com.zenrovel.sdk.cashbutton.R;

import androidx.viewbinding.ViewBinding;

public final class AvtcmLyComponentLoginBinding implements ViewBinding {
    private final CardView rootView;

    private AvtcmLyComponentLoginBinding(CardView rootView) {
        this.rootView = rootView;
    }

    @Override
    public CardView getRoot() {
        return rootView;
    }

    public static AvtcmLyComponentLoginBinding inflate(LayoutInflater inflater) {
        // Returns the CardView unattached, with no parent layout params.
        return inflate(inflater, null, false);
    }

    public static AvtcmLyComponentLoginBinding inflate(LayoutInflater inflater,
                                                       ViewGroup parent, boolean attachToParent) {
        // Attach is false here even when requested; addView below performs the attach.
        View root = inflater.inflate(R.layout.avtcm_ly_component_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AvtcmLyComponentLoginBinding bind(View rootView) {
        // With no child lookups to fail, this check alone stops a binding from being built around
        // a null root; a plain cast of null would not throw.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a CardView makes this cast throw ClassCastException.
        return new AvtcmLyComponentLoginBinding((CardView) rootView);
    }
}
