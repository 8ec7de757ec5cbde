package com.zenvitec.lib.covi.internal.domain.service

import com.zenvitec.lib.covi.internal.domain.model.LoadVideoViewParams
import gg.Single
import uh.g_2

/**
 * Context is contravariant, so a service accepting a broader context type fits narrower ones.
 */
interface VideoViewService<in Context, View> {
    fun loadView(loadVideoViewParams: LoadVideoViewParams<Context>): Single<g_2>
}
