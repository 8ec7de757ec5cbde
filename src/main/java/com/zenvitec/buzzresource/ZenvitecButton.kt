/*
 * An AppCompatTextView styled as a button. Its background is a ripple over a rounded rectangle,
 * and its text colour switches on the pressed state; all colours and the radius come from a
 * ZenvitecButtonConfig. init applies a config built from the Builder defaults. Assigning
 * zenvitecButtonConfig rebuilds both the background and the text colours.
 */
package com.zenvitec.buzzresource

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

open class ZenvitecButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    /**
     * Assigned in init before applyColors first reads it.
     */
    private lateinit var config: ZenvitecButtonConfig

    init {
        this.config = ZenvitecButtonConfig.Builder(context).build()
        applyColors()
    }

    var zenvitecButtonConfig: ZenvitecButtonConfig
        get() = config
        set(config) {
            this.config = config
            applyColors()
        }

    private fun applyColors() {
        val defaultButtonColor = config.defaultButtonColor
        val pressedButtonColor = config.pressedButtonColor
        val rippleButtonColor = config.rippleButtonColor

        val rectDefault = GradientDrawable().apply {
            setColor(defaultButtonColor)
            cornerRadius = zenvitecButtonConfig.cornerRadius
        }

        val rectPressed = GradientDrawable().apply {
            setColor(pressedButtonColor)
            cornerRadius = zenvitecButtonConfig.cornerRadius
        }

        // RippleDrawable's third argument is the mask. The pressed rectangle therefore bounds the
        // ripple to the rounded shape and is not drawn as a fill.
        background = RippleDrawable(
            ColorStateList.valueOf(rippleButtonColor),
            rectDefault,
            rectPressed
        )

        val defaultTextColor = config.defaultTextColor
        val pressedTextColor = config.pressedTextColor

        // State specs are matched in order, and the first match wins: the pressed colour,
        // otherwise the default colour.
        val textColor = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_pressed),
                intArrayOf(-android.R.attr.state_pressed)
            ),
            intArrayOf(
                pressedTextColor,
                defaultTextColor
            )
        )

        setTextColor(textColor)
    }
}
