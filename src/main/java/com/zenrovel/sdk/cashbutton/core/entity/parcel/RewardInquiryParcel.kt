package com.zenrovel.sdk.cashbutton.core.entity.parcel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A missing-reward inquiry about an ad. */
@Parcelize
data class RewardInquiryParcel(
    val advertiseID: String,
    val ageRange: String? = null,
    val title: String,
    val point: Int = 0
) : Parcelable
