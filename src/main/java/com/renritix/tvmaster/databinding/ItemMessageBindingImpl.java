package com.renritix.tvmaster.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

/**
 * Binding with no bound variables; a rebind just clears the pending flag.
 */
public class ItemMessageBindingImpl extends ItemMessageBinding {

    @Nullable
    public static final SparseIntArray viewIds = new SparseIntArray();

    /**
     * 1 after invalidateAll, 0 after executeBindings; nothing else writes it.
     */
    public long dirtyFlags;

    static {
        viewIds.put(2131362557, 1);
        viewIds.put(2131362752, 2);
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Cleared under the lock so it cannot interleave with invalidateAll's write.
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
            // Raised before requestRebind so hasPendingBindings stays true until the pass runs.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean q(@Nullable Object variable) {
        // Every argument, null included, is accepted and ignored.
        return true;
    }
    public ItemMessageBindingImpl(DataBindingComponent bindingComponent, View root, ConstraintLayout messageLayout, TextView messageText) {
        super(bindingComponent, root, messageLayout, messageText);
    }

}
