/*
 * Carries one banking product between screens as a Parcelable. iconBgResId only reads bgResId and
 * is not written to the parcel itself.
 */
package com.zenrovel.sdk.cashbutton.core.entity.parcel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A bank transfer product: name, won, price in cash, icon. */
@Parcelize
data class BankingProductParcel(val name: String, val won: Int, val cash: Int, val iconUrl: String, val bgResId: Int) : Parcelable {
    val iconBgResId: Int get() = bgResId
}
