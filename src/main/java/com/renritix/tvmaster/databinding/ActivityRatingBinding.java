/*
 * Holds typed references to every view of the rating screen's layout, so callers avoid repeated
 * findViewById calls. Both inflate overloads build the view tree and hand its root to bind. bind
 * looks up each id once, wraps the included actionbar in its own binding and passes everything to
 * the constructor. getRoot then returns the root for use as the content view. The layout's top
 * element must be a LinearLayout because bind casts the root to one.
 */
package com.renritix.tvmaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.renritix.tvmaster.R;

/**
 * View binding of layout/activity_rating.xml: bind finds each view by its id, as Android's view binding does.
 */
public final class ActivityRatingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ActionbarWithNothingBinding actionbar;

  @NonNull
  public final CheckedTextView checkG;

  @NonNull
  public final CheckedTextView checkJ;

  @NonNull
  public final CheckedTextView checkC;

  @NonNull
  public final TextView tvSun;

  @NonNull
  public final TextView tvMon;

  @NonNull
  public final TextView tvTue;

  @NonNull
  public final TextView tvWed;

  @NonNull
  public final TextView tvThu;

  @NonNull
  public final TextView tvFri;

  @NonNull
  public final TextView tvSat;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout flAdContainer;

  /**
   * Only stores the given views; bind is the usual way to get an instance, since it resolves all
   * fifteen references from one root.
   */
  public ActivityRatingBinding(@NonNull LinearLayout rootView,
      @NonNull ActionbarWithNothingBinding actionbar,
      @NonNull CheckedTextView checkG,
      @NonNull CheckedTextView checkJ,
      @NonNull CheckedTextView checkC,
      @NonNull TextView tvSun,
      @NonNull TextView tvMon,
      @NonNull TextView tvTue,
      @NonNull TextView tvWed,
      @NonNull TextView tvThu,
      @NonNull TextView tvFri,
      @NonNull TextView tvSat,
      @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull RecyclerView recyclerView,
      @NonNull FrameLayout flAdContainer) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.checkG = checkG;
    this.checkJ = checkJ;
    this.checkC = checkC;
    this.tvSun = tvSun;
    this.tvMon = tvMon;
    this.tvTue = tvTue;
    this.tvWed = tvWed;
    this.tvThu = tvThu;
    this.tvFri = tvFri;
    this.tvSat = tvSat;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.recyclerView = recyclerView;
    this.flAdContainer = flAdContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRatingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have no container to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRatingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so its layout params still apply to the root.
    // Attaching is done separately below because inflating with attach true would return the
    // parent rather than the inflated root that bind needs.
    View root = inflater.inflate(R.layout.activity_rating, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent; null here with true throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRatingBinding bind(@NonNull View rootView) {
    // actionbar is an included layout, so its root view is wrapped in that layout's own binding
    // instead of being stored as a plain view.
    ActionbarWithNothingBinding actionbar = ActionbarWithNothingBinding.bind(rootView.findViewById(R.id.actionbar));
    CheckedTextView checkG = rootView.findViewById(R.id.check_g);
    CheckedTextView checkJ = rootView.findViewById(R.id.check_j);
    CheckedTextView checkC = rootView.findViewById(R.id.check_c);
    TextView tvSun = rootView.findViewById(R.id.tv_sun);
    TextView tvMon = rootView.findViewById(R.id.tv_mon);
    TextView tvTue = rootView.findViewById(R.id.tv_tue);
    TextView tvWed = rootView.findViewById(R.id.tv_wed);
    TextView tvThu = rootView.findViewById(R.id.tv_thu);
    TextView tvFri = rootView.findViewById(R.id.tv_fri);
    TextView tvSat = rootView.findViewById(R.id.tv_sat);
    SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
    RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
    FrameLayout flAdContainer = rootView.findViewById(R.id.fl_adContainer);
    // The cast requires the layout's root element to be a LinearLayout; any other root throws
    // ClassCastException.
    return new ActivityRatingBinding((LinearLayout) rootView, actionbar, checkG, checkJ, checkC, tvSun, tvMon, tvTue, tvWed, tvThu, tvFri, tvSat, swipeRefreshLayout, recyclerView, flAdContainer);
  }
}
