/*
 * Typed view references for one KBO game row: a channel text; team1 and team2 images, each with
 * team11 or team22 and a point text; and count and highlight texts. inflate creates the row and
 * hands it to bind, which resolves the nine child ids on its root. getRoot then returns the row
 * for whichever container shows it.
 */
package com.renritix.tvmaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.renritix.tvmaster.R;

/**
 * View binding of layout/fragment_kbo_item.xml: bind finds each view by its id, as Android's view binding does.
 */
public final class FragmentKboItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView channel;

  @NonNull
  public final ImageView team1;

  @NonNull
  public final TextView team11;

  @NonNull
  public final TextView team1Point;

  @NonNull
  public final ImageView team2;

  @NonNull
  public final TextView team22;

  @NonNull
  public final TextView team2Point;

  @NonNull
  public final TextView count;

  @NonNull
  public final TextView highlight;

  /**
   * Only stores the ten views; bind supplies them all from a single root, so they always belong to
   * one row's tree.
   */
  public FragmentKboItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView channel,
      @NonNull ImageView team1,
      @NonNull TextView team11,
      @NonNull TextView team1Point,
      @NonNull ImageView team2,
      @NonNull TextView team22,
      @NonNull TextView team2Point,
      @NonNull TextView count,
      @NonNull TextView highlight) {
    this.rootView = rootView;
    this.channel = channel;
    this.team1 = team1;
    this.team11 = team11;
    this.team1Point = team1Point;
    this.team2 = team2;
    this.team22 = team22;
    this.team2Point = team2Point;
    this.count = count;
    this.highlight = highlight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKboItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row's layout attributes are read without a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKboItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false only for layout params. Attaching is done below
    // because inflating with attach true would return the parent instead of the row that bind
    // expects.
    View root = inflater.inflate(R.layout.fragment_kbo_item, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKboItemBinding bind(@NonNull View rootView) {
    TextView channel = rootView.findViewById(R.id.channel);
    ImageView team1 = rootView.findViewById(R.id.team1);
    TextView team11 = rootView.findViewById(R.id.team11);
    TextView team1Point = rootView.findViewById(R.id.team1_point);
    ImageView team2 = rootView.findViewById(R.id.team2);
    TextView team22 = rootView.findViewById(R.id.team22);
    TextView team2Point = rootView.findViewById(R.id.team2_point);
    TextView count = rootView.findViewById(R.id.count);
    TextView highlight = rootView.findViewById(R.id.highlight);
    // The root must be a LinearLayout, or this cast throws ClassCastException.
    return new FragmentKboItemBinding((LinearLayout) rootView, channel, team1, team11, team1Point, team2, team22, team2Point, count, highlight);
  }
}
