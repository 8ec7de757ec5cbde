package com.zenrovel.sdk.cashbutton.core.entity.parcel

import android.os.Parcelable
import com.zenrovel.sdk.cashbutton.core.entity.base.WindowStyleType
import kotlinx.parcelize.Parcelize

/** A screen full size or as a popup. */
@Parcelize
data class WindowStyleParcel(val windowStyleType: WindowStyleType = WindowStyleType.NORMAL) : Parcelable
