/*
 * Runs an ordered fallback chain of ad loaders for one activity. Entries pairing a loader type
 * with a placement ID are queued, and requestAD turns the head entry into a loader through
 * loadFactory and asks it for an ad. Every loader gets this queue as its IADLoaderCallback, so
 * loader events come back here and are passed to the IADQueueCallback unless the timeout has
 * cancelled them. A failure other than code 9999, or a timeout, releases the current loader and
 * polls the next entry, and an empty queue reports onFailed. Entries must be added before
 * requestAD, and release clears the pending timeout.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.queue

import android.app.Activity
import android.os.Handler
import android.os.Looper

import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.ADLoaderBase
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.ADLoaderType
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.IADLoaderCallback
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.interstitial.InterstitialBackfillLoader
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.interstitial.InterstitialLoader
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.interstitial.InterstitialNativeLoader
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.interstitial.InterstitialVideoLoader
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.rewardvideo.RewardVideoLoader
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer

import java.util.LinkedList
import java.util.Queue

internal class ADQueue(
    private val activity: Activity,
    private val callback: IADQueueCallback,
) : IADLoaderCallback {
    /**
     * Set by any loader event that reaches this queue; the timeout callback checks it to decide
     * whether the current loader stalled.
     */
    private var isEvent: Boolean = false
    /**
     * True once the timeout has given up on a loader, and while it is set, events are not passed
     * to the caller; poll clears it for each new loader.
     */
    private var isEventCanceled: Boolean = false
    /**
     * Loader currently being requested or shown; onPause, onResume and release act on it, and
     * onLoaded hands it to the caller.
     */
    private var currentADQueue: ADLoaderBase? = null
    /**
     * Pending entries, each a loader type paired with a placement ID, consumed head first.
     */
    private val loaderQueue: Queue<Pair<ADLoaderType, String>> = LinkedList()
    /**
     * Main-looper handler that holds only the per-loader timeout, so clearing all its callbacks
     * cancels that timeout.
     */
    private val leakHandler: Handler = Handler(Looper.getMainLooper())

    private fun createBackfillBanner(placementId: String): InterstitialBackfillLoader {
        return InterstitialBackfillLoader(activity, placementId, this)
    }

    private fun createInterstitial(placementId: String): InterstitialLoader {
        return InterstitialLoader(activity, placementId, this)
    }

    private fun createInterstitialNative(placementId: String): InterstitialNativeLoader {
        return InterstitialNativeLoader(activity, placementId, this)
    }

    private fun createInterstitialVideo(placementId: String): InterstitialVideoLoader {
        return InterstitialVideoLoader(activity, placementId, this)
    }

    private fun createRewardVideo(placementId: String): RewardVideoLoader {
        return RewardVideoLoader(activity, placementId, this)
    }

    /**
     * The when covers every ADLoaderType, so a new type fails to compile until it gets a branch
     * here; each loader receives this queue as its callback.
     */
    private fun loadFactory(pair: Pair<ADLoaderType, String>): ADLoaderBase {
        return when (pair.first) {
            ADLoaderType.INTERSTITIAL_VIDEO -> createInterstitialVideo(pair.second)
            ADLoaderType.INTERSTITIAL -> createInterstitial(pair.second)
            ADLoaderType.INTERSTITIAL_NATIVE -> createInterstitialNative(pair.second)
            ADLoaderType.INTERSTITIAL_BACKFILL -> createBackfillBanner(pair.second)
            ADLoaderType.REWARD_VIDEO -> createRewardVideo(pair.second)
        }
    }

    private fun poll() {
        // Cancels the previous loader's timeout before the next one starts, so at most one timer
        // is pending.
        leakHandler.removeCallbacksAndMessages(null)
        // The head entry is removed here, so a loader that fails or times out is not tried again.
        this.loaderQueue.poll()?.let { poll ->
            this.isEventCanceled = false
            currentADQueue = loadFactory(poll)
            currentADQueue?.requestAD()
            // if no loader event arrives before the timeout, drop this loader and try the next one
            leakHandler.postDelayed(
                {
                    // Runs after interstitialADTimeout milliseconds; the log divides by 1000, so a
                    // value of 5000 prints as 5sec.
                    if (!this.isEvent) {
                        LogTracer.e { "$NAME -> poll -> requestAD -> fail(time over: ${AppConstants.Setting.Advertise.interstitialADTimeout / 1000}sec) // ADLoaderType: ${poll.first.name}" }
                        // Marks late events from the stalled loader to be dropped, then moves on;
                        // the next poll clears the flag for the new loader.
                        this.isEventCanceled = true
                        currentADQueue?.release()
                        currentADQueue = null
                        this.poll()
                    }
                },
                AppConstants.Setting.Advertise.interstitialADTimeout
            )
        } ?: run {
            LogTracer.i { "$NAME -> poll -> queue empty" }
            // Called with the default code 0, both when nothing was queued and when every entry
            // has failed or timed out.
            callback.onFailed()
        }
    }

    internal fun add(item: Pair<ADLoaderType, String>) {
        LogTracer.i { "$NAME -> add -> { loaderType: ${item.first.name}, placementID: ${item.second} }" }
        // Only queues the entry; nothing loads until requestAD.
        this.loaderQueue.add(item)
    }

    override fun onClosed(success: Boolean) {
        this.isEvent = true
        LogTracer.i { "$NAME -> IADLoaderCallback -> onClosed" }
        // Passed on only if the timeout has not cancelled this loader.
        if (!this.isEventCanceled) {
            this.callback.onComplete(success)
        }
    }

    override fun onFailed(errorCode: Int) {
        LogTracer.e { "$NAME -> IADLoaderCallback -> onFailed($errorCode)" }
        // error 9999 stops the whole queue instead of moving on to the next loader
        if (errorCode == 9999) {
            currentADQueue?.release()
            currentADQueue = null

            // With the entries cleared, any later poll goes straight to the empty-queue branch.
            loaderQueue.clear()
            isEvent = true
            if (!isEventCanceled) {
                this.callback.onFailed(errorCode)
            }
        } else {
            // Any other code moves on to the next entry; if none remain, poll reports onFailed
            // with code 0.
            currentADQueue?.release()
            currentADQueue = null
            poll()
        }

    }

    override fun onLoaded() {
        // If no loader is current, nothing is handed to the caller and poll runs instead, which
        // reports onFailed when the queue is empty.
        this.currentADQueue?.also {
            LogTracer.i { "$NAME -> IADLoaderCallback -> onLoaded" }
            this.isEvent = true
            if (!isEventCanceled) {
                this.callback.onLoaded(it)
            }
        } ?: run {
            this.poll()
        }
    }

    override fun onOpened() {
        this.isEvent = true
        LogTracer.i { "$NAME -> IADLoaderCallback -> onOpened" }
        if (!this.isEventCanceled) {
            this.callback.onOpened()
        }
    }

    internal fun add(items: List<Pair<ADLoaderType, String>>) {
        // Appends in list order, so the first item is requested first.
        items.forEach {
            LogTracer.i { "$NAME -> add(list) -> { loaderType: ${it.first.name}, placementID: ${it.second} }" }
            this.loaderQueue.add(it)
        }
    }

    /**
     * Returns null when no loader is current; otherwise it passes the lifecycle call to that
     * loader.
     */
    fun onPause(): Unit? {
        return this.currentADQueue?.onPause()
    }

    fun onResume(): Unit? {
        return this.currentADQueue?.onResume()
    }

    fun release(): Unit? {
        // Stops the timeout from firing and starting another loader; the queued entries and the
        // currentADQueue reference are left as they are.
        leakHandler.removeCallbacksAndMessages(null)
        return this.currentADQueue?.release()
    }

    /**
     * Starts the chain with the head entry; add entries before calling this.
     */
    fun requestAD() {
        this.poll()
    }

    /* companion object
    -------------------------------------------------- */
    companion object {
        const val NAME: String = "ADQueue"
    }
}
