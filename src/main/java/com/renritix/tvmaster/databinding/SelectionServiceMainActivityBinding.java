package com.renritix.tvmaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renritix.tvmaster.R;

/**
 * View binding for selection_service_main_activity; built only through inflate, which checks that
 * both child views exist.
 */
public final class SelectionServiceMainActivityBinding implements ViewBinding {

  @NonNull public final LinearLayout rootLayout;

  @NonNull public final FrameLayout frameContainer;

  @NonNull public final RecyclerView recyclerView;

  public SelectionServiceMainActivityBinding(@NonNull LinearLayout rootLayout,
      @NonNull FrameLayout frameContainer, @NonNull RecyclerView recyclerView) {
    this.rootLayout = rootLayout;
    this.frameContainer = frameContainer;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static SelectionServiceMainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent with attachToRoot false leaves the inflated root detached; the caller must
    // add it to a hierarchy.
    View root = inflater.inflate(R.layout.selection_service_main_activity, null, false);
    // Tracks the view being looked up so a missing one can be reported by name
    int id = R.id.frameContainer;
    // Lookups run in order, frameContainer then recyclerView; the first null stops the chain with
    // id still naming that view.
    FrameLayout frameContainer = (FrameLayout) ViewBindings.a(R.id.frameContainer, root);
    if (frameContainer != null) {
      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.a(R.id.recyclerView, root);
      if (recyclerView != null) {
        // The root is cast to LinearLayout, so a layout with any other root type throws
        // ClassCastException here.
        return new SelectionServiceMainActivityBinding((LinearLayout) root, frameContainer, recyclerView);
      }
    }
    // The error names the first missing view; getResourceName itself throws if id has no resource
    // entry.
    String resourceName = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }
}
