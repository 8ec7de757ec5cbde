package com.renritix.tvmaster.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class ActionbarWithSearchResultBindingImpl extends ActionbarWithSearchResultBinding {

  @Nullable
  public static final SparseIntArray viewIdIndexes;
  static {
    // Maps three view IDs to slots 1 to 3. Nothing in this class reads the map, because the views
    // arrive through the constructor.
    viewIdIndexes = new SparseIntArray();
    viewIdIndexes.put(2131362313, 1);
    viewIdIndexes.put(2131362312, 2);
    viewIdIndexes.put(2131362745, 3);
  }

  /**
   * Starts at zero, so a new instance reports no pending bindings until invalidateAll sets it to
   * 1.
   */
  public long dirtyFlags;

  public ActionbarWithSearchResultBindingImpl(DataBindingComponent component, View view,
      FrameLayout titleContainer, FrameLayout resultListContainer, FrameLayout emptyContainer,
      TextView resultText) {
    super(component, view, titleContainer, resultListContainer, emptyContainer, resultText);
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
    requestRebind();
  }

  @Override
  public final void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0;
    }
  }

}
