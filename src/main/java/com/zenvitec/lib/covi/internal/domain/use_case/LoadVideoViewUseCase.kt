package com.zenvitec.lib.covi.internal.domain.use_case

import com.zenvitec.lib.covi.internal.domain.model.LoadVideoViewParams
import com.zenvitec.lib.covi.internal.domain.service.VideoViewService
import gg.Single
import uh.g_2

/**
 * Variance mirrors VideoViewService so the wrapped service type lines up exactly.
 */
class LoadVideoViewUseCase<in Context, View> constructor(
    private val viewService: VideoViewService<Context, View>,
) {
    fun execute(loadVideoViewParams: LoadVideoViewParams<Context>): Single<g_2> {
        return viewService.loadView(loadVideoViewParams)
    }
}
