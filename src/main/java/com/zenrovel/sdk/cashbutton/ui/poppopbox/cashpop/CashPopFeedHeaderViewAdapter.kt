/*
 * Provides the header view of the pop feed. The framework creates the view with onCreateView, then
 * calls onBindView with the current reward. onBindView stores that reward in PrefRepository and
 * shows it as converted cash.
 */
package com.zenrovel.sdk.cashbutton.ui.poppopbox.cashpop

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.ZenviTecBenefitHelper
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.ui.main.MainBaseFragment
import com.zenvitec.buzzad.benefit.presentation.feed.header.FeedHeaderViewAdapter

internal class CashPopFeedHeaderViewAdapter : MainBaseFragment(), FeedHeaderViewAdapter {
    override fun onCreateView(context: Context, parent: ViewGroup?): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Uses attachToRoot false, so the framework decides where the header is attached.
        return inflater.inflate(R.layout.avtcb_ly_component_pop_feed_header, parent, false)
    }

    override fun onBindView(view: View, reward: Int) {
        // CashPopAdMessageView.updateView writes the same field, so the preference holds whichever
        // reward was written last.
        PrefRepository.PopPopBox.cashPopFeedTotalReward = reward
        view.findViewById<AppCompatTextView>(R.id.avt_cp_cpfhl_tv_total_reward).apply {
            text = ZenviTecBenefitHelper.getRewardExchangeCash(reward)
        }
    }
}
