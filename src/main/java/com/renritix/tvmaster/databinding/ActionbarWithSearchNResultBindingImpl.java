package com.renritix.tvmaster.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public class ActionbarWithSearchNResultBindingImpl extends ActionbarWithSearchNResultBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts includedLayouts;
  @Nullable
  public static final SparseIntArray viewIdIndexes;
  static {
    // Include slot 0 puts the result layout at bindings index 1. The name, index and layout ID
    // arrays must stay parallel.
    includedLayouts = new ViewDataBinding.IncludedLayouts();
    includedLayouts.layouts[0] = new String[] {"actionbar_with_search_result"};
    includedLayouts.indexes[0] = new int[] {1};
    includedLayouts.layoutIds[0] = new int[] {2131558443};

    viewIdIndexes = new SparseIntArray();
    // Plain views take slots 2 to 6 because slot 1 is held by the include.
    viewIdIndexes.put(2131362703, 2);
    viewIdIndexes.put(2131362558, 3);
    viewIdIndexes.put(2131362315, 4);
    viewIdIndexes.put(2131362157, 5);
    viewIdIndexes.put(2131362316, 6);
  }

  public long dirtyFlags;

  public ActionbarWithSearchNResultBindingImpl(DataBindingComponent component, View view,
      EditText searchInput, ActionbarWithSearchResultBinding resultInclude, ImageView searchIcon,
      ImageView clearButton, RelativeLayout searchContainer, Toolbar toolbar) {
    super(component, view, searchInput, resultInclude, searchIcon, clearButton, searchContainer, toolbar);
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
    // Pending work in the included binding counts as pending here, even when this binding's own
    // flags are zero.
    if (this.resultInclude.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 2L;
    }
    // The included binding is invalidated as well, so a full rebind refreshes both.
    this.resultInclude.invalidateAll();
    requestRebind();
  }

  @Override
  public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The include gets the same owner, so both bindings share one lifecycle.
    this.resultInclude.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public final void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0;
    }
    this.resultInclude.executePendingBindings();
  }

}
