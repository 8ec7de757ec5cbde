/*
 * DashboardItemView calls onSelected on every tap, passing its current type and its setUI code.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dashboard

import com.zenrovel.sdk.cashbutton.core.entity.base.DashboardItemType

/** A dashboard tile was tapped: its type and item code. */
interface IDashboardItemCallback {
    fun onSelected(itemType: DashboardItemType, itemCode: String)
}
