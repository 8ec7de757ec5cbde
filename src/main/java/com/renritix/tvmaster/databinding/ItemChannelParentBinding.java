package com.renritix.tvmaster.databinding;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The three views differ in type, so a swapped argument fails to compile. rootFrame is passed
 * second, not first.
 */
public abstract class ItemChannelParentBinding extends ViewDataBinding {
  @NonNull
  public final CheckedTextView nameCheck;

  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final ImageView expandIcon;

  public ItemChannelParentBinding(DataBindingComponent _bindingComponent, View _root,
      CheckedTextView nameCheck, FrameLayout rootFrame,
      ImageView expandIcon) {
    super(_root, 0, _bindingComponent);
    this.nameCheck = nameCheck;
    this.rootFrame = rootFrame;
    this.expandIcon = expandIcon;
  }
}
