/*
 * Extends the base theme with five resource ids for the pop. Each id starts at a library default
 * and is replaced through chained setters that return the theme itself. The copy constructor and
 * apply move these ids together with the base attributes. getDefault builds a theme from the
 * global base theme, so a caller can start there and override ids one by one.
 */
package com.zenvitec.buzzad.benefit.pop;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.zenvitec.buzzad.benefit.presentation.BuzzAdTheme;
import com.zenvitec.buzzad.benefit.presentation.theme.ZenvitecTheme;

/**
 * Theme of the pop: the icon in its states, the close icon of the content screen and the pop's name,
 * over the base theme's colours.
 */
public class BuzzAdPopTheme extends ZenvitecTheme<BuzzAdPopTheme> {
    /**
     * These fields are resource ids, not drawables or strings; the setters accept any int without
     * checking that the resource exists.
     */
    @DrawableRes
    private int iconResId = R.drawable.bz_pop_ic_icon;
    @DrawableRes
    private int rewardReadyIconResId = R.drawable.bz_pop_ic_reward_ready;
    @DrawableRes
    private int removePreviewIconResId = R.drawable.bz_pop_ic_remove_preview;
    @DrawableRes
    private int popFeedCloseIconResId = R.drawable.bz_pop_ic_close;
    @StringRes
    private int popName = R.string.bz_pop_in_app_pop_pop_name;

    /**
     * Copies the icons only from another BuzzAdPopTheme; from other themes only the base attributes.
     */
    public BuzzAdPopTheme(ZenvitecTheme<?> zenvitecTheme) {
        if (zenvitecTheme instanceof BuzzAdPopTheme) {
            apply((BuzzAdPopTheme) zenvitecTheme);
        } else {
            // A plain base theme carries no pop ids, so the five fields keep their library
            // defaults.
            super.apply(zenvitecTheme);
        }
    }

    /**
     * Each call builds a new instance, so setting pop ids on it does not change the global theme
     * object.
     */
    public static BuzzAdPopTheme getDefault() {
        return new BuzzAdPopTheme(BuzzAdTheme.getGlobalTheme());
    }

    /**
     * Calls the base apply first so the base attributes follow the other theme, then copies all
     * five pop ids; the argument is only read.
     */
    public void apply(BuzzAdPopTheme theme) {
        super.apply(theme);
        iconResId = theme.iconResId;
        rewardReadyIconResId = theme.rewardReadyIconResId;
        removePreviewIconResId = theme.removePreviewIconResId;
        popFeedCloseIconResId = theme.popFeedCloseIconResId;
        popName = theme.popName;
    }

    /**
     * Setters mutate this theme and return it so calls chain, for example
     * getDefault().iconResId(a).popName(b).
     */
    public BuzzAdPopTheme iconResId(@DrawableRes int iconResId) {
        this.iconResId = iconResId;
        return this;
    }

    public BuzzAdPopTheme rewardReadyIconResId(@DrawableRes int rewardReadyIconResId) {
        this.rewardReadyIconResId = rewardReadyIconResId;
        return this;
    }

    public BuzzAdPopTheme removePreviewIconResId(@DrawableRes int removePreviewIconResId) {
        this.removePreviewIconResId = removePreviewIconResId;
        return this;
    }

    public BuzzAdPopTheme popFeedCloseIconResId(@DrawableRes int popFeedCloseIconResId) {
        this.popFeedCloseIconResId = popFeedCloseIconResId;
        return this;
    }

    public BuzzAdPopTheme popName(@StringRes int popName) {
        this.popName = popName;
        return this;
    }

    /**
     * Getters return the raw resource id; turning it into a drawable or text needs a Context.
     */
    public int getIconResId() {
        return iconResId;
    }

    public int getRewardReadyIconResId() {
        return rewardReadyIconResId;
    }

    public int getRemovePreviewIconResId() {
        return removePreviewIconResId;
    }

    public int getPopFeedCloseIconResId() {
        return popFeedCloseIconResId;
    }

    public int getPopName() {
        return popName;
    }
}
