/*
 * Holds the push dialog's theme: optional confirm and cancel colours and two logo drawable
 * resources, layered on the base ZenvitecTheme values. The constructor seeds a new instance by
 * copying another theme. Setters return this so that calls can be chained. The colour getters fall
 * back to colorPrimary until a colour is set.
 */
package com.zenvitec.buzzad.benefit.presentation.notification

import androidx.annotation.ColorInt
import com.zenvitec.buzzad.benefit.notification.R
import com.zenvitec.buzzad.benefit.presentation.BuzzAdTheme
import com.zenvitec.buzzad.benefit.presentation.theme.ZenvitecTheme

class BuzzAdPushTheme(zenvitecTheme: ZenvitecTheme<*>) : ZenvitecTheme<BuzzAdPushTheme>() {
    private var _colorConfirm: Int? = null
    private var _colorCancel: Int? = null
    var registerLogoImage: Int = DEFAULT_LOGO
        private set
    /**
     * Initialised from registerLogoImage at construction, so both start at DEFAULT_LOGO; a later
     * registerLogoImage call does not change this one.
     */
    var unregisterLogoImage: Int = registerLogoImage
        private set

    /**
     * A BuzzAdPushTheme source also has its push fields copied. Any other theme gives only the
     * base fields, which leaves the colours null and the logos at DEFAULT_LOGO.
     */
    init {
        if (zenvitecTheme is BuzzAdPushTheme)
            apply(zenvitecTheme)
        else
            super.apply(zenvitecTheme)
    }

    /**
     * Copies the base fields first, then the push fields. Null colours copy as null, so the copy
     * keeps falling back to colorPrimary.
     */
    fun apply(buzzAdPushTheme: BuzzAdPushTheme) {
        super.apply(buzzAdPushTheme)
        _colorConfirm = buzzAdPushTheme._colorConfirm
        _colorCancel = buzzAdPushTheme._colorCancel
        registerLogoImage = buzzAdPushTheme.registerLogoImage
        unregisterLogoImage = buzzAdPushTheme.unregisterLogoImage
    }

    fun colorCancel(@ColorInt colorCancel: Int): BuzzAdPushTheme {
        _colorCancel = colorCancel
        return this
    }

    fun colorConfirm(@ColorInt colorConfirm: Int): BuzzAdPushTheme {
        _colorConfirm = colorConfirm
        return this
    }

    /**
     * Returns the set colour, or colorPrimary when none was given; getColorCancel works the same
     * way.
     */
    fun getColorConfirm(): Int {
        return _colorConfirm ?: colorPrimary
    }

    fun getColorCancel(): Int {
        return _colorCancel ?: colorPrimary
    }

    fun registerLogoImage(registerLogoImage: Int): BuzzAdPushTheme {
        this.registerLogoImage = registerLogoImage
        return this
    }

    fun unregisterLogoImage(unregisterLogoImage: Int): BuzzAdPushTheme {
        this.unregisterLogoImage = unregisterLogoImage
        return this
    }

    companion object {
        @JvmField
        val DEFAULT_LOGO = R.drawable.benefit_notiplus_dialog_image_background

        /**
         * Builds a new instance seeded from the global theme on each call.
         */
        @JvmStatic
        fun getDefault(): BuzzAdPushTheme {
            return BuzzAdPushTheme(BuzzAdTheme.getGlobalTheme())
        }
    }
}
