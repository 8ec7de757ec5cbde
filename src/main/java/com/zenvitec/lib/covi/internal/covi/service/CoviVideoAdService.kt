/*
 * Loads a video ad through the ad SDK and turns it into a domain VideoAd. loadAd builds an SDK
 * config from the request parameters and sends the HTTP request when the Single is subscribed. It
 * then stores the returned VastAd under the params' videoAdKey and only after that maps it, so a
 * view can later be built from the stored ad. SDK load failures are logged and surfaced as mapped
 * domain exceptions.
 */
package com.zenvitec.lib.covi.internal.covi.service

import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.covi.internal.covi.repository.VastAdRepository
import com.zenvitec.lib.covi.internal.domain.model.LoadVideoAdParams
import com.zenvitec.lib.covi.internal.domain.model.VideoAd
import com.zenvitec.lib.covi.internal.domain.service.VideoAdService
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleSource
import kr.co.covi.coviad.CoviAdError
import kr.co.covi.coviad.CoviAdLoadCallback
import kr.co.covi.coviad.CoviAdLoadListener
import kr.co.covi.coviad.CoviAdLoader
import kr.co.covi.coviad.CoviConfig
import kr.co.covi.coviad.CoviException
import kr.co.covi.coviad.CoviVastCallback
import kr.co.covi.coviad.VastAd
import okhttp3.Request

internal class CoviVideoAdService(
    private val adRepository: VastAdRepository,
) : VideoAdService {
    private val mapper = Mapper()
    /**
     * Fixed server type. loadVastAd still lowercases and trims it, and falls back to "dev" for any
     * value other than "dev" or "prod".
     */
    private val serverType = "prod"

    override fun loadAd(loadVideoAdParams: LoadVideoAdParams): Single<VideoAd> {
        return loadVastAd(loadVideoAdParams)
            .flatMap { saveVastAd(loadVideoAdParams, it) }
            .map { mapVastAd(it) }
    }

    private fun loadVastAd(loadVideoAdParams: LoadVideoAdParams): Single<VastAd> {
        val coviType = serverType
            .lowercase()
            .trim { it.isWhitespace() }
            .let {
                if (it == "dev" || it == "prod") {
                    it
                } else {
                    "dev"
                }
            }
        val pcode = loadVideoAdParams.pcode
        val category = loadVideoAdParams.category
        // ON_WIFI maps to "ctp", so the Wi-Fi decision is left to the controller at play time. Any
        // string other than "atp" or "ctp" also becomes "ctp".
        val autoPlay = mapper
            .map(loadVideoAdParams.autoPlay)
            .lowercase()
            .trim { it.isWhitespace() }
            .let {
                if (it == "atp" || it == "ctp") {
                    it
                } else {
                    "ctp"
                }
            }
        // Negative ages are clamped to 0, and requestVastAd leaves 0 out of the query. For
        // example, -5 becomes 0 and no age parameter is sent.
        val age = if (loadVideoAdParams.age < 0) { 0 } else { loadVideoAdParams.age }
        val gender = mapper.map(loadVideoAdParams.gender)
        val adId = loadVideoAdParams.adId
        val coviConfig = CoviConfig(coviType, pcode, category, "a", 2, gender, adId, autoPlay, age)
        // The request is issued once per subscription, so subscribing twice sends two requests.
        return Single.create<VastAd> { emitter ->
            requestVastAd(coviConfig, emitter)
        }
    }

    private fun mapVastAd(vastAd: VastAd): VideoAd {
        return mapper.map(vastAd)
    }

    private fun saveVastAd(loadVideoAdParams: LoadVideoAdParams, vastAd: VastAd): SingleSource<VastAd> {
        // The save completes before the ad is emitted, so the map step runs only once the ad is
        // stored.
        return adRepository.save(loadVideoAdParams.videoAdKey, vastAd)
            .andThen(Single.just(vastAd))
    }

    // Requests the VAST ad from the Covi server and reports the result to the emitter.
    private fun requestVastAd(coviConfig: CoviConfig, emitter: SingleEmitter<VastAd>) {
        val callback = object : CoviAdLoadListener {
            override fun onLoadSuccess(vastAd: VastAd) {
                emitter.onSuccess(vastAd)
            }

            override fun onLoadFailure(adError: CoviAdError) {
                BuzzLog.e(
                    "CoviVideoAdServiceImpl",
                    adError.code + ": " + adError.message,
                )
                // The error code decides the exception type; for example, a no-fill code becomes
                // VideoAdNoFillException.
                emitter.onError(mapper.map(adError))
            }
        }
        val loader = CoviAdLoader(coviConfig)
        val loadCallback = CoviAdLoadCallback(callback)
        val config = loader.config
        // Picks the endpoint from the config type. Any other type throws, and because this runs
        // inside Single.create the throw reaches the subscriber as an error.
        val baseUrl = when (config.type) {
            "dev" -> "https://covi-plat-vast.beta.covi.co.kr/vast/vast.covi"
            "prod" -> "https://cnp-vast.covi.co.kr/vast/vast.covi"
            else -> throw CoviException("type\uc5d0 \uc815\uc758\ub418\uc9c0 \uc54a\uc740 \uac12\uc744 \uc124\uc815\ud588\uc2b5\ub2c8\ub2e4.")
        }
        var requestUrl = baseUrl + "?type=" + config.type + "&pcode=" + config.pcode + "&category=" + config.category +
            "&dty=" + config.dty + "&browser=" + config.browser + "&playtype=" + config.playType
        // Optional parameters are added only when set: an age above zero, a non-empty gender and a
        // non-empty ad id.
        if (config.age > 0) {
            requestUrl = requestUrl + "&age=" + config.age
        }
        if (config.gender.length > 0) {
            requestUrl = requestUrl + "&gender=" + config.gender
        }
        if (config.adId.length > 0) {
            requestUrl = requestUrl + "&adid=" + config.adId
        }
        val requestBuilder = Request.Builder()
        requestBuilder.url(requestUrl)
        val request = requestBuilder.build()
        // The call runs asynchronously. The SDK callback gets loadCallback and the loader, and its
        // result reaches the listener above.
        loader.client.newCall(request).enqueue(CoviVastCallback(loadCallback, loader))
    }

    companion object
}
