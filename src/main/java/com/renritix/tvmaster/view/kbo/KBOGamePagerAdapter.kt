/*
 * Feeds the baseball pager with one KBOGameFragment per day, each page titled with that day's
 * date. It keeps its own list of the fragments it has instantiated, adding each one in
 * instantiateItem and dropping it in destroyItem.
 */
package com.renritix.tvmaster.view.kbo

import android.os.Bundle
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.renritix.tvmaster.model.http.ResultKBO
import com.renritix.tvmaster.util.Log

@Suppress("DEPRECATION")
class KBOGamePagerAdapter internal constructor(
    private val fragmentManager: FragmentManager,
    val items: ArrayList<ResultKBO.Day>) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT) {
    private val TAG ="KBOGamePagerAdapter"
    private val fragments: ArrayList<Fragment>

    init {
        fragments = ArrayList(items.size)
        Log.d(TAG, "DomeHomePagerAdapter create")
    }

    /**
     * Removes the page fragment in a separate transaction committed with state loss allowed, so it
     * can still run after the host's state is saved. The base class then finishes its own cleanup.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        Log.d(TAG, "destroyItem position = $position")

        val trans = fragmentManager.beginTransaction()
        fragments.remove(`object`)
        trans.remove(`object` as Fragment)
        trans.commitAllowingStateLoss()

        super.destroyItem(container, position, `object`)
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return items[position].date
    }

    /**
     * The base class calls this only when the fragment manager holds no fragment for the position.
     * The day goes into the arguments so a recreated fragment still finds it.
     */
    override fun getItem(position: Int): Fragment {
        Log.d(TAG,"getItem position = $position")

        val fragment = KBOGameFragment()
        val bundle = Bundle()
        bundle.putParcelable("day", items[position])
        fragment.arguments = bundle
        return fragment
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item = super.instantiateItem(container, position)
        fragments.add(item as Fragment)
        return item
    }
}
