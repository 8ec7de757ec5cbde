package com.zenrovel.sdk.cashbutton.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.flow.FlowLogin
import com.zenvitec.buzzad.benefit.BenefitBI
import com.zenvitec.buzzad.benefit.BuzzAdBenefit
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.pop.BuzzAdPop
import com.zenvitec.dagger.base.Injection
import com.zenvitec.buzzad.benefit.presentation.feed.FeedItemLoaderManager
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import reward.server.RewardServer
import benefit.server.BenefitServer
import com.zenvitec.lib.endpoint.ServerUrlSettings
import java.net.InetAddress
import java.net.ServerSocket

/**
 * The cash-button screens as a host app reaches them, on the reward stand-in (property reward.url):
 * the SDK inits, preloads and signs the guest in, then each screen opens the way the SDK opens it.
 */
@RunWith(RobolectricTestRunner::class)
abstract class SignedInScreens {
    protected lateinit var reward: RewardServer
    protected lateinit var host: AppCompatActivity

    @Before
    fun startSdk() {
        reward = RewardServer.start(0)
        reward.addApp("demo-app", "demo-secret")
        // the dashboard inits the benefit feed of the app's settings before it shows a tab
        reward.benefitFeedUnitID = "feed-unit"
        System.setProperty("reward.url", reward.baseUrl())
        // the dashboard's benefit feed (unit feed-unit) asks the benefit stand-in
        ServerUrlSettings.useBaseUrl(benefit.baseUrl())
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

    /** Points the SDK at a closed port on this machine, so its requests fail as with no network, until [online]. */
    protected fun offline() {
        val closedPort = ServerSocket(0, 0, InetAddress.getLoopbackAddress()).use { it.localPort }
        System.setProperty("reward.url", "http://127.0.0.1:$closedPort")
    }

    /** Points the SDK at the reward stand-in again. */
    protected fun online() {
        System.setProperty("reward.url", reward.baseUrl())
    }

    @After
    fun stopServer() {
        // the SDK keeps its sign-in in the process: sign out as a host app's next start would find it
        ZenrovelSDK::class.java.getDeclaredMethod("clear").apply { isAccessible = true }.invoke(ZenrovelSDK)
        // and its balance, which it keeps in the process past the sign-out: the next test's user starts with none
        AppDataStore.Cash.updateValue(0)
        // a launchView leaves its custom-button mode and its debounce time (on this test's clock, which the next
        // test starts again from zero)
        ZenrovelSDK.useCustomCashButton = false
        ZenrovelSDK.startLastExecutionTime = 0L
        reward.stop()
        System.clearProperty("reward.url")
    }

    /** Runs the main looper until value() gives non-null (the SDK's HTTP runs on other threads). */
    protected fun <T> await(timeoutMs: Long = 10000, value: () -> T?): T = com.zenvitec.await(timeoutMs, value)

    /** The screen the activity started last, created and resumed. */
    @Suppress("UNCHECKED_CAST")
    protected fun <A : Activity> opened(from: Activity): A {
        val intent: Intent = await { shadowOf(from).nextStartedActivity }
        val cls = Class.forName(intent.component!!.className) as Class<A>
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** Whether a visible TextView under root shows text containing part. */
    protected fun shows(root: View, part: String): Boolean = when {
        root.visibility != View.VISIBLE -> false
        root is TextView -> root.text?.toString()?.contains(part) == true
        root is ViewGroup -> (0 until root.childCount).any { shows(root.getChildAt(it), part) }
        else -> false
    }

    companion object {
        /** The benefit SDK's back end, one a process (its URLs are set once for the process). */
        val benefit: BenefitServer by lazy { BenefitServer.start(0) }

        /** The dashboard inits BuzzAdBenefit, which inits once a process: leave the process as FeedTest does. */
        @JvmStatic
        @AfterClass
        fun resetBenefit() {
            for (holder in listOf(BuzzAdBenefit::class.java, BuzzAdBenefitBase::class.java, FeedItemLoaderManager::class.java)) {
                holder.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
            }
            BenefitBI::class.java.getDeclaredField("eventTracker").apply { isAccessible = true }.set(null, null)
            // and the cash pop's (a test that starts it)
            BuzzAdPop.instance = null
            Injection.providerMap.remove("BuzzAdBenefit")
            Injection.providerMap.remove("BuzzAdBenefit-pop")
            val metadata = Class.forName("com.zenvitec.lib.config.data.ConfigMetadataMemorySource")
            val companion = metadata.getDeclaredField("Companion").get(null)
            companion.javaClass.getDeclaredMethod("clear").apply { isAccessible = true }.invoke(companion)
        }
    }
}
