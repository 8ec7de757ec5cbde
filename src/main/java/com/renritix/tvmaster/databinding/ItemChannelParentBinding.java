/*
 * Declares typed fields for R.layout.item_channel_parent: a FrameLayout, a CheckedTextView and an
 * ImageView. inflate and bind delegate to DataBindingUtil, which returns the layout's concrete
 * binding; that binding fills these fields once through the protected constructor.
 */
package com.renritix.tvmaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.renritix.tvmaster.R;

/**
 * Data binding of layout/item_channel_parent.xml; ItemChannelParentBindingImpl maps its views.
 */
public abstract class ItemChannelParentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout rootFrame;

  /**
   * A CheckedTextView carries its own checked state, changed with setChecked or toggle.
   */
  @NonNull
  public final CheckedTextView nameCheck;

  @NonNull
  public final ImageView expandIcon;

  protected ItemChannelParentBinding(DataBindingComponent _bindingComponent, View _root,
      FrameLayout rootFrame,
      CheckedTextView nameCheck,
      ImageView expandIcon) {
    // No observable local fields, so the binding registers no data listeners.
    super(_bindingComponent, _root, 0);
    this.rootFrame = rootFrame;
    this.nameCheck = nameCheck;
    this.expandIcon = expandIcon;
  }

  @NonNull
  public static ItemChannelParentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChannelParentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_channel_parent, root, attachToRoot);
  }

  @NonNull
  public static ItemChannelParentBinding bind(@NonNull View view) {
    // Returns the binding already attached to view if there is one.
    return DataBindingUtil.bind(view);
  }
}
