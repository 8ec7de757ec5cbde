package com.renritix.tvmaster.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Holds views only, with no variable to bind, so executeBindings does nothing but reset
 * mDirtyFlags.
 */
public class ItemChannelDetailBindingImpl extends ItemChannelDetailBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;
    // View ids mapped to their binding slots
    static {
        sViewsWithIds.put(2131362758, 1);
        sViewsWithIds.put(2131362757, 2);
        sViewsWithIds.put(2131362303, 3);
        sViewsWithIds.put(2131362304, 4);
        sViewsWithIds.put(2131362305, 5);
        sViewsWithIds.put(2131362306, 6);
        sViewsWithIds.put(2131362307, 7);
        sViewsWithIds.put(2131362308, 8);
        sViewsWithIds.put(2131362309, 9);
    }

    public ItemChannelDetailBindingImpl(DataBindingComponent bindingComponent, View root, FrameLayout rootFrame,
            ImageView logoImage, ImageView iconOne, ImageView iconTwo, ImageView iconThree, ImageView iconFour,
            ImageView iconFive, ImageView iconSix, TextView titleText, TextView subtitleText) {
        super(bindingComponent, root, rootFrame, logoImage, iconOne, iconTwo, iconThree, iconFour, iconFive,
                iconSix, titleText, subtitleText);
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    /**
     * Reads the flag under the same lock that invalidateAll and executeBindings use to write it,
     * so a check racing either one sees a consistent value.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the single dirty bit and requests a rebind. The next executeBindings clears it without
     * touching any view.
     */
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
