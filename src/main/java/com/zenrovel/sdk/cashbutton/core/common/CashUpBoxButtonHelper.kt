/*
 * Shows one of two dashboard box views at a time, either the cash box or the pop-pop box.
 * Assigning cashUpStatus stores the type code and sets which view is visible. show() reads the
 * setting flags and the stored availability, picks the next code and assigns it, so every change
 * goes through that same setter.
 */
package com.zenrovel.sdk.cashbutton.core.common

import android.view.View

import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.entity.base.CashUpBoxType
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer

/**
 * The views are passed in by the caller; this class only changes their visibility.
 */
internal class CashUpBoxButtonHelper(
    private val dashBoardCashBox: View,
    private val dashBoardPopPopBox: View
) {
    /**
     * The initial value is set without running the setter, so the views keep their visibility
     * until the first assignment. A code that matches neither case is stored but leaves both views
     * as they are.
     */
    internal var cashUpStatus = CashUpBoxType.POPPOP_BOX.value
        set(status) {
            field = status
            when (status) {
                CashUpBoxType.CASH_BOX.value -> {
                    dashBoardCashBox.toVisible(true)
                    dashBoardPopPopBox.toVisible(false)
                }

                CashUpBoxType.POPPOP_BOX.value -> {
                    dashBoardCashBox.toVisible(false)
                    dashBoardPopPopBox.toVisible(true)
                }
            }
        }

    companion object {
        const val NAME = "CashUpBoxButtonHelper"
    }

    internal fun show() {
        LogTracer.i {
            "CashUpBoxButtonHelper -> showCashUpBoxButton ->  " +
                    "AppConstants.Setting.CashBox.useCashBox: ${AppConstants.Setting.CashBox.useCashBox}, " +
                    "AppDataStore.CashBox.isAvailable: ${AppDataStore.CashBox.isAvailable}, " +
                    "AppConstants.Setting.PopPopBox.usePopPopBox: ${AppConstants.Setting.PopPopBox.usePopPopBox}, " +
                    "AppDataStore.PopPopBox.isAvailable: ${AppDataStore.PopPopBox.isAvailable}"
        }
        // switch to an available box that is not the one currently shown
        val status = when {
            // Switching to the other usable box comes first. With both boxes enabled and available
            // and the cash box current, the cash branch fails and the pop-pop branch wins; the
            // next call picks the cash box again, so repeated calls alternate.
            AppConstants.Setting.CashBox.useCashBox && AppDataStore.CashBox.isAvailable && cashUpStatus != CashUpBoxType.CASH_BOX.value -> CashUpBoxType.CASH_BOX.value

            AppConstants.Setting.PopPopBox.usePopPopBox && AppDataStore.PopPopBox.isAvailable && cashUpStatus != CashUpBoxType.POPPOP_BOX.value -> CashUpBoxType.POPPOP_BOX.value

            else -> null
        } ?: if (AppConstants.Setting.CashBox.useCashBox && AppDataStore.CashBox.isAvailable) {
            // This is reached only when no switch is possible. If only the cash box is usable, the
            // code stays CASH_BOX. If the cash box is not usable, the code becomes POPPOP_BOX even
            // when that box is unavailable.
            when {
                AppConstants.Setting.PopPopBox.usePopPopBox && AppDataStore.PopPopBox.isAvailable -> when {
                    AppDataStore.CashBox.isAvailable || AppDataStore.PopPopBox.isAvailable -> -1
                    else -> CashUpBoxType.POPPOP_BOX.value
                }

                else -> CashUpBoxType.CASH_BOX.value
            }
        } else {
            CashUpBoxType.POPPOP_BOX.value
        }
        cashUpStatus = status
    }
}
