package com.zenrovel.sdk.cashbutton.ui

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.core.common.LandingHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.AppLandingType
import com.zenrovel.sdk.cashbutton.core.entity.parcel.ExchangeProductParcel
import com.zenrovel.sdk.cashbutton.core.flow.FlowLogin
import com.zenrovel.sdk.cashbutton.ui.common.exchange.ExchangeConfirmActivity
import com.zenrovel.sdk.cashbutton.ui.common.main.AvtDashBoardMainActivity
import com.zenrovel.sdk.cashbutton.ui.common.profile.ProfileNicknameActivity
import com.zenrovel.sdk.cashbutton.ui.common.terms.TermsListActivity
import com.zenvitec.buzzad.benefit.BenefitBI
import com.zenvitec.buzzad.benefit.BuzzAdBenefit
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.presentation.feed.FeedItemLoaderManager
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import reward.server.RewardServer

/**
 * The cash-button screens as a host app reaches them, on the reward stand-in (property reward.url):
 * the SDK inits, preloads and signs the guest in, then each screen opens the way the SDK opens it.
 */
@RunWith(RobolectricTestRunner::class)
class CashButtonScreensTest {
    private lateinit var reward: RewardServer
    private lateinit var host: AppCompatActivity

    @Before
    fun startSdk() {
        reward = RewardServer.start(0)
        reward.addApp("demo-app", "demo-secret")
        // the dashboard inits the benefit feed of the app's settings before it shows a tab
        reward.benefitFeedUnitID = "feed-unit"
        System.setProperty("reward.url", reward.baseUrl())
        ZenrovelSDK.initializer(RuntimeEnvironment.getApplication(), "demo-app", "demo-secret", "googleplay")
        host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var preloaded: Boolean? = null
        ZenrovelSDK.preLoad(host) { preloaded = it }
        await { preloaded }
        var signedIn: Boolean? = null
        FlowLogin(object : FlowLogin.IFlowCallback {
            override fun onSuccess() {
                signedIn = true
            }

            override fun onFailure(status: FlowLogin.FlowLoginStatusType) {
                signedIn = false
            }
        }).requestFlow()
        assertEquals("the guest signs in", true, await { signedIn })
    }

    @After
    fun stopServer() {
        // the SDK keeps its sign-in in the process: sign out as a host app's next start would find it
        ZenrovelSDK::class.java.getDeclaredMethod("clear").apply { isAccessible = true }.invoke(ZenrovelSDK)
        reward.stop()
        System.clearProperty("reward.url")
    }

    @Test
    fun newsPickLandingOpensTheDashboardOnTheServersArticles() {
        LandingHelper.executeLanding(host, AppLandingType.NEWS_PICK)
        val dashboard = opened<AvtDashBoardMainActivity>(host)
        assertTrue(await { shows(dashboard.window.decorView, "오늘의 소식 2").takeIf { it } })
    }

    @Test
    fun aTakenNicknameShowsTheServersMessage() {
        val screen = Robolectric.buildActivity(ProfileNicknameActivity::class.java, Intent(host, ProfileNicknameActivity::class.java)).setup().get()
        screen.findViewById<EditText>(R.id.avt_cp_pna_et_nickname).setText("관리자")
        screen.findViewById<View>(R.id.avt_cp_pna_button_next).performClick()
        await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && shows(it.window!!.decorView, "이미 사용 중인 닉네임입니다.") } }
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

    @Test
    fun theTermsListShowsEachTerm() {
        val terms = Robolectric.buildActivity(TermsListActivity::class.java, Intent(host, TermsListActivity::class.java)).setup().get()
        assertTrue(await { shows(terms.window.decorView, "개인정보 처리방침").takeIf { it } })
    }

    /** Runs the main looper until value() gives non-null (the SDK's HTTP runs on other threads). */
    private fun <T> await(timeoutMs: Long = 10000, value: () -> T?): T {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            if (System.currentTimeMillis() > end) throw AssertionError("timed out")
            Thread.sleep(20)
        }
    }

    /** The screen the activity started last, created and resumed. */
    @Suppress("UNCHECKED_CAST")
    private fun <A : Activity> opened(from: Activity): A {
        val intent: Intent = await { shadowOf(from).nextStartedActivity }
        val cls = Class.forName(intent.component!!.className) as Class<A>
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** Whether a visible TextView under root shows text containing part. */
    private fun shows(root: View, part: String): Boolean = when {
        root.visibility != View.VISIBLE -> false
        root is TextView -> root.text?.toString()?.contains(part) == true
        root is ViewGroup -> (0 until root.childCount).any { shows(root.getChildAt(it), part) }
        else -> false
    }

    companion object {
        /** The dashboard inits BuzzAdBenefit, which inits once a process: leave the process as FeedTest does. */
        @JvmStatic
        @AfterClass
        fun resetBenefit() {
            for (holder in listOf(BuzzAdBenefit::class.java, BuzzAdBenefitBase::class.java, FeedItemLoaderManager::class.java)) {
                holder.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
            }
            BenefitBI::class.java.getDeclaredField("eventTracker").apply { isAccessible = true }.set(null, null)
            val metadata = Class.forName("com.zenvitec.lib.config.data.ConfigMetadataMemorySource")
            val companion = metadata.getDeclaredField("Companion").get(null)
            companion.javaClass.getDeclaredMethod("clear").apply { isAccessible = true }.invoke(companion)
        }
    }
}
