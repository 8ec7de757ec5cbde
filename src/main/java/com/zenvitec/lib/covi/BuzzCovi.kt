/*
 * Builds its use cases by hand at construction and hands Covi results to callers on the Android
 * main thread. Both loaders receive the same VAST ad store, so what loadAd keeps under a key can
 * be reached by loadView under that key. Applying and updating the ended status also share one
 * store. Each running load is held in a shared CompositeDisposable and removes itself when it
 * ends. The controller given to the view listener wraps the player's own and adds the persistent
 * ended status under the same key.
 */
package com.zenvitec.lib.covi

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import com.zenvitec.lib.covi.internal.covi.service.CoviVideoAdService
import com.zenvitec.lib.covi.internal.covi.service.CoviVideoViewService
import com.zenvitec.lib.covi.internal.di.BuzzCoviModule_Companion_ProvidesVastAdInMemoryRepositoryFactory
import com.zenvitec.lib.covi.internal.di.BuzzCoviModule_Companion_ProvidesVideoStatusInMemoryRepositoryFactory
import com.zenvitec.lib.covi.internal.domain.model.AutoPlay
import com.zenvitec.lib.covi.internal.domain.model.LoadVideoAdParams
import com.zenvitec.lib.covi.internal.domain.model.LoadVideoViewParams
import com.zenvitec.lib.covi.internal.domain.model.VideoAdInvalidParameterException
import com.zenvitec.lib.covi.internal.domain.model.VideoAdNoFillException
import com.zenvitec.lib.covi.internal.domain.model.VideoController
import com.zenvitec.lib.covi.internal.domain.model.WifiStateChecker
import com.zenvitec.lib.covi.internal.domain.use_case.ApplyPersistentVideoStatusUseCase
import com.zenvitec.lib.covi.internal.domain.use_case.LoadVideoAdUseCase
import com.zenvitec.lib.covi.internal.domain.use_case.LoadVideoViewUseCase
import com.zenvitec.lib.covi.internal.domain.use_case.UpdatePersistentVideoStatusUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kr.co.covi.coviad.view.CoviAdPlayerView
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * Covi video ads for native ads: loadAd asks Covi for a VAST ad and keeps it under a key;
 * loadView makes the player view of the ad kept under that key, with its controller.
 */
@SuppressLint("CheckResult")
class BuzzCovi {
    /**
     * The four use cases are public nullable fields so the injector can write them. init always
     * sets all four, and the calls below use !! on them, so they must stay set.
     */
    @JvmField
    var loadVideoAdUseCase: LoadVideoAdUseCase? = null

    @JvmField
    var loadVideoViewUseCase: LoadVideoViewUseCase<Context, CoviAdPlayerView>? = null

    @JvmField
    var applyPersistentVideoStatusUseCase: ApplyPersistentVideoStatusUseCase? = null

    @JvmField
    var updatePersistentVideoStatusUseCase: UpdatePersistentVideoStatusUseCase? = null

    /**
     * Holds every load still running. Each load deletes itself in doFinally, so finished loads do
     * not pile up here.
     */
    private val disposables = CompositeDisposable()

    init {
        // The module returns single shared objects, so every BuzzCovi instance sees the same kept
        // ads and the same video statuses.
        val vastAds = BuzzCoviModule_Companion_ProvidesVastAdInMemoryRepositoryFactory.providesVastAdInMemoryRepository()
        val statuses = BuzzCoviModule_Companion_ProvidesVideoStatusInMemoryRepositoryFactory.providesVideoStatusInMemoryRepository()
        // Ad loading and view making are given the same ad store; this is the link between a
        // loadAd and a later loadView with the same key.
        BuzzCovi_MembersInjector.injectLoadVideoAdUseCase(this, LoadVideoAdUseCase(CoviVideoAdService(vastAds)))
        BuzzCovi_MembersInjector.injectLoadVideoViewUseCase(this, LoadVideoViewUseCase(CoviVideoViewService(vastAds)))
        // Applying and updating share one status store, so an end recorded through one controller
        // is what a later controller of the same key applies.
        BuzzCovi_MembersInjector.injectApplyPersistentVideoStatusUseCase(this, ApplyPersistentVideoStatusUseCase(statuses))
        BuzzCovi_MembersInjector.injectUpdatePersistentVideoStatusUseCase(this, UpdatePersistentVideoStatusUseCase(statuses))
    }

    /**
     * Gets one call per loadAd, on the main thread: the ad's texts on success, or an error with
     * its type and message.
     */
    interface BuzzCoviAdLoadListener {
        fun onLoaded(videoAd: BuzzCoviVideoAd)

        fun onError(videoAdError: BuzzCoviVideoAdError)
    }

    /**
     * Gets the player view together with a controller that also records the ended status under the
     * ad's key. On failure it gets an error that carries only a message.
     */
    interface BuzzCoviViewLoadListener {
        fun onLoaded(videoView: View, initialVideoController: BuzzCoviVideoController)

        fun onError(videoAdError: BuzzCoviVideoViewError)
    }

