/*
 * Builds the cash pop's bottom utility bar. onCreateView inflates the bar layout without attaching
 * it and returns it for the caller to place. Before returning, it calls action() on each of the
 * three embedded buttons (the pop-pop box, ticket and cash buttons), so they are set up every time
 * the bar is created.
 */
package com.zenrovel.sdk.cashbutton.ui.common.poppopbox.cashpop

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.widget.CashButtonInCashPop
import com.zenrovel.sdk.cashbutton.core.widget.PopPopBoxButtonInCashPop
import com.zenrovel.sdk.cashbutton.core.widget.TicketButtonInCashPop
import com.zenvitec.buzzad.benefit.pop.feedutility.PopUtilityLayoutHandler

class CashPopBottomUtilityLayoutHandler(context: Context) : PopUtilityLayoutHandler(context) {

    override fun onCreateView(parent: ViewGroup): View {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.avtcb_ly_component_cashpop_bottom_utility, parent, false)

        view.apply {
            findViewById<PopPopBoxButtonInCashPop>(R.id.avt_ccbul_cashpop_bottom_utility_poppop_box_view).action()
            findViewById<TicketButtonInCashPop>(R.id.avt_ccbul_cashpop_bottom_utility_ticket_view).action()
            findViewById<CashButtonInCashPop>(R.id.avt_ccbul_cashpop_bottom_utility_cashbutton_view).action()
        }
        return view
    }
}
