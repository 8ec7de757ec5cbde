package com.renritix.tvmaster.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ActionbarWithSearchBindingImpl extends ActionbarWithSearchBinding {

  @Nullable
  public static final SparseIntArray viewIdIndexes;
  static {
    // Maps view IDs to slots 1 to 5 of the bindings array. The constructor casts each slot to a
    // fixed widget type, so a remapped ID must keep that type.
    viewIdIndexes = new SparseIntArray();
    viewIdIndexes.put(2131362703, 1);
    viewIdIndexes.put(2131362558, 2);
    viewIdIndexes.put(2131362315, 3);
    viewIdIndexes.put(2131362157, 4);
    viewIdIndexes.put(2131362316, 5);
  }

  public long dirtyFlags = -1L;
  @NonNull
  public final FrameLayout frameLayout;

  public ActionbarWithSearchBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
    // Six slots: the root plus the five mapped views.
    this(component, view, ViewDataBinding.mapBindings(component, view, 6, null, viewIdIndexes));
  }

  // Index 0 holds the root layout, the others follow viewIdIndexes
  private ActionbarWithSearchBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
    // Slot order differs from parameter order: slot 4 is the input, 3 the icon, 5 the clear button
    // and 2 the container.
    super(component, view, (EditText) bindings[4], (ImageView) bindings[3], (ImageView) bindings[5],
        (RelativeLayout) bindings[2], (Toolbar) bindings[1]);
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
    requestRebind();
  }

  @Override
  public final void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0;
    }
  }

}
