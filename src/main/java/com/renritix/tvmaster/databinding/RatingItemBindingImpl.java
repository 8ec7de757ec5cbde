/*
 * Builds the rating_item binding. mapBindings fills a five-slot array with the root and four
 * id-tagged views, and the private constructor casts slots 1 to 4 into the superclass fields and
 * then marks the binding dirty. mDirtyFlags, guarded by the instance lock, is the only state
 * shared by invalidateAll, executeBindings and hasPendingBindings.
 */
package com.renritix.tvmaster.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.renritix.tvmaster.R;

/**
 * Finds the views of layout/rating_item.xml by id (sViewsWithIds) and has no variables, so executing the
 * bindings only clears the dirty flag.
 */
public class RatingItemBindingImpl extends RatingItemBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Values 1 to 4 are array slots; they must match the cast order in the private constructor.
    sViewsWithIds.put(R.id.rating_layout, 1);
    sViewsWithIds.put(R.id.rating_label, 2);
    sViewsWithIds.put(R.id.rating_value, 3);
    sViewsWithIds.put(R.id.rating_count, 4);
  }

  public long mDirtyFlags = -1L;

  public RatingItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array has 5 slots: the root at 0 plus the four mapped views. The null argument means
    // there are no included layouts.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private RatingItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root,
        (ConstraintLayout) bindings[1],
        (TextView) bindings[2],
        (TextView) bindings[3],
        (TextView) bindings[4]);
    ((View) bindings[0]).setTag(null);
    // Records this binding on the root view after the root's own tag was cleared.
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
    // A locked read: both the initial -1 and the 1 set by invalidateAll count as pending.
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
