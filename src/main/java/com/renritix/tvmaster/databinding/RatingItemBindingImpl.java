package com.renritix.tvmaster.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

/**
 * Binding with no bound variables; four map keys line up with the four view fields.
 */
public class RatingItemBindingImpl extends RatingItemBinding {

    @Nullable
    public static final SparseIntArray viewIds = new SparseIntArray();

    /**
     * 0 means nothing pending; invalidateAll sets 1, executeBindings resets to 0.
     */
    public long dirtyFlags;

    static {
        viewIds.put(2131362757, 1);
        // This key also appears at position 2 in ItemChannelTopBindingImpl's map.
        viewIds.put(2131362729, 2);
        viewIds.put(2131362322, 3);
        viewIds.put(2131362724, 4);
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
            // Read under the instance lock so it matches the last locked write.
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
        // Runs after the flag is set, so the pass it schedules finds work pending.
        requestRebind();
    }

    @Override
    public final boolean q(@Nullable Object variable) {
        // Returns true for any argument, null included, and keeps nothing.
        return true;
    }
    public RatingItemBindingImpl(DataBindingComponent bindingComponent, View root, ConstraintLayout ratingLayout, TextView ratingValue, TextView ratingLabel, TextView ratingCount) {
        super(bindingComponent, root, ratingLayout, ratingValue, ratingLabel, ratingCount);
    }

}
