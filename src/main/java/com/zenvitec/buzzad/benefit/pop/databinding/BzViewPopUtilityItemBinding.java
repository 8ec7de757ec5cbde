/*
 * Wraps the root ImageView of the bz_view_pop_utility_item layout, either by binding an existing
 * view or by inflating the layout and optionally attaching it to a parent.
 */
package com.zenvitec.buzzad.benefit.pop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenvitec.buzzad.benefit.pop.R;

import androidx.viewbinding.ViewBinding;

/**
 * Wrapper class for "bz_view_pop_utility_item.xml" view.
 */
public final class BzViewPopUtilityItemBinding implements ViewBinding {
    public final ImageView root;

    public BzViewPopUtilityItemBinding(ImageView rootView) {
        this.root = rootView;
    }

    /**
     * A null view throws a NullPointerException with the message rootView, and a view that is not
     * an ImageView fails with ClassCastException at the cast below.
     */
    public static BzViewPopUtilityItemBinding bind(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }

        return new BzViewPopUtilityItemBinding((ImageView) view);
    }

    public static BzViewPopUtilityItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BzViewPopUtilityItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean isAttachToParent) {
        // The layout is inflated against parent with attachToRoot false, so its layout params come
        // from parent and inflate returns the new view itself. Attaching is then done by hand,
        // which needs a non-null parent when isAttachToParent is true.
        View root = inflater.inflate(R.layout.bz_view_pop_utility_item,  parent, false);

        if (isAttachToParent) {
            parent.addView(root);
        }

        return BzViewPopUtilityItemBinding.bind(root);
    }

    @Override
    public ImageView getRoot() {
        return root;
    }
}
