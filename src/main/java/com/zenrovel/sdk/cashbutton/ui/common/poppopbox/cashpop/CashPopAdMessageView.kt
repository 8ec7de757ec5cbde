/*
 * Renders the cash pop's custom message view. Each updateView call saves the reward, announces it
 * through Flower, and then fills the preview message and countdown text views from the inflated
 * binding. The base view is told the message lasts a fixed three seconds.
 */
package com.zenrovel.sdk.cashbutton.ui.common.poppopbox.cashpop

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.ZenviTecHelper
import com.zenrovel.sdk.cashbutton.core.extension.getInAppPointName
import com.zenrovel.sdk.cashbutton.core.extension.getToHtml
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentCashpopCustomPopadMessageBinding
import com.zenvitec.buzzad.benefit.pop.message.PopAdMessageView

class CashPopAdMessageView(context: Context) : PopAdMessageView(context) {

    companion object {
        const val NAME = "CashPopAdMessageView"
    }

    /**
     * Inflated with this view as parent and attached at once, so the layout's views become
     * children of this message view.
     */
    private val binding = AvtcbLyComponentCashpopCustomPopadMessageBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.root.apply {
            findViewById<TextView>(R.id.avt_cp_cccpml_tv_preview_message)
            findViewById<TextView>(R.id.avt_cp_cccpml_tv_preview_time)
        }
    }

    override fun updateView(exchangeRateReward: Int, countDownTimer: Int) {
        LogTracer.i {
            "$NAME --> updateView --> exchangeRateReward : ${ZenviTecHelper.getRewardExchangeCashToString(exchangeRateReward)}"
        }
        // Stored before the Flower call, so anything that reads the preference during that call
        // sees the new reward.
        PrefRepository.PopPopBox.cashPopFeedTotalReward = exchangeRateReward
        Flower.cashPopTotalReward(NAME)
        // The string resource passes through getInAppPointName and then serves as the format
        // template, with the converted reward string as its only argument; the result is turned
        // into HTML text.
        binding.avtCpCccpmlTvPreviewMessage.text = String.format(
            context.getString(R.string.zenrovel_string_cashpop_preview_message).getInAppPointName(),
            ZenviTecHelper.getRewardExchangeCashToString(exchangeRateReward)
        ).getToHtml()
        // Shows the countdown seconds followed by a fixed suffix, rewritten on every updateView
        // call.
        binding.avtCpCccpmlTvPreviewTime.text = "${countDownTimer} 초 후에 닫힙니다..."
    }

    override fun getDurationInSeconds(): Int {
        return 3
    }

    override fun getMessage(): String {
        return ""
    }
}
