/*
 * Exposes the left and right FrameLayout containers of the live channel top item layout. Its
 * static inflate and bind entry points let DataBindingUtil create the concrete binding for that
 * layout.
 */
package com.renritix.tvmaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.renritix.tvmaster.R;

/**
 * Data binding of layout/item_live_channel_top.xml; ItemLiveChannelTopBindingImpl maps its views.
 */
public abstract class ItemLiveChannelTopBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout leftContainer;

  @NonNull
  public final FrameLayout rightContainer;

  protected ItemLiveChannelTopBinding(DataBindingComponent _bindingComponent, View _root,
      FrameLayout leftContainer,
      FrameLayout rightContainer) {
    // The 0 means there are no observable fields, so the binding never listens for data changes.
    super(_bindingComponent, _root, 0);
    this.leftContainer = leftContainer;
    this.rightContainer = rightContainer;
  }

  @NonNull
  public static ItemLiveChannelTopBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveChannelTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates by layout id; with attachToRoot true the new root is added to root.
    return DataBindingUtil.inflate(inflater, R.layout.item_live_channel_top, root, attachToRoot);
  }

  @NonNull
  public static ItemLiveChannelTopBinding bind(@NonNull View view) {
    // Expects the root view of an inflated item_live_channel_top layout.
    return DataBindingUtil.bind(view);
  }
}
