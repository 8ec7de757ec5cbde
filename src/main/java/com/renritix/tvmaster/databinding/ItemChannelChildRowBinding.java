/*
 * Declares typed fields for the five id-bearing views of R.layout.item_channel_child_row under the
 * data-binding library. inflate and bind delegate to DataBindingUtil, which returns the layout's
 * concrete binding. ItemChannelChildRowBindingImpl resolves the views and passes them to the
 * protected constructor.
 */
package com.renritix.tvmaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.renritix.tvmaster.R;

/**
 * Data binding of layout/item_channel_child_row.xml; ItemChannelChildRowBindingImpl maps its views.
 */
public abstract class ItemChannelChildRowBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final RelativeLayout infoLayout;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView statusImage;

  protected ItemChannelChildRowBinding(DataBindingComponent _bindingComponent, View _root,
      FrameLayout rootFrame,
      RelativeLayout infoLayout,
      ImageView logoImage,
      TextView nameText,
      ImageView statusImage) {
    // Zero observable local fields, so the binding never watches data objects for changes.
    super(_bindingComponent, _root, 0);
    this.rootFrame = rootFrame;
    this.infoLayout = infoLayout;
    this.logoImage = logoImage;
    this.nameText = nameText;
    this.statusImage = statusImage;
  }

  @NonNull
  public static ItemChannelChildRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChannelChildRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the new view to root; false only uses root for layout params.
    return DataBindingUtil.inflate(inflater, R.layout.item_channel_child_row, root, attachToRoot);
  }

  @NonNull
  public static ItemChannelChildRowBinding bind(@NonNull View view) {
    // view must come from this layout; DataBindingUtil.bind returns the binding already attached
    // to it if there is one.
    return DataBindingUtil.bind(view);
  }
}
