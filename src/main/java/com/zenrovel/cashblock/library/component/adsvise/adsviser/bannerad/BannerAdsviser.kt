/*
 * Runs a waterfall of banner ad placements. The constructor copies each BannerProperty into a FIFO
 * queue, and requestAD starts the chain by polling the head. Each poll builds the loader for the
 * property's unit type, asks it to load and arms a main-thread timeout. Loaders report back
 * through the BannerLoaderCallback methods: a load forwards the view to callback, while a
 * non-blocking failure or a timeout destroys the current loader and polls the next property. A
 * blocking failure empties the queue, and an exhausted queue ends in a NOT_EXISTS_QUEUE failure.
 */
package com.zenrovel.cashblock.library.component.adsvise.adsviser.bannerad

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import com.zenrovel.cashblock.library.component.adsvise.AdsviseSettings
import com.zenrovel.cashblock.library.component.adsvise.adsviser.AdsviserError
import com.zenrovel.cashblock.library.component.adsvise.adsviser.AdsviserErrorUnit
import com.zenrovel.cashblock.library.component.adsvise.adsviser.AdsviserNetworkUnit
import com.zenrovel.cashblock.library.component.adsvise.adsviser.AgeVerifier
import com.zenrovel.cashblock.library.component.adsvise.adsviser.bannerad.loader.BannerHouseLoader
import com.zenrovel.cashblock.library.component.adsvise.adsviser.bannerad.loader.BannerLoader
import com.zenrovel.cashblock.library.component.adsvise.adsviser.bannerad.loader.BannerLoaderBase
import com.zenrovel.cashblock.library.component.adsvise.adsviser.bannerad.loader.BannerLoaderCallback
import com.zenrovel.cashblock.library.component.adsvise.adsviser.bannerad.loader.BannerNativeLoader
import java.lang.ref.WeakReference
import java.util.LinkedList
import java.util.Queue

/**
 * Properties are tried in list order, and placementTimeout goes to postDelayed, so it is in
 * milliseconds.
 */
