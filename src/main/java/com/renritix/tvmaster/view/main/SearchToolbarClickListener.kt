/*
 * Dispatches search-toolbar clicks by mode. Mode 0 jumps to the current time through a delayed
 * RefreshAction, modes 1 to 3 toggle the filter tabs, and mode 4 and above step backward or
 * forward through hits. Each tab toggle first empties foundList and resets the counter, so hits
 * found under the previous filter are not stepped through.
 */
package com.renritix.tvmaster.view.main

import android.view.View
import com.renritix.tvmaster.databinding.ActivityMainBinding
import com.renritix.tvmaster.util.Util
import app.refresh.RefreshAction

class SearchToolbarClickListener(
        private val mode: Int, private val binding: ActivityMainBinding, private val activity: MainActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                Util.toast("현재 시간으로 이동합니다.\n(*롱클릭시 오늘날짜로 이동)", false)
                activity.postDelay(100, RefreshAction(binding, 6))
            }
            1 -> {
                activity.foundList.clear()
                binding.searchResultActionbar.resultText.text = "검색결과 ( 0 / 0 )"
                activity.foundIndex = 0
                binding.secondTab.isChecked = !binding.secondTab.isChecked
            }
            2 -> {
                activity.foundList.clear()
                binding.searchResultActionbar.resultText.text = "검색결과 ( 0 / 0 )"
                activity.foundIndex = 0
                binding.firstTab.isChecked = !binding.firstTab.isChecked
                if (binding.firstTab.isChecked) {
                    Util.toast("현재 방영중인 프로그램과 이후에 방영되는 프로그램을 검색해 줍니다.", true)
                }
                // Whatever firstTab's new state, a checked thirdTab is cleared, so the two are
                // never left checked together; mode 3 does the same the other way round.
                if (binding.thirdTab.isChecked) binding.thirdTab.isChecked = false
            }
            3 -> {
                activity.foundList.clear()
                binding.searchResultActionbar.resultText.text = "검색결과 ( 0 / 0 )"
                activity.foundIndex = 0
                binding.thirdTab.isChecked = !binding.thirdTab.isChecked
                if (binding.thirdTab.isChecked) {
                    Util.toast("현재 방영중인 프로그램만 검색해 줍니다.", true)
                }
                if (binding.firstTab.isChecked) binding.firstTab.isChecked = false
            }
            4 -> {
                // With no hits yet, the button runs a search on a non-empty input instead of
                // moving; otherwise -1 steps back.
                if (activity.foundList.size == 0) {
                    if (binding.searchActionbar.etSearchInput.text.isNotEmpty()) {
                        activity.performSearch(binding.searchActionbar.etSearchInput.text.toString())
                    }
                } else {
                    activity.scrollTo(-1)
                }
            }
            else -> {
                if (activity.foundList.size == 0) {
                    if (binding.searchActionbar.etSearchInput.text.isNotEmpty()) {
                        activity.performSearch(binding.searchActionbar.etSearchInput.text.toString())
                    }
                } else {
                    // Works like mode 4 but steps forward; every mode other than 0 to 4 ends up
                    // here.
                    activity.scrollTo(1)
                }
            }
        }
    }
}
