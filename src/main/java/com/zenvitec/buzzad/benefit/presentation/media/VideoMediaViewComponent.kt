/*
 * Declares the two calls a video media view takes: its player UI options and the video creative to
 * play.
 */
package com.zenvitec.buzzad.benefit.presentation.media

import com.zenvitec.buzzad.benefit.core.models.CreativeVideo
import com.zenvitec.buzzad.benefit.presentation.video.VideoUIConfig

/**
 * A media view component that plays a video creative.
 */
interface VideoMediaViewComponent {
    fun updateVideoUiConfig(videoUIConfig: VideoUIConfig)

    fun updateCreative(creative: CreativeVideo)
}
