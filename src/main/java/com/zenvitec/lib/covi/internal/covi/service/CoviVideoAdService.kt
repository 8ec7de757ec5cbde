package com.zenvitec.lib.covi.internal.covi.service

import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.covi.internal.covi.repository.VastAdRepository
import com.zenvitec.lib.covi.internal.domain.model.LoadVideoAdParams
import com.zenvitec.lib.covi.internal.domain.model.VideoAd
import com.zenvitec.lib.covi.internal.domain.service.VideoAdService
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.protobuf.l_2
import gg.Single
import gg.d0_2
import gg.g0_2
import kr.co.covi.coviad.CoviException
import ui.a_2
import vi.e_2
import vi.f_2
import xi.l0_2
import xi.n0_2

internal class CoviVideoAdService(
    private val adRepository: VastAdRepository,
) : VideoAdService {
    private val mapper = Mapper()
    /**
     * Fixed value; anything other than "dev" or "prod" would fall back to "dev".
     */
    private val serverType = "prod"

    override fun loadAd(loadVideoAdParams: LoadVideoAdParams): Single<VideoAd> {
        // The ad is saved under its videoAdKey before mapping, so a later loadView with that key
        // finds it.
        return loadVastAd(loadVideoAdParams)
            .g { saveVastAd(loadVideoAdParams, it) }
            .i { mapVastAd(it) }
    }

    private fun loadVastAd(loadVideoAdParams: LoadVideoAdParams): Single<e_2> {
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
        // Only "atp" or "ctp" reach the request. Both DISABLED and ON_WIFI map to "ctp".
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
        // Negative ages become 0, which the URL builder then omits because it appends age only
        // when above 0.
        val age = if (loadVideoAdParams.age < 0) { 0 } else { loadVideoAdParams.age }
        val gender = mapper.map(loadVideoAdParams.gender)
        val adId = loadVideoAdParams.adId
        val coviConfig = a_2(coviType, pcode, category, "a", 2, gender, adId, autoPlay, age)
        return Single.c<e_2> { emitter ->
            requestVastAd(coviConfig, emitter)
        }
    }

    private fun mapVastAd(vastAd: e_2): VideoAd {
        return mapper.map(vastAd)
    }

    private fun saveVastAd(loadVideoAdParams: LoadVideoAdParams, vastAd: e_2): g0_2<e_2> {
        return adRepository.save(loadVideoAdParams.videoAdKey, vastAd)
            .b(Single.h(vastAd))
    }

    // Requests the VAST ad from the Covi server and reports the result to the emitter.
    private fun requestVastAd(coviConfig: a_2, emitter: d0_2<e_2>) {
        val callback = object : ui.b_2 {
            override fun onLoadSuccess(vastAd: e_2) {
                (emitter as ug.a_2<e_2>).a(vastAd)
            }

            override fun onLoadFailure(adError: f_2) {
                // Logs "code: message" before failing the Single with the mapped exception.
                BuzzLog.e(
                    "CoviVideoAdServiceImpl",
                    adError.a + ": " + adError.b,
                )
                (emitter as ug.a_2<e_2>).b(mapper.map(adError))
            }
        }
        val loader = l_2(coviConfig)
        val loadCallback = ui.c_2(callback)
        val config = loader.d as a_2
        // A type other than "dev" or "prod" throws CoviException instead of sending a request.
        val baseUrl = when (config.a) {
            "dev" -> "https://covi-plat-vast.beta.covi.co.kr/vast/vast.covi"
            "prod" -> "https://cnp-vast.covi.co.kr/vast/vast.covi"
            else -> throw CoviException("type\uc5d0 \uc815\uc758\ub418\uc9c0 \uc54a\uc740 \uac12\uc744 \uc124\uc815\ud588\uc2b5\ub2c8\ub2e4.")
        }
        var requestUrl = baseUrl + "?type=" + config.a + "&pcode=" + config.b + "&category=" + config.c +
            "&dty=" + config.d + "&browser=" + config.e
        // Optional parameters are appended only when set. For example, age 0, gender "M" and an
        // empty adId add just "&gender=M".
        if (config.f > 0) {
            requestUrl = requestUrl + "&age=" + config.f
        }
        if (config.g.length > 0) {
            requestUrl = requestUrl + "&gender=" + config.g
        }
        if (config.h.length > 0) {
            requestUrl = requestUrl + "&adid=" + config.h
        }
        val requestBuilder = n0_2()
        requestBuilder.g(requestUrl)
        val request = requestBuilder.b()
        // The request is asynchronous; its success or failure reaches the emitter through the
        // callback above.
        FirebasePerfOkHttpClient.enqueue((loader.e as l0_2).a(request), cf.c_2(loadCallback, loader))
    }

    companion object
}
