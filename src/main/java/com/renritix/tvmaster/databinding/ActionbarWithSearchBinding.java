/*
 * Gives typed access to the views of the actionbar_with_search layout: a Toolbar, a RelativeLayout
 * search area, an EditText and two ImageViews. inflate and bind go through DataBindingUtil, which
 * yields the concrete subclass. That subclass passes the views it found by id into the protected
 * constructor, so every public field is fixed once construction ends.
 */
package com.renritix.tvmaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.renritix.tvmaster.R;

/**
 * Data binding of layout/actionbar_with_search.xml; ActionbarWithSearchBindingImpl maps its views.
 */
public abstract class ActionbarWithSearchBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout rlSearchInputArea;

  @NonNull
  public final ImageView ivSearchInputBack;

  @NonNull
  public final EditText etSearchInput;

  @NonNull
  public final ImageView ivSearchInputSearch;

  protected ActionbarWithSearchBinding(DataBindingComponent _bindingComponent, View _root,
      Toolbar toolbar,
      RelativeLayout rlSearchInputArea,
      ImageView ivSearchInputBack,
      EditText etSearchInput,
      ImageView ivSearchInputSearch) {
    // Zero observable fields, so nothing in this layout triggers a rebind on its own.
    super(_bindingComponent, _root, 0);
    this.toolbar = toolbar;
    this.rlSearchInputArea = rlSearchInputArea;
    this.ivSearchInputBack = ivSearchInputBack;
    this.etSearchInput = etSearchInput;
    this.ivSearchInputSearch = ivSearchInputSearch;
  }

  @NonNull
  public static ActionbarWithSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionbarWithSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes attachToRoot to the inflater unchanged; the one-argument form uses null and false, so
    // the caller adds the root view itself.
    return DataBindingUtil.inflate(inflater, R.layout.actionbar_with_search, root, attachToRoot);
  }

  @NonNull
  public static ActionbarWithSearchBinding bind(@NonNull View view) {
    // Reuses a binding already attached to view when there is one.
    return DataBindingUtil.bind(view);
  }
}
