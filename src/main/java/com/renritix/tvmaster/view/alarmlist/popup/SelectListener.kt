/*
 * Callback interface with one Int selection, which callers pass to AlarmSortPopup.showSortDialog.
 */
package com.renritix.tvmaster.view.alarmlist.popup

interface SelectListener {
    fun onSelect(select:Int)
}
