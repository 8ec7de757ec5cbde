/*
 * Click handler for the step buttons next to the live-TV search field. It reads the activity's
 * foundList and the binding's search input. Direction 0 steps the selection by -1, and any other
 * direction steps it by +1. While foundList is empty, a press runs searchChannels on non-empty
 * input instead of stepping.
 */
package com.renritix.tvmaster.view.livetv

import android.view.View
import com.renritix.tvmaster.databinding.ActionbarWithSearchNResultBinding

class LiveTVListScrollClickListener (
    private val activity: LiveTVListActivity,
    private val binding : ActionbarWithSearchNResultBinding,
    private val direction : Int
    ) : View.OnClickListener {

    // Starts a search when there are no results yet, otherwise moves through the found channels
    override fun onClick(view: View?) {
        // The two branches differ only in the step passed to selectSearchResult.
        when (direction) {
            0 -> {
                if(activity.foundList.size == 0) {
                    // With no results and an empty input, the press does nothing.
                    if ( binding.etSearchInput.text.length > 0) {
                        activity.searchChannels(binding.etSearchInput.text.toString())
                    }
                } else {
                    activity.selectSearchResult(-1)
                }
            }
            else -> {
                if(activity.foundList.size == 0) {
                    if ( binding.etSearchInput.text.length > 0) {
                        activity.searchChannels(binding.etSearchInput.text.toString())
                    }
                } else {
                    activity.selectSearchResult(1)
                }
            }
        }
    }
}
