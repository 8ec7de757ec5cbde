package com.zenrovel.sdk.cashbutton.core.entity.parcel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A roulette to play. */
@Parcelize
data class RouletteParcel(val rouletteID: String, val headerTitle: String, val imageUrl: String) : Parcelable
