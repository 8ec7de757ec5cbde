/*
 * Fills in the six views of the actionbar_with_search_result layout. mapBindings gathers them into
 * an array by the indices in sViewsWithIds, and the private constructor casts each slot. Nothing
 * is bound to data, so a rebind only resets mDirtyFlags.
 */
package com.renritix.tvmaster.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.renritix.tvmaster.R;

/**
 * Finds the views of layout/actionbar_with_search_result.xml by id (sViewsWithIds) and has no variables, so executing the
 * bindings only clears the dirty flag.
 */
public class ActionbarWithSearchResultBindingImpl extends ActionbarWithSearchResultBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.title_container, 1);
    sViewsWithIds.put(R.id.result_text, 2);
    sViewsWithIds.put(R.id.result_layout, 3);
    sViewsWithIds.put(R.id.result_count_text, 4);
    sViewsWithIds.put(R.id.prev_button, 5);
    // Index order here must match the cast order in the private constructor: 5 is prevButton and 6
    // is nextButton.
    sViewsWithIds.put(R.id.next_button, 6);
  }

  /**
   * Starts with all bits set; the constructor's invalidateAll then narrows it to 0x1.
   */
  public long mDirtyFlags = -1L;

  public ActionbarWithSearchResultBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven slots: the root at 0 plus six mapped views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  private ActionbarWithSearchResultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root,
        (FrameLayout) bindings[1],
        (TextView) bindings[2],
        (LinearLayout) bindings[3],
        (TextView) bindings[4],
        (ImageView) bindings[5],
        (ImageView) bindings[6]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // Setting the flag here means a freshly built binding reports pending work until the first
    // scheduled pass.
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
    // No variables exist, so any id is accepted and nothing is stored.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observed fields, so no change is ever reported.
    return false;
  }
}
