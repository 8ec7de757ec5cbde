/*
 * Builds the channel detail binding from one mapBindings walk into an 11-slot array, with slots 1
 * to 10 set by sViewsWithIds. The private constructor casts those slots to one FrameLayout, two
 * TextViews and seven ImageViews in superclass argument order. It then clears slot 0's tag, tags
 * the root and invalidates. mDirtyFlags is the only state, and every method that reads or writes
 * it holds the instance lock.
 */
package com.renritix.tvmaster.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.renritix.tvmaster.R;

/**
 * Finds the views of layout/item_channel_detail.xml by id (sViewsWithIds) and has no variables, so executing the
 * bindings only clears the dirty flag.
 */
public class ItemChannelDetailBindingImpl extends ItemChannelDetailBinding {
  /**
   * Maps ids to array slots; logo_image at 4 through icon_six at 10 are all ImageViews, so their
   * order alone decides which field gets which view.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.root_frame, 1);
    sViewsWithIds.put(R.id.title_text, 2);
    sViewsWithIds.put(R.id.subtitle_text, 3);
    sViewsWithIds.put(R.id.logo_image, 4);
    sViewsWithIds.put(R.id.icon_one, 5);
    sViewsWithIds.put(R.id.icon_two, 6);
    sViewsWithIds.put(R.id.icon_three, 7);
    sViewsWithIds.put(R.id.icon_four, 8);
    sViewsWithIds.put(R.id.icon_five, 9);
    sViewsWithIds.put(R.id.icon_six, 10);
  }

  /**
   * -1 until the constructor's invalidateAll sets it to 0x1.
   */
  public long mDirtyFlags = -1L;

  public ItemChannelDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 11 slots: slot 0 plus the ten mapped ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
  }

  private ItemChannelDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root,
        (FrameLayout) bindings[1],
        (TextView) bindings[2],
        (TextView) bindings[3],
        (ImageView) bindings[4],
        (ImageView) bindings[5],
        (ImageView) bindings[6],
        (ImageView) bindings[7],
        (ImageView) bindings[8],
        (ImageView) bindings[9],
        (ImageView) bindings[10]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    // Uses the same lock as hasPendingBindings and invalidateAll, so readers see the latest value
    // of the long.
    synchronized (this) {
      mDirtyFlags = 0L;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Example: right after construction the flag is 0x1, so this returns true until
      // executeBindings runs.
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
    // Ignores the value; any variableId gets true.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
