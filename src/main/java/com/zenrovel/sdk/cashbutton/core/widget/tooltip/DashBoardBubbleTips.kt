/*
 * A dashboard tooltip bubble whose message, right padding and status all come from
 * BubbleTipsHelper tip checks, tested in a fixed priority order where the first match wins. show()
 * returns early during inspection or a tutorial, and dismisses when no tip is pending or the
 * message is empty. Otherwise it sets the text, makes the bubble visible, pads it and bounces it
 * in. dismiss() hides the bubble and calls BubbleTipsHelper.closeWithCondition(). The message
 * view's text also acts as state: show() skips a message already on screen, and dismiss() clears
 * the text so that the same tip can appear again.
 */
package com.zenrovel.sdk.cashbutton.core.widget.tooltip

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.BounceInterpolator
import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.BubbleTipsHelper
import com.zenrovel.sdk.cashbutton.core.common.TutorialHelper
import com.zenrovel.sdk.cashbutton.core.extension.AnimationExtension
import com.zenrovel.sdk.cashbutton.core.extension.getInAppPointName
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseFrameLayout
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentDashBoardBubbleToolTipsBinding

internal class DashBoardBubbleTips constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseFrameLayout<AvtcbLyComponentDashBoardBubbleToolTipsBinding>(context, attrs) {

    companion object {
        const val NAME = "DashBoardBubbleTips"
    }

    /**
     * The bubble starts hidden, and the close icon dismisses it using whatever status is current
     * at the time of the click.
     */
    init {
        visibility = GONE
        binding.avtCpBaseIvBubbleTipsClose.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Picks the right-padding dimension for the current tip. Cash box and pop box tips move to
     * position3 only when PrefRepository.Ticket.use is true, and otherwise share position2 with
     * the ticket tip. Attendance, cash and empty-coin tips, and the case where nothing matches,
     * use position1.
     */
    private val endPosition: Float
        get() {
            return context.resources.getDimension(
                if (BubbleTipsHelper.isAttendanceBoxButtonTip() || BubbleTipsHelper.isCashButtonTip() || BubbleTipsHelper.isEmptyCoinTip()) {
                    R.dimen.avt_cp_dimen_bubble_tips_end_position1
                } else {
                    if (BubbleTipsHelper.isTicketButtonTip()) {
                        R.dimen.avt_cp_dimen_bubble_tips_end_position2
                    } else if (BubbleTipsHelper.isCashBoxTip() || BubbleTipsHelper.isPopPopBoxTip()) {
                        if (PrefRepository.Ticket.use) {
                            R.dimen.avt_cp_dimen_bubble_tips_end_position3
                        } else {
                            R.dimen.avt_cp_dimen_bubble_tips_end_position2
                        }
                    } else {
                        R.dimen.avt_cp_dimen_bubble_tips_end_position1
                    }
                }
            )
        }

    /**
     * The checks run in the same order as in status, so the text and the status always describe
     * the same tip. When nothing matches, the result is an empty string, which show() treats as a
     * reason to dismiss.
     */
    private val tipMessage: String
        get() {
            return if (BubbleTipsHelper.isAttendanceBoxButtonTip()) {
                context.getString(R.string.zenrovel_string_attendance_box_open_tips)
            } else if (BubbleTipsHelper.isCashButtonTip()) {
                context.getString(R.string.zenrovel_string_touch_the_button_to_save_coin).getInAppPointName()
            } else if (BubbleTipsHelper.isEmptyCoinTip()) {
                context.getString(R.string.zenrovel_string_balloon_tips).getInAppPointName()
            } else if (BubbleTipsHelper.isTicketButtonTip()) {
                context.getString(R.string.zenrovel_string_touch_the_button_to_save_ticket).getInAppPointName()
            } else if (BubbleTipsHelper.isCashBoxTip()) {
                context.getString(R.string.zenrovel_string_cash_box_open_tips)
            } else if (BubbleTipsHelper.isPopPopBoxTip()) {
                context.getString(R.string.zenrovel_string_poppop_box_open_tips).getInAppPointName()
            } else {
                ""
            }
        }

    enum class TipStatus {
        ATTENDANCE, CASH, EMPTY_COIN, TICKET, CASH_BOX, POP_BOX, NONE,
    }

    val status: TipStatus
        get() {
            return if (BubbleTipsHelper.isAttendanceBoxButtonTip()) {
                TipStatus.ATTENDANCE
            } else if (BubbleTipsHelper.isCashButtonTip()) {
                TipStatus.CASH
            } else if (BubbleTipsHelper.isEmptyCoinTip()) {
                TipStatus.EMPTY_COIN
            } else if (BubbleTipsHelper.isTicketButtonTip()) {
                TipStatus.TICKET
            } else if (BubbleTipsHelper.isCashBoxTip()) {
                TipStatus.CASH_BOX
            } else if (BubbleTipsHelper.isPopPopBoxTip()) {
                TipStatus.POP_BOX
            } else {
                TipStatus.NONE
            }
        }

    /**
     * The default argument is the current status. If a caller passes an older status, for example
     * TICKET while CASH is now active, the bubble stays visible.
     */
    fun dismiss(_status: TipStatus = status) {
        if (visibility == VISIBLE) {
            if (_status == status) {
                // Clearing the text stops the duplicate-text check in show() from blocking the
                // next showing of this same message.
                binding.avtCpBaseIvBubbleTipsMessage.text = ""
                visibility = GONE
                alpha = 0f
                BubbleTipsHelper.closeWithCondition()
            }
        }
    }

    fun show(){
        if (ZenrovelSDK.inspecting) {
            LogTracer.i { "DashBoardBubbleTips -> show () CashButtonConfig.inspecting" }
            return
        }
        if (TutorialHelper.hasTutorial) {
            LogTracer.i { "DashBoardBubbleTips -> show () TutorialHelper.hasTutorial" }
            return
        }
        fun isShowTips(): Boolean {
            if (BubbleTipsHelper.hasTips.not()) {
                LogTracer.i { "DashBoardBubbleTips -> show () !hasTips" }
                dismiss()
                return false
            }
            if (tipMessage.isEmpty()) {
                LogTracer.i { "DashBoardBubbleTips -> show () tipMessage.isEmpty()" }
                dismiss()
                return false
            }
            // The same text is already on screen, so the bubble is neither animated again nor
            // dismissed.
            if (tipMessage == binding.avtCpBaseIvBubbleTipsMessage.text.toString()) {
                LogTracer.i { "DashBoardBubbleTips -> show () (tipMessage == binding.avtCpBaseIvBubbleTipsMessage.text.toString())" }
                return false
            }
            return true
        }
        if (isShowTips().not()) return

        LogTracer.i {
            "DashBoardBubbleTips -> show() endPosition : $endPosition tipMessage : $tipMessage"
        }
        binding.avtCpBaseIvBubbleTipsMessage.text = tipMessage
        alpha = 1f
        visibility = View.VISIBLE
        // Only the right side is padded, which shifts the bubble by the chosen end position.
        setPadding(0,0,endPosition.toInt(),0)
        // Scales the bubble in over 100 ms with a bounce.
        with(AnimationExtension) { this@DashBoardBubbleTips.scaleIn(
            interpolator = BounceInterpolator(), duration = 100L
        ) }
    }
}
