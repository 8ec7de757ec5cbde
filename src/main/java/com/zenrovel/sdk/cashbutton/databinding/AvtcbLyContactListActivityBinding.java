/*
 * Wraps the contact list layout in a typed binding whose two required views, a HeaderSmallView and
 * a ComplexListView, are found once by bind and then read from final fields. Both inflate
 * overloads inflate the layout and hand the root to bind. bind throws instead of returning a
 * binding with a missing view.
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

public final class AvtcbLyContactListActivityBinding implements ViewBinding {
    /**
     * Returned by getRoot. The cast in bind requires the layout's root to be a LinearLayout.
     */
    private final LinearLayout rootView;
    public final HeaderSmallView avtCpClaHeader;
    public final ComplexListView avtCpClaWrapContactList;

    private AvtcbLyContactListActivityBinding(LinearLayout rootView, HeaderSmallView avtCpClaHeader,
                                              ComplexListView avtCpClaWrapContactList) {
        this.rootView = rootView;
        this.avtCpClaHeader = avtCpClaHeader;
        this.avtCpClaWrapContactList = avtCpClaWrapContactList;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static AvtcbLyContactListActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AvtcbLyContactListActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                            boolean attachToParent) {
        // The parent only lends LayoutParams here. Attaching, when asked, happens through addView,
        // which requires parent to be non-null.
        View root = inflater.inflate(R.layout.avtcb_ly_contact_list_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AvtcbLyContactListActivityBinding bind(View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still naming that view. The header
        // is checked first, so if both views are absent, only the header id appears in the
        // message.
        missingId: {
            id = R.id.avt_cp_cla_header;
            HeaderSmallView avtCpClaHeader = (HeaderSmallView) ViewBindings.findChildViewById(rootView, id);
            if (avtCpClaHeader == null) {
                break missingId;
            }

            id = R.id.avt_cp_cla_wrap_contact_list;
            ComplexListView avtCpClaWrapContactList = (ComplexListView) ViewBindings.findChildViewById(rootView, id);
            if (avtCpClaWrapContactList == null) {
                break missingId;
            }

            return new AvtcbLyContactListActivityBinding((LinearLayout) rootView, avtCpClaHeader,
                    avtCpClaWrapContactList);
        }
        // Converts the missing id to its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
