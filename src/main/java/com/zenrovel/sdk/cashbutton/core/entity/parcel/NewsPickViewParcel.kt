package com.zenrovel.sdk.cashbutton.core.entity.parcel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A news item to read, its reward and the scroll it pays at. */
@Parcelize
data class NewsPickViewParcel(val newsID: String, val rewardCash: Int = 0, val scrollOffeset: Int = 0) : Parcelable
