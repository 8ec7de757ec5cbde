/*
 * Holds one dashboard tile, built from full values or, through the one-argument constructor, with
 * only its kind set and every other field empty or zero. The default kind is OFFERWALL.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.app.item

import com.zenrovel.sdk.cashbutton.core.entity.base.DashboardItemType

/** One item of the dashboard: its server type, id, name, picture, the cash it shows and its kind. */
data class DashboardItemEntity(
    val type: String = "",
    val id: String = "",
    val name: String = "",
    val imageUrl: String = "",
    val cash: Int = 0,
    val dashboardItemType: DashboardItemType = DashboardItemType.OFFERWALL
) {
    /** A tile the SDK adds itself, of one kind. */
    constructor(itemType: DashboardItemType) : this(dashboardItemType = itemType)

    /**
     * A read-only alias of dashboardItemType.
     */
    val itemType: DashboardItemType get() = dashboardItemType
}
