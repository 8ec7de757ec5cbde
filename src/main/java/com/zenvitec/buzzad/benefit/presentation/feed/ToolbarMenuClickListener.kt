/*
 * Forwards toolbar menu clicks from a BuzzToolbarHolder to the feed's shared view model.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.BuzzToolbarHolder
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.MenuType

internal class ToolbarMenuClickListener(private val fragment: FeedBottomSheetFeedFragment) :
    BuzzToolbarHolder.MenuClickListener {
    override fun onClick(type: MenuType) {
        // The dialog fragment observes clickedMenu on this same activity-scoped view model.
        fragment.viewModel.onMenuClicked(type)
    }
}
