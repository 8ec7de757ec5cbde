package com.renritix.tvmaster.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding with no bound variables; its map holds one key at position 1.
 */
public class ItemChannelTotalBindingImpl extends ItemChannelTotalBinding {

    @Nullable
    public static final SparseIntArray viewIds = new SparseIntArray();

    /**
     * 0 means up to date, 1 means a rebind was requested; no other values are written.
     */
    public long dirtyFlags;

    static {
        viewIds.put(2131362084, 1);
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Resetting under the lock keeps this write ordered with invalidateAll's.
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
            // Set before requestRebind so hasPendingBindings reports true until the pass runs.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean q(@Nullable Object variable) {
        // Every argument is accepted, null included, and ignored.
        return true;
    }
    public ItemChannelTotalBindingImpl(DataBindingComponent bindingComponent, View root, CheckedTextView totalCheck) {
        super(bindingComponent, root, totalCheck);
    }

}
