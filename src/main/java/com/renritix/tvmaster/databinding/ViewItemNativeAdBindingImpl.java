package com.renritix.tvmaster.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.google.android.ads.nativetemplates.TemplateView;

/**
 * Binding with no bound variables; a rebind only resets the pending flag.
 */
public class ViewItemNativeAdBindingImpl extends ViewItemNativeAdBinding {

    @Nullable
    public static final SparseIntArray viewIds = new SparseIntArray();

    /**
     * 1 after invalidateAll, 0 after executeBindings; no other value is written.
     */
    public long dirtyFlags;

    static {
        // Keys and positions match ViewItemNativeAdLargeBindingImpl exactly; change both maps
        // together.
        viewIds.put(2131362677, 1);
        viewIds.put(2131362194, 2);
        viewIds.put(2131362302, 3);
        viewIds.put(2131361871, 4);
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
            if (dirtyFlags != 0) {
                // Any nonzero value counts as pending, read under the instance lock.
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
        // The flag is set first so the pass this schedules finds work pending.
        requestRebind();
    }

    @Override
    public final boolean q(@Nullable Object variable) {
        // Returns true for any argument, null included; nothing is kept.
        return true;
    }
    public ViewItemNativeAdBindingImpl(DataBindingComponent bindingComponent, View root, FrameLayout adContainer, FrameLayout mediaContainer, ImageView adIcon, TemplateView templateView) {
        super(bindingComponent, root, adContainer, mediaContainer, adIcon, templateView);
    }

}
