/*
 * FetchAdUseCase calls init() once per fetch and then update() for each ad that has a creative; an
 * ad whose update fails is dropped.
 */
package com.zenvitec.buzzad.benefit.core.ad.domain.service

import com.zenvitec.buzzad.benefit.core.models.Creative
import io.reactivex.Single

/**
 * Completes a creative before it is shown (a Covi video loads its video ad first).
 */
interface CreativeSupplementService {
    fun update(nativeAdId: String, creative: Creative): Single<Creative>

    fun init()
}
