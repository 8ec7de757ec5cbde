/*
 * Builds the alarm item binding by letting ViewDataBinding.mapBindings walk the tree once and fill
 * an 11-slot array, with slots 1 to 10 placed by id. The private constructor casts each slot to
 * its field type, clears the tag on slot 0's view, stores the binding as the root tag and marks
 * everything dirty. After that, invalidateAll sets the flag and executeBindings clears it.
 */
package com.renritix.tvmaster.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckedTextView;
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
 * Finds the views of layout/item_alarm_type1.xml by id (sViewsWithIds) and has no variables, so executing the
 * bindings only clears the dirty flag.
 */
public class ItemAlarmType1BindingImpl extends ItemAlarmType1Binding {
  /**
   * Maps each layout id to its slot in the mapBindings array; the slot numbers must match the
   * indexes cast in the private constructor.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.item_layout, 1);
    sViewsWithIds.put(R.id.icon1, 2);
    sViewsWithIds.put(R.id.label1, 3);
    sViewsWithIds.put(R.id.label2, 4);
    sViewsWithIds.put(R.id.label3, 5);
    sViewsWithIds.put(R.id.icon2, 6);
    sViewsWithIds.put(R.id.option1, 7);
    sViewsWithIds.put(R.id.option2, 8);
    sViewsWithIds.put(R.id.option3, 9);
    sViewsWithIds.put(R.id.option4, 10);
  }

  /**
   * -1 sets every bit until the constructor's invalidateAll replaces it with 0x1.
   */
  public long mDirtyFlags = -1L;

  public ItemAlarmType1BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 11 is the array size: slot 0 plus the ten mapped ids; it must exceed the highest slot used,
    // 10.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
  }

  private ItemAlarmType1BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root,
        (LinearLayout) bindings[1],
        (ImageView) bindings[2],
        (TextView) bindings[3],
        (TextView) bindings[4],
        (TextView) bindings[5],
        (ImageView) bindings[6],
        (CheckedTextView) bindings[7],
        (CheckedTextView) bindings[8],
        (CheckedTextView) bindings[9],
        (CheckedTextView) bindings[10]);
    ((View) bindings[0]).setTag(null);
    // setRootTag stores this binding on the root view, which is how DataBindingUtil finds it again
    // for that view.
    setRootTag(root);
    // Called last, so every field is assigned before a rebind is requested.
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
      // Any nonzero value, the initial -1 as well as 0x1, counts as pending.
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
    // requestRebind schedules executeBindings, which here only resets mDirtyFlags to 0.
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Stores nothing for any variableId; every call reports true.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered (count 0 in the base constructor), so no change ever
    // asks for a rebind.
    return false;
  }
}
