/*
 * onLoaded has an empty default, so implementers must override only onSelected.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dashboard

import com.zenrovel.sdk.cashbutton.core.entity.base.DashboardItemType

/** The dashboard loaded its items, or one was chosen. */
interface IDashboardCallback {
    fun onLoaded() {}
    fun onSelected(itemType: DashboardItemType, itemCode: String)
}
