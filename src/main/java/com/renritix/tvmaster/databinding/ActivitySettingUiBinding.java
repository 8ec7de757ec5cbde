/*
 * Gives the UI-settings screen typed access to its views: the EPGV2 view; the font-size,
 * programme-scale and channel-width rows, each with a value text and minus and plus buttons; four
 * option frames; and the ad container. inflate builds the tree and calls bind. bind resolves every
 * id once against the root and passes the results to the constructor, after which callers use
 * getRoot as the content view. bind casts the root to LinearLayout, so the layout's top element
 * must be one.
 */
package com.renritix.tvmaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.renritix.tvmaster.R;
import com.renritix.tvmaster.view.epg.EPGV2;

/**
 * View binding of layout/activity_setting_ui.xml: bind finds each view by its id, as Android's view binding does.
 */
public final class ActivitySettingUiBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ActionbarWithNothingBinding includeActionbar;

  @NonNull
  public final EPGV2 epg;

  @NonNull
  public final TextView tvFontSize;

  @NonNull
  public final ImageView ivFontSizeMinus;

  @NonNull
  public final ImageView ivFontSizePlus;

  @NonNull
  public final TextView tvProgramScale;

  @NonNull
  public final ImageView ivProgramScaleMinus;

  @NonNull
  public final ImageView ivProgramScalePlus;

  @NonNull
  public final TextView tvChWidth;

  @NonNull
  public final ImageView ivChWidthMinus;

  @NonNull
  public final ImageView ivChWidthPlus;

  @NonNull
  public final FrameLayout flBold;

  @NonNull
  public final FrameLayout flChIcon;

  @NonNull
  public final FrameLayout flSortChNo;

  @NonNull
  public final FrameLayout flSortOther;

  @NonNull
  public final FrameLayout flAdContainer;

  /**
   * Stores the references as given; all fields are final, so each stays fixed for the life of the
   * binding.
   */
  public ActivitySettingUiBinding(@NonNull LinearLayout rootView,
      @NonNull ActionbarWithNothingBinding includeActionbar,
      @NonNull EPGV2 epg,
      @NonNull TextView tvFontSize,
      @NonNull ImageView ivFontSizeMinus,
      @NonNull ImageView ivFontSizePlus,
      @NonNull TextView tvProgramScale,
      @NonNull ImageView ivProgramScaleMinus,
      @NonNull ImageView ivProgramScalePlus,
      @NonNull TextView tvChWidth,
      @NonNull ImageView ivChWidthMinus,
      @NonNull ImageView ivChWidthPlus,
      @NonNull FrameLayout flBold,
      @NonNull FrameLayout flChIcon,
      @NonNull FrameLayout flSortChNo,
      @NonNull FrameLayout flSortOther,
      @NonNull FrameLayout flAdContainer) {
    this.rootView = rootView;
    this.includeActionbar = includeActionbar;
    this.epg = epg;
    this.tvFontSize = tvFontSize;
    this.ivFontSizeMinus = ivFontSizeMinus;
    this.ivFontSizePlus = ivFontSizePlus;
    this.tvProgramScale = tvProgramScale;
    this.ivProgramScaleMinus = ivProgramScaleMinus;
    this.ivProgramScalePlus = ivProgramScalePlus;
    this.tvChWidth = tvChWidth;
    this.ivChWidthMinus = ivChWidthMinus;
    this.ivChWidthPlus = ivChWidthPlus;
    this.flBold = flBold;
    this.flChIcon = flChIcon;
    this.flSortChNo = flSortChNo;
    this.flSortOther = flSortOther;
    this.flAdContainer = flAdContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingUiBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false only so its layout params reach the root. Attaching
    // happens below because inflating with attach true returns the parent, not the root that bind
    // needs.
    View root = inflater.inflate(R.layout.activity_setting_ui, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingUiBinding bind(@NonNull View rootView) {
    // include_actionbar is an included layout; its root is handed to that layout's own binding, so
    // its inner views are reached as fields of includeActionbar.
    ActionbarWithNothingBinding includeActionbar = ActionbarWithNothingBinding.bind(rootView.findViewById(R.id.include_actionbar));
    // The generic lookup is assigned to EPGV2, so the view with this id must be that class or a
    // subclass, or the assignment throws ClassCastException.
    EPGV2 epg = rootView.findViewById(R.id.epg);
    TextView tvFontSize = rootView.findViewById(R.id.tv_font_size);
    ImageView ivFontSizeMinus = rootView.findViewById(R.id.iv_font_size_minus);
    ImageView ivFontSizePlus = rootView.findViewById(R.id.iv_font_size_plus);
    TextView tvProgramScale = rootView.findViewById(R.id.tv_program_scale);
    ImageView ivProgramScaleMinus = rootView.findViewById(R.id.iv_program_scale_minus);
    ImageView ivProgramScalePlus = rootView.findViewById(R.id.iv_program_scale_plus);
    TextView tvChWidth = rootView.findViewById(R.id.tv_ch_width);
    ImageView ivChWidthMinus = rootView.findViewById(R.id.iv_ch_width_minus);
    ImageView ivChWidthPlus = rootView.findViewById(R.id.iv_ch_width_plus);
    FrameLayout flBold = rootView.findViewById(R.id.fl_bold);
    FrameLayout flChIcon = rootView.findViewById(R.id.fl_ch_icon);
    FrameLayout flSortChNo = rootView.findViewById(R.id.fl_sort_ch_no);
    FrameLayout flSortOther = rootView.findViewById(R.id.fl_sort_other);
    FrameLayout flAdContainer = rootView.findViewById(R.id.fl_adContainer);
    // The root cast needs a LinearLayout at the top of the layout; the other arguments go to the
    // constructor in field order.
    return new ActivitySettingUiBinding((LinearLayout) rootView, includeActionbar, epg, tvFontSize, ivFontSizeMinus, ivFontSizePlus, tvProgramScale, ivProgramScaleMinus, ivProgramScalePlus, tvChWidth, ivChWidthMinus, ivChWidthPlus, flBold, flChIcon, flSortChNo, flSortOther, flAdContainer);
  }
}
