/*
 * A FrameLayout that inflates the default pop toolbar: a left area with an icon and a title, and a
 * right container to which menu buttons are appended. Menu buttons are PopMenuImageView instances
 * built from an icon drawable and an optional tint colour resource. Theme colours come from the
 * feed theme for the feed unit of the registered PopConfig, or from the default feed theme when
 * none is registered.
 */
package com.zenvitec.buzzad.benefit.pop.toolbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.pop.PopConfig;
import com.zenvitec.buzzad.benefit.pop.R;
import com.zenvitec.buzzad.benefit.presentation.feed.BuzzAdFeedTheme;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedThemeManager;
import com.zenvitec.buzzad.benefit.presentation.theme.ZenvitecTheme;

public class PopToolbar extends FrameLayout {
    public ImageView iconView;
    public TextView titleView;
    public ViewGroup rightMenuContainer;
    public ViewGroup leftContainer;

    public PopToolbar(Context context) {
        this(context, null);
    }

    public PopToolbar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        View.inflate(context, R.layout.bz_view_pop_toolbar_default, this);
        ViewGroup leftLayout = (ViewGroup) findViewById(R.id.toolbarLeftLayout);
        // The left content is inflated without a parent and then added to the placeholder, and the
        // icon and title are looked up inside that placeholder.
        leftContainer = (ViewGroup) View.inflate(context, R.layout.bz_view_pop_toolbar_default_left, null);
        leftLayout.addView(leftContainer);

        iconView = (ImageView) leftLayout.findViewById(R.id.imageIcon);
        titleView = (TextView) leftLayout.findViewById(R.id.textTitle);
        // The icon gets the theme's primary colour once here; later theme changes do not reach it.
        androidx.core.widget.ImageViewCompat.setImageTintList(iconView, ColorStateList.valueOf(getTheme().colorPrimary(context)));

        ViewGroup rightMenuLayout = (ViewGroup) findViewById(R.id.toolbarRightMenuLayout);
        rightMenuContainer = (ViewGroup) View.inflate(context, R.layout.benefit_pop_default_toolbar_menu, null);
        rightMenuLayout.addView(rightMenuContainer);
    }

    // Does not inflate the default layout; the view fields stay unset
    public PopToolbar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    /**
     * Potto and Settings get the theme's primary colour as icon tint after creation, while
     * Roulette keeps its drawable's own colours. Any other type, Inquiry included, gets the
     * question-mark icon tinted with the light gray colour resource.
     */
    public PopMenuImageView buildDefaultMenuItemView(PopToolbarMenuType type, Context context) {
        ZenvitecTheme<BuzzAdFeedTheme> theme = getTheme();

        if (type == PopToolbarMenuType.Potto) {
            PopMenuImageView popMenuImageView = buildDefaultMenuItemView(context, R.drawable.benefit_pop_ic_potto_ball);
            popMenuImageView.setIconTint(theme.colorPrimary(context));
            return popMenuImageView;
        } else if (type == PopToolbarMenuType.Roulette) {
            return buildDefaultMenuItemView(context, R.drawable.bz_feed_toolbar_roulette);
        } else if (type == PopToolbarMenuType.Settings) {
            PopMenuImageView popMenuImageView = buildDefaultMenuItemView(context, R.drawable.bzv_ic_menu_hamburger);

            popMenuImageView.setIconTint(theme.colorPrimary(context));
            return popMenuImageView;
        } else {
            return buildDefaultMenuItemView(context, R.drawable.bzv_ic_circle_question, R.color.bzv_gray_light);
        }
    }

    public PopMenuImageView buildDefaultMenuItemView(Context context, int resId) {
        // Passes -1 in place of a tint colour resource id. Both builder pairs end in the same
        // PopMenuImageView constructor.
        return buildDefaultMenuItemView(context, resId, -1);
    }

    public PopMenuImageView buildDefaultMenuItemView(Context context, int resId, int tintColorResId) {
        return buildPopMenuItemView(context, resId, tintColorResId);
    }

    public PopMenuImageView buildPopMenuItemView(Context context, int resId) {
        return buildPopMenuItemView(context, resId, -1);
    }

    public PopMenuImageView buildPopMenuItemView(Context context, int resId, int tintColorResId) {
        return new PopMenuImageView(context, resId, tintColorResId);
    }

    /**
     * Looked up on every call, so each new menu button uses whichever theme is registered for the
     * feed unit at that moment.
     */
    private ZenvitecTheme<BuzzAdFeedTheme> getTheme() {
        PopConfig popConfig = BuzzAdBenefitBase.getInstance().getConfig().getUnitConfig(PopConfig.class);
        if (popConfig == null) {
            return BuzzAdFeedTheme.getDefault();
        } else {
            String feedUnitId = popConfig.getFeedConfig().getUnitId();
            return FeedThemeManager.get(feedUnitId);
        }
    }

    public void addRightMenuButton(PopMenuImageView menuView) {
        // Buttons appear in the order added. This needs the constructors that inflate the layout,
        // since the three-argument one leaves rightMenuContainer unset.
        rightMenuContainer.addView(menuView);
    }

    public void setIconResource(int resId) {
        iconView.setImageResource(resId);
    }

    public void setTitle(String title) {
        titleView.setText(title);
        titleView.requestLayout();
    }
}
