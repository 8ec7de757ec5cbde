/*
 * Builds the item_channel_top binding. mapBindings gathers the root and four id-tagged views into
 * a five-slot array, and the private constructor passes slots 1 to 4 to the superclass and then
 * marks the binding dirty. The only mutable state is mDirtyFlags: invalidateAll sets it, a
 * scheduled executeBindings zeroes it and hasPendingBindings reads it, each under the instance
 * lock.
 */
package com.renritix.tvmaster.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.renritix.tvmaster.R;
import com.renritix.tvmaster.view.common.RippleTextView;

/**
 * Finds the views of layout/item_channel_top.xml by id (sViewsWithIds) and has no variables, so executing the
 * bindings only clears the dirty flag.
 */
public class ItemChannelTopBindingImpl extends ItemChannelTopBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.icon_image, 1);
    sViewsWithIds.put(R.id.channel_name, 2);
    sViewsWithIds.put(R.id.logo_image, 3);
    sViewsWithIds.put(R.id.channel_button, 4);
  }

  public long mDirtyFlags = -1L;

  public ItemChannelTopBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array has 5 slots: the root at 0 plus the four ids in sViewsWithIds. The null argument
    // means there are no included layouts.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private ItemChannelTopBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts follow the slot values 1 to 4. bindings[0] is the root, whose tag is cleared right
    // after this call.
    super(bindingComponent, root,
        (ImageView) bindings[1],
        (TextView) bindings[2],
        (ImageView) bindings[3],
        (RippleTextView) bindings[4]);
    ((View) bindings[0]).setTag(null);
    // Stores this binding on the root view so that lookups made from the root find it.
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
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    // Any non-zero value makes hasPendingBindings return true until executeBindings sets it back
    // to 0.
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
