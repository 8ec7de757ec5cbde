/*
 * Routes the search toolbar's button clicks to SearchToolbarManager, using the type fixed when the
 * listener is made.
 */
package app.search.listeners

import android.view.View
import com.renritix.tvmaster.view.common.searchtoolbar.SearchToolbarManager

/**
 * Buttons of the search toolbar: type 0 (back) closes the search bar, type 1 (search icon) runs
 * the search for the text typed so far.
 */
class SearchToolbarClickListener(
    private val target: SearchToolbarManager,
    private val type: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> target.toggleSearch(false)
            else -> with(target) {
                // The input field's text is read at click time, so the search runs on what is
                // typed then; the manager's listener must already be set.
                listener!!.onSearch(etSearchInput.text.toString())
            }
        }
    }
}
