/*
 * Converts between domain types and the ad SDK's values. Gender and auto-play become request
 * strings, SDK errors become domain exceptions, and a loaded VastAd becomes a VideoAd.
 */
package com.zenvitec.lib.covi.internal.covi.service

import com.zenvitec.lib.covi.internal.domain.model.AutoPlay
import com.zenvitec.lib.covi.internal.domain.model.LoadVideoAdParams.Gender
import com.zenvitec.lib.covi.internal.domain.model.VideoAd
import com.zenvitec.lib.covi.internal.domain.model.VideoAdInvalidParameterException
import com.zenvitec.lib.covi.internal.domain.model.VideoAdNoFillException
import com.zenvitec.lib.covi.internal.domain.model.VideoAdUnknownException
import kr.co.covi.coviad.CoviAdError
import kr.co.covi.coviad.VastAd

internal class Mapper {
    fun map(gender: Gender): String {
        return when (gender) {
            Gender.MALE -> "M"
            Gender.FEMALE -> "F"
        }
    }

    fun map(autoPlay: AutoPlay): String {
        return when (autoPlay) {
            AutoPlay.ENABLED -> "atp"
            // DISABLED and ON_WIFI share "ctp"; the Wi-Fi check happens later in the controller,
            // not in the request.
            AutoPlay.DISABLED, AutoPlay.ON_WIFI -> "ctp"
        }
    }

    fun map(adError: CoviAdError): Throwable {
        // The message joins code and text. For example, code E100 with text "no ad" gives "E100:
        // no ad" in a VideoAdNoFillException, and codes not listed below give
        // VideoAdUnknownException.
        val message = adError.code + ": " + adError.message
        return when (adError.code) {
            "E100" -> VideoAdNoFillException(message)

            "E001", "E002", "E003", "E004" -> VideoAdInvalidParameterException(message)

            else -> VideoAdUnknownException(message)
        }
    }

    fun map(vastAd: VastAd): VideoAd {
        // Only the title, description, icon URL and call to action of the ad's info are carried
        // over.
        val vastInfo = vastAd.info
        return VideoAd(
            vastInfo.title,
            vastInfo.description,
            vastInfo.iconUrl,
            vastInfo.callToAction,
        )
    }
}
