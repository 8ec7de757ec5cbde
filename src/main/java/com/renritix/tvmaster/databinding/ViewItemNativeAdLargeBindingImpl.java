/*
 * Builds the view_item_native_ad_large binding with the same three ids as the smaller native ad
 * layout. mapBindings fills a four-slot array, and the private constructor casts slots 1 to 3 into
 * the superclass fields and then marks the binding dirty. mDirtyFlags, guarded by the instance
 * lock, is set by invalidateAll, cleared by executeBindings and read by hasPendingBindings.
 */
package com.renritix.tvmaster.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.ads.nativetemplates.TemplateView;
import com.renritix.tvmaster.R;

/**
 * Finds the views of layout/view_item_native_ad_large.xml by id (sViewsWithIds) and has no variables, so executing the
 * bindings only clears the dirty flag.
 */
public class ViewItemNativeAdLargeBindingImpl extends ViewItemNativeAdLargeBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Values 1 to 3 are array slots and fix the cast order in the private constructor.
    sViewsWithIds.put(R.id.template_view, 1);
    sViewsWithIds.put(R.id.fl_home_ad, 2);
    sViewsWithIds.put(R.id.iv_home_ad, 3);
  }

  public long mDirtyFlags = -1L;

  public ViewItemNativeAdLargeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array has 4 slots: the root at 0 plus the three mapped views. The null argument means
    // there are no included layouts.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private ViewItemNativeAdLargeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root,
        (TemplateView) bindings[1],
        (FrameLayout) bindings[2],
        (ImageView) bindings[3]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // Sets mDirtyFlags to 1 and schedules the first executeBindings.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0L;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Any non-zero value counts as pending, including the initial -1.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
