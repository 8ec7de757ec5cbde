package com.zenrovel.sdk.cashbutton.core.entity.parcel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A notice to show. */
@Parcelize
data class NoticeParcel(val noticePrimaryKey: String = "") : Parcelable
