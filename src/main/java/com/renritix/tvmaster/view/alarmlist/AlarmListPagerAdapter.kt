/*
 * Supplies the pager's pages: index 0 is AlarmList1Fragment and every other index is
 * AlarmList2Fragment, and the page count equals the number of titles, which is two.
 * FragmentPagerAdapter reuses existing fragments instead of always calling getItem. The adapter
 * therefore tracks the attached fragments itself in fragments, adding each one in instantiateItem
 * and removing it in destroyItem. This lets findList1Fragment return the live instance.
 */
package com.renritix.tvmaster.view.alarmlist

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.renritix.tvmaster.APP
import com.renritix.tvmaster.R

/**
 * With this behavior, only the page currently shown is moved to the resumed state.
 */
class AlarmListPagerAdapter( fm: FragmentManager) : FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    val fragments = ArrayList<Fragment>(2)
    val titles = arrayOf(APP.instance.getString(R.string.alarm_list), APP.instance.getString(R.string.past_video_list))

    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }

    override fun getCount(): Int {
        return titles.size
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        fragments.remove(`object`)
        super.destroyItem(container, position, `object`)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // super may return an already existing fragment rather than a fresh getItem result, so the
        // tracked instance is whatever is actually attached.
        val item = super.instantiateItem(container, position) as Fragment
        fragments.add(item)
        return item
    }

    override fun getItem(position: Int): Fragment {
        return if(position == 0) {
            val fragment = AlarmList1Fragment()
            val args = Bundle()
            fragment.arguments = args
            fragment
        } else{
            val fragment = AlarmList2Fragment()
            val args = Bundle()
            fragment.arguments = args
            fragment
        }
    }

    /**
     * Returns null when the first page's fragment is not instantiated at the moment.
     */
    fun findList1Fragment(): AlarmList1Fragment? {
        synchronized(fragments) {
            for (fragment in fragments) {
                if(fragment is AlarmList1Fragment) {
                    return fragment
                }
            }
            return null
        }
    }

}
