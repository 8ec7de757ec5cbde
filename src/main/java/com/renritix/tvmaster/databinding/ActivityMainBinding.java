/*
 * Holds the views of the activity_main layout, whose root is a DrawerLayout. bind wraps two
 * included action bars as data bindings, one with the search input and one with the search result
 * controls. It also resolves fifteen other views by id: a header with logo and title, six
 * FrameLayouts, a SwipeRefreshLayout, an EPGV2 view, a bottom bar and three CheckedTextView tabs.
 * The root field is named drawerLayout, not rootView, and getRoot returns it. inflate builds the
 * tree and defers to bind, so both entry points yield the same set of fields.
 */
package com.renritix.tvmaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.renritix.tvmaster.R;
import com.renritix.tvmaster.view.epg.EPGV2;

/**
 * View binding of layout/activity_main.xml: bind finds each view by its id, as Android's view binding does.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Also the value of getRoot; it is cast from the inflated root in bind, so the layout must start
   * with a DrawerLayout.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * Binding for the included search bar; its EditText and ImageViews are reached through it.
   */
  @NonNull
  public final ActionbarWithSearchBinding searchActionbar;

  /**
   * A separate included result bar, distinct from the resultInclude that
   * ActionbarWithSearchNResultBinding carries.
   */
  @NonNull
  public final ActionbarWithSearchResultBinding searchResultActionbar;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final FrameLayout topFrame;

  @NonNull
  public final FrameLayout mainFrame;

  @NonNull
  public final FrameLayout middleFrame;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * EPGV2 type; the generic findViewById result is cast to it, so the epg_view element must be of
   * that class.
   */
  @NonNull
  public final EPGV2 epgView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final FrameLayout overlayFrame;

  @NonNull
  public final FrameLayout bottomFrame;

  @NonNull
  public final LinearLayout bottomBar;

  /**
   * firstTab, secondTab and thirdTab are CheckedTextViews, so each keeps its own checked state.
   */
  @NonNull
  public final CheckedTextView firstTab;

  @NonNull
  public final CheckedTextView secondTab;

  @NonNull
  public final CheckedTextView thirdTab;

  /**
   * Takes the views in the same order bind passes them; reordering parameters means changing that
   * call too.
   */
  public ActivityMainBinding(@NonNull DrawerLayout drawerLayout,
      @NonNull ActionbarWithSearchBinding searchActionbar,
      @NonNull ActionbarWithSearchResultBinding searchResultActionbar,
      @NonNull RelativeLayout headerLayout,
      @NonNull ImageView logoImage,
      @NonNull TextView titleText,
      @NonNull FrameLayout topFrame,
      @NonNull FrameLayout mainFrame,
      @NonNull FrameLayout middleFrame,
      @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull EPGV2 epgView,
      @NonNull FrameLayout contentFrame,
      @NonNull FrameLayout overlayFrame,
      @NonNull FrameLayout bottomFrame,
      @NonNull LinearLayout bottomBar,
      @NonNull CheckedTextView firstTab,
      @NonNull CheckedTextView secondTab,
      @NonNull CheckedTextView thirdTab) {
    this.drawerLayout = drawerLayout;
    this.searchActionbar = searchActionbar;
    this.searchResultActionbar = searchResultActionbar;
    this.headerLayout = headerLayout;
    this.logoImage = logoImage;
    this.titleText = titleText;
    this.topFrame = topFrame;
    this.mainFrame = mainFrame;
    this.middleFrame = middleFrame;
    this.refreshLayout = refreshLayout;
    this.epgView = epgView;
    this.contentFrame = contentFrame;
    this.overlayFrame = overlayFrame;
    this.bottomFrame = bottomFrame;
    this.bottomBar = bottomBar;
    this.firstTab = firstTab;
    this.secondTab = secondTab;
    this.thirdTab = thirdTab;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return drawerLayout;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent so the root gets layout params from it, but never attaches here;
    // attaching happens once, below.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Both included bars go through DataBindingUtil.bind, which reuses an existing binding on the
    // view if one is attached.
    ActionbarWithSearchBinding searchActionbar = ActionbarWithSearchBinding.bind(rootView.findViewById(R.id.search_actionbar));
    ActionbarWithSearchResultBinding searchResultActionbar = ActionbarWithSearchResultBinding.bind(rootView.findViewById(R.id.search_result_actionbar));
    RelativeLayout headerLayout = rootView.findViewById(R.id.header_layout);
    ImageView logoImage = rootView.findViewById(R.id.logo_image);
    TextView titleText = rootView.findViewById(R.id.title_text);
    FrameLayout topFrame = rootView.findViewById(R.id.top_frame);
    FrameLayout mainFrame = rootView.findViewById(R.id.main_frame);
    FrameLayout middleFrame = rootView.findViewById(R.id.middle_frame);
    SwipeRefreshLayout refreshLayout = rootView.findViewById(R.id.refresh_layout);
    EPGV2 epgView = rootView.findViewById(R.id.epg_view);
    FrameLayout contentFrame = rootView.findViewById(R.id.content_frame);
    FrameLayout overlayFrame = rootView.findViewById(R.id.overlay_frame);
    FrameLayout bottomFrame = rootView.findViewById(R.id.bottom_frame);
    LinearLayout bottomBar = rootView.findViewById(R.id.bottom_bar);
    CheckedTextView firstTab = rootView.findViewById(R.id.first_tab);
    CheckedTextView secondTab = rootView.findViewById(R.id.second_tab);
    CheckedTextView thirdTab = rootView.findViewById(R.id.third_tab);
    // Requires a DrawerLayout root; any other root type throws ClassCastException.
    return new ActivityMainBinding((DrawerLayout) rootView, searchActionbar, searchResultActionbar, headerLayout, logoImage, titleText, topFrame, mainFrame, middleFrame, refreshLayout, epgView, contentFrame, overlayFrame, bottomFrame, bottomBar, firstTab, secondTab, thirdTab);
  }
}
