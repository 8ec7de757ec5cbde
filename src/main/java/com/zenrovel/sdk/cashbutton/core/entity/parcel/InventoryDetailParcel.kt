package com.zenrovel.sdk.cashbutton.core.entity.parcel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** An inventory item to show and its place in the list. */
@Parcelize
data class InventoryDetailParcel(val storeID: String, val title: String, val adapterPosition: Int) : Parcelable
