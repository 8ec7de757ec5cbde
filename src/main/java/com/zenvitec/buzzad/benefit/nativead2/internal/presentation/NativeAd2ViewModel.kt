/*
 * Takes ads from a pool by key, binds each one to a set of view components, and forwards that ad's
 * events to registered listeners on the main thread. It also reports state changes to state
 * listeners: requested, next, error and complete. When the view reports it is ready for the next
 * ad and auto refresh is on, the same pool, key and components are bound again, so ads rotate in a
 * loop. The current ad, the subscriptions and both listener lists are shared across these calls.
 * Register listeners before calling bind, and call dispose to end the loop.
 */
package com.zenvitec.buzzad.benefit.nativead2.internal.presentation

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import android.os.Handler
import android.os.Looper
import com.zenvitec.buzzad.benefit.nativead2.api.NativeAd2
import com.zenvitec.buzzad.benefit.nativead2.api.NativeAd2EventListener
import com.zenvitec.buzzad.benefit.nativead2.api.NativeAd2StateChangedListener
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdEventListener
import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult
import com.zenvitec.lib.BuzzLog

internal class NativeAd2ViewModel {
    /**
     * Holds the pool and auto-refresh subscriptions. Once dispose has run, any subscription added
     * later is disposed at once.
     */
    private val disposables = CompositeDisposable()

    /**
     * This is the wrapper for the ad that is bound now. Posted callbacks read it when they run,
     * not when the event fires.
     */
    var nativeAd: NativeAd2? = null
    private val nativeAd2EventListeners = ArrayList<NativeAd2EventListener>()
    private val nativeAd2StateChangedListeners = ArrayList<NativeAd2StateChangedListener>()

    /**
     * Registered on each bound ad. Each event is posted to the main looper, and the event is
     * skipped for every listener if no wrapper is set when the post runs.
     */
    private val nativeAdEventListenerAdapter = object : NativeAdEventListener {
        override fun onClicked(nativeAd: NativeAd) {
            Handler(Looper.getMainLooper()).post {
                nativeAd2EventListeners.forEach {
                    it.onAdClicked(this@NativeAd2ViewModel.nativeAd ?: return@forEach)
                }
            }
        }

        override fun onImpressed(nativeAd: NativeAd) {
            Handler(Looper.getMainLooper()).post {
                nativeAd2EventListeners.forEach {
                    it.onAdImpressed(this@NativeAd2ViewModel.nativeAd ?: return@forEach)
                }
            }
        }

        override fun onParticipated(nativeAd: NativeAd) {
            Handler(Looper.getMainLooper()).post {
                nativeAd2EventListeners.forEach {
                    it.onAdParticipated(this@NativeAd2ViewModel.nativeAd ?: return@forEach)
                }
            }
        }

        override fun onRewardRequested(nativeAd: NativeAd) {
            Handler(Looper.getMainLooper()).post {
                nativeAd2EventListeners.forEach {
                    it.onRewardRequested(this@NativeAd2ViewModel.nativeAd ?: return@forEach)
                }
            }
        }

        override fun onRewarded(nativeAd: NativeAd, nativeAdRewardResult: RewardResult) {
            Handler(Looper.getMainLooper()).post {
                nativeAd2EventListeners.forEach {
                    it.onRewarded(this@NativeAd2ViewModel.nativeAd ?: return@forEach, nativeAdRewardResult)
                }
            }
        }
    }

