/*
 * Toggles the EPG search overlay. When visible is true, it shows the overlay and adds 8 dp of top
 * padding to the middle frame. Otherwise it hides the search UI, clears every filtered channel's
 * and program's foundState, empties the query, hit list and counter, and redraws the EPG.
 */
package com.renritix.tvmaster.view.main

import android.view.View
import com.renritix.tvmaster.databinding.ActivityMainBinding
import com.renritix.tvmaster.util.dpToPx

class SearchResetAction(
    private val visible: Boolean,
    private val binding: ActivityMainBinding,
    private val activity: MainActivity
) : Function0<Any?> {
    override fun invoke(): Any? {
        if (visible) {
            binding.overlayFrame.visibility = View.VISIBLE
            binding.middleFrame.setPadding(0, 8.dpToPx, 0, 0)
        } else {
            binding.overlayFrame.visibility = View.GONE

            binding.searchResultActionbar.titleContainer.visibility = View.GONE
            binding.middleFrame.setPadding(0, 0, 0, 0)
            binding.mainFrame.setPadding(0, 0, 0, 0)
            // Requires loaded program data, because resultProgram!! throws when it is null.
            activity.resultProgram!!.channelsFiltered.forEach { channel ->
                channel.foundState = 0
                channel.programs.forEach {
                    it.foundState = 0
                }
            }

            binding.searchActionbar.etSearchInput.setText("")
            activity.foundList.clear()
            binding.searchResultActionbar.resultText.text = "검색결과 ( 0 / 0 )"
            activity.foundIndex = 0
            binding.epgView.recalculateAndRedraw(false)
        }
        return Unit
    }
}
