/*
 * Binds the inflated toast layout, whose RelativeLayout root holds a single required text view.
 * inflate builds the tree, optionally adds it to a parent and passes it to bind. bind fails with
 * the view's resource name when that text view is absent.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrovel.sdk.cashbutton.R;
import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class AvtcbLyToastViewBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final TextView toastText;

    private AvtcbLyToastViewBinding(RelativeLayout rootView, TextView toastText
    ) {
        this.rootView = rootView;
        this.toastText = toastText;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static AvtcbLyToastViewBinding inflate(LayoutInflater inflater) {
        // Returns the tree unattached, with no layout params taken from a parent.
        return inflate(inflater, null, false);
    }

    public static AvtcbLyToastViewBinding inflate(LayoutInflater inflater,
                                                  ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params here; attaching happens separately
        // below.
        View root = inflater.inflate(R.layout.avtcb_ly_toast_view, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent throws here.
            parent.addView(root);
        }
        return bind(root);
    }

    public static AvtcbLyToastViewBinding bind(View rootView) {
        // Look up the required child view; if missing, it is reported by its resource name.
        int id;
        // The only lookup; a missing text view breaks to the error path with its id retained.
        missingId: {
            id = R.id.toast_text;
            TextView toastText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (toastText == null) {
                break missingId;
            }

            // Requires the layout root to be a RelativeLayout, otherwise this cast throws.
            return new AvtcbLyToastViewBinding((RelativeLayout) rootView, toastText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
