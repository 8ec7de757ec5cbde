/*
 * Lazily builds a log text naming one offer wall item ID being removed.
 */
package com.zenrovel.sdk.cashbutton.core.repository.local

internal class DashBoardRemoveOfferWallsRemoveMessage(private val id: String) : () -> String {
    override fun invoke(): String {
        return "DashboardView -> showOfferWallItem -> remove $id"
    }
}
