package com.renritix.tvmaster.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding with no bound variables: executeBindings only clears the flag.
 */
public class ItemLiveParentBindingImpl extends ItemLiveParentBinding {

    @Nullable
    public static final SparseIntArray viewIds = new SparseIntArray();

    /**
     * 0 when up to date; invalidateAll sets 1 to request a rebind.
     */
    public long dirtyFlags;

    static {
        viewIds.put(2131362731, 1);
        // The same key sits at position 2 in ItemChannelParentBindingImpl's map.
        viewIds.put(2131362298, 2);
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending; only 1 is ever written.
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
        // Requested after the lock is released and the flag is set, so the rebind sees pending
        // work.
        requestRebind();
    }

    @Override
    public final boolean q(@Nullable Object variable) {
        // Returns true whatever is passed, null included.
        return true;
    }
    public ItemLiveParentBindingImpl(DataBindingComponent bindingComponent, View root, FrameLayout container, ImageView thumbnail, TextView title) {
        super(bindingComponent, root, container, thumbnail, title);
    }

}
