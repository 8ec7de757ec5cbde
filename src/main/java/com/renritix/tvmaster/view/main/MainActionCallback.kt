/*
 * Runs one MainActivity action when invoked, chosen by mode. The actions are: force the keyboard
 * onto the search input, open the search dialog, open the alarm list, show a load-failure state,
 * or reprocess loaded program data. Every branch returns Unit, so an instance can be handed to
 * postDelay as a Function0. Mode 1 chains into mode 0 through a delayed post.
 */
package com.renritix.tvmaster.view.main

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.renritix.tvmaster.model.setting.EPGSetting
import com.renritix.tvmaster.util.Log
import com.renritix.tvmaster.view.alarmlist.AlarmListActivity

class MainActionCallback(private val activity: MainActivity, private val mode: Int) :
    Function0<Any?> {
    override fun invoke(): Any? {
        when (mode) {
            0 -> {
                with(
                    activity.getSystemService(Context.INPUT_METHOD_SERVICE)
                        as InputMethodManager
                ) { showSoftInput(activity.bindingSearch.searchInput, InputMethodManager.SHOW_FORCED) }
            }
            1 -> {
                if (activity.binding.drawerLayout.isOpen) {
                    activity.binding.drawerLayout.closeDrawers()
                }
                activity.searchDialog.show()
                // The button is fetched after show() because an AlertDialog creates its buttons
                // only once shown. Setting this listener replaces the default dismiss-on-click, so
                // a query that is too short keeps the dialog open.
                activity.searchDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                    .setOnClickListener(SearchDialogClickListener(activity, 0))
                // Asks for the keyboard 200 ms later through mode 0, giving the dialog time to
                // appear.
                activity.postDelay(200, MainActionCallback(activity, 0))
            }
            2 -> {
                activity.startActivityWithTransition(
                    Intent(
                        activity,
                        AlarmListActivity::class.java
                    )
                )
            }
            3 -> {
                activity.showStatus("로딩에 실패하였습니다. 네트워크를 확인해 주세요.\n재 로딩하려면 클릭 혹은 밑으로 당겨주세요.", true)
                activity.binding.refreshLayout.isRefreshing = false
                // Clears requesting so the calendar button is no longer blocked.
                activity.requesting = false
                activity.binding.bottomFrame.visibility = View.GONE
            }
            else -> {
                // Does nothing until program data has been loaded; otherwise clears the
                // channel-set flag and logs it before reprocessing.
                if (activity.resultProgram != null) {
                    EPGSetting.setIsSetChannel(false)
                    Log.e(activity.TAG, "채널 초기화 : ${EPGSetting.isSetChannel()}")
                    activity.processResultAsync()
                }
            }
        }
        return Unit
    }
}
