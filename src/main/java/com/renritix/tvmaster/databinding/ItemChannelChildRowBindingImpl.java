package com.renritix.tvmaster.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class ItemChannelChildRowBindingImpl extends ItemChannelChildRowBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Defaults to 0, unlike the binding that starts at -1. hasPendingBindings is therefore false
     * until invalidateAll runs, and this constructor never calls it.
     */
    public long mDirtyFlags;
    // View ids mapped to their binding slots
    static {
        sViewsWithIds.put(2131362311, 1);
        sViewsWithIds.put(2131362295, 2);
        sViewsWithIds.put(2131362728, 3);
        sViewsWithIds.put(2131362210, 4);
    }

    public ItemChannelChildRowBindingImpl(DataBindingComponent bindingComponent, View root, FrameLayout rootFrame,
            ImageView logoImage, ImageView statusImage, RelativeLayout infoLayout, TextView nameText) {
        // Views are passed in directly, so this constructor does not read sViewsWithIds.
        super(bindingComponent, root, rootFrame, logoImage, statusImage, infoLayout, nameText);
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean q(@Nullable Object variable) {
        return true;
    }

}
