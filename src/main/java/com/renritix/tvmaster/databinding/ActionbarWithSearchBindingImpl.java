/*
 * Fills in the five views of the actionbar_with_search layout. mapBindings collects them into an
 * array whose indices come from sViewsWithIds, and the private constructor casts each slot to its
 * view type. No variables or expressions exist, so the dirty flag only tracks whether a scheduled
 * pass is still outstanding.
 */
package com.renritix.tvmaster.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.renritix.tvmaster.R;

/**
 * Finds the views of layout/actionbar_with_search.xml by id (sViewsWithIds) and has no variables, so executing the
 * bindings only clears the dirty flag.
 */
public class ActionbarWithSearchBindingImpl extends ActionbarWithSearchBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Indices 1 to 5 are the positions the private constructor reads; changing one here means
    // changing the matching cast there.
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.rl_search_input_area, 2);
    sViewsWithIds.put(R.id.iv_search_input_back, 3);
    sViewsWithIds.put(R.id.et_search_input, 4);
    sViewsWithIds.put(R.id.iv_search_input_search, 5);
  }

  /**
   * Starts with all bits set; the constructor's invalidateAll then narrows it to the single bit
   * 0x1.
   */
  public long mDirtyFlags = -1L;

  public ActionbarWithSearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: index 0 for the root, 1 to 5 for the views listed in sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private ActionbarWithSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root,
        (Toolbar) bindings[1],
        (RelativeLayout) bindings[2],
        (ImageView) bindings[3],
        (EditText) bindings[4],
        (ImageView) bindings[5]);
    ((View) bindings[0]).setTag(null);
    // Links this binding to the root view so DataBindingUtil.bind on the same root returns it
    // instead of building another.
    setRootTag(root);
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
      // Any set bit means executeBindings has not run since the last invalidateAll.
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
    // Schedules executeBindings rather than running it now; hasPendingBindings stays true until
    // that pass clears the flag.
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
