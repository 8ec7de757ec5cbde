package com.zenrovel.sdk.cashbutton.core.entity.parcel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A click ad opened in the in-app browser and its reward. */
@Parcelize
data class CpcInAppBrowserParcel(
    val clickID: String,
    val landingUrl: String,
    val rewardDelay: Long,
    val rewardPoint: Int,
    val rewardAble: Boolean
) : Parcelable
