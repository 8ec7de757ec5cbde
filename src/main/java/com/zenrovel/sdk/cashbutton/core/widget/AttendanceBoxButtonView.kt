/*
 * Draws the attendance-box button and decides whether it is shown, reading the feature switch from
 * AppConstants and the box and coin state from AppDataStore. Construction runs one update right
 * away. Callers run updateAttendanceBoxAvailable again when that state changes and get the
 * resulting visibility through its callback. action registers the click handler through the
 * debounce extension.
 */
package com.zenrovel.sdk.cashbutton.core.widget

import android.content.Context
import android.util.AttributeSet
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.extension.setOnClickWithDebounce
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseButtonView
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentAttendanceBoxButtonBinding

internal class AttendanceBoxButtonView : BaseButtonView<AvtcbLyComponentAttendanceBoxButtonBinding> {
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    init {
        updateAttendanceBoxAvailable()
    }

    fun action(callback: () -> Unit) {
        setOnClickWithDebounce { callback() }
    }

    /**
     * Refreshes the artwork and label first, then works out visibility. For example, with the
     * feature on, the box available and a balance of 0, isShow is true even without forceShow;
     * with a balance of 5 it is true only when forceShow is set. The callback always gets the same
     * value that was passed to toVisible.
     */
    fun updateAttendanceBoxAvailable(
        forceShow: Boolean = false,
        callback: (Boolean) -> Unit = {}
    ) {
        // stays hidden whenever the attendance box is disabled, even if forced
        var isShow = false
        if (AppConstants.Setting.AttendanceBox.useAttendanceBox) {
            binding.avtCpCabblAttendanceBoxFrame.setBackgroundResource(
                if (AppDataStore.AttendanceBox.isAvailable) {
                    R.drawable.avtcb_vd_attendance_box_button
                } else {
                    R.drawable.avtcb_vd_attendance_box_button_off
                }
            )
            binding.avtCpCabblAttendanceBoxQuantity.text =
                if (AppDataStore.AttendanceBox.isAvailable) {
                    context.getString(R.string.zenrovel_string_box_button_quantity)
                } else {
                    context.getString(R.string.zenrovel_string_box_button_quantity_empty)
                }
            // forceShow only counts inside this branch. The background and quantity text are
            // refreshed here whether or not the button ends up visible.
            isShow = forceShow || (AppDataStore.AttendanceBox.isAvailable && AppDataStore.Coin.balance == 0)
        }
        LogTracer.i {
            "AttendanceBoxButtonView -> forceShow : $forceShow, isShow : $isShow" +
                " useAttendanceBox -> ${AppConstants.Setting.AttendanceBox.useAttendanceBox}" +
                " , isAvailable -> ${AppDataStore.AttendanceBox.isAvailable}" +
                " AppDataStore.Coin.balance : ${AppDataStore.Coin.balance}"
        }
        toVisible(isShow)
        callback(isShow)
    }

    companion object {
        const val NAME: String = "AttendanceBoxButtonView"
    }

}
