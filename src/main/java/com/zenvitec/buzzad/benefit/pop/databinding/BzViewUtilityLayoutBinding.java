/*
 * Wraps the LinearLayout root of the bz_view_utility_layout layout, built either from an existing
 * view or by inflating the layout, with optional attachment to a parent.
 */
package com.zenvitec.buzzad.benefit.pop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenvitec.buzzad.benefit.pop.R;

import androidx.viewbinding.ViewBinding;

/**
 * Wrapper class for "bz_view_utility_layout.xml" view.
 */
public final class BzViewUtilityLayoutBinding implements ViewBinding {
    public final LinearLayout root;

    public BzViewUtilityLayoutBinding(LinearLayout rootView) {
        this.root = rootView;
    }

    public static BzViewUtilityLayoutBinding bind(View view) {
        // A null view is rejected with a NullPointerException named rootView, and any view other
        // than a LinearLayout fails with ClassCastException at the cast.
        if (view == null) {
            throw new NullPointerException("rootView");
        }

        return new BzViewUtilityLayoutBinding((LinearLayout) view);
    }

    public static BzViewUtilityLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BzViewUtilityLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean isAttachToParent) {
        // attachToRoot is false so that inflate returns the inflated LinearLayout instead of
        // parent while still taking layout params from parent. The manual addView that follows
        // requires parent to be non-null whenever isAttachToParent is set.
        View root = inflater.inflate(R.layout.bz_view_utility_layout,  parent, false);

        if (isAttachToParent) {
            parent.addView(root);
        }

        return BzViewUtilityLayoutBinding.bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
