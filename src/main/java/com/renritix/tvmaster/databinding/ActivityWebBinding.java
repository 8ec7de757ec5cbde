package com.renritix.tvmaster.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding with a WebView, a SwipeRefreshLayout and four ImageView buttons. The buttons share a
 * type, so back, close, forward and reload must be passed in exactly this order.
 */
public final class ActivityWebBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout webContainer;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView forwardButton;

  @NonNull
  public final ImageView reloadButton;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final WebView webView;

  /**
   * No listeners or WebView settings are applied here; the constructor only stores references.
   */
  public ActivityWebBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout webContainer,
      @NonNull ImageView backButton, @NonNull ImageView closeButton,
      @NonNull ImageView forwardButton, @NonNull ImageView reloadButton,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull WebView webView) {
    this.rootView = rootView;
    this.webContainer = webContainer;
    this.backButton = backButton;
    this.closeButton = closeButton;
    this.forwardButton = forwardButton;
    this.reloadButton = reloadButton;
    this.refreshLayout = refreshLayout;
    this.webView = webView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
