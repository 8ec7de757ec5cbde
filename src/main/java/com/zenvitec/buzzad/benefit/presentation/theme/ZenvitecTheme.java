/*
 * Holds Android resource ids for a theme: colors, CTA background and text selectors, icons, CTA
 * text size and toolbar height, with the constructor filling in defaults from the bz/bzv
 * resources. Fluent setters return T so that a subclass declared as Foo extends ZenvitecTheme<Foo>
 * can chain its own setters, and the Context overloads resolve ids into color ints or pixel sizes
 * only when called. apply copies another theme's values onto this one.
 */
package com.zenvitec.buzzad.benefit.presentation.theme;

import android.content.Context;
import android.content.res.TypedArray;

import androidx.core.content.ContextCompat;

import com.zenvitec.buzzad.benefit.base.R;

import java.io.Serializable;

/**
 * The cast (T) this in each setter matches the real type only when a subclass passes itself as T.
 */
public class ZenvitecTheme<T extends ZenvitecTheme<?>> implements Serializable {

    private int ctaBackgroundSelector;
    private int ctaTextColorSelector;
    private int colorPrimary;
    private int colorPrimaryDark;
    private int colorPrimaryLight;
    private int colorPrimaryLighter;
    private int colorPrimaryLightest;
    private int rewardIcon;
    private int participatedIcon;
    private int ctaTextSize;
    private int toolbarHeight;
    /**
     * Final and assigned only in the constructor, so neither apply nor any setter changes it.
     */
    private final int tabDefaultIndicatorSelector;

    public ZenvitecTheme() {
        colorPrimary = R.color.bz_primary_base;
        colorPrimaryDark = R.color.bz_primary_dark;
        colorPrimaryLight = R.color.bz_primary_light;
        colorPrimaryLighter = R.color.bz_primary_lighter;
        colorPrimaryLightest = R.color.bz_primary_lightest;

        rewardIcon = R.drawable.bz_ic_reward;
        participatedIcon = R.drawable.bzv_base_ic_default_cta_participated;
        ctaBackgroundSelector = R.drawable.bzv_bg_default_cta;
        ctaTextColorSelector = R.color.bzv_default_cta_text;
        tabDefaultIndicatorSelector = R.drawable.bzv_tab_indicator;
        ctaTextSize = R.dimen.bzv_default_cta_text_size;
        // -1 marks the height as unset; getToolbarHeight treats any value at or below zero that
        // way.
        toolbarHeight = -1;
    }

    /**
     * Copies every field except the final tabDefaultIndicatorSelector. Because the parameter is
     * raw, a theme of any subclass can be applied, and null throws NullPointerException on the
     * first read.
     */
    public void apply(ZenvitecTheme theme) {
        colorPrimary = theme.colorPrimary;
        colorPrimaryDark = theme.colorPrimaryDark;
        colorPrimaryLight = theme.colorPrimaryLight;
        colorPrimaryLighter = theme.colorPrimaryLighter;
        colorPrimaryLightest = theme.colorPrimaryLightest;
        rewardIcon = theme.rewardIcon;
        participatedIcon = theme.participatedIcon;
        ctaBackgroundSelector = theme.ctaBackgroundSelector;
        ctaTextColorSelector = theme.ctaTextColorSelector;
        ctaTextSize = theme.ctaTextSize;
        toolbarHeight = theme.toolbarHeight;
    }

    /**
     * Resolves the stored id to a color int for the context's current configuration; an id that is
     * not a color resource throws Resources.NotFoundException.
     */
    public int colorPrimary(Context context) {
        return ContextCompat.getColor(context, colorPrimary);
    }

    public int colorPrimaryDark(Context context) {
        return ContextCompat.getColor(context, colorPrimaryDark);
    }

    public int colorPrimaryLight(Context context) {
        return ContextCompat.getColor(context, colorPrimaryLight);
    }

    public int colorPrimaryLighter(Context context) {
        return ContextCompat.getColor(context, colorPrimaryLighter);
    }

