/*
 * Builds the bottom utility bar of the pop feed. When the framework hands over the container, this
 * code inflates the bar, adds it to that container, and calls action on each of its three buttons
 * so they are ready before the user sees them.
 */
package com.zenrovel.sdk.cashbutton.ui.poppopbox.cashpop

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.widget.CashButtonInCashPop
import com.zenrovel.sdk.cashbutton.core.widget.PopPopBoxButtonInCashPop
import com.zenrovel.sdk.cashbutton.core.widget.TicketButtonInCashPop
import com.zenvitec.buzzad.benefit.pop.feedutility.PopUtilityLayoutHandler

internal class CashPopBottomUtilityLayoutHandler(context: Context) : PopUtilityLayoutHandler(context) {
    override fun onLayoutCreated(parent: ViewGroup?) {
        // Inflates with attachToRoot false and then adds the view explicitly. When parent is null,
        // the addView call is skipped.
        LayoutInflater.from(parent?.context).inflate(R.layout.avtcb_ly_component_cashpop_bottom_utility, parent, false).apply {
            parent?.addView(this)

            // The three buttons are set up the same way, in layout order. Each lookup is typed to
            // its widget class so that action can be called on it directly.
            findViewById<PopPopBoxButtonInCashPop>(R.id.avt_ccbul_cashpop_bottom_utility_poppop_box_view).apply {
                action()
            }
            findViewById<TicketButtonInCashPop>(R.id.avt_ccbul_cashpop_bottom_utility_ticket_view).apply {
                action()
            }
            findViewById<CashButtonInCashPop>(R.id.avt_ccbul_cashpop_bottom_utility_cashbutton_view).apply {
                action()
            }
        }
    }
}
