package com.zenrovel.sdk.cashbutton.core.entity.parcel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** An offer wall ad opened from the list. */
@Parcelize
data class OfferWallParcel(
    val advertiseID: String,
    val currentPos: Int = 0,
    val reward: Int = 0,
    val title: String = ""
) : Parcelable
