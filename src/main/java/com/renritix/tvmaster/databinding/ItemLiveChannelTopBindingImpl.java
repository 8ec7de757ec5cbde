package com.renritix.tvmaster.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding with no bound variables; its map has four keys for two view fields.
 */
public class ItemLiveChannelTopBindingImpl extends ItemLiveChannelTopBinding {

    @Nullable
    public static final SparseIntArray viewIds = new SparseIntArray();

    /**
     * Only two values are ever written: 1 by invalidateAll and 0 by executeBindings.
     */
    public long dirtyFlags;

    static {
        // Keys map to positions 1 through 4 in the order they are put.
        viewIds.put(2131362184, 1);
        viewIds.put(2131362290, 2);
        viewIds.put(2131362185, 3);
        viewIds.put(2131362291, 4);
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        // Checked under the instance lock so it agrees with the latest invalidateAll or
        // executeBindings.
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
        // The flag is raised first so the pass this schedules has pending work to run.
        requestRebind();
    }

    @Override
    public final boolean q(@Nullable Object variable) {
        // Accepts any argument, null included; nothing is stored.
        return true;
    }
    public ItemLiveChannelTopBindingImpl(DataBindingComponent bindingComponent, View root, FrameLayout leftContainer, FrameLayout rightContainer) {
        super(bindingComponent, root, leftContainer, rightContainer);
    }

}
