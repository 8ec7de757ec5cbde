/*
 * Builds a themed button from two XML attributes read at construction, a color variant and a
 * corner radius. These become a ZenvitecButtonConfig for the base class. Variant 0 takes its
 * colors from the current BuzzAdTheme, which starts as the global theme. Variant 1 uses fixed
 * overlay and text color resources. setTheme swaps the theme and rebuilds the config.
 */
package com.zenvitec.buzzad.benefit.presentation.theme

import android.content.Context
import android.util.AttributeSet

import androidx.core.content.ContextCompat

import com.zenvitec.buzzad.benefit.base.R
import com.zenvitec.buzzad.benefit.presentation.BuzzAdTheme
import com.zenvitec.buzzresource.ZenvitecButtonConfig

class ZenvitecButton @JvmOverloads constructor(context: Context, val attrs: AttributeSet? = null, val defStyleAttr: Int = 0) : com.zenvitec.buzzresource.ZenvitecButton(context, attrs, defStyleAttr) {
    /**
     * Declared before the init block, so it is already set when init calls applyButtonConfig.
     */
    private var theme: BuzzAdTheme = BuzzAdTheme.globalTheme

    private val colorVariant: Int
    private val cornerRadius: Float

    init {
        // No default style attribute or resource is given here, so defStyleAttr affects only the
        // superclass.
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.ZenvitecButton, 0, 0)
        try {
            this.colorVariant = typedArray.getInteger(R.styleable.ZenvitecButton_zenvitecColorVariant, 0)
            // Falls back to the bzv_corner_radius_8 dimension when the attribute is absent.
            // getDimension returns pixels.
            this.cornerRadius = typedArray.getDimension(R.styleable.ZenvitecButton_zenvitecCornerRadius, typedArray.resources.getDimension(R.dimen.bzv_corner_radius_8))
        } finally {
            // Recycling in finally returns the TypedArray even if a read throws.
            typedArray.recycle()
        }
        applyButtonConfig()
    }

    fun applyButtonConfig() {
        val cornerRadiusPx = cornerRadius

        // Any variant other than 0 or 1 leaves zenvitecButtonConfig as it was.
        if (colorVariant == 0) {

            this.zenvitecButtonConfig = ZenvitecButtonConfig.Builder(context)
                .defaultButtonColor(theme.colorPrimaryLightest(context))
                .pressedButtonColor(theme.colorPrimaryLighter(context))
                .rippleButtonColor(ContextCompat.getColor(context, R.color.bz_background_overlay_ripple))
                .defaultTextColor(theme.colorPrimary(context))
                .pressedTextColor(theme.colorPrimaryDark(context))
                .cornerRadius(cornerRadiusPx)
                .build()

        } else if (colorVariant == 1) {
            this.zenvitecButtonConfig = ZenvitecButtonConfig.Builder(context)
                .defaultButtonColor(ContextCompat.getColor(context, R.color.bz_background_overlay_lightest))
                .pressedButtonColor(ContextCompat.getColor(context, R.color.bz_background_overlay_pressed))
                .rippleButtonColor(ContextCompat.getColor(context, R.color.bz_background_overlay_ripple))
                .defaultTextColor(ContextCompat.getColor(context, R.color.bz_text_base))
                .pressedTextColor(ContextCompat.getColor(context, R.color.bz_text_base))
                .cornerRadius(cornerRadiusPx)
                .build()
        }

        // Requests a redraw so the new colors appear.
        invalidate()
    }

    /**
     * Only variant 0 reads the theme, so for variant 1 the rebuilt config looks the same.
     */
    fun setTheme(buzzAdTheme: BuzzAdTheme) {
        this.theme = buzzAdTheme
        applyButtonConfig()
    }

    companion object
}
