/*
 * Groups each ad network's keys into one immutable value. Every key defaults to "", so an unset
 * network shows as empty strings.
 */
package com.zenrovel.sdk.cashbutton.core.entity.settings

/** The ad networks' keys from the app settings. */
data class ADNetworkSetting(
    val igaWorks: IGAWorks = IGAWorks(),
    val manPlus: ManPlus = ManPlus(),
    val zenvitec: Zenvitec = Zenvitec()
) {
    data class IGAWorks(val appKey: String = "", val hashKey: String = "")

    data class ManPlus(val publisherCode: String = "", val mediaCode: String = "")

    /**
     * enablePrivateData defaults to true, unlike the other fields here, which are all empty
     * strings.
     */
    data class Zenvitec(
        val nativeUnitID: String = "",
        val feedUnitID: String = "",
        val popUnitID: String = "",
        val screenUnitID: String = "",
        val enablePrivateData: Boolean = true
    )
}
