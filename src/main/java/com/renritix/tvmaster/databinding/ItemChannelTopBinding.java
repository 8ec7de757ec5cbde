/*
 * Holds the four views of the channel top item layout as final fields and offers static inflate
 * and bind entry points. Both go through DataBindingUtil, so the concrete binding does the view
 * lookup.
 */
package com.renritix.tvmaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Data binding of layout/item_channel_top.xml; ItemChannelTopBindingImpl maps its views.
 */
public abstract class ItemChannelTopBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView channelName;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final RippleTextView channelButton;

  protected ItemChannelTopBinding(DataBindingComponent _bindingComponent, View _root,
      ImageView iconImage,
      TextView channelName,
      ImageView logoImage,
      RippleTextView channelButton) {
    // The 0 tells ViewDataBinding that there are no observable fields to track.
    super(_bindingComponent, _root, 0);
    this.iconImage = iconImage;
    this.channelName = channelName;
    this.logoImage = logoImage;
    this.channelButton = channelButton;
  }

  @NonNull
  public static ItemChannelTopBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChannelTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates by layout id, so the binding returned matches item_channel_top; with attachToRoot
    // true the new root is added to root.
    return DataBindingUtil.inflate(inflater, R.layout.item_channel_top, root, attachToRoot);
  }

  @NonNull
  public static ItemChannelTopBinding bind(@NonNull View view) {
    // Expects the root view of an inflated item_channel_top layout.
    return DataBindingUtil.bind(view);
  }
}
