package com.zenvitec.buzzad.benefit.presentation.video.domain.model

/** No usable reward info is cached for the campaign. */
class CachedVideoRewardInfoNotExistException : Exception()
