package com.zenrovel.sdk.cashbutton.core.entity.parcel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The spend screens' start: opened from the spend menu, the item to land on. */
@Parcelize
data class UseCashParcel(val fromUseCashMenu: Boolean = false, var landingItemID: String? = null) : Parcelable
