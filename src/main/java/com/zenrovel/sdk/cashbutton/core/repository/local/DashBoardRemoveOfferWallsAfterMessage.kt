/*
 * Lazily builds a log text that reports the size of an offer wall item list.
 */
package com.zenrovel.sdk.cashbutton.core.repository.local

import com.zenrovel.sdk.cashbutton.core.widget.dashboard.DashboardOfferWallItemEntity

internal class DashBoardRemoveOfferWallsAfterMessage(private val afterList: List<DashboardOfferWallItemEntity>) : () -> String {
    override fun invoke(): String {
        // The size is read when invoked, not when the message is constructed.
        return "DashboardView -> showOfferWallItem2 -> ${afterList.size}"
    }
}
