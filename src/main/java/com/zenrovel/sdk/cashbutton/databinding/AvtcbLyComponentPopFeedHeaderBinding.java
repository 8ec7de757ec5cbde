/*
 * Gives typed access to a header layout whose root is a LinearLayout, with one plain TextView and
 * two AppCompatTextView children. inflate builds the tree and hands the root to bind, which looks
 * up the three children in order, throws naming the first missing id, and otherwise passes them to
 * the private constructor. The result has no null fields.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.zenrovel.sdk.cashbutton.R;
import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class AvtcbLyComponentPopFeedHeaderBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView avtCpCpfhlTvPlain;
    /**
     * Declared as AppCompatTextView rather than TextView, so the layout must use that class, or a
     * subclass of it, for this id.
     */
    public final AppCompatTextView avtCpCpfhlTvRewardAside;
    public final AppCompatTextView avtCpCpfhlTvTotalReward;

    private AvtcbLyComponentPopFeedHeaderBinding(LinearLayout rootView, TextView avtCpCpfhlTvPlain, AppCompatTextView avtCpCpfhlTvRewardAside, AppCompatTextView avtCpCpfhlTvTotalReward) {
        this.rootView = rootView;
        this.avtCpCpfhlTvPlain = avtCpCpfhlTvPlain;
        this.avtCpCpfhlTvRewardAside = avtCpCpfhlTvRewardAside;
        this.avtCpCpfhlTvTotalReward = avtCpCpfhlTvTotalReward;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static AvtcbLyComponentPopFeedHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true. The inflater gets parent only to size
     * the root's LayoutParams, and attaching is done separately.
     */
    public static AvtcbLyComponentPopFeedHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.avtcb_ly_component_pop_feed_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a LinearLayout holding all three ids. The root cast happens only after the
     * lookups succeed.
     */
    public static AvtcbLyComponentPopFeedHeaderBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.avt_cp_cpfhl_tv_plain;
            TextView avtCpCpfhlTvPlain = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (avtCpCpfhlTvPlain != null) {
                id = R.id.avt_cp_cpfhl_tv_reward_aside;
                // The cast requires an AppCompatTextView. A plain TextView with this id would
                // throw ClassCastException here, not the missing-view error.
                AppCompatTextView avtCpCpfhlTvRewardAside = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                if (avtCpCpfhlTvRewardAside != null) {
                    id = R.id.avt_cp_cpfhl_tv_total_reward;
                    AppCompatTextView avtCpCpfhlTvTotalReward = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                    if (avtCpCpfhlTvTotalReward != null) {
                        // Reached only when all three lookups returned non-null.
                        return new AvtcbLyComponentPopFeedHeaderBinding((LinearLayout) rootView, avtCpCpfhlTvPlain, avtCpCpfhlTvRewardAside, avtCpCpfhlTvTotalReward);
                    }
                }
            }
            break missingId;
        }
        // id is the lookup that failed. For example, a missing total-reward view leaves id at
        // R.id.avt_cp_cpfhl_tv_total_reward, and its resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
