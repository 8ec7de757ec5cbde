/*
 * Carries one exchange product between screens as a Parcelable, with read-only aliases for callers
 * that use other names.
 */
package com.zenrovel.sdk.cashbutton.core.entity.parcel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** An exchange item: its title, amount, price in cash, picture. */
@Parcelize
data class ExchangeProductParcel(
    val exchangeItemID: String,
    val screenTitle: String,
    val exchangeAmount: Int,
    val cashAmount: Int,
    val imageUrl: String,
    val imageUrlResID: Int
) : Parcelable {
    /**
     * These getters only forward to constructor properties, so Parcelize writes just the six
     * constructor values.
     */
    val title: String get() = screenTitle
    val id: String get() = exchangeItemID
    val useAmount: Int get() = cashAmount
    val iconBgResId: Int get() = imageUrlResID
}
