package com.renritix.tvmaster.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.google.android.ads.nativetemplates.TemplateView;

/**
 * Binding with no bound variables: executeBindings only clears the flag.
 */
public class ViewItemNativeAdLargeBindingImpl extends ViewItemNativeAdLargeBinding {

    @Nullable
    public static final SparseIntArray viewIds = new SparseIntArray();

    /**
     * 0 means up to date; only invalidateAll sets it, to 1.
     */
    public long dirtyFlags;

    static {
        // Same keys and positions as ViewItemNativeAdBindingImpl's map; keep the two in step.
        viewIds.put(2131362677, 1);
        viewIds.put(2131362194, 2);
        viewIds.put(2131362302, 3);
        viewIds.put(2131361871, 4);
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Cleared under the lock so a concurrent invalidateAll write is not lost.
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
        // Called after the flag is raised and the lock released, so the pass sees pending work.
        requestRebind();
    }

    @Override
    public final boolean q(@Nullable Object variable) {
        // Accepts every argument, null included, and stores nothing.
        return true;
    }
    public ViewItemNativeAdLargeBindingImpl(DataBindingComponent bindingComponent, View root, FrameLayout adContainer, FrameLayout mediaContainer, ImageView adIcon, TemplateView templateView) {
        super(bindingComponent, root, adContainer, mediaContainer, adIcon, templateView);
    }

}
