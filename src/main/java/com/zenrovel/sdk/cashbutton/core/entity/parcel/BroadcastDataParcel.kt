package com.zenrovel.sdk.cashbutton.core.entity.parcel

import android.os.Parcelable
import com.zenrovel.sdk.cashbutton.core.entity.base.AppLandingType
import kotlinx.parcelize.Parcelize

/** A landing sent to the SDK: where, and its detail. */
@Parcelize
data class BroadcastDataParcel(val landingType: AppLandingType, val landingDetail: String = "") : Parcelable