    public int colorPrimaryLightest(Context context) {
        return ContextCompat.getColor(context, colorPrimaryLightest);
    }

    public int getToolbarHeight(Context context) {
        // No explicit height set: fall back to the theme's action bar size
        if (toolbarHeight <= 0) {
            // Reads actionBarSize from the context's theme; if the theme leaves it undefined,
            // bzv_default_toolbar_size is used instead.
            TypedArray styledAttributes = context.obtainStyledAttributes(new int[]{R.attr.actionBarSize});
            int actionbarHeight = styledAttributes.getDimensionPixelSize(0, context.getResources().getDimensionPixelSize(R.dimen.bzv_default_toolbar_size));
            // Recycling must come after the read, and the array must not be used afterwards.
            styledAttributes.recycle();
            return actionbarHeight;
        }
        // toolbarHeight is read here as a dimension resource id, so toolbarHeight(int) needs an
        // R.dimen id and not a pixel count.
        return context.getResources().getDimensionPixelSize(toolbarHeight);
    }

    public T colorPrimary(int colorPrimary) {
        this.colorPrimary = colorPrimary;
        return (T) this;
    }

    public T colorPrimaryDark(int colorPrimaryDark) {
        this.colorPrimaryDark = colorPrimaryDark;
        return (T) this;
    }

    public T colorPrimaryLight(int colorPrimaryLight) {
        this.colorPrimaryLight = colorPrimaryLight;
        return (T) this;
    }

    public T colorPrimaryLighter(int colorPrimaryLighter) {
        this.colorPrimaryLighter = colorPrimaryLighter;
        return (T) this;
    }

    public T colorPrimaryLightest(int colorPrimaryLightest) {
        this.colorPrimaryLightest = colorPrimaryLightest;
        return (T) this;
    }

    public T ctaBackgroundSelector(int ctaBackgroundSelector) {
        this.ctaBackgroundSelector = ctaBackgroundSelector;
        return (T) this;
    }

    public T ctaTextColorSelector(int ctaTextColorSelector) {
        this.ctaTextColorSelector = ctaTextColorSelector;
        return (T) this;
    }

    /**
     * Expects a dimension resource id, like the default bzv_default_cta_text_size; getCtaTextSize
     * returns it unresolved.
     */
    public T ctaTextSize(int ctaTextSize) {
        this.ctaTextSize = ctaTextSize;
        return (T) this;
    }

    /**
     * The get-prefixed accessors return raw resource ids, and the Context overloads resolve them.
     */
    public int getColorPrimary() {
        return colorPrimary;
    }

    public int getColorPrimaryDark() {
        return colorPrimaryDark;
    }

    public int getColorPrimaryLight() {
        return colorPrimaryLight;
    }

    public int getColorPrimaryLighter() {
        return colorPrimaryLighter;
    }

    public int getColorPrimaryLightest() {
        return colorPrimaryLightest;
    }

    public int getCtaBackgroundSelector() {
        return ctaBackgroundSelector;
    }

    public int getCtaTextColorSelector() {
        return ctaTextColorSelector;
    }

    public int getCtaTextSize() {
        return ctaTextSize;
    }

    public int getParticipatedIcon() {
        return participatedIcon;
    }

    public int getRewardIcon() {
        return rewardIcon;
    }

    public int getTabDefaultIndicatorSelector() {
        return tabDefaultIndicatorSelector;
    }

    public T participatedIcon(int participatedIcon) {
        this.participatedIcon = participatedIcon;
        return (T) this;
    }

    public T rewardIcon(int rewardIcon) {
        this.rewardIcon = rewardIcon;
        return (T) this;
    }

    /**
     * Zero or a negative value brings back the action-bar fallback; positive values must be
     * dimension resource ids.
     */
    public T toolbarHeight(int toolbarHeight) {
        this.toolbarHeight = toolbarHeight;
        return (T) this;
    }
}
