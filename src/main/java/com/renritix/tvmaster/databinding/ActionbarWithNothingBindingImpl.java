package com.renritix.tvmaster.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ActionbarWithNothingBindingImpl extends ActionbarWithNothingBinding {

  @Nullable
  public static final SparseIntArray viewIdIndexes;
  static {
    viewIdIndexes = new SparseIntArray();
    // Sends this view ID to slot 1 of the bindings array, which the constructor casts to Toolbar.
    viewIdIndexes.put(2131362703, 1);
  }

  /**
   * Starts nonzero so a new instance reports pending work. invalidateAll in the constructor then
   * sets it to 1.
   */
  public long dirtyFlags = -1L;
  @NonNull
  public final FrameLayout frameLayout;

  public ActionbarWithNothingBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
    // Array size 2 covers slot 0 for the root and slot 1 for the toolbar. Adding an ID to
    // viewIdIndexes needs a larger count.
    this(component, view, ViewDataBinding.mapBindings(component, view, 2, null, viewIdIndexes));
  }

  // Index 0 holds the root layout, the others follow viewIdIndexes
  private ActionbarWithNothingBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
    super(component, view, (Toolbar) bindings[1]);
    this.frameLayout = (FrameLayout) bindings[0];
    this.frameLayout.setTag(null);
    setRootTag(view);
    invalidateAll();
  }

  @Override
  public final boolean q(@Nullable Object variableId) {
    return true;
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 1L;
    }
    // The flag is set first, so hasPendingBindings is already true when the rebind is requested.
    requestRebind();
  }

  @Override
  public final void executeBindings() {
    synchronized (this) {
      // There is nothing else to apply, so clearing the flag is the whole rebind.
      dirtyFlags = 0;
    }
  }
}
