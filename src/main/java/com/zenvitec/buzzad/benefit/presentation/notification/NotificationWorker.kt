/*
 * Runs as a WorkManager job that, once the user has a session, either posts a reward notification
 * or clears an existing one, as the push repository decides. createWork chains the steps in order:
 * wait for a session, choose to notify, clear or do nothing, check that the feed's first ad can be
 * shown, find the stored remote config entry for the current hour, load that entry's icon, then
 * hand it all to the notification updater. One NotificationInfo object per run carries the chosen
 * entry and its bitmap from step to step. The private listener classes turn the feed-preload and
 * Picasso callbacks into RxJava emitter calls. Every outcome, including errors and the 30-second
 * timeout, ends the work as Result.success, so WorkManager never retries a run.
 */
package com.zenvitec.buzzad.benefit.presentation.notification

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import androidx.core.app.NotificationManagerCompat
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.core.auth.AuthManager
import com.zenvitec.buzzad.benefit.core.io.PreferenceStore
import com.zenvitec.buzzad.benefit.core.models.PushRemoteConfig
import com.zenvitec.buzzad.benefit.core.models.PushRemoteConfigEntry
import com.zenvitec.buzzad.benefit.event.SessionReadyEvent
import com.zenvitec.buzzad.benefit.notification.BuildConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.notification.domain.NotificationInfo
import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.rxbus.RxBus
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import java.util.concurrent.TimeUnit

/**
 * The internal constructor takes every collaborator directly. The public two-argument constructor
 * is the signature WorkManager's default factory calls.
 */
