/*
 * Receives the outcome of one Covi video ad load and completes the Single that
 * CreativeSupplementServiceImpl.update created for it. On success it copies the title,
 * description, icon URL and call to action into the creative and emits it. On error it fails the
 * Single. A timeout also sets the service's isCoviRestricted flag, so later Covi creatives fail at
 * once until the service's init clears it.
 */
package com.zenvitec.buzzad.benefit.core.ad.data.service

import com.zenvitec.buzzad.benefit.core.models.Creative
import com.zenvitec.buzzad.benefit.core.models.CreativeVideoSdkCovi
import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.covi.BuzzCovi
import com.zenvitec.lib.covi.BuzzCoviVideoAd
import com.zenvitec.lib.covi.BuzzCoviVideoAdError

import io.reactivex.SingleEmitter

internal class CoviAdLoadListener(
    private val creative: CreativeVideoSdkCovi,
    private val emitter: SingleEmitter<Creative>,
    private val service: CreativeSupplementServiceImpl
) : BuzzCovi.BuzzCoviAdLoadListener {
    override fun onLoaded(videoAd: BuzzCoviVideoAd) {
        creative.title = videoAd.title
        creative.description = videoAd.description
        creative.iconUrl = videoAd.iconUrl
        creative.callToAction = videoAd.cta
        // Emits the same creative object that update received, now changed in place.
        emitter.onSuccess(creative)
    }

    override fun onError(videoAdError: BuzzCoviVideoAdError) {
        if (videoAdError.type == BuzzCoviVideoAdError.ErrorType.TIMEOUT) {
            BuzzLog.e(CreativeSupplementServiceImpl.TAG, "Covi SDK is timed out. Rest Covi lineitems are not requested")
            service.isCoviRestricted = true
        }
        // tryOnError does nothing if the Single is already finished or disposed. onError would
        // instead pass the error on to the global RxJava error handler.
        emitter.tryOnError(Exception("An Error occurred while loading Covi ad: ${videoAdError.type} - ${videoAdError.message}"))
    }
}
