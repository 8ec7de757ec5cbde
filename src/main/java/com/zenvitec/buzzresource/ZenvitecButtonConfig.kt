/*
 * Immutable colours and corner radius for ZenvitecButton, created only through its Builder. The
 * Builder starts from colour and dimension resources read via the given context. Each setter
 * overrides one value and returns the same builder for chaining. build copies the current values
 * into a new config.
 */
package com.zenvitec.buzzresource

import android.content.Context
import androidx.core.content.ContextCompat

class ZenvitecButtonConfig private constructor(
    val defaultButtonColor: Int,
    val pressedButtonColor: Int,
    val rippleButtonColor: Int,
    val defaultTextColor: Int,
    val pressedTextColor: Int,
    val cornerRadius: Float,
) {
    /**
     * The context is used only by the property initializers to read defaults; the builder keeps no
     * reference to it.
     */
    class Builder(context: Context) {
        // 기본 버튼색 - 미선택(기본), 선택(눌린상태), 리플(눌린상태에서 리플)
        private var defaultButtonColor: Int =
            ContextCompat.getColor(context, R.color.bz_background_overlay_lightest)
        private var pressedButtonColor: Int = ContextCompat.getColor(context, R.color.bz_background_overlay_pressed)
        private var rippleButtonColor: Int = ContextCompat.getColor(context, R.color.bz_background_overlay_ripple)

        // 기본 글씨색 - 미선택(기본), 선택(눌린상태)
        private var defaultTextColor: Int = ContextCompat.getColor(context, R.color.bz_text_base)
        /**
         * Defaults to the same resource as defaultTextColor, so the text does not change when
         * pressed unless this is overridden.
         */
        private var pressedTextColor: Int = ContextCompat.getColor(context, R.color.bz_text_base)

        // 기본 코너 둥근 정도
        private var cornerRadius: Float = context.resources.getDimension(R.dimen.bzv_corner_radius_8)

        fun defaultButtonColor(defaultButtonColor: Int): Builder {
            this.defaultButtonColor = defaultButtonColor
            return this
        }

        fun pressedButtonColor(pressedButtonColor: Int): Builder {
            this.pressedButtonColor = pressedButtonColor
            return this
        }

        fun rippleButtonColor(rippleButtonColor: Int): Builder {
            this.rippleButtonColor = rippleButtonColor
            return this
        }

        fun defaultTextColor(defaultTextColor: Int): Builder {
            this.defaultTextColor = defaultTextColor
            return this
        }

        fun pressedTextColor(pressedTextColor: Int): Builder {
            this.pressedTextColor = pressedTextColor
            return this
        }

        fun cornerRadius(cornerRadius: Float): Builder {
            this.cornerRadius = cornerRadius
            return this
        }

        /**
         * It can be called more than once, and each call creates a new config. Setter calls made
         * afterwards do not change configs that were already built.
         */
        fun build(): ZenvitecButtonConfig {
            return ZenvitecButtonConfig(
                defaultButtonColor = defaultButtonColor,
                pressedButtonColor = pressedButtonColor,
                rippleButtonColor = rippleButtonColor,
                defaultTextColor = defaultTextColor,
                pressedTextColor = pressedTextColor,
                cornerRadius = cornerRadius,
            )
        }
    }
}
