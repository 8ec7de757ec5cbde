/*
 * Defines the floating pop icon with a progress ring. The constructor passes its context, unit id
 * and message view unchanged to ProgressPopIcon. The framework gets the icon's appearance from
 * getProgressPopIconConfig.
 */
package com.zenrovel.sdk.cashbutton.ui.poppopbox.cashpop

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color

import com.zenrovel.sdk.cashbutton.R
import com.zenvitec.buzzad.benefit.pop.message.PopMessageView
import com.zenvitec.buzzad.benefit.pop.popmenu.ProgressPopIcon
import com.zenvitec.buzzad.benefit.pop.popmenu.ProgressPopIconConfig

internal class CashPopIcon(
    var appContext: Context,
    val unitId: String?,
    var popMessageView: PopMessageView?
) : ProgressPopIcon(appContext, unitId, popMessageView) {

    /**
     * Sets the bundled icon drawable and a background color parsed from a hex string. The
     * annotation suppresses the lint check for resource ids passed as colors, which the guide and
     * tint calls do.
     */
    @SuppressLint("ResourceAsColor")
    override fun getProgressPopIconConfig(context: Context): ProgressPopIconConfig =
        ProgressPopIconConfig.Builder(context)
            .defaultIconResId(R.drawable.avtcb_vd_cashpop_icon)
            .backgroundColor(Color.parseColor("#0091EA"))
            .progressGuideColor(android.R.color.white)
            .defaultIconTintColor(android.R.color.white)
            .build()
}
