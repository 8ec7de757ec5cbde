/*
 * Binds the contact inquiry layout to typed view references: inflate turns the layout resource
 * into a view tree, bind looks up twelve required children under the root, and the private
 * constructor stores them in final fields so callers reach each widget without searching. Every
 * field is non-null once a binding exists, because bind throws before construction if any lookup
 * fails. Both inflate overloads end in bind, so a binding made either way has passed the same
 * checks.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView;
import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class AvtcbLyContactInquiryActivityBinding implements ViewBinding {
    /**
     * Root of the inflated layout. bind casts the view it receives to LinearLayout, so a root of
     * another type fails with ClassCastException instead of producing a binding.
     */
    private final LinearLayout rootView;
    /**
     * Each public field below holds the child whose id is the snake_case form of its name, as
     * found by bind. They are final, so a binding keeps pointing at the same views for its whole
     * life.
     */
    public final Button avtCpCiaButtonInquiry;
    public final CheckBox avtCpCiaCbAgreeService;
    public final EditText avtCpCiaEtContent;
    public final EditText avtCpCiaEtName;
    public final EditText avtCpCiaEtPhoneNumBack;
    public final EditText avtCpCiaEtPhoneNumFront;
    public final EditText avtCpCiaEtPhoneNumMiddle;
    public final HeaderSmallView avtCpCiaHeader;
    public final TextView avtCpCiaHeaderTitle;
    public final ScrollView avtCpCiaLyContent;
    public final ScrollView avtCpCiaScrContent;
    public final TextView avtCpCiaTvTermAgree;

    /**
     * Private, so instances come only from bind, which never passes a null view.
     */
    private AvtcbLyContactInquiryActivityBinding(LinearLayout rootView, Button avtCpCiaButtonInquiry,
                                                 CheckBox avtCpCiaCbAgreeService, EditText avtCpCiaEtContent,
                                                 EditText avtCpCiaEtName, EditText avtCpCiaEtPhoneNumBack,
                                                 EditText avtCpCiaEtPhoneNumFront, EditText avtCpCiaEtPhoneNumMiddle,
                                                 HeaderSmallView avtCpCiaHeader, TextView avtCpCiaHeaderTitle,
                                                 ScrollView avtCpCiaLyContent, ScrollView avtCpCiaScrContent,
                                                 TextView avtCpCiaTvTermAgree) {
        this.rootView = rootView;
        this.avtCpCiaButtonInquiry = avtCpCiaButtonInquiry;
        this.avtCpCiaCbAgreeService = avtCpCiaCbAgreeService;
        this.avtCpCiaEtContent = avtCpCiaEtContent;
        this.avtCpCiaEtName = avtCpCiaEtName;
        this.avtCpCiaEtPhoneNumBack = avtCpCiaEtPhoneNumBack;
        this.avtCpCiaEtPhoneNumFront = avtCpCiaEtPhoneNumFront;
        this.avtCpCiaEtPhoneNumMiddle = avtCpCiaEtPhoneNumMiddle;
        this.avtCpCiaHeader = avtCpCiaHeader;
        this.avtCpCiaHeaderTitle = avtCpCiaHeaderTitle;
        this.avtCpCiaLyContent = avtCpCiaLyContent;
        this.avtCpCiaScrContent = avtCpCiaScrContent;
        this.avtCpCiaTvTermAgree = avtCpCiaTvTermAgree;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Uses no parent, so the root's layout_ attributes get no container to turn them into
     * LayoutParams, and the root is left unattached for the caller to place.
     */
    public static AvtcbLyContactInquiryActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AvtcbLyContactInquiryActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the parent only supplies LayoutParams and inflate
        // returns the layout's own root, which bind needs. Attaching happens through the explicit
        // addView below, so attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.avtcb_ly_contact_inquiry_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each required child by id and fails on the first one that is absent.
     */
    public static AvtcbLyContactInquiryActivityBinding bind(View rootView) {
        int id;
        // id is set before every lookup, so when a lookup returns null and breaks out of this
        // labelled block, id still holds the missing view's id. Lookups run in alphabetical order
        // of id name, so if both et_name and header are absent, only et_name is reported.
        missingId: {
            id = R.id.avt_cp_cia_button_inquiry;
            Button avtCpCiaButtonInquiry = (Button) ViewBindings.findChildViewById(rootView, id);
            if (avtCpCiaButtonInquiry == null) break missingId;

            id = R.id.avt_cp_cia_cb_agree_service;
            CheckBox avtCpCiaCbAgreeService = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (avtCpCiaCbAgreeService == null) break missingId;

            id = R.id.avt_cp_cia_et_content;
            EditText avtCpCiaEtContent = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (avtCpCiaEtContent == null) break missingId;

            id = R.id.avt_cp_cia_et_name;
            EditText avtCpCiaEtName = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (avtCpCiaEtName == null) break missingId;

            id = R.id.avt_cp_cia_et_phone_num_back;
            EditText avtCpCiaEtPhoneNumBack = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (avtCpCiaEtPhoneNumBack == null) break missingId;

            id = R.id.avt_cp_cia_et_phone_num_front;
            EditText avtCpCiaEtPhoneNumFront = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (avtCpCiaEtPhoneNumFront == null) break missingId;

            id = R.id.avt_cp_cia_et_phone_num_middle;
            EditText avtCpCiaEtPhoneNumMiddle = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (avtCpCiaEtPhoneNumMiddle == null) break missingId;

            id = R.id.avt_cp_cia_header;
            HeaderSmallView avtCpCiaHeader = (HeaderSmallView) ViewBindings.findChildViewById(rootView, id);
            if (avtCpCiaHeader == null) break missingId;

            id = R.id.avt_cp_cia_header_title;
            TextView avtCpCiaHeaderTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (avtCpCiaHeaderTitle == null) break missingId;

            id = R.id.avt_cp_cia_ly_content;
            ScrollView avtCpCiaLyContent = (ScrollView) ViewBindings.findChildViewById(rootView, id);
            if (avtCpCiaLyContent == null) break missingId;

            id = R.id.avt_cp_cia_scr_content;
            ScrollView avtCpCiaScrContent = (ScrollView) ViewBindings.findChildViewById(rootView, id);
            if (avtCpCiaScrContent == null) break missingId;

            id = R.id.avt_cp_cia_tv_term_agree;
            TextView avtCpCiaTvTermAgree = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (avtCpCiaTvTermAgree == null) break missingId;

            // Reached only when all twelve lookups succeeded.
            return new AvtcbLyContactInquiryActivityBinding((LinearLayout) rootView, avtCpCiaButtonInquiry,
                    avtCpCiaCbAgreeService, avtCpCiaEtContent, avtCpCiaEtName, avtCpCiaEtPhoneNumBack,
                    avtCpCiaEtPhoneNumFront, avtCpCiaEtPhoneNumMiddle, avtCpCiaHeader, avtCpCiaHeaderTitle,
                    avtCpCiaLyContent, avtCpCiaScrContent, avtCpCiaTvTermAgree);
        }
        // getResourceName turns the numeric id into its package:type/entry form, for example
        // ending in id/avt_cp_cia_et_name, so the message names the view instead of showing an
        // integer.
        String missingId = rootView.getResources().getResourceName(id);
        // No partial binding escapes: callers get either a binding with every field set or this
        // exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
