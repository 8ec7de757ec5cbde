/*
 * Supplies the header shown above the cash pop feed. onCreateView logs and sends an event for this
 * class, then inflates the header layout without attaching it. onBindView receives the feed's
 * total reward, saves it to preferences, announces it through Flower and fills the header's text
 * views.
 */
package com.zenrovel.sdk.cashbutton.ui.common.poppopbox.cashpop

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.ZenviTecHelper
import com.zenrovel.sdk.cashbutton.core.extension.getInAppPointName
import com.zenrovel.sdk.cashbutton.core.extension.setFillPointIcon
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.platform.EventLogger
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenvitec.buzzad.benefit.presentation.feed.header.FeedHeaderViewAdapter

class CashPopFeedHeaderViewAdapter : FeedHeaderViewAdapter {

    override fun onCreateView(context: Context, parent: ViewGroup): View {
        LogTracer.i {
            "EventLogger -> sendEvent -> onCreateView()"
        }
        EventLogger.sendEvent(CashPopFeedHeaderViewAdapter::class.java)
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        return inflater.inflate(R.layout.avtcb_ly_component_pop_feed_header, parent, false)
    }

    override fun onBindView(view: View, totalReward: Int) {
        view.apply {
            // Saved before Flower is called, the same order the message view uses.
            PrefRepository.PopPopBox.cashPopFeedTotalReward = totalReward
            Flower.cashPopTotalReward("CashPopFeedHeaderViewAdapter")
            // The raw reward is shown only after conversion by getRewardExchangeCashToString.
            findViewById<AppCompatTextView>(R.id.avt_cp_cpfhl_tv_total_reward).text = ZenviTecHelper.getRewardExchangeCashToString(totalReward)

            findViewById<TextView>(R.id.avt_cp_cpfhl_tv_reward_aside).apply {
                // Adds the point icon at the start of the text, drawn with the two theme colors.
                setFillPointIcon(R.color.avt_theme_0091EA, R.color.avt_theme_FFFFFF, isStart = true)
            }
            // The same view is looked up again, this time as AppCompatTextView, to set its text.
            findViewById<AppCompatTextView>(R.id.avt_cp_cpfhl_tv_reward_aside).text = view.context.getString(R.string.zenrovel_string_can_be_set_aside_cash)

            // Inside apply, context resolves to the view's own context, and the resource string
            // passes through getInAppPointName before it is displayed.
            findViewById<TextView>(R.id.avt_cp_cpfhl_tv_plain).text = context.getString(R.string.zenrovel_string_participate_in_feed_and_set_aside_cash).getInAppPointName()

        }
    }

    override fun onDestroyView() {
    }
}
