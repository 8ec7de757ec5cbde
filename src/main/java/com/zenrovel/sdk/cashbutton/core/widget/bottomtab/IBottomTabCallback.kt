/*
 * Receives the tab a user tapped in BottomTabMenuView; setCurrentTab does not trigger it.
 */
package com.zenrovel.sdk.cashbutton.core.widget.bottomtab

import com.zenrovel.sdk.cashbutton.core.entity.base.BottomTabMenuType

/** A tab of the dashboard's bottom bar was chosen. */
interface IBottomTabCallback {
    fun onSelected(selectTab: BottomTabMenuType)
}
