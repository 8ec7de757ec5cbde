package com.renritix.tvmaster.databinding;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.renritix.tvmaster.view.epg.EPGV2;

/**
 * getRoot returns rootLayout, not drawerLayout. Code that needs the outermost view should use
 * getRoot.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * The three tabs are CheckedTextView, so each one keeps its own checked state.
   */
  @NonNull
  public final CheckedTextView firstTab;

  @NonNull
  public final CheckedTextView secondTab;

  @NonNull
  public final CheckedTextView thirdTab;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final EPGV2 epgView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final FrameLayout topFrame;

  @NonNull
  public final FrameLayout middleFrame;

  @NonNull
  public final FrameLayout bottomFrame;

  @NonNull
  public final FrameLayout overlayFrame;

  /**
   * The search bar and the search result bar are separate child bindings, each with its own
   * pending state.
   */
  @NonNull
  public final ActionbarWithSearchBinding searchActionbar;

  @NonNull
  public final ActionbarWithSearchResultBinding searchResultActionbar;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final FrameLayout mainFrame;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView titleText;

  /**
   * Nineteen required views. Many share the FrameLayout type, so swapped arguments still compile;
   * match the parameter order exactly.
   */
  public ActivityMainBinding(@NonNull LinearLayout rootLayout,
      @NonNull CheckedTextView firstTab, @NonNull CheckedTextView secondTab,
      @NonNull CheckedTextView thirdTab, @NonNull DrawerLayout drawerLayout,
      @NonNull EPGV2 epgView, @NonNull FrameLayout contentFrame, @NonNull FrameLayout topFrame,
      @NonNull FrameLayout middleFrame, @NonNull FrameLayout bottomFrame,
      @NonNull FrameLayout overlayFrame, @NonNull ActionbarWithSearchBinding searchActionbar,
      @NonNull ActionbarWithSearchResultBinding searchResultActionbar,
      @NonNull ImageView logoImage, @NonNull LinearLayout bottomBar,
      @NonNull FrameLayout mainFrame, @NonNull RelativeLayout headerLayout,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull TextView titleText) {
    this.rootLayout = rootLayout;
    this.firstTab = firstTab;
    this.secondTab = secondTab;
    this.thirdTab = thirdTab;
    this.drawerLayout = drawerLayout;
    this.epgView = epgView;
    this.contentFrame = contentFrame;
    this.topFrame = topFrame;
    this.middleFrame = middleFrame;
    this.bottomFrame = bottomFrame;
    this.overlayFrame = overlayFrame;
    this.searchActionbar = searchActionbar;
    this.searchResultActionbar = searchResultActionbar;
    this.logoImage = logoImage;
    this.bottomBar = bottomBar;
    this.mainFrame = mainFrame;
    this.headerLayout = headerLayout;
    this.refreshLayout = refreshLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

}
