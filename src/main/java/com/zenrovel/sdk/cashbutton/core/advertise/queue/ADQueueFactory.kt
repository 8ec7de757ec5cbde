/*
 * Builds ADQueue instances for each ad placement point and fills each one with an ordered fallback
 * list of loader types and placement IDs taken from AppConstants. createADQueue picks the list by
 * ADQueueType, but only when the stored account age flag is true. Otherwise the queue is returned
 * empty, and its first requestAD reports onFailed at once. Open lists try a video loader first,
 * then an SSP interstitial, a native interstitial and finally a backfill, while close lists try
 * only an interstitial and then a native one. Because ADQueue consumes entries head first, the
 * list order here is the order in which loaders are tried.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.queue

import android.app.Activity

import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.ADLoaderType
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository

internal object ADQueueFactory {
    /**
     * Each placement point has an OPEN and a CLOSE variant, and the pair decides which list
     * createADQueue queues.
     */
    enum class ADQueueType {
        TICKET_OPEN, TICKET_CLOSE,
        RV_TICKET_OPEN, RV_TICKET_CLOSE,
        CASH_BOX_OPEN, CASH_BOX_CLOSE,
        POP_POP_BOX_OPEN, POP_POP_BOX_CLOSE,
        ATTENDANCE_BOX_OPEN, ATTENDANCE_BOX_CLOSE
    }

    /**
     * The returned queue has not started loading yet; the caller still has to call requestAD and,
     * later, release.
     */
    fun createADQueue(activity: Activity, adQueueType: ADQueueType, callback: IADQueueCallback): ADQueue {
        return ADQueue(activity, callback).apply {
            // The age check runs once at creation; a queue built while the flag is false stays
            // empty even if the flag changes afterwards.
            if (isVerified()) {
                // The when covers every ADQueueType, so a new queue type fails to compile until it
                // gets a branch here.
                add(
                    when (adQueueType) {
                        ADQueueType.TICKET_OPEN -> makeQueueTouchTicketOpen()
                        ADQueueType.TICKET_CLOSE -> makeQueueTouchTicketClose()
                        ADQueueType.RV_TICKET_OPEN -> makeQueueVideoTicketOpen()
                        ADQueueType.RV_TICKET_CLOSE -> makeQueueVideoTicketClose()
                        ADQueueType.CASH_BOX_OPEN -> makeQueueCashBoxOpen()
                        ADQueueType.CASH_BOX_CLOSE -> makeQueueCashBoxClose()
                        ADQueueType.POP_POP_BOX_OPEN -> makeQueuePopPopBoxOpen()
                        ADQueueType.POP_POP_BOX_CLOSE -> makeQueuePopPopBoxClose()
                        ADQueueType.ATTENDANCE_BOX_OPEN -> makeQueueAttendanceBoxOpen()
                        ADQueueType.ATTENDANCE_BOX_CLOSE -> makeQueueAttendanceBoxClose()
                    }
                )
            }
        }
    }

    private fun isVerified(): Boolean {
        // Reads PrefRepository.Account.ageVerified each time a queue is created.
        return PrefRepository.Account.ageVerified
    }

    /* internal_private
    -------------------------------------------------- */
    private fun makeQueueAttendanceBoxClose(): List<Pair<ADLoaderType, String>> {
        // Close lists hold two entries: the SSP interstitial first, then the native interstitial
        // as the fallback.
        return listOf(
            Pair(ADLoaderType.INTERSTITIAL, AppConstants.Setting.Advertise.placement.attendanceBox.interstitialCloseSSP),
            Pair(ADLoaderType.INTERSTITIAL_NATIVE, AppConstants.Setting.Advertise.placement.attendanceBox.interstitialCloseNative)
        )
    }

    private fun makeQueueAttendanceBoxOpen(): List<Pair<ADLoaderType, String>> {
        // Open lists hold four entries; if the video loader fails or times out, ADQueue moves on
        // to SSP, then native, then backfill.
        return listOf(
            Pair(ADLoaderType.INTERSTITIAL_VIDEO, AppConstants.Setting.Advertise.placement.attendanceBox.interstitialOpenVideo),
            Pair(ADLoaderType.INTERSTITIAL, AppConstants.Setting.Advertise.placement.attendanceBox.interstitialOpenSSP),
            Pair(ADLoaderType.INTERSTITIAL_NATIVE, AppConstants.Setting.Advertise.placement.attendanceBox.interstitialOpenNative),
            Pair(ADLoaderType.INTERSTITIAL_BACKFILL, AppConstants.Setting.Advertise.placement.attendanceBox.interstitialOpenBackfill)
        )
    }

    private fun makeQueueCashBoxClose(): List<Pair<ADLoaderType, String>> {
        // Same two-step close order, using the cashBox placement IDs.
        return listOf(
            Pair(ADLoaderType.INTERSTITIAL, AppConstants.Setting.Advertise.placement.cashBox.interstitialCloseSSP),
            Pair(ADLoaderType.INTERSTITIAL_NATIVE, AppConstants.Setting.Advertise.placement.cashBox.interstitialCloseNative)
        )
    }

    private fun makeQueueCashBoxOpen(): List<Pair<ADLoaderType, String>> {
        // Same four-step open order, using the cashBox placement IDs.
        return listOf(
            Pair(ADLoaderType.INTERSTITIAL_VIDEO, AppConstants.Setting.Advertise.placement.cashBox.interstitialOpenVideo),
            Pair(ADLoaderType.INTERSTITIAL, AppConstants.Setting.Advertise.placement.cashBox.interstitialOpenSSP),
            Pair(ADLoaderType.INTERSTITIAL_NATIVE, AppConstants.Setting.Advertise.placement.cashBox.interstitialOpenNative),
            Pair(ADLoaderType.INTERSTITIAL_BACKFILL, AppConstants.Setting.Advertise.placement.cashBox.interstitialOpenBackfill)
        )
    }

    private fun makeQueuePopPopBoxClose(): List<Pair<ADLoaderType, String>> {
        // Same close order, using the poppopBox placement IDs.
        return listOf(
            Pair(ADLoaderType.INTERSTITIAL, AppConstants.Setting.Advertise.placement.poppopBox.interstitialCloseSSP),
            Pair(ADLoaderType.INTERSTITIAL_NATIVE, AppConstants.Setting.Advertise.placement.poppopBox.interstitialCloseNative)
        )
    }

    private fun makeQueuePopPopBoxOpen(): List<Pair<ADLoaderType, String>> {
        // Same open order, using the poppopBox placement IDs.
        return listOf(
            Pair(ADLoaderType.INTERSTITIAL_VIDEO, AppConstants.Setting.Advertise.placement.poppopBox.interstitialOpenVideo),
            Pair(ADLoaderType.INTERSTITIAL, AppConstants.Setting.Advertise.placement.poppopBox.interstitialOpenSSP),
            Pair(ADLoaderType.INTERSTITIAL_NATIVE, AppConstants.Setting.Advertise.placement.poppopBox.interstitialOpenNative),
            Pair(ADLoaderType.INTERSTITIAL_BACKFILL, AppConstants.Setting.Advertise.placement.poppopBox.interstitialOpenBackfill)
        )
    }

    private fun makeQueueTouchTicketClose(): List<Pair<ADLoaderType, String>> {
        // TICKET_CLOSE reads the cashTicket placement IDs, in the same order as the other close
        // lists.
        return listOf(
            Pair(ADLoaderType.INTERSTITIAL, AppConstants.Setting.Advertise.placement.cashTicket.interstitialCloseSSP),
            Pair(ADLoaderType.INTERSTITIAL_NATIVE, AppConstants.Setting.Advertise.placement.cashTicket.interstitialCloseNative)
        )
    }

    private fun makeQueueTouchTicketOpen(): List<Pair<ADLoaderType, String>> {
        // TICKET_OPEN reads the cashTicket placement IDs, in the usual four-step order starting
        // with INTERSTITIAL_VIDEO.
        return listOf(
            Pair(ADLoaderType.INTERSTITIAL_VIDEO, AppConstants.Setting.Advertise.placement.cashTicket.interstitialOpenVideo),
            Pair(ADLoaderType.INTERSTITIAL, AppConstants.Setting.Advertise.placement.cashTicket.interstitialOpenSSP),
            Pair(ADLoaderType.INTERSTITIAL_NATIVE, AppConstants.Setting.Advertise.placement.cashTicket.interstitialOpenNative),
            Pair(ADLoaderType.INTERSTITIAL_BACKFILL, AppConstants.Setting.Advertise.placement.cashTicket.interstitialOpenBackfill)
        )
    }

    private fun makeQueueVideoTicketClose(): List<Pair<ADLoaderType, String>> {
        // RV_TICKET_CLOSE uses the rvTicket placements in the usual interstitial-then-native
        // order.
        return listOf(
            Pair(ADLoaderType.INTERSTITIAL, AppConstants.Setting.Advertise.placement.rvTicket.interstitialCloseSSP),
            Pair(ADLoaderType.INTERSTITIAL_NATIVE, AppConstants.Setting.Advertise.placement.rvTicket.interstitialCloseNative)
        )
    }

    private fun makeQueueVideoTicketOpen(): List<Pair<ADLoaderType, String>> {
        // This is the only list that starts with REWARD_VIDEO instead of INTERSTITIAL_VIDEO; its
        // first entry uses the rvTicket interstitialOpenVideo ID, and the other three entries
        // follow the usual order.
        return listOf(
            Pair(ADLoaderType.REWARD_VIDEO, AppConstants.Setting.Advertise.placement.rvTicket.interstitialOpenVideo),
            Pair(ADLoaderType.INTERSTITIAL, AppConstants.Setting.Advertise.placement.rvTicket.interstitialOpenSSP),
            Pair(ADLoaderType.INTERSTITIAL_NATIVE, AppConstants.Setting.Advertise.placement.rvTicket.interstitialOpenNative),
            Pair(ADLoaderType.INTERSTITIAL_BACKFILL, AppConstants.Setting.Advertise.placement.rvTicket.interstitialOpenBackfill)
        )
    }

}
