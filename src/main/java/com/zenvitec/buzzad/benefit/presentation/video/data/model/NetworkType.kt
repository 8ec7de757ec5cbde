/*
 * Two request kinds, named as they stand, whose failures are reported for video ads.
 */
package com.zenvitec.buzzad.benefit.presentation.video.data.model

/** Which request of a video ad failed. */
enum class NetworkType {
    RequestClickAndFetchRewardInfo,
    RequestRewardPostback,
}
