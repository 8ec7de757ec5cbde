package com.renritix.tvmaster.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.renritix.tvmaster.view.BaseViewModel;

public class ActivityIntroBindingImpl extends ActivityIntroBinding {

  /**
   * Starts at zero, since the constructor never invalidates.
   */
  public long dirtyFlags;

  public ActivityIntroBindingImpl(DataBindingComponent component, View view, FrameLayout frameLayout) {
    super(component, view, frameLayout);
  }

  @Override
  public final boolean q(@Nullable Object variableId) {
    // The value must be a BaseViewModel; anything else fails the cast
    BaseViewModel model = (BaseViewModel) variableId;
    // Returns true for any value that passes the cast; null also passes.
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
      // Any nonzero value makes hasPendingBindings return true until executeBindings resets it to
      // zero.
      dirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public final void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0;
    }
  }

}
