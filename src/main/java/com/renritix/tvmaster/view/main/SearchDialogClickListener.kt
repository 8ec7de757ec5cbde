/*
 * A click handler chosen by mode: 0 submits the query typed in the search dialog, 1 reloads the
 * main data, and any other mode opens a calendar picker.
 */
package com.renritix.tvmaster.view.main

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.renritix.tvmaster.APP
import com.renritix.tvmaster.R
import com.renritix.tvmaster.util.GAHelper
import com.renritix.tvmaster.util.Log
import com.renritix.tvmaster.util.Util
import com.renritix.tvmaster.view.totalsearch.TotalSearchActivity

class SearchDialogClickListener(private val activity: MainActivity, private val mode: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                val s = activity.bindingSearch.searchInput.text.toString()
                // Queries shorter than two characters show a warning and leave the dialog open;
                // for example, a one-letter input returns here.
                if (s.length < 2) {
                    Util.toast(activity.getString(R.string.MSG_warning5), false)
                    return
                } else {
                    Log.v(activity.TAG, s)
                    val i = Intent(activity, TotalSearchActivity::class.java)
                    i.putExtra("query", s)
                    activity.startActivityWithTransition(i)
                    GAHelper.sendEvent("프로그램검색", "통합", s)
                    // The keyboard is hidden and the dialog dismissed only after the search screen
                    // has been started.
                    val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE)
                        as InputMethodManager
                    manager.hideSoftInputFromWindow(activity.bindingSearch.searchInput.windowToken, 0)
                    activity.searchDialog.dismiss()
                }
            }
            1 -> {
                activity.loadMainData()
            }
            else -> {
                // Blocked while requesting is true; MainActionCallback mode 3 and
                // MainLoadClickListener reset it.
                if (activity.requesting) {
                    Util.toast(APP.context.getString(R.string.MSG_warning6), false)
                } else {
                    // Opens the calendar from the current time with offsets -7 and 7, and the
                    // chosen date is reported to CalendarSelectListener.
                    Util.openCalendar(
                        activity, System.currentTimeMillis(), -7,
                        7, CalendarSelectListener(activity)
                    )
                }
            }
        }
    }
}
