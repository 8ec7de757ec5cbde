package com.renritix.tvmaster.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Concrete binding that finds its views through sViewsWithIds and has no variables, so executing
 * bindings only clears the dirty flag.
 */
public class ItemAlarmType1BindingImpl extends ItemAlarmType1Binding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at -1, so hasPendingBindings reports true before the first executeBindings. The
     * constructor's invalidateAll then sets it to 1.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final FrameLayout mboundView0;
    // View ids mapped to their binding slots
    static {
        sViewsWithIds.put(2131362757, 1);
        sViewsWithIds.put(2131362727, 2);
        sViewsWithIds.put(2131362322, 3);
        sViewsWithIds.put(2131362765, 4);
        sViewsWithIds.put(2131362297, 5);
        sViewsWithIds.put(2131362348, 6);
        sViewsWithIds.put(2131362086, 7);
        sViewsWithIds.put(2131362087, 8);
        sViewsWithIds.put(2131362088, 9);
        sViewsWithIds.put(2131362089, 10);
    }

    public ItemAlarmType1BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses eleven slots. Slot 0 is the root FrameLayout and slots 1 to 10 come from
        // sViewsWithIds, so this count must grow with the map.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }
    private ItemAlarmType1BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers do not follow field order. For example, option1 to option4 read slots 7 to
        // 10 and label2 reads slot 1. Keep these indexes in step with the map above.
        super(bindingComponent, root
            , (CheckedTextView) bindings[7]
            , (CheckedTextView) bindings[8]
            , (CheckedTextView) bindings[9]
            , (CheckedTextView) bindings[10]
            , (ImageView) bindings[5]
            , (ImageView) bindings[3]
            , (LinearLayout) bindings[6]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (TextView) bindings[4]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        // Drops the tag the inflated root carried, leaving only what setRootTag associates with
        // it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty and requests a rebind, so a new instance always starts with
        // pending work.
        invalidateAll();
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

    /**
     * Returns true and stores nothing, whatever is passed, including null.
     */
    @Override
    public final boolean q(@Nullable Object variable) {
        return true;
    }

}
