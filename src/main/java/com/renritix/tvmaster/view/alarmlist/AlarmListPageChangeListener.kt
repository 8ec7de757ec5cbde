/*
 * Passes each page selection to AlarmListActivity. It stores the page index, forces the options
 * menu to be rebuilt for that page and restyles the tab labels, while scroll callbacks do nothing.
 */
package com.renritix.tvmaster.view.alarmlist

import androidx.viewpager.widget.ViewPager

class AlarmListPageChangeListener(private val activity: AlarmListActivity) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageSelected(position: Int) {
        activity.tabPosition = position
        activity.invalidateOptionsMenu() // 메뉴 새로고침
        activity.updateTabStyles() // 탭 스타일 업데이트
    }

}
