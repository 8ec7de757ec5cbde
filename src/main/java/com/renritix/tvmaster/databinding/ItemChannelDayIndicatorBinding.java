/*
 * Abstract data-binding base for the channel day indicator. It exposes fourteen TextViews: a
 * title, four day texts, four time-of-day tabs, a day title and four buttons. inflate and bind
 * both go through DataBindingUtil, which locates the concrete subclass for this layout. That
 * subclass fills these fields through the protected constructor.
 */
package com.renritix.tvmaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.renritix.tvmaster.R;

/**
 * Data binding of layout/item_channel_day_indicator.xml; ItemChannelDayIndicatorBindingImpl maps its views.
 */
public abstract class ItemChannelDayIndicatorBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView dayOneText;

  @NonNull
  public final TextView dayTwoText;

  @NonNull
  public final TextView dayThreeText;

  @NonNull
  public final TextView dayFourText;

  @NonNull
  public final TextView dawnTab;

  @NonNull
  public final TextView morningTab;

  @NonNull
  public final TextView afternoonTab;

  @NonNull
  public final TextView nightTab;

  @NonNull
  public final TextView dayTitle;

  @NonNull
  public final TextView previousDayButton;

  @NonNull
  public final TextView todayButton;

  @NonNull
  public final TextView prevButton;

  @NonNull
  public final TextView nextButton;

  protected ItemChannelDayIndicatorBinding(DataBindingComponent _bindingComponent, View _root,
      TextView titleText,
      TextView dayOneText,
      TextView dayTwoText,
      TextView dayThreeText,
      TextView dayFourText,
      TextView dawnTab,
      TextView morningTab,
      TextView afternoonTab,
      TextView nightTab,
      TextView dayTitle,
      TextView previousDayButton,
      TextView todayButton,
      TextView prevButton,
      TextView nextButton) {
    // The third argument is ViewDataBinding's count of observed local fields; zero means this
    // binding watches no observable fields.
    super(_bindingComponent, _root, 0);
    this.titleText = titleText;
    this.dayOneText = dayOneText;
    this.dayTwoText = dayTwoText;
    this.dayThreeText = dayThreeText;
    this.dayFourText = dayFourText;
    this.dawnTab = dawnTab;
    this.morningTab = morningTab;
    this.afternoonTab = afternoonTab;
    this.nightTab = nightTab;
    this.dayTitle = dayTitle;
    this.previousDayButton = previousDayButton;
    this.todayButton = todayButton;
    this.prevButton = prevButton;
    this.nextButton = nextButton;
  }

  @NonNull
  public static ItemChannelDayIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChannelDayIndicatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Unlike the view-binding classes, attachToRoot is passed straight to the library, which
    // attaches when asked and still returns the binding rather than the parent.
    return DataBindingUtil.inflate(inflater, R.layout.item_channel_day_indicator, root, attachToRoot);
  }

  @NonNull
  public static ItemChannelDayIndicatorBinding bind(@NonNull View view) {
    // view must be the root of this layout as inflated with data binding; the library rejects a
    // view that carries no matching binding tag.
    return DataBindingUtil.bind(view);
  }
}
