package com.zenvitec.lib.covi.internal.covi.service

import com.zenvitec.lib.covi.internal.domain.model.AutoPlay
import com.zenvitec.lib.covi.internal.domain.model.LoadVideoAdParams.Gender
import com.zenvitec.lib.covi.internal.domain.model.VideoAd
import com.zenvitec.lib.covi.internal.domain.model.VideoAdInvalidParameterException
import com.zenvitec.lib.covi.internal.domain.model.VideoAdNoFillException
import com.zenvitec.lib.covi.internal.domain.model.VideoAdUnknownException
import vi.e_2
import vi.f_2

internal class Mapper {
    /**
     * Converts domain values to the codes sent in the VAST request.
     */
    fun map(gender: Gender): String {
        return when (gender) {
            Gender.MALE -> "M"
            Gender.FEMALE -> "F"
        }
    }

    fun map(autoPlay: AutoPlay): String {
        return when (autoPlay) {
            AutoPlay.ENABLED -> "atp"
            AutoPlay.DISABLED, AutoPlay.ON_WIFI -> "ctp"
        }
    }

    fun map(adError: f_2): Throwable {
        val message = adError.a + ": " + adError.b
        // Only E100 means no fill, and E001 through E004 are parameter errors. Any other code
        // becomes VideoAdUnknownException, with the message kept as "code: text".
        return when (adError.a) {
            "E100" -> VideoAdNoFillException(message)

            "E001", "E002", "E003", "E004" -> VideoAdInvalidParameterException(message)

            else -> VideoAdUnknownException(message)
        }
    }

    fun map(vastAd: e_2): VideoAd {
        val vastInfo = vastAd.g
        return VideoAd(
            vastInfo.c,
            vastInfo.f,
            vastInfo.j,
            vastInfo.a,
        )
    }
}