    /**
     * Loads the ad of [config] for [userProfile] and keeps it under [videoAdKey]; a reply slower
     * than [TIMEOUT_SECONDS] counts as a timeout.
     */
    fun loadAd(videoAdKey: String, config: BuzzCoviConfig, userProfile: BuzzCoviUserProfile, listener: BuzzCoviAdLoadListener) {
        // A missing gender is sent as MALE. Age goes through as given, so the profile's 0 for
        // unknown reaches the params unchanged.
        val params = LoadVideoAdParams(
            videoAdKey, config.pcode, config.category, config.autoPlay.toInternal(),
            userProfile.age, userProfile.gender ?: LoadVideoAdParams.Gender.MALE, userProfile.adId,
        )
        // Starts as null because the doFinally callback is built before subscribe returns the
        // Disposable; the callback reads the variable only when it runs.
        var subscription: Disposable? = null
        // timeout sits before observeOn, so only the load itself is timed. After TIMEOUT_SECONDS,
        // 5, it fails with TimeoutException, which errorType reports as TIMEOUT.
        val disposable = loadVideoAdUseCase!!.execute(params)
                .timeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { subscription?.let { disposables.delete(it) } }
                .subscribe(
                    { listener.onLoaded(BuzzCoviVideoAd(it.title, it.description, it.iconUrl, it.cta)) },
                    { listener.onError(BuzzCoviVideoAdError(errorType(it), it.message)) },
                )
        // Set right after subscribe returns, so that doFinally can find and delete this load from
        // the set when it ends.
        subscription = disposable
        // A load that has already ended is skipped, since its doFinally ran with nothing to
        // delete. Otherwise it is added now and deleted later.
        if (!disposable.isDisposed) disposables.add(disposable)
    }

    /**
     * Makes the player view of the ad kept under [videoAdKey]; its events reach [eventListener].
     */
    fun loadView(
        context: Context,
        videoAdKey: String,
        autoPlay: BuzzCoviConfig.AutoPlay,
        listener: BuzzCoviViewLoadListener,
        eventListener: BuzzCoviVideoAdEventListener,
        wifiStateChecker: WifiStateChecker,
    ) {
        val params = LoadVideoViewParams(context, videoAdKey, autoPlay.toInternal(), eventListener, wifiStateChecker)
        var subscription: Disposable? = null
        // Unlike loadAd there is no timeout here, so the view load lasts as long as the use case
        // takes.
        val disposable = loadVideoViewUseCase!!.execute(params)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { subscription?.let { disposables.delete(it) } }
                .subscribe(
                    { (view, controller) -> listener.onLoaded(view, Controller(videoAdKey, controller)) },
                    { listener.onError(BuzzCoviVideoViewError(it.message)) },
                )
        subscription = disposable
        if (!disposable.isDisposed) disposables.add(disposable)
    }

    /**
     * Passes every VideoController call to the player's controller except setPlayEnded, and adds
     * applyPersistentVideoStatus. As an inner class it reaches this BuzzCovi's use cases.
     */
    private inner class Controller(
        private val videoAdKey: String,
        private val controller: VideoController,
    ) : BuzzCoviVideoController, VideoController by controller {
        override fun applyPersistentVideoStatus() {
            // Lets the use case act on the wrapped controller with the status kept under this key.
            applyPersistentVideoStatusUseCase!!.execute(videoAdKey, controller)
        }

        override fun setPlayEnded() {
            // The player is marked first, then the stored status for the key is set to ended, so a
            // later controller for the same key can apply it.
            controller.setPlayEnded()
            updatePersistentVideoStatusUseCase!!.updateVideoPlayEnded(videoAdKey, true)
        }
    }

    /**
     * Any error other than the three known kinds, VideoAdUnknownException included, is reported as
     * UNKNOWN with its own message.
     */
    private fun errorType(error: Throwable) = when (error) {
        is TimeoutException -> BuzzCoviVideoAdError.ErrorType.TIMEOUT
        is VideoAdNoFillException -> BuzzCoviVideoAdError.ErrorType.NO_FILL
        is VideoAdInvalidParameterException -> BuzzCoviVideoAdError.ErrorType.INVALID_PARAMETER
        else -> BuzzCoviVideoAdError.ErrorType.UNKNOWN
    }

    /**
     * Maps the public choice to the internal enum one to one. The when has no else branch, so a
     * new public value will not compile until it is added here.
     */
    private fun BuzzCoviConfig.AutoPlay.toInternal() = when (this) {
        BuzzCoviConfig.AutoPlay.ENABLED -> AutoPlay.ENABLED
        BuzzCoviConfig.AutoPlay.DISABLED -> AutoPlay.DISABLED
        BuzzCoviConfig.AutoPlay.ON_WIFI -> AutoPlay.ON_WIFI
    }

    companion object {
        /**
         * Seconds allowed for loadAd before it fails with TIMEOUT.
         */
        const val TIMEOUT_SECONDS = 5L
    }
}
