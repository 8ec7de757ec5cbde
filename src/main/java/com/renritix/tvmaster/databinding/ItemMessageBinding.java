/*
 * Holds the message layout and message text views of the message item layout. Its static inflate
 * and bind methods go through DataBindingUtil to the concrete binding.
 */
package com.renritix.tvmaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.renritix.tvmaster.R;

/**
 * Data binding of layout/item_message.xml; ItemMessageBindingImpl maps its views.
 */
public abstract class ItemMessageBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout messageLayout;

  @NonNull
  public final TextView messageText;

  protected ItemMessageBinding(DataBindingComponent _bindingComponent, View _root,
      ConstraintLayout messageLayout,
      TextView messageText) {
    // The 0 means no observable fields are tracked.
    super(_bindingComponent, _root, 0);
    this.messageLayout = messageLayout;
    this.messageText = messageText;
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching; the caller adds the root where it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates by layout id; with attachToRoot true the result is added to root.
    return DataBindingUtil.inflate(inflater, R.layout.item_message, root, attachToRoot);
  }

  @NonNull
  public static ItemMessageBinding bind(@NonNull View view) {
    // Expects the root view of an inflated item_message layout.
    return DataBindingUtil.bind(view);
  }
}
