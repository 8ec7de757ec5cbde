/*
 * Binds R.layout.activity_web: four ImageView buttons, a FrameLayout container, a
 * SwipeRefreshLayout and a WebView under a LinearLayout root. inflate creates the tree and always
 * ends in bind, which finds each of the seven views by id and hands them to the constructor with
 * the cast root. The fields are final references into that one tree; the binding holds no web
 * state of its own.
 */
package com.renritix.tvmaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.renritix.tvmaster.R;

/**
 * View binding of layout/activity_web.xml: bind finds each view by its id, as Android's view binding does.
 */
public final class ActivityWebBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView forwardButton;

  @NonNull
  public final ImageView reloadButton;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final FrameLayout webContainer;

  /**
   * AndroidX SwipeRefreshLayout is a container that shows a refresh indicator on a pull-down
   * gesture.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Looked up by its own id rather than through webContainer or swipeRefreshLayout, so bind finds
   * it wherever it sits under the root.
   */
  @NonNull
  public final WebView webView;

  public ActivityWebBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backButton,
      @NonNull ImageView forwardButton,
      @NonNull ImageView reloadButton,
      @NonNull ImageView closeButton,
      @NonNull FrameLayout webContainer,
      @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.forwardButton = forwardButton;
    this.reloadButton = reloadButton;
    this.closeButton = closeButton;
    this.webContainer = webContainer;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_web, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebBinding bind(@NonNull View rootView) {
    ImageView backButton = rootView.findViewById(R.id.back_button);
    ImageView forwardButton = rootView.findViewById(R.id.forward_button);
    ImageView reloadButton = rootView.findViewById(R.id.reload_button);
    ImageView closeButton = rootView.findViewById(R.id.close_button);
    FrameLayout webContainer = rootView.findViewById(R.id.web_container);
    SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
    WebView webView = rootView.findViewById(R.id.web_view);
    // Seven lookups feed seven constructor slots; the four buttons share the ImageView type, so
    // argument order alone keeps back, forward, reload and close apart.
    return new ActivityWebBinding((LinearLayout) rootView, backButton, forwardButton, reloadButton, closeButton, webContainer, swipeRefreshLayout, webView);
  }
}
