/*
 * Fills in the actionbar_with_search_n_result views and ties the included result layout's binding
 * to this one's lifecycle. mapBindings collects views into an array; index 6 holds the included
 * layout's root, which DataBindingUtil.bind turns into an ActionbarWithSearchResultBinding.
 * invalidateAll, hasPendingBindings and executeBindings each pass through to resultInclude, so a
 * rebind of this binding also runs the nested one.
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
 * Finds the views of layout/actionbar_with_search_n_result.xml by id (sViewsWithIds) and has no variables, so executing the
 * bindings only clears the dirty flag.
 */
public class ActionbarWithSearchNResultBindingImpl extends ActionbarWithSearchNResultBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.rl_search_input_area, 2);
    sViewsWithIds.put(R.id.iv_search_input_back, 3);
    sViewsWithIds.put(R.id.et_search_input, 4);
    sViewsWithIds.put(R.id.iv_search_input_search, 5);
    // Slot 6 is the include's root view, not a leaf view; the private constructor binds it instead
    // of casting it.
    sViewsWithIds.put(R.id.result_include, 6);
  }

  /**
   * All bits set until the constructor's invalidateAll replaces them with 0x1.
   */
  public long mDirtyFlags = -1L;

  public ActionbarWithSearchNResultBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven slots: the root at 0 and six entries from sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  private ActionbarWithSearchNResultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root,
        (Toolbar) bindings[1],
        (RelativeLayout) bindings[2],
        (ImageView) bindings[3],
        (EditText) bindings[4],
        (ImageView) bindings[5],
        (ActionbarWithSearchResultBinding) DataBindingUtil.bind((View) bindings[6]));
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // Runs after the fields are set, so resultInclude is already available to be invalidated too.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0L;
    }
    // Runs the included binding's pending work in the same pass, after this one's flag is cleared.
    if (resultInclude != null) executeBindingsOn(resultInclude);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending if either this binding or the included one still has work.
    if (resultInclude != null && resultInclude.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    // Invalidating the child first means it also reports pending work until the scheduled pass
    // runs.
    if (resultInclude != null) resultInclude.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variables exist, so any id is accepted and nothing is stored.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observed fields, so no change is ever reported.
    return false;
  }
}
