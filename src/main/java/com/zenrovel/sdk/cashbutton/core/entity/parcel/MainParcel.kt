/*
 * Describes how the main screen opens: a Parcelable of tab, ad id, attendance flag and item id.
 * Companion factories cover each way callers build it.
 */
package com.zenrovel.sdk.cashbutton.core.entity.parcel

import android.os.Parcelable
import com.zenrovel.sdk.cashbutton.core.entity.base.BottomTabMenuType
import kotlinx.parcelize.Parcelize

/** What the dashboard opens on: its tab, a landing offer wall ad, an item. */
@Parcelize
data class MainParcel(
    val bottomTabMenuType: BottomTabMenuType = BottomTabMenuType.NONE,
    val advertiseID: String = "",
    val isClickMainAttendanceBox: Boolean = false,
    val itemID: String = ""
) : Parcelable {
    /**
     * Kotlin callers choose among the invoke overloads by parameter name, as in
     * MainParcel(selectedMenuType = t, itemID = i). Java callers use the JvmName.
     */
    companion object {
        // the callers name the tab three more ways
        @JvmName("ofMenuType")
        operator fun invoke(menuType: BottomTabMenuType) = MainParcel(bottomTabMenuType = menuType)

        @JvmName("ofSelectedMenuType")
        operator fun invoke(selectedMenuType: BottomTabMenuType, itemID: String = "") = MainParcel(bottomTabMenuType = selectedMenuType, itemID = itemID)

        /**
         * Only this form sets advertiseID and itemID together. isClickMainAttendanceBox stays
         * false in all three invoke forms.
         */
        @JvmName("ofBottomTabDefault")
        operator fun invoke(bottomTabDefault: BottomTabMenuType, advertiseID: String = "", itemID: String = "") =
            MainParcel(bottomTabMenuType = bottomTabDefault, advertiseID = advertiseID, itemID = itemID)

        /** The offer wall tab, landing on one ad. */
        fun createWithOfferwall(advertiseID: String, isClickMainAttendanceBox: Boolean) =
            MainParcel(BottomTabMenuType.OFFERWALL, advertiseID, isClickMainAttendanceBox)

        /** One tab, as the CashMore menu and the dashboard's bottom tabs open it. */
        fun createWithTab(menuType: BottomTabMenuType) = MainParcel(bottomTabMenuType = menuType)
    }
}
