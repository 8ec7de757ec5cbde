/*
 * Loads a video view by delegating to the injected VideoViewService and returning its Single of
 * view and controller unchanged; the use case adds no caching, threading or error handling.
 */
package com.zenvitec.lib.covi.internal.domain.use_case

import com.zenvitec.lib.covi.internal.domain.model.LoadVideoViewParams
import com.zenvitec.lib.covi.internal.domain.service.VideoViewService
import com.zenvitec.lib.covi.internal.domain.model.VideoController
import io.reactivex.Single

class LoadVideoViewUseCase<in Context, View> constructor(
    private val viewService: VideoViewService<Context, View>,
) {
    fun execute(loadVideoViewParams: LoadVideoViewParams<Context>): Single<Pair<View, VideoController>> {
        return viewService.loadView(loadVideoViewParams)
    }
}
