/*
 * Declares typed fields for R.layout.item_channel_detail, one frame, two text views and seven
 * image views, under the data-binding library. inflate and bind go through DataBindingUtil, which
 * produces the layout's concrete binding. ItemChannelDetailBindingImpl finds the views and calls
 * the protected constructor. Each field is final and set once.
 */
package com.renritix.tvmaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Data binding of layout/item_channel_detail.xml; ItemChannelDetailBindingImpl maps its views.
 */
public abstract class ItemChannelDetailBinding extends ViewDataBinding {
  /**
   * Set from slot 1 of the Impl's id map, where root_frame is mapped.
   */
  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final ImageView iconTwo;

  @NonNull
  public final ImageView iconThree;

  @NonNull
  public final ImageView iconFour;

  @NonNull
  public final ImageView iconFive;

  @NonNull
  public final ImageView iconSix;

  protected ItemChannelDetailBinding(DataBindingComponent _bindingComponent, View _root,
      FrameLayout rootFrame,
      TextView titleText,
      TextView subtitleText,
      ImageView logoImage,
      ImageView iconOne,
      ImageView iconTwo,
      ImageView iconThree,
      ImageView iconFour,
      ImageView iconFive,
      ImageView iconSix) {
    // 0 observable local fields: the binding watches no data objects.
    super(_bindingComponent, _root, 0);
    this.rootFrame = rootFrame;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.logoImage = logoImage;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.iconFour = iconFour;
    this.iconFive = iconFive;
    this.iconSix = iconSix;
  }

  @NonNull
  public static ItemChannelDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the caller must add the root view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChannelDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil selects the concrete binding for this layout id and casts it to the inferred
    // return type.
    return DataBindingUtil.inflate(inflater, R.layout.item_channel_detail, root, attachToRoot);
  }

  @NonNull
  public static ItemChannelDetailBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
