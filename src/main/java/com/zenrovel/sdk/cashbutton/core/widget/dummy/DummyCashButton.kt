/*
 * Shows a static preview of the cash button: the label is set to the configured maximum cash value
 * and the coin icon is tinted with two theme colors and a 1.2f factor. Touching the lazy binding
 * in init inflates the layout and attaches it during construction.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dummy

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.extension.setFillPointIcon
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyDummyCashbuttonBinding

class DummyCashButton(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    companion object {
        const val NAME = "CashButtonView"
    }

    private val vb: AvtcbLyDummyCashbuttonBinding by lazy {
        AvtcbLyDummyCashbuttonBinding.inflate(LayoutInflater.from(context), this, true)
    }

    init {
        vb.dummyButtonText.text = AppConstants.Setting.App.buttonRefresh.maximumCash.toString()
        vb.dummyButtonCoin.setFillPointIcon(R.color.avt_theme_FFFFFF, R.color.avt_theme_0091EA, 1.2f)
    }
}
