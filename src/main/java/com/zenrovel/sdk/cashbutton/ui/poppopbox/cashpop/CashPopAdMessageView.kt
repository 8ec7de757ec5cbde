/*
 * Supplies the message view that the pop ad framework shows while an ad is displayed. The
 * constructor inflates a custom layout into this view and keeps its two text views. The framework
 * then calls updateView with the current reward and the seconds left. Each update stores the raw
 * reward in PrefRepository, the same preference that CashPopFeedHeaderViewAdapter writes, and
 * shows the reward as converted cash.
 */
package com.zenrovel.sdk.cashbutton.ui.poppopbox.cashpop

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.ZenviTecBenefitHelper
import com.zenrovel.sdk.cashbutton.core.extension.toHtml
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenvitec.buzzad.benefit.pop.message.PopAdMessageView

internal class CashPopAdMessageView(context: Context) : PopAdMessageView(context) {
    private val previewMessage: TextView
    private val previewTime: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.avtcb_ly_component_cashpop_custom_popad_message, this).apply {
            previewMessage = findViewById(R.id.avt_cp_cccpml_tv_preview_message)
            previewTime = findViewById(R.id.avt_cp_cccpml_tv_preview_time)
        }
    }

    /**
     * Returns a fixed three-second duration to the superclass, whatever the reward.
     */
    override fun getDurationInSeconds(): Int = 3

    /**
     * Returns an empty string, because the visible text is set only in updateView.
     */
    override fun getMessage(): String = ""

    override fun updateView(reward: Int, remainSeconds: Int) {
        LogTracer.i { "CashPopAdMessageView --> updateView --> exchangeRateReward : ${ZenviTecBenefitHelper.getRewardExchangeCash(reward)}" }

        PrefRepository.PopPopBox.cashPopFeedTotalReward = reward
        // The stored value is the raw reward, but the text shows getRewardExchangeCash(reward)
        // formatted into the string resource and rendered as HTML, so the resource may contain
        // markup.
        previewMessage.text = String.format(
            context.getString(R.string.zenrovel_string_cashpop_preview_message),
            ZenviTecBenefitHelper.getRewardExchangeCash(reward)
        ).toHtml
        // Shows remainSeconds inside fixed text and refreshes it on every framework update.
        previewTime.text = "$remainSeconds 초 후에 닫힙니다..."
    }

    companion object {
        const val NAME = "CashPopAdMessageView"
    }
}
