/*
 * Gives typed access to the views of the actionbar_with_search_result layout: a FrameLayout, a
 * LinearLayout, two TextViews and two ImageViews. It is used on its own as
 * ActivityMainBinding.searchResultActionbar and as the include inside
 * ActionbarWithSearchNResultBinding.resultInclude. In each case DataBindingUtil yields the
 * concrete subclass, which passes the found views into the protected constructor.
 */
package com.renritix.tvmaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.renritix.tvmaster.R;

/**
 * Data binding of layout/actionbar_with_search_result.xml; ActionbarWithSearchResultBindingImpl maps its views.
 */
public abstract class ActionbarWithSearchResultBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout titleContainer;

  @NonNull
  public final TextView resultText;

  @NonNull
  public final LinearLayout resultLayout;

  @NonNull
  public final TextView resultCountText;

  @NonNull
  public final ImageView prevButton;

  @NonNull
  public final ImageView nextButton;

  protected ActionbarWithSearchResultBinding(DataBindingComponent _bindingComponent, View _root,
      FrameLayout titleContainer,
      TextView resultText,
      LinearLayout resultLayout,
      TextView resultCountText,
      ImageView prevButton,
      ImageView nextButton) {
    // No observable fields, so only an explicit invalidateAll marks the binding dirty.
    super(_bindingComponent, _root, 0);
    this.titleContainer = titleContainer;
    this.resultText = resultText;
    this.resultLayout = resultLayout;
    this.resultCountText = resultCountText;
    this.prevButton = prevButton;
    this.nextButton = nextButton;
  }

  @NonNull
  public static ActionbarWithSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionbarWithSearchResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Used when the layout is inflated on its own; where it sits inside another layout, bind is
    // called on the existing view instead.
    return DataBindingUtil.inflate(inflater, R.layout.actionbar_with_search_result, root, attachToRoot);
  }

  @NonNull
  public static ActionbarWithSearchResultBinding bind(@NonNull View view) {
    // Returns the binding already attached to view when there is one, so the parent and a caller
    // share the same instance.
    return DataBindingUtil.bind(view);
  }
}
