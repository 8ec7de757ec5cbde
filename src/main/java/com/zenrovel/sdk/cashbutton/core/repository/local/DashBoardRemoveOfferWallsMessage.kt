/*
 * Lazily builds a log text naming an advertise ID for offer wall removal.
 */
package com.zenrovel.sdk.cashbutton.core.repository.local

internal class DashBoardRemoveOfferWallsMessage(private val advertiseID: String) : () -> String {
    override fun invoke(): String {
        return "DashboardView -> removeOfferWalls $advertiseID"
    }
}
