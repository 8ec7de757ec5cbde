/*
 * Holds the five views of the selection item layout: the item layout, the primary and secondary
 * text, an icon container and its icon. Its static inflate and bind methods go through
 * DataBindingUtil to the concrete binding.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.renritix.tvmaster.R;

/**
 * Data binding of layout/selection_item.xml; SelectionItemBindingImpl maps its views.
 */
public abstract class SelectionItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final FrameLayout iconContainer;

  @NonNull
  public final ImageView selectionIcon;

  protected SelectionItemBinding(DataBindingComponent _bindingComponent, View _root,
      ConstraintLayout itemLayout,
      TextView primaryText,
      TextView secondaryText,
      FrameLayout iconContainer,
      ImageView selectionIcon) {
    // The 0 means no observable fields are tracked, so data changes never trigger a rebind.
    super(_bindingComponent, _root, 0);
    this.itemLayout = itemLayout;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.iconContainer = iconContainer;
    this.selectionIcon = selectionIcon;
  }

  @NonNull
  public static SelectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent and false, which leaves attaching to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates by layout id; with attachToRoot true the new root is added to root.
    return DataBindingUtil.inflate(inflater, R.layout.selection_item, root, attachToRoot);
  }

  @NonNull
  public static SelectionItemBinding bind(@NonNull View view) {
    // Expects the root view of an inflated selection_item layout.
    return DataBindingUtil.bind(view);
  }
}
