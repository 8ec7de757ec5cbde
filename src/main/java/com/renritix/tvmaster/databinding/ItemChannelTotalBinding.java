/*
 * Exposes the single CheckedTextView of the channel total item layout, with static inflate and
 * bind entry points that go through DataBindingUtil to the concrete binding.
 */
package com.renritix.tvmaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.renritix.tvmaster.R;

/**
 * Data binding of layout/item_channel_total.xml; ItemChannelTotalBindingImpl maps its views.
 */
public abstract class ItemChannelTotalBinding extends ViewDataBinding {
  @NonNull
  public final CheckedTextView totalCheck;

  protected ItemChannelTotalBinding(DataBindingComponent _bindingComponent, View _root,
      CheckedTextView totalCheck) {
    // The 0 means no observable fields are tracked.
    super(_bindingComponent, _root, 0);
    this.totalCheck = totalCheck;
  }

  @NonNull
  public static ItemChannelTotalBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChannelTotalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates by layout id; with attachToRoot true the new root is added to root.
    return DataBindingUtil.inflate(inflater, R.layout.item_channel_total, root, attachToRoot);
  }

  @NonNull
  public static ItemChannelTotalBinding bind(@NonNull View view) {
    // Expects the root view of an inflated item_channel_total layout.
    return DataBindingUtil.bind(view);
  }
}
