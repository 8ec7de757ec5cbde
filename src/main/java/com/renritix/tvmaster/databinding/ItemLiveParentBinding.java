/*
 * Holds the container, thumbnail and title views of the live parent item layout, each set once in
 * the constructor. Its static inflate and bind methods delegate to DataBindingUtil, so the
 * concrete binding performs the lookup.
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
 * Data binding of layout/item_live_parent.xml; ItemLiveParentBindingImpl maps its views.
 */
public abstract class ItemLiveParentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView title;

  protected ItemLiveParentBinding(DataBindingComponent _bindingComponent, View _root,
      FrameLayout container,
      ImageView thumbnail,
      TextView title) {
    // The 0 means the binding tracks no observable fields.
    super(_bindingComponent, _root, 0);
    this.container = container;
    this.thumbnail = thumbnail;
    this.title = title;
  }

  @NonNull
  public static ItemLiveParentBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveParentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates by layout id; with attachToRoot true the new root is added to root.
    return DataBindingUtil.inflate(inflater, R.layout.item_live_parent, root, attachToRoot);
  }

  @NonNull
  public static ItemLiveParentBinding bind(@NonNull View view) {
    // Expects the root view of an inflated item_live_parent layout.
    return DataBindingUtil.bind(view);
  }
}
