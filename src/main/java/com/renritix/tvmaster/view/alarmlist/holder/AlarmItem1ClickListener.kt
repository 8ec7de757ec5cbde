/*
 * Forwards a tap on one of a one-shot alarm row's buttons to the list as a numbered action.
 */
package com.renritix.tvmaster.view.alarmlist.holder

import android.view.View
import com.renritix.tvmaster.view.common.recycler.holder.ViewHolderGeneralAbstract

/**
 * Row buttons of [AlarmListItem1ViewHolder]: index 0-3 = option1-4 (at start, 10, 30, 60 min),
 * 4 = delete icon. The list fragment's onItemAction takes them as actions 1-5.
 */
class AlarmItem1ClickListener(private val holder: AlarmListItem1ViewHolder, private val index: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Shifted by one, so option1 (index 0) arrives as action 1 and the delete icon (index 4)
        // as action 5, the delete case in onItemAction.
        ViewHolderGeneralAbstract.dispatchItemClick(holder, index + 1)
    }
}
