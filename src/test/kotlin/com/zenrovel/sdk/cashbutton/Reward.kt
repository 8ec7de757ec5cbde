/*
 * A per-test fixture: its constructor starts a RewardServer, points the SDK at it and clears the
 * SDK's statics, and close stops the server and clears the property. Tests wrap their body in use
 * so close also runs when an assertion fails.
 */
package com.zenrovel.sdk.cashbutton

import android.os.Looper
import androidx.lifecycle.LiveData
import com.zenrovel.sdk.cashbutton.core.flow.FlowEventDispatcher
import com.zenrovel.sdk.cashbutton.core.flow.FlowerEventObserver
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenvitec.freshWorkManager
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import reward.server.RewardServer
import java.time.Duration

/**
 * The reward stand-in on a free port with the SDK pointed at it (reward.url), app demo-app/demo-secret.
 * The SDK keeps its application, preferences and sign-in in statics, which outlive a test's application:
 * they start over here, and WorkManager (which the host app runs) is set up for this test's application.
 */
class Reward : AutoCloseable {
    /**
     * Port 0 lets the system pick a free port; baseUrl reports the one chosen.
     */
    val server: RewardServer = RewardServer.start(0).also { it.addApp("demo-app", "demo-secret") }

    init {
        System.setProperty("reward.url", server.baseUrl())
        // Set to null so the SDK builds it again against this test's application.
        ZenrovelSDK::class.java.getDeclaredField("appContext").apply { isAccessible = true }.set(null, null)
        PrefRepository::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // the SDK's event bus: a LiveData whose post a finished test's looper may have dropped
        val events = FlowerEventObserver::class.java.getDeclaredField("flowerEventData").apply { isAccessible = true }.get(FlowerEventObserver)
        val notSet = LiveData::class.java.getDeclaredField("NOT_SET").apply { isAccessible = true }.get(null)
        // LiveData.postValue only schedules a post when mPendingData is NOT_SET, so a value
        // stranded by a dropped post would make every later post be skipped.
        LiveData::class.java.getDeclaredField("mPendingData").apply { isAccessible = true }.set(events, notSet)
        FlowerEventObserver.eventObserverMap.clear()
        FlowerEventObserver.flowerEventSeparateMap.clear()
        FlowerEventObserver.isUnAuthorizedEventSend = false
        // the polling timer of a finished test's looper: stopped, so this test's button starts it again
        FlowEventDispatcher.stop()
        ZenrovelSDK.updateInspectingStatus(false, null)
        ZenrovelSDK.isPreLoaded = false
        ZenrovelSDK.isLoginVerify = false
        ZenrovelSDK.useCustomCashButton = false
        ZenrovelSDK.startLastExecutionTime = 0L
        freshWorkManager(RuntimeEnvironment.getApplication())
    }

    /**
     * Runs the main looper until [value] answers (the replies post to it), for [timeoutMs] at most; with
     * [frames] its clock moves on a frame each round too, for the sheet's and the button's animations.
     */
    fun <T> await(timeoutMs: Long = 20000, frames: Boolean = false, value: () -> T?): T? {
        // The deadline is wall-clock time, so the looper clock that idleFor moves on does not
        // shorten it.
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            // idle runs only the tasks already due; idleFor also moves the looper clock 16 ms on,
            // so delayed tasks and animations come due.
            if (frames) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) else shadowOf(Looper.getMainLooper()).idle()
            // The first non-null answer ends the wait and is returned.
            value()?.let { return it }
            if (System.currentTimeMillis() > end) return null
            // The pause lets the server's threads answer before the next round.
            Thread.sleep(20)
        }
    }

    override fun close() {
        server.stop()
        System.clearProperty("reward.url")
    }
}
