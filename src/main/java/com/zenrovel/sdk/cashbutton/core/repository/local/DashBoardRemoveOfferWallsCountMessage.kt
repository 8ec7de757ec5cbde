/*
 * Lazily builds a log text with the number of dashboard offer wall items in a response.
 */
package com.zenrovel.sdk.cashbutton.core.repository.local

import com.zenrovel.sdk.cashbutton.core.widget.dashboard.ResDashboardOfferWall

internal class DashBoardRemoveOfferWallsCountMessage(private val offerWallItem: ResDashboardOfferWall) : () -> String {
    override fun invoke(): String {
        // The count is taken when invoked, so it reflects the list at that moment.
        return "DashboardView -> showOfferWallItem -> ${offerWallItem.dashboardOfferWallItems.size}"
    }
}
