/*
 * Binds R.layout.fragment_kbo, a LinearLayout root with an info text view and a nested info
 * LinearLayout. inflate builds and optionally attaches the tree, then bind finds both views by id
 * and stores them beside the root.
 */
package com.renritix.tvmaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.renritix.tvmaster.R;

/**
 * View binding of layout/fragment_kbo.xml: bind finds each view by its id, as Android's view binding does.
 */
public final class FragmentKboBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView infoText;

  /**
   * A LinearLayout like the root, but a separate view found by the id info_layout, not the root
   * itself.
   */
  @NonNull
  public final LinearLayout infoLayout;

  public FragmentKboBinding(@NonNull LinearLayout rootView,
      @NonNull TextView infoText,
      @NonNull LinearLayout infoLayout) {
    this.rootView = rootView;
    this.infoText = infoText;
    this.infoLayout = infoLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKboBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKboBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_kbo, parent, false);
    // Attaching happens only when attachToParent is true, and then parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKboBinding bind(@NonNull View rootView) {
    TextView infoText = rootView.findViewById(R.id.info_text);
    LinearLayout infoLayout = rootView.findViewById(R.id.info_layout);
    // rootView is cast to LinearLayout; infoLayout is the child found above, passed separately.
    return new FragmentKboBinding((LinearLayout) rootView, infoText, infoLayout);
  }
}
