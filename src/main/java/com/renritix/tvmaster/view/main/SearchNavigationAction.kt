/*
 * Either opens a detail screen for a program on a channel or steps through search hits on the EPG
 * view. The Program constructor passes its mode through: 0 opens ProgramPopupActivity and 1 opens
 * WebViewActivity. The binding constructor fixes mode 2, where index is a direction: 0 resets, 1
 * moves forward and anything else moves back. Stepping reads and updates activity.foundIndex and
 * foundList, which the toolbar and reset actions also clear.
 */
package com.renritix.tvmaster.view.main

import android.content.Intent
import com.renritix.tvmaster.databinding.ActivityMainBinding
import com.renritix.tvmaster.model.http.Program
import com.renritix.tvmaster.view.BaseActivity
import com.renritix.tvmaster.view.program_popup.ProgramPopupActivity
import com.renritix.tvmaster.view.program_popup.WebViewActivity

/**
 * data is kept as Any, and each mode casts it back to the type its constructor accepted.
 */
class SearchNavigationAction private constructor(
        private val mode: Int,
        private val activity: MainActivity,
        private val index: Int,
        private val data: Any
) : Function0<Any?> {


    constructor(
            activity: MainActivity, index: Int, data: Program, mode: Int
    ) : this(mode, activity, index, data)

    constructor(index: Int, binding: ActivityMainBinding, activity: MainActivity) : this(
            2, activity,
            index, binding
    )

    override fun invoke(): Any? {
        when (mode) {
            0 -> {
                // Nothing opens while resultProgram is null; index must be a valid position in
                // channelsFiltered.
                activity.resultProgram?.let {
                    val i = Intent(activity, ProgramPopupActivity::class.java)
                    i.putExtra("channelName", it.channelsFiltered[index].getNames(0))
                    i.putExtra("chId", it.channelsFiltered[index].id)
                    i.putExtra("program", data as Program)
                    activity.startActivityWithoutTransition(i)
                }
                return Unit
            }
            1 -> {
                activity.resultProgram?.let {
                    val i = Intent(activity, WebViewActivity::class.java)
                    i.putExtra("channelName", it.channelsFiltered[index].getNames(0))
                    i.putExtra("program", data as Program)
                    activity.startActivity(i)
                    BaseActivity.applyForwardTransition(activity)
                }
                return Unit
            }
            else -> {
                when (index) {
                    0 -> {
                        activity.foundIndex = 0
                    }
                    1 -> {
                        // Wraps to the first hit; for example, with 3 hits, foundIndex 2 becomes 3
                        // and is reset to 0.
                        activity.foundIndex++
                        if (activity.foundIndex >= activity.foundList.size) {
                            //더이상 이동할곳이 없으면 첫번째로 이동
                            activity.foundIndex = 0
                        }
                    }
                    else -> {
                        // Stepping back from 0 gives -1, which wraps to the last hit. With an
                        // empty list it becomes -1, but the size check below returns before any
                        // indexing.
                        activity.foundIndex--
                        if (activity.foundIndex < 0) {
                            activity.foundIndex = activity.foundList.size - 1
                        }
                    }
                }
                if (activity.foundList.size < 1) {
                    return Unit
                }
                val w = activity.foundList
                val found = w[activity.foundIndex]

                val rowIndex = found.channelIndex
                val colIndex = found.programIndex

                val binding = data as ActivityMainBinding
                // A programIndex of -1 marks a hit on the channel itself, so only vertical
                // scrolling is done.
                if (colIndex == -1) {
                    //채널로 검색된 경우 채널로 스크롤
                    binding.epgView.let {
                        // The target y is the row's position minus timeBarHeight and rowGap,
                        // capped at maxScrollY.
                        val y: Int = it.channelToY(rowIndex) -
                                (if (rowIndex != 0) it.timeBarHeight else it.timeBarHeight) - it.rowGap
                        var nextY = y
                        val maxY = it.maxScrollY
                        if (y > maxY) {
                            nextY = maxY
                        }
                        it.scrollTo(it.scrollX, nextY)
                    }
                } else {
                    binding.epgView.let {
                        // A program hit scrolls both ways: x is the program time's position minus
                        // channelWidth and rowGap, and y is the row position minus timeBarHeight.
                        val x = it.timeToX(found.time) - it.channelWidth - it.rowGap
                        val y = it.channelToY(rowIndex) -
                                (if (rowIndex != 0) it.timeBarHeight else it.timeBarHeight)
                        it.scrollTo(x, y)
                    }
                }
                // Shows a 1-based position; for example, foundIndex 0 with 5 hits reads ( 1 / 5 ).
                binding.searchResultActionbar.resultText.text = "검색결과 ( ${activity.foundIndex + 1} / ${w.size} )"
                return Unit
            }
        }
    }
}
