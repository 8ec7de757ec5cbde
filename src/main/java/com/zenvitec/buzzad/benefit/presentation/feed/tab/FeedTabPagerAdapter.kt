/*
 * Supplies the feed's pager with one page per tab name. Each page is a FeedTabFragment built from
 * its index and titled by the name at that same index.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.tab

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/** The feed screen's pages: one [FeedTabFragment] a tab of the feed's config. */
class FeedTabPagerAdapter(fragmentManager: FragmentManager, private val tabNames: List<String>) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getCount(): Int = tabNames.size

    /**
     * The state adapter calls this only when a page needs a new fragment, so each call builds a
     * fresh one.
     */
    override fun getItem(position: Int): Fragment = FeedTabFragment.newInstance(position)

    override fun getPageTitle(position: Int): CharSequence = tabNames[position]
}
