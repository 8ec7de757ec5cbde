package com.zenrovel.sdk.cashbutton.core.entity.parcel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A terms page to show; fromJoin when sign-up opened it. */
@Parcelize
data class TermsParcel(val id: String, val fromJoin: Boolean = false) : Parcelable
