/*
 * On a successful dashboard offer wall reply, it stores the raw offer wall data and today's date
 * in dashboard preferences. It then removes each participated offer wall entry and calls the
 * callback with false.
 */
package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.widget.dashboard.ResDashboardOfferWall
import org.joda.time.DateTime

internal class DashBoardSynchronizationCallback(private val callback: (Boolean) -> Unit) :
    IEnvelopeCallback<ResDashboardOfferWall> {
    override fun onSuccess(success: ResDashboardOfferWall) {
        PrefRepository.DashBoard.run {
            offerWalls = success.rawValue
            // Today's date as eight digits in yyyyMMdd form, from the device clock in the default
            // time zone.
            offerWallShowDay = DateTime().toString("yyyyMMdd").toString()

            // Each participated entry is turned into a string and passed to removeOfferWalls; an
            // empty list removes nothing.
            participateOfferWalls.run {
                for (i in 0 until length()) {
                    PrefRepository.DashBoard.removeOfferWalls(get(i).toString())
                }
            }

            callback(false)
        }
    }

    /**
     * Failure changes no preference and never calls the callback.
     */
    override fun onFailure(failure: EnvelopeFailure) {
    }
}
