package com.renritix.tvmaster.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Concrete binding with no variables. executeBindings only clears the dirty flag, and q returns
 * true for any argument.
 */
public class ItemChannelDayIndicatorBindingImpl extends ItemChannelDayIndicatorBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at 0 and the constructor does not invalidate, so a new instance reports no pending
     * bindings until invalidateAll sets the flag to 1.
     */
    public long mDirtyFlags;
    // View ids mapped to their binding slots
    static {
        sViewsWithIds.put(2131362197, 1);
        sViewsWithIds.put(2131362732, 2);
        sViewsWithIds.put(2131362196, 3);
        sViewsWithIds.put(2131362733, 4);
        sViewsWithIds.put(2131362734, 5);
        sViewsWithIds.put(2131362735, 6);
        sViewsWithIds.put(2131362736, 7);
    }

    /**
     * Forwards the five TextViews to super in the order received. They share a type, so first to
     * fifth must not be reordered.
     */
    public ItemChannelDayIndicatorBindingImpl(DataBindingComponent bindingComponent, View root, FrameLayout rootFrame,
            FrameLayout contentFrame, TextView firstText, TextView secondText, TextView thirdText,
            TextView fourthText, TextView fifthText) {
        super(bindingComponent, root, rootFrame, contentFrame, firstText, secondText, thirdText, fourthText,
                fifthText);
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
