package com.renritix.tvmaster.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding with no bound variables: executeBindings only clears the pending flag and never touches
 * the views.
 */
public class ItemChannelParentBindingImpl extends ItemChannelParentBinding {

    @Nullable
    public static final SparseIntArray viewIds = new SparseIntArray();

    /**
     * 0 means nothing is pending; invalidateAll sets it to 1 and executeBindings resets it to 0.
     */
    public long dirtyFlags;

    static {
        viewIds.put(2131362090, 1);
        viewIds.put(2131362298, 2);
    }

    @Override
    public final void executeBindings() {
        // Cleared under the instance lock so a concurrent invalidateAll is not lost mid-write.
        synchronized(this) {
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
        // Runs after the flag is set and the lock released, so the pass it schedules finds work
        // pending.
        requestRebind();
    }

    @Override
    public final boolean q(@Nullable Object variable) {
        // Accepts every argument, null included, and stores nothing.
        return true;
    }
    public ItemChannelParentBindingImpl(DataBindingComponent bindingComponent, View root, CheckedTextView channelCheck, FrameLayout frameExpand, ImageView icoExpander) {
        super(bindingComponent, root, channelCheck, frameExpand, icoExpander);
    }

}
