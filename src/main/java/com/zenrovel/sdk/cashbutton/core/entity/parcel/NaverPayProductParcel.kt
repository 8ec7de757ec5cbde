/*
 * Carries an exchange item id as a Parcelable. exchangeItemId is an alias, not a second parcelled
 * value.
 */
package com.zenrovel.sdk.cashbutton.core.entity.parcel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A pay exchange item. */
@Parcelize
data class NaverPayProductParcel(val exchangeItemID: String) : Parcelable {
    val exchangeItemId: String get() = exchangeItemID
}