internal class BannerAdsviser(
    private val context: Context,
    private val placementAppKey: String,
    private val properties: List<BannerProperty>,
    private val placementTimeout: Long,
    private val ageVerifier: AgeVerifier,
    private val callback: BannerCallback
) : BannerLoaderCallback {

    private val sourceName = "BannerAdsviser"
    /**
     * Loader for the property being tried; it is null before the first poll and after a failure, a
     * timeout or a blocked result.
     */
    private var currentLoader: BannerLoaderBase? = null
    /**
     * Pending properties. Each is removed when polled and never re-added, so each property is
     * tried at most once per instance.
     */
    private val loaderQueues: Queue<BannerProperty>
    private val weakContext: WeakReference<Context>
    /**
     * Bound to the main looper, so the timeout runnable runs on the main thread.
     */
    private val leakHandler = LeakHandler()
    /**
     * A single Runnable instance, so removeCallbacks in startTimeout and stopTimeout can cancel
     * exactly the pending timeout.
     */
    private val timeoutRunnable: Runnable = Runnable { timeoutRunnableLambda(this) }

    /**
     * Number of properties given at construction; it does not shrink as the queue is consumed.
     */
    val propertySize: Int

    init {
        weakContext = WeakReference(context)
        loaderQueues = LinkedList()
        propertySize = properties.size
        for (property in properties) {
            fillLoaderQueue(property)
        }
        AdsviseSettings.pixel.info(null, sourceName) { "init::makeQueue { queueCount: ${loaderQueues.size}, queue: $loaderQueues }" }
    }

    /**
     * Appends the property at the tail. DYNAMIC and fixed sizes are enqueued alike, so queue order
     * matches the properties list.
     */
    private fun fillLoaderQueue(property: BannerProperty) {
        if (weakContext.get() == null) return
        val bannerUnitSize = property.unitSize
        if (bannerUnitSize == BannerUnitSize.DYNAMIC) {
            loaderQueues.add(property)
            return
        }
        loaderQueues.add(property)
    }

    /**
     * Maps unitType to a loader and passes this as its callback, so results return to onLoaded,
     * onFailed and onClicked. HOUSE loaders take the property's image and landing URLs instead of
     * a placement id.
     */
    private fun loaderFactory(property: BannerProperty): BannerLoaderBase? {
        if (weakContext.get() == null) return null
        return when (property.unitType) {
            BannerUnit.BANNER -> {
                BannerLoader(
                    context = context,
                    placementAppKey = placementAppKey,
                    placementId = property.placementId,
                    bannerUnitSize = property.unitSize,
                    mediationExtra = property.mediationExtra,
                    callback = this
                )
            }
            BannerUnit.NATIVE -> {
                BannerNativeLoader(
                    context = context,
                    placementAppKey = placementAppKey,
                    placementId = property.placementId,
                    bannerUnitSize = property.unitSize,
                    callback = this
                )
            }
            BannerUnit.HOUSE -> {
                BannerHouseLoader(
                    context = context,
                    bannerUnitSize = property.unitSize,
                    imageUrl = property.houseImageUrl,
                    landingUrl = property.houseLandingUrl,
                    callback = this
                )
            }
        }
    }

    private fun poll() {
        if (weakContext.get() == null) return
        // The age gate runs before dequeuing, so an unverified user leaves the queue intact and no
        // timeout is armed.
        if (!ageVerifier.isVerified()) {
            callback.onNeedAgeVerification()
            return
        }
        val property = loaderQueues.poll()
        if (property != null) {
            AdsviseSettings.pixel.info(null, sourceName) {
                "poll { queueCount: ${loaderQueues.size}, bannerSize: ${property.unitSize.name}, placementID: ${property.placementId} }"
            }
            // The timeout is armed right after requestLoad. If the loader neither loads nor fails
            // within placementTimeout, timeoutRunnableLambda moves on to the next property.
            val loader = loaderFactory(property)
            currentLoader = loader
            loader?.requestLoad()
            startTimeout()
        } else {
            // Example: with properties A and B, A failing and then B failing reaches this branch
            // on the third poll, which reports NOT_EXISTS_QUEUE.
            AdsviseSettings.pixel.info(null, sourceName, EmptyQueueLogLambda.instance)
            stopTimeout()
            callback.onFailed(error = AdsviserErrorUnit.of(mainCode = AdsviserErrorUnit.NOT_EXISTS_QUEUE, network = AdsviserNetworkUnit.UNKNOWN))
        }
    }

    private fun startTimeout() {
        try {
            // Cancelling any pending timeout first keeps at most one timeout posted at a time.
            leakHandler.removeCallbacks(timeoutRunnable)
        } catch (remove: Throwable) {
            AdsviseSettings.pixel.error(remove, sourceName, StartTimeoutErrorLogLambda.instance)
        }
        AdsviseSettings.pixel.info(null, sourceName) { "startTimeout 'LeakHandler started($placementTimeout)'" }
        leakHandler.postDelayed(timeoutRunnable, placementTimeout)
    }

    private fun stopTimeout() {
        AdsviseSettings.pixel.info(null, sourceName, StopTimeoutLogLambda.instance)
        try {
            leakHandler.removeCallbacks(timeoutRunnable)
        } catch (remove: Throwable) {
            AdsviseSettings.pixel.error(remove, sourceName, StopTimeoutErrorLogLambda.instance)
        }
    }

    /**
     * Cancels the timeout and destroys the active loader; the queue and the currentLoader
     * reference are left as they are.
     */
    fun onDestroy() {
        stopTimeout()
        try {
            currentLoader?.onDestroy()
        } catch (destroy: Throwable) {
            AdsviseSettings.pixel.error(null, sourceName) { "onDestroy::exception '$destroy'" }
        }
    }

    override fun onClicked() {
        AdsviseSettings.pixel.info(null, sourceName, ClickedLogLambda.instance)
        if (weakContext.get() == null) return
        callback.onClicked()
    }

    override fun onFailed(error: AdsviserError) {
        AdsviseSettings.pixel.info(null, sourceName) { "onFailed { loader: ${currentLoader?.loaderName}, error: $error }" }
        stopTimeout()
        if (weakContext.get() == null) return
        // A blocking error stops the waterfall and drops the remaining properties, so later
        // requestAD calls hit the empty-queue failure. Any other error moves on to the next
        // property.
        when (error.isBlocked) {
            true -> {
                currentLoader?.onDestroy()
                currentLoader = null
                loaderQueues.clear()
                callback.onFailed(
                    error = AdsviserErrorUnit.of(mainCode = AdsviserErrorUnit.BLOCKED, network = AdsviserNetworkUnit.UNKNOWN)
                )
            }
            false -> {
                currentLoader?.onDestroy()
                currentLoader = null
                poll()
            }
        }
    }

    override fun onLoaded(view: View, networkUnit: AdsviserNetworkUnit) {
        stopTimeout()
        if (weakContext.get() == null) return
        // With no current loader, the view is not reported and poll tries the next property
        // instead.
        currentLoader?.apply {
            AdsviseSettings.pixel.info(null, sourceName) { "onLoaded { loader: ${this.loaderName}, network: ${networkUnit.name} }" }
            callback.onLoaded(
                bannerView = view,
                bannerUnitSize = this.bannerUnitSize,
                network = networkUnit
            )
        } ?: poll()
    }

    fun onPause() {
        if (weakContext.get() == null) return
        try {
            currentLoader?.onPause()
        } catch (pause: Throwable) {
            AdsviseSettings.pixel.error(null, sourceName) { "onPause::exception '$pause'" }
        }
    }

    fun onResume() {
        if (weakContext.get() == null) return
        try {
            currentLoader?.onResume()
        } catch (resume: Throwable) {
            AdsviseSettings.pixel.error(null, sourceName) { "onResume::exception '$resume'" }
        }
    }

    /**
     * Starts the waterfall; later calls continue from wherever the queue stands.
     */
    fun requestAD() {
        if (weakContext.get() == null) return
        poll()
    }

    /**
     * Nested rather than inner, so it holds no reference to the adsviser; it serves only
     * postDelayed and removeCallbacks.
     */
    class LeakHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // Messages are intentionally ignored; only used for posting the timeout.
        }
    }

    companion object {
        /**
         * Timeout path: the stalled loader is destroyed and cleared before the context check. The
         * next poll then re-arms the timer or reports the empty queue.
         */
        @JvmStatic
        private fun timeoutRunnableLambda(adsviser: BannerAdsviser) {
            AdsviseSettings.pixel.info(null, adsviser.sourceName) { "onTimeout { loader: ${adsviser.currentLoader?.loaderName}, timeout: ${adsviser.placementTimeout} }" }
            adsviser.currentLoader?.onDestroy()
            adsviser.currentLoader = null
            if (adsviser.weakContext.get() == null) return
            adsviser.poll()
        }
    }

}
