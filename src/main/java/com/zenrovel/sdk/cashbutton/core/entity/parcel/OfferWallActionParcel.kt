package com.zenrovel.sdk.cashbutton.core.entity.parcel

import android.os.Parcelable
import com.zenrovel.sdk.cashbutton.core.entity.base.OfferWallJourneyType
import kotlinx.parcelize.Parcelize

/** What happened to an offer wall ad, handed back to the list. */
@Parcelize
data class OfferWallActionParcel(
    val currentPos: Int = 0,
    val journeyState: OfferWallJourneyType = OfferWallJourneyType.NONE,
    val hidden: Boolean = false,
    val advertiseID: String = ""
) : Parcelable
