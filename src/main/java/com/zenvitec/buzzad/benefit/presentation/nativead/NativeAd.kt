/*
 * Wraps one Ad of a unit and drives its life on screen. The view that shows it calls onImpressed
 * and onClicked. Each sends its event through the core's campaign event dispatcher, whose errors
 * are only logged, and then tells the listeners. A click on an ad with reward left starts
 * requestReward. Its result comes back on the main thread and updates this object's flags together
 * with the Ad's reward status and participation.
 */
package com.zenvitec.buzzad.benefit.presentation.nativead

import android.content.Context
import android.net.Uri
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.ad.reward.RewardError
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.presentation.LaunchInfo
import com.zenvitec.buzzad.benefit.presentation.Launcher
import com.zenvitec.buzzad.benefit.presentation.NativeCampaign
import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult
import com.zenvitec.lib.BuzzLog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.CopyOnWriteArrayList

/**
 * One loaded ad of a unit: it reports its impression once, opens its landing on a click and asks
 * for its reward, telling its listeners each step.
 */
class NativeAd(
    val unitId: String,
    val ad: Ad,
) : NativeCampaign {
    /**
     * Copy-on-write, so a listener may remove itself inside a callback without breaking the loop;
     * addIfAbsent keeps one copy of each listener.
     */
    private val listeners = CopyOnWriteArrayList<NativeAdEventListener>()
    private val extras = HashMap<String, Any>()
    /**
     * Null before the first request; while a request runs it is not disposed, which onClicked
     * reads to skip a second request.
     */
    private var rewardRequest: Disposable? = null

    override val id: String
        get() = ad.id

    val title: String?
        get() = ad.title

    val description: String?
        get() = ad.description

    val reward: Int
        get() = ad.reward

    val revenueType: String?
        get() = ad.revenueType

    val availableReward: Int
        get() = ad.availableReward

    var isImpressed: Boolean = false
        private set

    var isClicked: Boolean = false
        private set

    var isRewarded: Boolean = false
        private set

    override val isParticipated: Boolean
        get() = ad.isParticipated

    fun addNativeAdEventListener(listener: NativeAdEventListener) {
        listeners.addIfAbsent(listener)
    }

    fun removeNativeAdEventListener(listener: NativeAdEventListener) {
        listeners.remove(listener)
    }

    fun putExtra(key: String, value: Any) {
        extras[key] = value
    }

    fun hasExtra(key: String): Boolean = extras.containsKey(key)

    fun getExtra(key: String): Any? = extras[key]

    /**
     * The ad was shown: its impression trackers are called, once.
     */
    fun onImpressed() {
        // The flag is set before dispatching, so a second call, even one made from a listener,
        // sends no second impression. Listeners are told at once, without waiting for the
        // dispatch.
        if (isImpressed) return
        isImpressed = true
        core().campaignEventDispatcher.dispatchImpression(ad).subscribe({}, { BuzzLog.e(TAG, "impression", it) })
        listeners.forEach { it.onImpressed(this) }
    }

    /**
     * The ad was clicked: its click beacons are called, its landing opens, and an ad with a
     * reward left asks for it.
     */
    @JvmOverloads
    fun onClicked(context: Context, launcher: Launcher = BuzzAdBenefitBase.getInstance().launcher) {
        // Unlike impressions, every click is dispatched and reported again; only the reward
        // request is guarded.
        isClicked = true
        core().campaignEventDispatcher.dispatchClick(ad).subscribe({}, { BuzzLog.e(TAG, "click", it) })
        listeners.forEach { it.onClicked(this) }
        // A null or empty click URL opens nothing, but the click is still dispatched and reported.
        ad.clickUrl?.takeIf { it.isNotEmpty() }?.let {
            launcher.launch(context, LaunchInfo(Uri.parse(it), ad, unitId))
        }
        // rewardRequest?.isDisposed != false is true when no request was made yet (null) or when
        // the last one reads as disposed. Example: the first click on an ad with availableReward
        // 50 makes a request; a second click while it runs finds isDisposed false and asks for
        // nothing.
        if (ad.availableReward > 0 && !isRewarded && rewardRequest?.isDisposed != false) requestReward()
    }

    /**
     * Drops the listeners and a reward request still running.
     */
    fun dispose() {
        // The Ad's flags and its reward status stay as they are.
        rewardRequest?.dispose()
        listeners.clear()
    }

    private fun requestReward() {
        // Set before the network call, and listeners hear onRewardRequested before any result
        // arrives.
        ad.rewardStatus = Ad.RewardStatus.REQUESTED
        listeners.forEach { it.onRewardRequested(this) }
        rewardRequest = core().campaignEventDispatcher.requestReward(ad, core().authManager.authToken)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ reward ->
                isRewarded = true
                ad.rewardStatus = Ad.RewardStatus.RECEIVED
                ad.isParticipated = true
                listeners.forEach { it.onRewarded(this, RewardResult(RewardResult.Status.SUCCESS, reward)) }
                listeners.forEach { it.onParticipated(this) }
            }, { error ->
                ad.rewardStatus = Ad.RewardStatus.FAILED
                // A RewardError gives its code; any other error falls back to its message, which
                // may be null.
                val code = (error as? RewardError)?.code ?: error.message
                // A reward already given counts as participation: the Ad is marked, and
                // onParticipated is sent before the failure result with reward 0.
                if (code == ALREADY_PARTICIPATED) {
                    ad.isParticipated = true
                    listeners.forEach { it.onParticipated(this) }
                }
                listeners.forEach { it.onRewarded(this, RewardResult(RewardResult.Status.FAILURE, 0, code)) }
            })
    }

    /**
     * Read from the singleton on each call, not kept.
     */
    private fun core() = BuzzAdBenefitBase.getInstance().core

    companion object {
        private const val TAG = "NativeAd"
        const val EXTRA_KEY_VIDEO_REWARD_INFO = "video_reward_info"
        const val ALREADY_PARTICIPATED = "ALREADY_PARTICIPATED"
    }
}
