package com.renritix.tvmaster.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

/**
 * Binding with no bound variables: executeBindings only clears the pending flag.
 */
public class SelectionItemBindingImpl extends SelectionItemBinding {

    @Nullable
    public static final SparseIntArray viewIds = new SparseIntArray();

    /**
     * Only 0 and 1 are ever written here; nonzero means a rebind is pending.
     */
    public long dirtyFlags;

    static {
        // Keys map to positions 1 through 5 in insertion order.
        viewIds.put(2131362750, 1);
        viewIds.put(2131362751, 2);
        viewIds.put(2131362295, 3);
        viewIds.put(2131362186, 4);
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Cleared under the lock shared with invalidateAll and hasPendingBindings.
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1;
        }
        // Requested after the flag is raised and the lock released, so the pass sees pending work.
        requestRebind();
    }

    @Override
    public final boolean q(@Nullable Object variable) {
        // Accepts every argument, null included; nothing is stored.
        return true;
    }
    public SelectionItemBindingImpl(DataBindingComponent bindingComponent, View root, ConstraintLayout itemLayout, FrameLayout iconContainer, ImageView selectionIcon, TextView primaryText, TextView secondaryText) {
        super(bindingComponent, root, itemLayout, iconContainer, selectionIcon, primaryText, secondaryText);
    }

}
