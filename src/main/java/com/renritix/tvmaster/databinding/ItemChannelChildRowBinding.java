package com.renritix.tvmaster.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ItemChannelChildRowBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final ImageView statusImage;

  @NonNull
  public final RelativeLayout infoLayout;

  @NonNull
  public final TextView nameText;

  public ItemChannelChildRowBinding(DataBindingComponent _bindingComponent, View _root,
      FrameLayout rootFrame, ImageView logoImage, ImageView statusImage,
      RelativeLayout infoLayout, TextView nameText) {
    super(_root, 0, _bindingComponent);
    this.rootFrame = rootFrame;
    this.logoImage = logoImage;
    this.statusImage = statusImage;
    this.infoLayout = infoLayout;
    this.nameText = nameText;
  }
}