class NotificationWorker internal constructor(private val context: Context,
                         workerParams: WorkerParameters,
                         private val authManager: AuthManager,
                         private val notificationUpdater: NotificationUpdater,
                         private val pushRepository: PushRepository,
                         private val pushConfig: PushConfig) : RxWorker(context, workerParams) {
    private val tag = "NotificationWorker"

    /**
     * A separate Picasso instance is built for each worker rather than using the shared singleton.
     */
    private val imageLoader = Picasso.Builder(context).build()

    /**
     * All dependencies come from the BuzzAdBenefitBase singleton. A missing push config throws
     * IllegalStateException here, and a config of another type fails the cast.
     */
    constructor(
            context: Context,
            workerParams: WorkerParameters
    ) : this(
            context,
            workerParams,
            BuzzAdBenefitBase.getInstance().core.authManager,
            DefaultNotificationUpdater(),
            PushRepository(PreferenceStore(context, BuzzAdBenefitBase.getInstance().core.appId), PushHourParser(context)),
            BuzzAdBenefitBase.getInstance().config.pushConfig as PushConfig? ?: throw IllegalStateException("PushConfig is not set")
    )


    override fun createWork(): Single<Result> {
        return Single.create<Result> { emitter ->
            val notificationInfo = NotificationInfo(userProfile = authManager.userProfile)
            waitSessionKeyProcess()
                    .flatMap {
                        // Notifying is checked before clearing, so if the repository reports both,
                        // the notification wins.
                        when {
                            pushRepository.needToNotify() -> {
                                // An invalid or missing first ad errors the chain, so no
                                // notification is posted this run.
                                checkIfFirstFeedAdIsValid().toObservable()
                            }
                            pushRepository.needToClearNotification() -> {
                                BuzzLog.d(tag, "BuzzAdPush createWork clearNotification")
                                NotificationManagerCompat.from(context)
                                        .cancel(pushConfig.notificationId)
                                // Completing empty skips every later step and reaches the
                                // onComplete handler.
                                Observable.empty()
                            }
                            else -> {
                                Observable.empty()
                            }
                        }
                    }
                    .flatMapSingle {
                        // The boolean from the ad check is ignored. Only its success lets the
                        // chain go on.
                        getPushRemoteConfig()
                    }
                    .flatMapSingle { pushRemoteConfigEntity ->
                        notificationInfo.pushRemoteConfigEntry = pushRemoteConfigEntity
                        // The entry must be stored before this call, because getIconBitmap reads
                        // its icon URL from the info object.
                        getIconBitmap(notificationInfo)
                    }
                    .flatMapSingle {
                        BuzzLog.d(tag, "BuzzAdPush createWork updateNotification")
                        // The timeout that follows covers the whole chain, including the wait for
                        // a session and the network loads.
                        updateNotification(notificationInfo)
                    }
                    .timeout(30_000, TimeUnit.MILLISECONDS)
                    // Success, error and completion all finish the work as a success
                    .subscribe({
                        BuzzLog.d(tag, "BuzzAdPush createWork onSuccess result $it")
                        // The outer Single only ever receives success. Failures show up only in
                        // the log.
                        emitter.onSuccess(Result.success())
                    }, {
                        BuzzLog.d(tag, "${it.message}")
                        emitter.onSuccess(Result.success())
                        // Stack traces are printed only in debug builds.
                        if (BuildConfig.DEBUG) {
                            it.printStackTrace()
                        }
                    }, {
                        BuzzLog.d(tag, "BuzzAdPush createWork onCompleted")
                        emitter.onSuccess(Result.success())
                    })
        }
    }


    /**
     * Returns whatever schedule the repository has stored, or null if it has none.
     */
    fun loadPushRemoteConfig(): PushRemoteConfig? {
        return pushRepository.getPushRemoteConfig()
    }

    /**
     * Emits once the user has a session: at once when there is one, else on the session-ready
     * event (the work's timeout ends a wait that never ends).
     */
    private fun waitSessionKeyProcess(): Observable<Boolean> =
        if (authManager.userProfile.hasSession()) {
            Observable.just(true)
        } else {
            // take(1) ends the stream after the first session-ready event, so the chain runs once.
            RxBus.register(SessionReadyEvent::class.java).take(1).map { true }
        }

    /**
     * Preloads the feed and succeeds only when its first ad can be announced.
     */
    private fun checkIfFirstFeedAdIsValid(): Single<Boolean> = Single.create { emitter ->
        val feedConfig = BuzzAdBenefitBase.getInstance().config.getUnitConfig(FeedConfig::class.java)
        // With no feed unit configured there is no ad to check, so the chain fails and no
        // notification is posted.
        if (feedConfig == null) {
            emitter.tryOnError(IllegalStateException("FeedConfig should be set"))
            return@create
        }
        val handler = FeedHandler(feedConfig)
        // The listener keeps the handler so it can read the first preloaded ad once loading
        // finishes.
        handler.preload(FirstFeedAdPreloadListener(this, handler, emitter))
    }

    /**
     * The stored schedule's entry for the current hour.
     */
    private fun getPushRemoteConfig(): Single<PushRemoteConfigEntry> = Single.fromCallable {
        // The hour comes from the device's default time zone and runs 0 to 23. At 14:30 it is 14,
        // which matches an entry with hour 14. If no entry matches, the chain errors and nothing
        // is posted.
        val hour = java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY)
        loadPushRemoteConfig()?.configs?.firstOrNull { it.hour == hour }
            ?: throw IllegalStateException("BuzzAdPush no push config for hour $hour")
    }

    /**
     * Picasso holds its targets only weakly, so this field keeps the target alive until the load
     * calls back.
     */
    private var iconTarget: FetchBitmapTarget? = null

    /**
     * Loads the entry's icon, if it has one, into the notification info (on the main thread, as
     * Picasso wants).
     */
    private fun getIconBitmap(notificationInfo: NotificationInfo): Single<Boolean> = Single.create { emitter ->
        val listener = IconBitmapListener(this, notificationInfo, emitter)
        val iconUrl = notificationInfo.pushRemoteConfigEntry?.iconUrl
        // A missing icon goes through the error callback, which still succeeds, so the
        // notification is posted without a bitmap.
        if (iconUrl.isNullOrEmpty()) {
            listener.onError()
        } else {
            val target = FetchBitmapTarget(this, listener)
            iconTarget = target
            // Picasso's into(Target) must be called on the main thread, hence the post to the main
            // looper.
            Handler(Looper.getMainLooper()).post { imageLoader.load(iconUrl).into(target) }
        }
    }

    /**
     * Posts the notification and notes the time, so this hour posts no second one.
     */
    private fun updateNotification(notificationInfo: NotificationInfo): Single<Boolean> = Single.fromCallable {
        // The !! relies on the entry set in the earlier step. The icon bitmap may be null.
        notificationUpdater.update(context, notificationInfo.pushRemoteConfigEntry!!, notificationInfo.iconBitmap, pushConfig)
        // The time is recorded only after the update returns. If the update throws, the time stays
        // unchanged.
        pushRepository.setLastNotifiedAt()
        true
    }

    private fun isValidNativeAd(nativeAd: NativeAd?): Boolean {
        // An ad counts as valid only with a non-empty title, description, click URL and call to
        // action, and a positive reward. An ad with reward 0 is rejected even if all its text is
        // filled in.
        return nativeAd != null &&
                !nativeAd.ad.title.isNullOrEmpty() &&
                !nativeAd.ad.description.isNullOrEmpty() &&
                nativeAd.ad.creative?.clickUrl.isNullOrEmpty().not() &&
                !nativeAd.ad.callToAction.isNullOrEmpty() &&
                nativeAd.ad.reward > 0
    }

    /**
     * Both callbacks succeed, so a failed icon load never stops the notification.
     */
    private class IconBitmapListener(private val worker: NotificationWorker, private val info: NotificationInfo, private val emitter: SingleEmitter<Boolean>) : ImageLoadListener {

        override fun onSuccess(bitmap: Bitmap) {
            info.iconBitmap = bitmap
            emitter.onSuccess(true)
        }

        override fun onError() {
            BuzzLog.d(worker.tag, "PushRemoteConfigEntry does not have icon.")

            // A missing or failed icon still succeeds, leaving iconBitmap unset.
            emitter.onSuccess(true)
        }
    }



    private class FirstFeedAdPreloadListener(private val worker: NotificationWorker,
                                             private val handler: FeedHandler,
                                             private val emitter: SingleEmitter<Boolean>) : FeedHandler.FeedPreloadListener {

        override fun onPreloaded() {
            // Validity is judged only from the first ad the handler preloaded.
            if (worker.isValidNativeAd(handler.firstNativeAd)) {
                emitter.onSuccess(true)
            } else {
                // tryOnError does nothing if the subscriber is already gone, such as after the
                // timeout, so no undeliverable-error crash follows.
                emitter.tryOnError(IllegalStateException("BuzzAdPush onPreloaded Invalid NativeAd"))
            }
        }

        override fun onError(adError: AdError) {
            // A preload error after disposal is dropped. The AdError's details are not passed on.
            if (!emitter.isDisposed) {
                emitter.tryOnError(IllegalStateException("BuzzAdPush preloadNativeAd onError"))
            }
        }
    }

    /**
     * Adapts Picasso's Target callbacks to ImageLoadListener. The placeholder callback is ignored.
     */
    private class FetchBitmapTarget(private val worker: NotificationWorker, private val listener: ImageLoadListener) : Target {
        override fun onBitmapLoaded(resource: Bitmap, loadedFrom: Picasso.LoadedFrom) {
            listener.onSuccess(resource)
        }

        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
            // No need to implement
        }

        override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
            BuzzLog.e(worker.tag, "Failed to fetch bitmap.")
            listener.onError()
        }
    }

    /**
     * This small callback pair lets the icon step treat "no URL" and "load failed" through the
     * same path.
     */
    private interface ImageLoadListener {
        fun onSuccess(bitmap: Bitmap)
        fun onError()
    }

    companion object
}
