/*
 * Decides which guide bubbles to show from stored preferences, settings in AppConstants and live
 * state in AppDataStore. Each check only reads values, and hasTips is true when any of them holds.
 * closeWithCondition dismisses only the first true tip in its own order, which puts the empty-coin
 * tip ahead of the ticket tip.
 */
package com.zenrovel.sdk.cashbutton.core.common

import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.entity.base.CashUpBoxType
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import org.joda.time.DateTime

internal object BubbleTipsHelper {
    const val NAME = "BubbleTipsHelper"

    /**
     * Needs a zero coin balance with the box available, while isEmptyCoinTip needs the box
     * unavailable, so these two never hold together.
     */
    fun isAttendanceBoxButtonTip(): Boolean =
        PrefRepository.Tips.showAttendanceBoxTips
            && AppConstants.Setting.AttendanceBox.useAttendanceBox
            && AppDataStore.AttendanceBox.isAvailable
            && AppDataStore.Coin.balance == 0
            && PrefRepository.Tips.showAttendanceBoxDailyGuideTips

    /**
     * Reads the coin count stored in PrefRepository, not the AppDataStore.Coin.balance that the
     * other checks use.
     */
    fun isCashButtonTip(): Boolean =
        PrefRepository.Tips.showCashButtonFirstGuideTips
            && PrefRepository.Account.coin > 0

    /**
     * Adds both receivable counts, so counts of 2 and 1 give 3, which is enough for the ticket
     * tip.
     */
    private fun getTicketCount() =
        AppDataStore.TicketCondition.receivableCount + AppDataStore.RvTicketCondition.receivableCount

    fun isTicketButtonTip(): Boolean =
        PrefRepository.Ticket.use
            && PrefRepository.Tips.showCashTicketFirstGuideTips
            && getTicketCount() > 0

    fun isCashBoxTip(): Boolean =
        PrefRepository.Tips.showCashBoxTips
            && AppConstants.Setting.CashBox.useCashBox
            && AppDataStore.CashBox.isAvailable
            && AppDataStore.CashUpButton.type == CashUpBoxType.CASH_BOX

    fun isPopPopBoxTip(): Boolean =
        PrefRepository.Tips.showPopPopBoxTips
            && ZenviTecHelper.usePopPopBox
            && AppDataStore.PopPopBox.isAvailable
            && AppDataStore.CashUpButton.type == CashUpBoxType.POPPOP_BOX

    fun isEmptyCoinTip() =
        PrefRepository.Tips.hasShowEmptyCoinTips
            && AppDataStore.Coin.balance == 0
            && !AppDataStore.AttendanceBox.isAvailable

    val hasTips: Boolean
        get() = isAttendanceBoxButtonTip()
            || isCashButtonTip()
            || isTicketButtonTip()
            || isCashBoxTip()
            || isPopPopBoxTip()
            || isEmptyCoinTip()

    /**
     * Only one branch runs per call, so when two tips hold at once the other one stays eligible.
     */
    fun closeWithCondition() {
        when {
            isAttendanceBoxButtonTip() -> {
                PrefRepository.Tips.showAttendanceBoxDailyGuideTips = false
                PrefRepository.Tips.showAttendanceBoxTipDateTime = getTodayForYear()
            }
            isCashButtonTip() -> {
                PrefRepository.Tips.showCashButtonFirstGuideTips = false
            }
            isEmptyCoinTip() -> {
                PrefRepository.Tips.showDashBoardEmptyCoinTipsCount = 0
            }
            isTicketButtonTip() -> {
                PrefRepository.Tips.showCashTicketFirstGuideTips = false
            }
            isCashBoxTip() -> {
                PrefRepository.Tips.showCashBoxTipsDateTime = getTodayForYear()
            }
            isPopPopBoxTip() -> {
                PrefRepository.Tips.showPopPopBoxTipDateTime = getTodayForYear()
            }
        }
    }

    /**
     * Returns the day of the year, from 1 to 366, not a full date, so 1 February stores 32 in
     * every year.
     */
    private fun getTodayForYear() = DateTime.now().dayOfYear().get()
}
