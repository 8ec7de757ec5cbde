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
import androidx.viewbinding.ViewBindings;

public final class FragmentAlarmListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final RecyclerView alarmList;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  public FragmentAlarmListBinding(@NonNull LinearLayout rootView, @NonNull EditText searchInput,
      @NonNull ImageView clearButton, @NonNull RecyclerView alarmList,
      @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.searchInput = searchInput;
    this.clearButton = clearButton;
    this.alarmList = alarmList;
    this.refreshLayout = refreshLayout;
  }

  /**
   * Inflates the layout, then looks up four required children by id in a fixed order. The first
   * lookup that yields null ends the chain and throws a NullPointerException naming that child. A
   * layout missing any of these views therefore fails here rather than later.
   */
  @NonNull
  public static FragmentAlarmListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added to parent just below when attachToParent is true, so parent
    // must be non-null in that case.
    View root = inflater.inflate(2131558543, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Tracks the id of the child being looked up, for the error message
    int id = 2131362156;
    EditText searchInput = (EditText) ViewBindings.a(2131362156, root);
    if (searchInput != null) {
      // id is advanced before each lookup so that, on failure, it names the child that was
      // actually missing.
      id = 2131362317;
      ImageView clearButton = (ImageView) ViewBindings.a(2131362317, root);
      if (clearButton != null) {
        id = 2131362567;
        RecyclerView alarmList = (RecyclerView) ViewBindings.a(2131362567, root);
        if (alarmList != null) {
          id = 2131362649;
          SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.a(2131362649, root);
          if (refreshLayout != null) {
            // The inflated root must be a LinearLayout, or this cast throws ClassCastException.
            return new FragmentAlarmListBinding((LinearLayout) root, searchInput, clearButton,
                alarmList, refreshLayout);
          }
        }
      }
    }
    // Turns the numeric id into its resource name for the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
