/*
 * Handles taps on the previous and next buttons of the search result bar. With no matches yet, a
 * tap runs a search on the typed text; otherwise it steps through the matches in
 * TotalSearchActivity.
 */
package com.renritix.tvmaster.view.totalsearch

import android.view.View
import com.renritix.tvmaster.databinding.ActionbarWithSearchNResultBinding

class SearchNavClickListener(
    val activity: TotalSearchActivity,
    val binding: ActionbarWithSearchNResultBinding,
    val mode: Int,
) : View.OnClickListener {

    companion object {
        const val PREV = 0
        const val NEXT = 1
    }

    override fun onClick(v: View?) {
        // Any mode other than PREV acts as NEXT.
        when (mode) {
            PREV -> {
                // An empty foundItems means nothing has matched yet, so the tap searches instead
                // of stepping; with empty input it does nothing, since moveToFound cannot index an
                // empty list.
                if (activity.foundItems.size == 0) {
                    if (binding.etSearchInput.text.isNotEmpty()) {
                        activity.search(
                            binding.etSearchInput.text.toString()
                        )
                    }
                } else {
                    activity.moveToFound(Direction.PREV)
                }
            }
            else -> {
                if (activity.foundItems.size == 0) {
                    if (binding.etSearchInput.text.isNotEmpty()) {
                        activity.search(
                            binding.etSearchInput.text.toString()
                        )
                    }
                } else {
                    activity.moveToFound(Direction.NEXT)
                }
            }
        }
    }

}
