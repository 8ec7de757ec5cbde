/*
 * Looks views up directly instead of through data binding. inflate builds the layout tree, and
 * bind finds the recycler view and ad container under a LinearLayout root and keeps them in final
 * fields. No dirty state or rebind scheduling is involved.
 */
package com.renritix.tvmaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.renritix.tvmaster.R;

/**
 * View binding of layout/selection_service_main_activity.xml: bind finds each view by its id, as Android's view binding does.
 */
public final class SelectionServiceMainActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout flAdContainer;

  public SelectionServiceMainActivityBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView,
      @NonNull FrameLayout flAdContainer) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.flAdContainer = flAdContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectionServiceMainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectionServiceMainActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the root itself only when asked. That way bind
    // always gets the layout's own root, never the parent.
    View root = inflater.inflate(R.layout.selection_service_main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectionServiceMainActivityBinding bind(@NonNull View rootView) {
    // Searches only inside rootView, so views with these ids elsewhere in the window are not
    // found.
    RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
    FrameLayout flAdContainer = rootView.findViewById(R.id.fl_adContainer);
    // The root must be a LinearLayout, or the cast throws ClassCastException.
    return new SelectionServiceMainActivityBinding((LinearLayout) rootView, recyclerView, flAdContainer);
  }
}
