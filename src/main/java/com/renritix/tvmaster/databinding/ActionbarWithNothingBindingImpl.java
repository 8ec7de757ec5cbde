/*
 * Fills in the toolbar of the actionbar_with_nothing layout in two steps. The public constructor
 * has mapBindings walk the root and collect views into an array indexed by sViewsWithIds. The
 * private constructor then casts each entry to its type. No expressions are bound, so mDirtyFlags
 * only records whether a rebind was asked for and not yet run.
 */
package com.renritix.tvmaster.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.renritix.tvmaster.R;

/**
 * Finds the views of layout/actionbar_with_nothing.xml by id (sViewsWithIds) and has no variables, so executing the
 * bindings only clears the dirty flag.
 */
public class ActionbarWithNothingBindingImpl extends ActionbarWithNothingBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slot 1 of the bindings array; slot 0 is always the root.
    sViewsWithIds.put(R.id.toolbar, 1);
  }

  /**
   * Starts with all bits set; the constructor's invalidateAll then narrows it to the single bit
   * 0x1.
   */
  public long mDirtyFlags = -1L;

  public ActionbarWithNothingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Array size 2 covers the root at index 0 plus the toolbar at index 1.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }

  private ActionbarWithNothingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root,
        (Toolbar) bindings[1]);
    ((View) bindings[0]).setTag(null);
    // Clears the root's tag after mapBindings has read it, then links this binding to the root so
    // a later bind on the same view finds it.
    setRootTag(root);
    // Marks the binding dirty and schedules a first executeBindings pass.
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
