/*
 * Resolves the fourteen text views of the day indicator layout in one mapBindings pass into a
 * 15-slot array. Slots 1 to 14 go, as TextViews, to the superclass constructor. Once the fields
 * are set, the constructor clears slot 0's tag, tags the root with this binding and invalidates,
 * so a first rebind is queued. The only state is mDirtyFlags, set to 0x1 by invalidateAll and
 * cleared by executeBindings.
 */
package com.renritix.tvmaster.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.renritix.tvmaster.R;

/**
 * Finds the views of layout/item_channel_day_indicator.xml by id (sViewsWithIds) and has no variables, so executing the
 * bindings only clears the dirty flag.
 */
public class ItemChannelDayIndicatorBindingImpl extends ItemChannelDayIndicatorBinding {
  /**
   * Slot order here fixes constructor argument order: all fourteen views are TextViews, so a
   * swapped number would bind the wrong view without any cast error.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.title_text, 1);
    sViewsWithIds.put(R.id.day_one_text, 2);
    sViewsWithIds.put(R.id.day_two_text, 3);
    sViewsWithIds.put(R.id.day_three_text, 4);
    sViewsWithIds.put(R.id.day_four_text, 5);
    sViewsWithIds.put(R.id.dawn_tab, 6);
    sViewsWithIds.put(R.id.morning_tab, 7);
    sViewsWithIds.put(R.id.afternoon_tab, 8);
    sViewsWithIds.put(R.id.night_tab, 9);
    sViewsWithIds.put(R.id.day_title, 10);
    sViewsWithIds.put(R.id.previous_day_button, 11);
    sViewsWithIds.put(R.id.today_button, 12);
    sViewsWithIds.put(R.id.prev_button, 13);
    sViewsWithIds.put(R.id.next_button, 14);
  }

  /**
   * Starts with all bits set; invalidateAll in the constructor narrows it to 0x1.
   */
  public long mDirtyFlags = -1L;

  public ItemChannelDayIndicatorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 15 slots: slot 0 plus the ids mapped to 1 through 14.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
  }

  private ItemChannelDayIndicatorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root,
        (TextView) bindings[1],
        (TextView) bindings[2],
        (TextView) bindings[3],
        (TextView) bindings[4],
        (TextView) bindings[5],
        (TextView) bindings[6],
        (TextView) bindings[7],
        (TextView) bindings[8],
        (TextView) bindings[9],
        (TextView) bindings[10],
        (TextView) bindings[11],
        (TextView) bindings[12],
        (TextView) bindings[13],
        (TextView) bindings[14]);
    ((View) bindings[0]).setTag(null);
    // Stores the binding on the root so DataBindingUtil can return it for this view later.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // There are no expressions to evaluate, so clearing the flag is the whole pass.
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
    // The flag is set under the lock first, and the rebind is requested only after the lock is
    // released.
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Accepts any variableId and ignores the value.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
