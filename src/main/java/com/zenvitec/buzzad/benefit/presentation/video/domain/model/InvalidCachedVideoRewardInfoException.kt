/*
 * Error that carries cached reward info that failed its isValid check.
 */
package com.zenvitec.buzzad.benefit.presentation.video.domain.model

import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoRewardInfo

data class InvalidCachedVideoRewardInfoException(var videoRewardInfo: VideoRewardInfo) : Exception()
