package com.zenvitec.buzzad.benefit.nativead2.api

import io.reactivex.disposables.CompositeDisposable

import com.zenvitec.buzzad.benefit.nativead2.internal.presentation.NativeAd2PoolInternal


class NativeAd2Pool(unitId: String) {
    private val compositeDisposable = CompositeDisposable()
    internal val internalPool = NativeAd2PoolInternal(unitId)

    fun dispose() {
        compositeDisposable.dispose()
        internalPool.dispose()
    }

    /**
     * @param requestAdCount A total number of native ads to load to this pool.
     * @param listener A listener that receives callbacks when a native ad is loaded.
     * @see NativeAd2PoolInitListener
     */
    fun init(requestAdCount: Int, listener: NativeAd2PoolInitListener): NativeAd2Pool {
        // The subscription is kept in compositeDisposable, so dispose() also cancels a load still
        // in progress; repeated init calls each add one.
        val disposable = internalPool.loadAds(requestAdCount)
            .subscribe({
                listener.onSuccess()
            }, {
                listener.onFailure(it)
            })
        compositeDisposable.add(disposable)
        // Returns this so init can be chained after the constructor.
        return this
    }
}
