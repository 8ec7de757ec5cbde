package com.zenvitec.lib.covi.internal.covi.repository

import gg.Single
import gg.b_2
import vi.e_2

/**
 * Keeps loaded VAST ads by videoAdKey so a view can be built from them later.
 */
internal interface VastAdRepository {
    fun load(videoAdKey: String): Single<e_2>

    fun save(videoAdKey: String, vastAd: e_2): b_2
}