    /**
     * [pool]에서 [adKey]번 광고 풀을 불러와 광고를 가져오고 [nativeAd2ViewComponents] 에 바인드합니다.
     */
    fun bind(pool: NativeAd2PoolInternal, adKey: Int, nativeAd2ViewComponents: NativeAd2ViewComponents) {
        BuzzLog.d(TAG, "[Native 2.0] NativeAd2StateChangedListener onRequested")
        // On the first bind no ad has been bound yet, so nativeAd is null and no listener gets
        // onRequested. On later binds, listeners get the ad that is being replaced.
        Handler(Looper.getMainLooper()).post {
            nativeAd2StateChangedListeners.forEach {
                it.onRequested(nativeAd ?: return@forEach)
            }
        }

        // Each ad the pool emits triggers a full rebind on the main thread. An error reaches state
        // listeners only as its string form.
        val bindObserver = pool.getNativeAd(adKey)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ ad: NativeAd ->
                this.bindNativeAdRecursive(pool, adKey, ad, nativeAd2ViewComponents)
            },
            { error: Throwable ->
                Handler(Looper.getMainLooper()).post {
                    nativeAd2StateChangedListeners.forEach {
                        it.onError(error.toString())
                    }
                }
            })

        disposables.add(bindObserver)
    }

    /**
     * [ad]를 [components]에 바인드하고, 다음 광고를 불러올 준비가 되면 자동 갱신이 켜진 경우 다시 [bind]합니다.
     */
    private fun bindNativeAdRecursive(internal: NativeAd2PoolInternal, key: Int, ad: NativeAd, components: NativeAd2ViewComponents) {
        // Unbind the old ad first, while nativeAd still points to it. Otherwise the components
        // would detach the new ad instead.
        unbindView(components)
        // Detach the adapter from the previous ad so its late events are not forwarded as if they
        // came from the new one.
        nativeAd?.nativeAd?.removeNativeAdEventListener(nativeAdEventListenerAdapter)
        nativeAd = null
        val sugarNativeAd = NativeAd2(ad)
        nativeAd = sugarNativeAd
        ad.addNativeAdEventListener(nativeAdEventListenerAdapter)
        components.bindNativeAd(ad)

        // A new listener is made for each bound ad and replaces the one before it, so
        // nextAdRequested starts as false for every ad.
        components.nativeAd2View.nativeAd2ViewEventListener = object : NativeAd2ViewEventListener {
            private var nextAdRequested = false

            override fun readyForLoadNextAd() {
                // Repeated ready signals for the same ad start at most one refresh check.
                if (nextAdRequested) {
                    return
                }
                nextAdRequested = true

                // The filter drops false. With auto refresh off, nothing is bound again, and only
                // the completion callback can run.
                val autoRefreshEnabled = internal.isAutoRefreshEnabled()
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter { isAutoRefreshEnabled: Boolean -> isAutoRefreshEnabled }
                val loadObserver = autoRefreshEnabled.subscribe(
                    { _: Boolean ->
                        bind(internal, key, components)
                    },
                    { error: Throwable ->
                        Handler(Looper.getMainLooper()).post {
                            nativeAd2StateChangedListeners.forEach {
                                it.onError(error.toString())
                            }
                        }
                    },
                    { onComplete() },
                )
                // Tracked so that dispose also stops a pending refresh check.
                disposables.add(loadObserver)
            }
        }

        BuzzLog.d(TAG, "[Native 2.0] NativeAd2StateChangedListener onNext")
        // Sent after the components show the new ad, with the same wrapper that is stored in
        // nativeAd.
        Handler(Looper.getMainLooper()).post {
            nativeAd2StateChangedListeners.forEach {
                it.onNext(sugarNativeAd)
            }
        }
    }

    private fun onComplete() {
        BuzzLog.d(TAG, "[Native 2.0] NativeAd2StateChangedListener onComplete")
        Handler(Looper.getMainLooper()).post {
            nativeAd2StateChangedListeners.forEach {
                it.onComplete()
            }
        }
    }

    /**
     * The lists are cleared, so callbacks that were posted earlier but run later reach no
     * listeners.
     */
    fun dispose() {
        nativeAd?.nativeAd?.dispose()
        disposables.dispose()
        nativeAd2EventListeners.clear()
        nativeAd2StateChangedListeners.clear()
    }

    fun addNativeAd2EventListener(nativeAd2EventListener: NativeAd2EventListener) {
        nativeAd2EventListeners.add(nativeAd2EventListener)
    }

    fun removeNativeAd2EventListener(nativeAd2EventListener: NativeAd2EventListener) {
        nativeAd2EventListeners.remove(nativeAd2EventListener)
    }

    fun addNativeAd2StateChangedListener(nativeAd2StateChangedListener: NativeAd2StateChangedListener) {
        nativeAd2StateChangedListeners.add(nativeAd2StateChangedListener)
    }

    fun removeNativeAd2StateChangedListener(nativeAd2StateChangedListener: NativeAd2StateChangedListener) {
        nativeAd2StateChangedListeners.remove(nativeAd2StateChangedListener)
    }

    /**
     * Does nothing when no ad has been bound yet.
     */
    internal fun unbindView(
        nativeAd2ViewComponents: NativeAd2ViewComponents,
    ) {
        nativeAd?.nativeAd?.let {
            nativeAd2ViewComponents.unbindNativeAd(it)
        }
    }

    companion object {
        private const val TAG = "NativeAd2ViewModel"
    }
}
