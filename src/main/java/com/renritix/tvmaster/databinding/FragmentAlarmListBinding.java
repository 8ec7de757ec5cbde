/*
 * Binds R.layout.fragment_alarm_list: a search EditText, a clear button, a SwipeRefreshLayout and
 * a RecyclerView list under a LinearLayout root. inflate builds and optionally attaches the tree,
 * then ends in bind, which finds the four views by id. The results fill final fields, so one
 * binding maps one view tree only.
 */
package com.renritix.tvmaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.renritix.tvmaster.R;

/**
 * View binding of layout/fragment_alarm_list.xml: bind finds each view by its id, as Android's view binding does.
 */
public final class FragmentAlarmListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * A plain EditText here, unlike the AppCompatEditText bound under the same search_input id in
   * the search dialog layout.
   */
  @NonNull
  public final EditText searchInput;

  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * A RecyclerView needs a layout manager and an adapter before it shows items; this binding sets
   * neither, so caller code must.
   */
  @NonNull
  public final RecyclerView alarmList;

  public FragmentAlarmListBinding(@NonNull LinearLayout rootView,
      @NonNull EditText searchInput,
      @NonNull ImageView clearButton,
      @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull RecyclerView alarmList) {
    this.rootView = rootView;
    this.searchInput = searchInput;
    this.clearButton = clearButton;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.alarmList = alarmList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlarmListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlarmListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then attaches below only if asked; either way bind receives the
    // layout's own root.
    View root = inflater.inflate(R.layout.fragment_alarm_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlarmListBinding bind(@NonNull View rootView) {
    EditText searchInput = rootView.findViewById(R.id.search_input);
    ImageView clearButton = rootView.findViewById(R.id.clear_button);
    SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
    RecyclerView alarmList = rootView.findViewById(R.id.alarm_list);
    // The root must be a LinearLayout for this cast to succeed.
    return new FragmentAlarmListBinding((LinearLayout) rootView, searchInput, clearButton, swipeRefreshLayout, alarmList);
  }
}
