/*
 * A ticket-acquire button that shows how many tickets are held against a configured limit and,
 * when at least one is held, opens a ticket-acquire screen after age verification. Its mode comes
 * from acquirType: 1 (TYPE_CASH_TICKET) reads cash-ticket settings, and any other value reads
 * rv-ticket settings. Callers set ticketCount and call initialize with an Activity. Both paths
 * re-render through setView, which derives every text, color, icon and background from ticketCount
 * and acquirType. Until initialize supplies the Activity, taps do nothing.
 */
package com.zenrovel.sdk.cashbutton.core.widget

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.common.AgeVerifyHelper
import com.zenrovel.sdk.cashbutton.core.extension.setOnClickWithDebounce
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseFrameLayout
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentTicketAcquireButtonBinding
import com.zenrovel.sdk.cashbutton.ui.common.ticket.CashTicketAcquireActivity
import com.zenrovel.sdk.cashbutton.ui.common.ticket.RvTicketAcquireActivity
import org.joda.time.LocalTime

internal class TicketAcquireButtonView constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseFrameLayout<AvtcbLyComponentTicketAcquireButtonBinding>(
    context = context,
    attrs = attrs
) {

    /**
     * Every assignment re-renders, even when the value is unchanged, because isTicketAcquire and
     * all colors and icons are derived from this count.
     */
    var ticketCount: Int = 0
        set(value) {
            field = value
            setView()
        }

    /**
     * Used only by landingActivity and null until initialize, so taps before that are ignored.
     */
    private var activity: Activity? = null
    /**
     * Defaults to 1, so any rendering before initialize uses cash-ticket settings.
     */
    private var acquirType: Int = 1
    private var mClickListener: View.OnClickListener? = null

    init {
        // Taps go through a debounced listener to landingActivity, which returns early when no
        // ticket is held.
        binding.avtCpCtablLyContent.setOnClickWithDebounce(action = {
            landingActivity()
        })
    }

    /**
     * Needed to enable navigation; it also re-renders so the texts match the new type.
     */
    fun initialize(_activity: Activity, acquirType: Int) {
        activity = _activity
        this.acquirType = acquirType
        setView()
    }

    private fun setView() {
        // Reads the property once so the log line and the count label show the same value.
        val ticketCount = ticketCount
        LogTracer.i {
            "Ticket_$acquirType count :$ticketCount" +
                    " // $ticketLimitCount" +
                    " isTicketAcquire: $isTicketAcquire ${getAcquireConditionDescription(ticketLimitCount)}"
        }
        // Calls the condition store that matches the mode before the labels are filled.
        if (acquirType == TYPE_CASH_TICKET) {
            AppDataStore.TicketCondition.synchronizationUpdate()
        } else {
            AppDataStore.RvTicketCondition.synchronizationUpdate()
        }

        binding.avtCpCtablTvDescription.text = getAcquireConditionDescription(ticketLimitCount)
        binding.avtCpCtablTvTitle.text = title
        binding.avtCpCtablTvSubTitle.text = subTitle
        binding.avtCpCtablTvTicketCount.text = getCountStr(ticketCount)
        binding.avtCpCtablTvTicketLimitCount.text = getLimitCountStr(ticketLimitCount)
        binding.avtCpCtablTvDescription.setTextColor(textColor)
        binding.avtCpCtablTvTitle.setTextColor(textColor)
        binding.avtCpCtablTvSubTitle.setTextColor(textColor)
        binding.avtCpCtablTvTicketCount.setTextColor(textColor)
        binding.avtCpCtablTvTicketLimitCount.setTextColor(textColor)

        binding.avtCpCtablBtTicket.setImageResource(buttonIconResID)
        binding.avtCpCtablLyContent.setBackgroundResource(bgColor)
    }

    /**
     * Fills the localized format with the period text first and the limit second; for example,
     * period 3600 and limit 5 pass "1시간" and 5.
     */
    private fun getAcquireConditionDescription(limitCount: Int): String {
        val format = context.getString(R.string.zenrovel_string_cash_ticket_acquire_button_condition_description)
        return format.format(
            ticketAcquireTime,
            limitCount,
        )
    }

    private fun getCountStr(count: Int): String {
        return count.toString()
    }

    private val ticketAcquireTime: String
        get() {
            // Converts the period in seconds to hours and minutes by adding it to midnight; 5400
            // gives 01:30 and "1시간30분". Zero parts are left out, so a period under a minute gives
            // an empty string. LocalTime wraps at midnight, so 90000 seconds gives "1시간".
            val localTime = LocalTime(0, 0).plusSeconds(period)

            val hour = localTime.hourOfDay
            val min = localTime.minuteOfHour
            var result = ""
            if (hour > 0) {
                result += localTime.hourOfDay.toString() + "시간"
            }
            if (min > 0) {
                result += localTime.minuteOfHour.toString() + "분"
            }
            return result
        }

    /**
     * Period in seconds from settings; type 1 uses the cash-ticket value and every other type uses
     * the rv-ticket value.
     */
    private val period: Int
        get() = if (acquirType == TYPE_CASH_TICKET) {
            AppConstants.Setting.App.cashTicket.period
        } else {
            AppConstants.Setting.App.rvTicket.period
        }

    /**
     * Same type split as period; the result feeds both the description and the "/limit" label.
     */
    private val ticketLimitCount: Int
        get() = if (acquirType == TYPE_CASH_TICKET) {
            AppConstants.Setting.App.cashTicket.limitCount
        } else {
            AppConstants.Setting.App.rvTicket.limitCount
        }

    private fun getLimitCountStr(limitCount: Int): String {
        return "/${limitCount}"
    }

    /**
     * Uses the active shape when at least one ticket is held and the inactive shape otherwise.
     */
    private val bgColor: Int
        get() {
            return if (isTicketAcquire) {
                R.drawable.avtcb_shp_rt_ff9100_r4
            } else {
                R.drawable.avtcb_shp_rt_c1bfd4_r4
            }
        }

    private val textColor: Int
        get() {
            return if (isTicketAcquire) {
                // #FFFFFF
                Color.parseColor("#ffffffff")
            } else {
                // #8A98A7
                Color.parseColor("#8a98a7")
            }
        }

    val isTicketAcquire: Boolean
        get() = ticketCount > 0

    /**
     * The icon depends on both the mode and whether a ticket is held, which gives four
     * combinations.
     */
    private val buttonIconResID: Int
        get() = if (this.acquirType == TYPE_CASH_TICKET) {
            if (isTicketAcquire) {
                R.drawable.avtcb_ic_acquire_ticket_on
            } else {
                R.drawable.avtcb_ic_acquire_ticket_off
            }
        } else {
            if (isTicketAcquire) {
                R.drawable.avtcb_ic_acquire_rv_ticket_on
            } else {
                R.drawable.avtcb_ic_acquire_rv_ticket_off
            }
        }

    private val title: String
        get() {
            return context.getString(R.string.zenrovel_string_button_acquire_ticket)
        }

    private val subTitle: String
        get() {
            return context.getString(
                if (this.acquirType == TYPE_CASH_TICKET) {
                    R.string.zenrovel_string_button_touch_for_acquire_ticket
                } else {
                    R.string.zenrovel_string_button_rv_for_acquire_ticket
                }
            )
        }

    /**
     * Does nothing when no ticket is held or no Activity was given. Age verification runs first
     * with a position matching the mode, and the screen opens from its callback. With a type other
     * than 1 or 2, verification still runs but the callback starts no screen.
     */
    fun landingActivity() {
        if (!isTicketAcquire) {
            return
        }

        activity?.let { activity ->
            AgeVerifyHelper.ageVerify(
                activity = activity,
                position = if (acquirType == TYPE_CASH_TICKET) {
                    AgeVerifyHelper.Position.CASH_TICKET
                } else {
                    AgeVerifyHelper.Position.ETC
                }
            ) {
                if (acquirType == TYPE_CASH_TICKET) {
                    CashTicketAcquireActivity.start(activity)
                } else if (acquirType == TYPE_RV_TICKET) {
                    RvTicketAcquireActivity.start(activity)
                }
            }

        }
    }

    /**
     * The TYPE_ values are the ones initialize expects for acquirType.
     */
    companion object {
        const val NAME = "TicketAcquirButton"
        const val TYPE_CASH_TICKET = 1
        const val TYPE_RV_TICKET = 2
    }
}
