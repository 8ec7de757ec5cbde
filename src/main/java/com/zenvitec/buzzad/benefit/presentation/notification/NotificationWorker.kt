package com.zenvitec.buzzad.benefit.presentation.notification

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.core.app.NotificationManagerCompat
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.core.auth.AuthManager
import com.zenvitec.buzzad.benefit.core.io.PreferenceStore
import com.zenvitec.buzzad.benefit.core.models.PushRemoteConfig
import com.zenvitec.buzzad.benefit.notification.BuildConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.notification.domain.NotificationInfo
import com.zenvitec.lib.BuzzLog
import com.squareup.picasso.Picasso
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import java.util.concurrent.TimeUnit

/**
 * Decides from PushRepository whether to show, clear or skip the push notification. The work
 * always finishes as Result.success(), so WorkManager never retries it.
 */
class NotificationWorker(private val context: Context,
                         workerParams: WorkerParameters,
                         private val authManager: AuthManager,
                         private val notificationUpdater: NotificationUpdater,
                         private val pushRepository: PushRepository,
                         private val pushConfig: PushConfig) : RxWorker(context, workerParams) {
    private val tag = "NotificationWorker"

    private val imageLoader = Picasso.Builder(context).build()

    /**
     * Two-argument constructor for WorkManager's default factory. Throws if the SDK config has no
     * PushConfig.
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
                        when {
                            // needToNotify() is checked before needToClearNotification(), so when
                            // both hold, the notification is shown and not cleared.
                            pushRepository.needToNotify() -> {
                                checkIfFirstFeedAdIsValid().toObservable()
                            }
                            // Clearing cancels by pushConfig.notificationId, so it only removes a
                            // notification posted with that same id.
                            pushRepository.needToClearNotification() -> {
                                BuzzLog.d(tag, "BuzzAdPush createWork clearNotification")
                                NotificationManagerCompat.from(context)
                                        .cancel(pushConfig.notificationId)
                                // An empty result skips the config, icon and update steps and ends
                                // in the completion callback.
                                Observable.empty()
                            }
                            else -> {
                                Observable.empty()
                            }
                        }
                    }
                    .flatMapSingle {
                        getPushRemoteConfig()
                    }
                    .flatMapSingle { pushRemoteConfigEntity ->
                        notificationInfo.pushRemoteConfigEntry = pushRemoteConfigEntity
                        // Icon loading never fails the chain. On error the notification is still
                        // updated, without iconBitmap.
                        getIconBitmap(notificationInfo)
                    }
                    .flatMapSingle {
                        BuzzLog.d(tag, "BuzzAdPush createWork updateNotification")
                        updateNotification(notificationInfo)
                    }
                    .timeout(30_000, TimeUnit.MILLISECONDS)
                    // Success, error and completion all finish the work as a success
                    .subscribe({
                        BuzzLog.d(tag, "BuzzAdPush createWork onSuccess result $it")
                        emitter.onSuccess(Result.success())
                    }, {
                        // Errors here include an invalid or failed first feed ad and the 30-second
                        // timeout. They still end as success.
                        BuzzLog.d(tag, "${it.message}")
                        emitter.onSuccess(Result.success())
                        if (BuildConfig.DEBUG) {
                            it.printStackTrace()
                        }
                    }, {
                        BuzzLog.d(tag, "BuzzAdPush createWork onCompleted")
                        emitter.onSuccess(Result.success())
                    })
        }
    }


    fun loadPushRemoteConfig(): PushRemoteConfig {
        return pushRepository.pushRemoteConfig
    }

    /**
     * Every text field, the click URL and a positive reward are required. A null ad, empty strings
     * or a reward of 0 reject it.
     */
    private fun isValidNativeAd(nativeAd: NativeAd?): Boolean {
        return nativeAd != null &&
                !nativeAd.ad.title.isNullOrEmpty() &&
                !nativeAd.ad.description.isNullOrEmpty() &&
                nativeAd.ad.creative?.clickUrl.isNullOrEmpty().not() &&
                !nativeAd.ad.callToAction.isNullOrEmpty() &&
                nativeAd.ad.reward > 0
    }

    /**
     * Both callbacks emit true. A missing icon only leaves info.iconBitmap unset.
     */
    private class IconBitmapListener(private val worker: NotificationWorker, private val info: NotificationInfo, private val emitter: SingleEmitter<Boolean>) : ImageLoadListener {

        override fun onSuccess(bitmap: Bitmap) {
            info.iconBitmap = bitmap
            emitter.onSuccess(true)
        }

        override fun onError() {
            BuzzLog.d(worker.tag, "PushRemoteConfigEntry does not have icon.")

            emitter.onSuccess(true)
        }
    }



    /**
     * Turns the feed preload result into a Single that succeeds only when the first native ad
     * passes isValidNativeAd.
     */
    private class FirstFeedAdPreloadListener(private val worker: NotificationWorker,
                                             private val handler: FeedHandler,
                                             private val emitter: SingleEmitter<Boolean>) : FeedHandler.FeedPreloadListener {

        override fun onPreloaded() {
            if (worker.isValidNativeAd(handler.firstNativeAd)) {
                emitter.onSuccess(true)
            } else {
                // tryOnError is used because the emitter may already be disposed, for example
                // after the timeout. onError would then route the error to RxJavaPlugins.
                emitter.tryOnError(IllegalStateException("BuzzAdPush onPreloaded Invalid NativeAd"))
            }
        }

        override fun onError(adError: AdError) {
            if (!emitter.isDisposed) {
                emitter.tryOnError(IllegalStateException("BuzzAdPush preloadNativeAd onError"))
            }
        }
    }

    /**
     * Passes Picasso load results on to an ImageLoadListener. A failure is logged and reported
     * through onError, not thrown.
     */
    private class FetchBitmapTarget(private val worker: NotificationWorker, private val listener: ImageLoadListener) {
        fun onBitmapLoaded(resource: Bitmap, loadedFrom: Picasso.LoadedFrom) {
            listener.onSuccess(resource)
        }

        fun onPrepareLoad(placeHolderDrawable: Drawable?) {
            // No need to implement
        }

        fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
            BuzzLog.e(worker.tag, "Failed to fetch bitmap.")
            listener.onError()
        }
    }

    private interface ImageLoadListener {
        fun onSuccess(bitmap: Bitmap)
        fun onError()
    }

    companion object
}
