/*
 * Carries a login URL and an exchange id as a Parcelable. loginUrl and exchangeItemId only forward
 * to those two values.
 */
package com.zenrovel.sdk.cashbutton.core.entity.parcel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The pay login page of an exchange. */
@Parcelize
data class NaverWebBrowserParcel(val url: String, val exchangeId: String) : Parcelable {
    val loginUrl: String get() = url
    val exchangeItemId: String get() = exchangeId
}
