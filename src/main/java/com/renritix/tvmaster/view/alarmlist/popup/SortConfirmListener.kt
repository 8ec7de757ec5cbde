/*
 * Reads the picked sort index back from the dialog when it is confirmed and passes it on.
 */
package com.renritix.tvmaster.view.alarmlist.popup

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

/**
 * "확인" of the sort dialog: hands the index picked in the list (kept as the list view's tag by
 * DialogButtonListener(3)) to [listener]; with no pick the sort is left as it is.
 */
class SortConfirmListener(private val listener: SelectListener?) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, which: Int) {
        // A tag that is null or not an Int ends the click silently, and a null listener also drops
        // the pick.
        val index = (di as AlertDialog).listView.tag as? Int ?: return
        listener?.onSelect(index)
    }
}
