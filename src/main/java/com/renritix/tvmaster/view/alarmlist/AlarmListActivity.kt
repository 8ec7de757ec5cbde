/*
 * Shows an ad banner and a two-page alarm list pager, with two text views above it acting as tab
 * labels. The field tabPosition holds the selected page. AlarmListPageChangeListener writes it,
 * then rebuilds the options menu and restyles the labels, so onCreateOptionsMenu and
 * updateTabStyles both read it. The refresh menu item reaches the first page's fragment through
 * the pager adapter. It starts that fragment's past-alarm removal only when no refresh is running
 * and a user is signed in.
 */
package com.renritix.tvmaster.view.alarmlist

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.content.ContextCompat
import com.renritix.tvmaster.APP
import com.renritix.tvmaster.R
import com.renritix.tvmaster.databinding.ActivityAlarmListBinding
import com.renritix.tvmaster.util.ADUtil
import com.renritix.tvmaster.util.Log
import com.renritix.tvmaster.util.Util
import com.renritix.tvmaster.view.BaseActivity
import com.renritix.tvmaster.view.BaseViewModel

class AlarmListActivity : BaseActivity<ActivityAlarmListBinding, BaseViewModel>() {

    override fun createViewBindingInflater(): (LayoutInflater) -> ActivityAlarmListBinding = ActivityAlarmListBinding::inflate

    lateinit var adapter: AlarmListPagerAdapter
    /**
     * Starts at TAB_FIRST to match the page selected in onCreate. Other code compares this field
     * with the literal 0, so TAB_FIRST has to stay 0.
     */
    var tabPosition: Int = TAB_FIRST

    /**
     * While an EditText has focus, any touch hides the soft keyboard. The event is still passed to
     * super, so the touched view receives it normally.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val view = currentFocus
        if (view != null && view is EditText) {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The container's height comes from loadBanner's return value.
        binding.flAdContainer.layoutParams.height = ADUtil.loadBanner(this, binding.flAdContainer, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")

        // The non-null assertion throws if the theme provides no support action bar.
        setActionBar(supportActionBar!!)
        setCustomTitle(getString(R.string.alarm))

        val fragmentManager = supportFragmentManager
        adapter = AlarmListPagerAdapter(fragmentManager)
        binding.viewPager.adapter = adapter
        binding.viewPager.currentItem = TAB_FIRST

        // The listener is attached after the initial page is set, so the first styling comes from
        // the direct updateTabStyles call below.
        binding.viewPager.addOnPageChangeListener(AlarmListPageChangeListener(this))

        // Each label's click listener is given the page index it stands for: the title label maps
        // to page 0 and the empty-text label to page 1.
        binding.alarmTitle.setOnClickListener(AlarmListPageClickListener(binding, TAB_FIRST))
        binding.alarmEmptyText.setOnClickListener(AlarmListPageClickListener(binding, 1))

        updateTabStyles()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        Log.e(TAG, "onCreateOptionsMenu")
        // Page 0 gets alarm_menu and any other page gets alarm_menu2. Because the page-change
        // listener calls invalidateOptionsMenu, this runs again on every page switch.
        if (tabPosition == 0)
            menuInflater.inflate(R.menu.alarm_menu, menu)
        else menuInflater.inflate(R.menu.alarm_menu2, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            R.id.alarm_refresh -> {
                // No fragment or no view means page 0 is not currently live. In that case nothing
                // happens, yet the item is still reported as handled.
                adapter.findList1Fragment()?.let { fragment ->
                    if (fragment.view != null) {
                        adapter.findList1Fragment()!!.let {
                            // A refresh is already in progress, so a toast is shown instead of
                            // starting a second removal.
                            if (it.binding.swipeRefreshLayout.isRefreshing) {
                                Util.toast("로딩 중입니다. 다시 시도해주세요.", false)
                                return true
                            }
                            // Only signed-in users have a server-side alarm list to clean up
                            if (APP.instance.currentUser != null) {
                                it.binding.swipeRefreshLayout.isRefreshing = true
                                it.removePastAlarm()
                            }
                        }
                    }
                }

                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }
    /**
     * The label of the selected page turns white and the other label turns gray.
     */
    fun updateTabStyles() {
        val binding = binding
        val white = ContextCompat.getColor(this, R.color.white)
        val gray = ContextCompat.getColor(this, R.color.gray)

        if (tabPosition == 0) {
            binding.alarmTitle.setTextColor(white)
            binding.alarmTitle.setTypeface(null, Typeface.BOLD)
            binding.alarmEmptyText.setTextColor(gray)
            binding.alarmEmptyText.setTypeface(null, Typeface.BOLD)
        } else {
            binding.alarmEmptyText.setTextColor(white)
            binding.alarmEmptyText.setTypeface(null, Typeface.BOLD)
            binding.alarmTitle.setTextColor(gray)
            binding.alarmTitle.setTypeface(null, Typeface.BOLD)
        }
    }

    companion object {
        const val TAB_FIRST = 0
    }
}
