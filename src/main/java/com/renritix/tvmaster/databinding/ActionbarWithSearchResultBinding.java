package com.renritix.tvmaster.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the search result bar. It is held as a child binding by
 * ActionbarWithSearchNResultBinding and ActivityMainBinding.
 */
public abstract class ActionbarWithSearchResultBinding extends ViewDataBinding {
  public static final int NO_VIEW_ID;
  @NonNull
  public final FrameLayout titleContainer;
  @NonNull
  public final FrameLayout resultListContainer;
  @NonNull
  public final FrameLayout emptyContainer;
  @NonNull
  public final TextView resultText;

  static {
    NO_VIEW_ID = 0;
  }

  /**
   * All four views are required; the Impl passes them straight through.
   */
  public ActionbarWithSearchResultBinding(DataBindingComponent _bindingComponent, View _root,
      FrameLayout titleContainer, FrameLayout resultListContainer, FrameLayout emptyContainer,
      TextView resultText) {
    super(_root, 0, _bindingComponent);
    this.titleContainer = titleContainer;
    this.resultListContainer = resultListContainer;
    this.emptyContainer = emptyContainer;
    this.resultText = resultText;
  }
}
