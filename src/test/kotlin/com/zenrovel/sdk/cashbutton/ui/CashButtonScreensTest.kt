package com.zenrovel.sdk.cashbutton.ui

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.ui.common.feed.FeedMainFragment
import com.zenrovel.sdk.cashbutton.ui.common.use.UseCashMainFragment
import androidx.viewpager.widget.ViewPager
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.LandingHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.AppLandingType
import com.zenrovel.sdk.cashbutton.core.entity.parcel.ExchangeProductParcel
import com.zenrovel.sdk.cashbutton.ui.common.exchange.ExchangeConfirmActivity
import com.zenrovel.sdk.cashbutton.ui.common.main.AvtDashBoardMainActivity
import com.zenrovel.sdk.cashbutton.ui.common.newspick.NewsPickMainFragment
import com.zenvitec.buzzad.benefit.BuzzAdBenefit
import com.zenrovel.sdk.cashbutton.core.common.ZenviTecHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The dashboard's feed tab and bottom bar, and the exchange's shortfall message. */
class CashButtonScreensTest : SignedInScreens() {
    @Test
    // a phone's screen: the feed's first ad shows under the tab's header without a scroll
    @Config(qualifiers = "w360dp-h720dp")
    fun newsPickLandingOpensTheFeedTabsBenefitAdsAndItsNewsButtonTheServersArticles() {
        // the cash button's layout inits the benefit SDK when it shows; the feed loads once its session is ready
        ZenviTecHelper.init(host.application)
        await { BuzzAdBenefit.getUserProfile()?.sessionKey }
        LandingHelper.executeLanding(host, AppLandingType.NEWS_PICK)
        // with no network the news page offers a retry, which lists the articles below
        offline()
        val dashboard = opened<AvtDashBoardMainActivity>(host)
        val feed = dashboard.supportFragmentManager.fragments.filterIsInstance<FeedMainFragment>().single()
        val news = await { feed.childFragmentManager.fragments.filterIsInstance<NewsPickMainFragment>().singleOrNull() }
        val retry = await { news.view?.findViewById<View>(R.id.avt_cp_crwvl_button_retry)?.takeIf { it.isShown } }
        online()
        retry.performClick()
        // the feed page lists the benefit unit's ads (the benefit stand-in's feed-unit) in the SDK's ad rows
        val pager = dashboard.findViewById<ViewPager>(R.id.avt_cp_cfhl_vp_content)
        val title = await { dashboard.findViewById<TextView>(R.id.avt_cp_cbnl_tv_title)?.takeIf { it.isShown && it.text.isNotEmpty() } }
        assertEquals("Fresh coffee beans", title.text.toString())
        // the feed's ads came: the pager stays on the feed (a failed load turns to the news)
        assertTrue(pager.isShown)
        assertEquals(0, pager.currentItem)
        // the news button turns to the news page, which lists the reward server's articles
        dashboard.findViewById<View>(R.id.avt_cp_cfhl_button_news).performClick()
        assertEquals(1, pager.currentItem)
        assertTrue(await { shows(news.requireView(), "오늘의 소식 2").takeIf { it } })
        // the bottom bar's use tab shows the use-cash tab in the feed tab's place
        val bar = dashboard.findViewById<ViewGroup>(R.id.avt_cp_mca_bottomTabMenuView)
        (0 until bar.childCount).map { bar.getChildAt(it) as TextView }.single { it.text == "사용" }.performClick()
        await { dashboard.supportFragmentManager.fragments.filterIsInstance<UseCashMainFragment>().singleOrNull()?.takeIf { it.isVisible } }
        assertTrue(dashboard.supportFragmentManager.fragments.filterIsInstance<FeedMainFragment>().single().isHidden)
    }

    @Test
    fun anExternalLinkNoAppOpensShowsTheCommonError() {
        // no app on the phone opens the link's scheme: the host's screen says so and stays
        shadowOf(host.application).checkActivities(true)
        LandingHelper.executeLanding(host, AppLandingType.EXTERNAL_LINK, "no-such-app://open")
        assertTrue(await { shows(host.window.decorView, host.getString(R.string.zenrovel_string_message_error_common)).takeIf { it } })
    }

    @Test
    fun anExchangeBeyondTheBalanceShowsTheShortfall() {
        val parcel = ExchangeProductParcel("point-1000", "포인트 1,000", 1000, 1000, "", 0)
        ExchangeConfirmActivity.start(host, parcel, null)
        val confirm = opened<ExchangeConfirmActivity>(host)
        // the transfer button ignores taps within half a second of the clock's start (its debounce)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        confirm.findViewById<View>(R.id.avt_cp_eca_button_transfer).performClick()
        val dialog: Dialog = await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        assertTrue(shows(dialog.window!!.decorView, "1,000"))
        assertEquals("nothing was spent", 0, reward.user(com.zenrovel.sdk.cashbutton.core.AppConstants.Account.accessToken)!!.history.size)
    }
}
