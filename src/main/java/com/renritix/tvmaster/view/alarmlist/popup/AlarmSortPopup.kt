/*
 * Shows a single-choice dialog for picking an alarm sort order, with a custom bold title and
 * either four or five choices. The label arrays are read from the app's string resources once,
 * when the object is first used. The current order is preselected by index, and the confirm button
 * hands the caller's listener to SortConfirmListener, while cancel only closes the dialog.
 */
package com.renritix.tvmaster.view.alarmlist.popup

import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.renritix.tvmaster.APP
import com.renritix.tvmaster.R
import com.renritix.tvmaster.util.dpToPx
import com.renritix.tvmaster.view.main.DialogButtonListener

object AlarmSortPopup {

    val shortSortLabels = arrayOf(
        APP.getInstance().getString(R.string.alarm_sort_1),
        APP.getInstance().getString(R.string.alarm_sort_2),
        APP.getInstance().getString(R.string.alarm_sort_3),
        APP.getInstance().getString(R.string.alarm_sort_4),
    )
    /**
     * Holds the same first four labels as shortSortLabels plus a fifth, so an index means the same
     * order in both lists.
     */
    val fullSortLabels = arrayOf(
        APP.getInstance().getString(R.string.alarm_sort_1),
        APP.getInstance().getString(R.string.alarm_sort_2),
        APP.getInstance().getString(R.string.alarm_sort_3),
        APP.getInstance().getString(R.string.alarm_sort_4),
        APP.getInstance().getString(R.string.alarm_sort_5),
    )

    fun showSortDialog(
        activity: FragmentActivity?,
        currentSortIndex: Int,
        useFullList: Boolean,
        listener: SelectListener?
    ) {
        val title = APP.getInstance().getString(R.string.alarm_sort_title)
        val titleView = TextView(activity)
        titleView.text = title
        titleView.setTypeface(titleView.typeface, Typeface.BOLD)
        titleView.gravity = Gravity.CENTER_VERTICAL
        titleView.setPadding(
            25.dpToPx,
            25.dpToPx,
            0,
            15.dpToPx
        )
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        titleView.setBackgroundColor(Color.WHITE)
        titleView.setTextColor(Color.parseColor("#111111"))


        val labels = if (useFullList) fullSortLabels else shortSortLabels
        // The activity must not be null here, since the !! throws before the dialog is built.
        val adapter = ArrayAdapter(activity!!, 2131558678, labels)
        // With the four-label list only rows 0 to 3 exist, and a currentSortIndex of -1 preselects
        // no row.
        val sortAlert = AlertDialog.Builder(activity)
            .setSingleChoiceItems(adapter, currentSortIndex, DialogButtonListener(3))
            .setCustomTitle(titleView)
            .setPositiveButton("확인", SortConfirmListener(listener))
            .setNegativeButton("취소", null).create()
        sortAlert.show()
    }
}
