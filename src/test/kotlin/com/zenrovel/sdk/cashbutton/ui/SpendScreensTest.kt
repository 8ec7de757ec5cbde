package com.zenrovel.sdk.cashbutton.ui

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.CashButtonExchangeConfig
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.common.LandingHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.AppLandingType
import com.zenrovel.sdk.cashbutton.ui.common.exchange.ExchangeCompleteActivity
import com.zenrovel.sdk.cashbutton.ui.common.exchange.ExchangeConfirmActivity
import com.zenrovel.sdk.cashbutton.ui.common.exchange.ExchangeMainActivity
import com.zenrovel.sdk.cashbutton.ui.common.main.AvtDashBoardMainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import reward.server.RewardServer
import java.time.Duration

/** Spending cash: exchange, Naver Pay, banking, pick and purchase, history, inventory; CashMore channeling. */
class SpendScreensTest : SignedInScreens() {
    @Test
    fun anExchangeFromTheUseCashTabSpendsTheCash() {
        val user = richUser(3000)
        var requested: String? = null
        CashButtonExchangeConfig.init { requested = it; CashButtonExchangeConfig.onCompleted(true) }
        LandingHelper.executeLanding(host, AppLandingType.USE_CASH)
        val dashboard = opened<AvtDashBoardMainActivity>(host)
        tap(dashboard, host.getString(R.string.zenrovel_string_use_cash_exchange_menu_title, AppConstants.Setting.AppInfo.currencyName))
        val main = opened<ExchangeMainActivity>(dashboard)
        await { main.findViewById<View>(R.id.avt_cp_lrbpl_wrap_content) }.performClick()
        val confirm = opened<ExchangeConfirmActivity>(main)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        confirm.findViewById<View>(R.id.avt_cp_eca_button_transfer).performClick()
        opened<ExchangeCompleteActivity>(confirm)
        assertEquals("the host app got the transaction", true, requested?.isNotEmpty())
        assertEquals(2000, user.cash)
    }

    /** The signed-in user, holding this much cash on the server and in the SDK. */
    private fun richUser(cash: Int): RewardServer.User {
        val user = reward.user(AppConstants.Account.accessToken)!!
        user.cash = cash
        var synced: Int? = null
        AppDataStore.Cash.synchronization { balance, _ -> synced = balance }
        assertEquals(cash, await { synced })
        return user
    }

    /** Taps the clickable view around the text that shows this. */
    private fun tap(screen: Activity, text: String) {
        var view: View = await { find(screen.window.decorView, text) }
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
    }

    private fun find(root: View, text: String): View? = when {
        root.visibility != View.VISIBLE -> null
        root is TextView -> root.takeIf { it.text?.toString() == text }
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), text) }
        else -> null
    }
}
