package com.renritix.tvmaster.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.renritix.tvmaster.view.common.RippleTextView;

/**
 * Binding with no bound variables: a rebind only resets the pending flag.
 */
public class ItemChannelTopBindingImpl extends ItemChannelTopBinding {

    @Nullable
    public static final SparseIntArray viewIds = new SparseIntArray();

    /**
     * 0 means nothing is pending; only invalidateAll raises it, to 1.
     */
    public long dirtyFlags;

    static {
        viewIds.put(2131362292, 1);
        // The key at position 2 also appears in RatingItemBindingImpl's map.
        viewIds.put(2131362729, 2);
        viewIds.put(2131362331, 3);
        viewIds.put(2131362564, 4);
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
            // Read under the same lock that invalidateAll and executeBindings use for writes.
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
        // Called outside the lock and after the flag is set, so the scheduled pass sees the
        // pending state.
        requestRebind();
    }

    @Override
    public final boolean q(@Nullable Object variable) {
        // Returns true for any argument, null included; nothing is kept.
        return true;
    }
    public ItemChannelTopBindingImpl(DataBindingComponent bindingComponent, View root, ImageView iconImage, ImageView logoImage, RippleTextView channelButton, TextView channelName) {
        super(bindingComponent, root, iconImage, logoImage, channelButton, channelName);
    }

}
