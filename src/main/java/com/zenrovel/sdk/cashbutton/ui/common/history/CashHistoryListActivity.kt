/*
 * Shows a point history screen with a strip of fourteen day tabs, oldest first and today last,
 * above a paged list of entries for the chosen day. Selecting a tab writes that day and page 1
 * into the shared requestEntity and calls requestCashHistory, whose callback replaces the
 * adapter's list on page 1 or appends to it on later pages. A "more" control on the last row
 * raises the page in the same requestEntity and requests again, and a failed later page rolls the
 * page back. requestEntity is the one mutable request state, read by the request, by the adapter's
 * footer rule and by the retry action.
 */
package com.zenrovel.sdk.cashbutton.ui.common.history

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.base.CashHistoryRelationType
import com.zenrovel.sdk.cashbutton.core.entity.base.CashHistoryType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.cash.ReqCashHistory
import com.zenrovel.sdk.cashbutton.core.entity.network.response.cash.ResCashHistory
import com.zenrovel.sdk.cashbutton.core.entity.network.response.cash.item.HistoryCashEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.cash.item.HistoryDayEntity
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.extension.toLocale
import com.zenrovel.sdk.cashbutton.core.extension.toPX
import com.zenrovel.sdk.cashbutton.core.extension.setFillPointIcon
import com.zenrovel.sdk.cashbutton.core.extension.inAppPointName
import com.zenrovel.sdk.cashbutton.core.extension.inAppPointServerText
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.extension.toInVisible
import com.zenrovel.sdk.cashbutton.core.itemdecoration.VerticalDividerItemDecoration
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiCash
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyCashHistoryListActivityBinding
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyListRowCashHistoryBinding
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity
import com.google.android.material.tabs.TabLayout

import java.util.ArrayList
import java.util.Calendar

import kotlin.math.abs


class CashHistoryListActivity : AppBaseActivity<AvtcbLyCashHistoryListActivityBinding>() {

    private var cashHistoryListAdapter: CashHistoryListAdapter? = null
    /**
     * Mutated in place by updateRequestEntity from tab selection, paging and failure rollback;
     * each request sends its fields as they are at call time, so changes must come before
     * requestCashHistory.
     */
    private val requestEntity = ReqCashHistory()
    /**
     * Built once when the activity is constructed; list index equals tab position, which is how
     * historyDay[it.position] maps a tab back to its day.
     */
    private val historyDay = makeHistoryDay()

    override val activityTransitionType: ActivityTransitionType = ActivityTransitionType.NONE

    @SuppressLint("InflateParams")
    private fun initDayTab() {
        // One custom tab view per day in list order, so tab i always shows historyDay[i].
        historyDay.forEach {
            val dayTabView = LayoutInflater.from(this).inflate(R.layout.avtcb_ly_list_row_date_history, null)
            dayTabView.findViewById<TextView>(R.id.avt_cp_lrdh_tv_day).text = it.day
            dayTabView.findViewById<TextView>(R.id.avt_cp_lrdh_tv_date).text = it.date.toString()

            val dayTab = binding.avtCpChlaTabLayout.newTab()
            dayTab.customView = dayTabView
            binding.avtCpChlaTabLayout.addTab(dayTab)

        }
        binding.avtCpChlaTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    it.customView?.findViewById<ImageView>(R.id.avt_cp_lrdh_iv_icon)?.toVisible(true)
                    it.customView?.findViewById<TextView>(R.id.avt_cp_lrdh_tv_date)?.setTextColor(Color.WHITE)

                    // Choosing a day always restarts paging at page 1, so the callback replaces
                    // the list instead of appending.
                    updateRequestEntity(historyDay[it.position], 1)
                    requestCashHistory()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.let {
                    it.customView?.findViewById<ImageView>(R.id.avt_cp_lrdh_iv_icon)?.toVisible(false)
                    it.customView?.findViewById<TextView>(R.id.avt_cp_lrdh_tv_date)?.setTextColor(Color.parseColor("#212121"))
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
        // Seeds the day fields before any tab is selected; the posted selection of the last tab
        // (today) then fires onTabSelected, which sets page 1 and issues the first request.
        updateRequestEntity(historyDay.last())
        binding.avtCpChlaTabLayout.post {
            binding.avtCpChlaTabLayout.getTabAt(historyDay.lastIndex)?.select()
        }
    }

    private fun makeHistoryDay(): List<HistoryDayEntity> {
        val historyDay = ArrayList<HistoryDayEntity>()
        val calendar = Calendar.getInstance()
        // today and the 13 days before it
        for (i in 0..13) {
            // Calendar.MONTH is zero-based, hence the +1; only the i == 0 entry, today, gets the
            // prefix before the weekday label.
            historyDay.add(HistoryDayEntity(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH),
                            "${if (i == 0) "오늘." else ""}${parseDay(calendar.get(Calendar.DAY_OF_WEEK))}"))
            // Stepping back a day rolls month and year as needed, e.g. March 1 becomes the last
            // day of February.
            calendar.add(Calendar.DAY_OF_MONTH, -1)
        }
        // Reversed so index 0 is thirteen days ago and lastIndex 13 is today, matching the tab
        // order left to right.
        return historyDay.reversed()
    }

    /**
     * Maps the seven Calendar.DAY_OF_WEEK constants to one-character labels; any other value
     * yields "-".
     */
    private fun parseDay(day: Int): String = when (day) {
        Calendar.SUNDAY -> "\uC77C"
        Calendar.MONDAY -> "\uC6D4"
        Calendar.TUESDAY -> "\uD654"
        Calendar.WEDNESDAY -> "\uC218"
        Calendar.THURSDAY -> "\uBAA9"
        Calendar.FRIDAY -> "\uAE08"
        Calendar.SATURDAY -> "\uD1A0"
        else -> "-"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        with(binding) {
            avtCpChlaIvClose.setOnClickListener { finish() }
            avtCpChlaTvTitle.text = getString(R.string.zenrovel_string_cash_history).inAppPointName
            avtCpChlaTvTodayText.text = getString(R.string.zenrovel_string_cash_history_button_reward)

            avtCpChlaWrapCashHistoryList.apply {
                this.setListHasFixedSize(false)
                this.listLayoutManager = LinearLayoutManager(this@CashHistoryListActivity)
                // Starts in LOADING; only a page-1 failure later moves it to ERROR.
                this.status = ComplexListView.ComplexStatus.LOADING
                this.setListAddItemDecoration(VerticalDividerItemDecoration(
                    this@CashHistoryListActivity,
                    R.drawable.avtcb_d_v_l_dfe4e9_s24,
                    1.toPX.toInt(),
                    false
                ))
                // Retry resends whatever requestEntity holds; since ERROR is only set after a
                // page-1 failure, this repeats page 1 of the selected day.
                this.actionRetry { requestCashHistory() }
            }

            // The adapter starts empty; rows arrive only through the request callback.
            this@CashHistoryListActivity.cashHistoryListAdapter = CashHistoryListAdapter()
            binding.avtCpChlaWrapCashHistoryList.setListAdapter(cashHistoryListAdapter)
        }
        // Runs after the adapter is attached because the tab selection it posts triggers a request
        // whose callback writes into the adapter.
        initDayTab()
    }

    private fun requestCashHistory() {
        // Dismissed at the end of both the success and the failure path.
        loadingDialog.show()
        ApiCash.getHistory(requestEntity, object : IEnvelopeCallback<ResCashHistory> {
            override fun onSuccess(success: ResCashHistory) {
                binding.avtCpChlaTvTodayAmount.setFillPointIcon(R.color.avt_theme_0091EA, R.color.avt_theme_FFFFFF)
                binding.avtCpChlaTvTodayAmount.text = success.button.toLocale

                // Page 1 replaces the whole list and records the server total; later pages only
                // append and leave totalItemCount as page 1 set it.
                if (requestEntity.page > 1) {
                    cashHistoryListAdapter?.addItem(success.history)
                } else {
                    cashHistoryListAdapter?.setItem(success.history)
                    cashHistoryListAdapter?.totalItemCount = success.totalCount
                }
                loadingDialog.dismiss()
            }

            override fun onFailure(failure: EnvelopeFailure) {
                // Only a first-page failure clears the amount to "0" and switches the list to its
                // error state with retry.
                if (requestEntity.page == 1) {
                    binding.avtCpChlaTvTodayAmount.setFillPointIcon(R.color.avt_theme_0091EA, R.color.avt_theme_FFFFFF)
                    binding.avtCpChlaTvTodayAmount.text = "0"
                    binding.avtCpChlaWrapCashHistoryList.status = ComplexListView.ComplexStatus.ERROR
                } else {
                    // Rolls the page back so the next "more" tap asks for the same page again,
                    // e.g. page 3 fails, page becomes 2, the tap requests 3.
                    updateRequestEntity(page = requestEntity.page - 1)
                }
                loadingDialog.dismiss()
            }

        })
    }

    inner class CashHistoryListAdapter(private var historyList: List<HistoryCashEntity> = ArrayList()): RecyclerView.Adapter<CashHistoryListAdapter.ItemViewHolder>() {

        /**
         * Server total for the selected day, set on page-1 success and compared with itemCount by
         * hasMoreFooter.
         */
        var totalItemCount = 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
            AvtcbLyListRowCashHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false).run {
                ItemViewHolder(this)
            }


        override fun getItemCount(): Int = historyList.size

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            // Skips binding while the activity is finishing.
            if (this@CashHistoryListActivity.isFinishing) {
                return
            }
            with(historyList[position]) {
                // Stores the footer flag on the entity itself; only the last position can get
                // true, and bindItemView reads this entity flag.
                this.hasMoreFooter = (position == itemCount - 1) && this@CashHistoryListAdapter.hasMoreFooter
                holder.bindItemView(this)
            }
        }

        fun setItem(newItemList: List<HistoryCashEntity>) {
            historyList = newItemList
            notifyDataSetChanged()
        }

        fun addItem(newItemList: List<HistoryCashEntity>) {
            // startPoint is the old last index; that row is rebound so its footer flag is
            // recomputed as false now that it is no longer last, e.g. 20 rows rebinds 19 and
            // inserts the new ones from 20.
            val startPoint = historyList.lastIndex
            notifyItemChanged(startPoint)
            (historyList as MutableList<HistoryCashEntity>).addAll(
                newItemList
            )
            notifyItemRangeInserted(startPoint + 1, newItemList.size)
        }

        // a full page was loaded and the server still has more items
        private val hasMoreFooter: Boolean
            get() = (itemCount % requestEntity.count == 0) && (totalItemCount != itemCount)

        inner class ItemViewHolder(private val itemBinding: AvtcbLyListRowCashHistoryBinding): RecyclerView.ViewHolder(itemBinding.root) {
            fun bindItemView(entity: HistoryCashEntity) {
                with(entity) {
                    with(itemBinding) {

                        this.cashHistoryBadge.setViewBadge(entity.historyType, entity.historyRelationType)
                        this.cashHistoryDescription.text = entity.description.inAppPointServerText
                        this.cashHistorySubject.text = entity.subject

                        this.cashHistoryAmount.setFillPointIcon(R.color.avt_theme_0091EA, R.color.avt_theme_FFFFFF)
                        // The sign is dropped before formatting, e.g. -500 is shown as 500.
                        this.cashHistoryAmount.text = abs(entity.cash).toLocale

                        // A null createDateTime calls toInVisible(false) instead of setting text.
                        createDateTime?.let {
                            this.cashHistoryCreateDatetime.toInVisible(true)
                            this.cashHistoryCreateDatetime.text = it.toString("yyyy.MM.dd HH:mm:ss")
                        } ?: run {
                            this.cashHistoryCreateDatetime.toInVisible(false)
                        }

                        // Inside with(entity) this name resolves to the entity's flag set in
                        // onBindViewHolder, so only the last row of a full page with more to load
                        // shows the control.
                        this.cashHistoryEol.toVisible(hasMoreFooter)
                        this.cashHistoryEolMore.setOnClickListener {
                            // Asks for the next page; the success path appends through addItem.
                            updateRequestEntity(page = requestEntity.page + 1)
                            requestCashHistory()
                        }
                    }
                }
            }

            private fun TextView.setViewBadge(type: CashHistoryType, relationType: CashHistoryRelationType) {
                // Reset first because holders are recycled and a previous NONE row called
                // toInVisible(false) on this view.
                this.toInVisible(true)
                when(type) {
                    CashHistoryType.NONE -> {
                        this.toInVisible(false)
                    }
                    CashHistoryType.ACCUMULATE -> {
                        this.setText(R.string.zenrovel_string_badge_cash_accumulate)
                        this.setBackgroundResource(R.drawable.avtcb_shp_rt_0091ea_r4)
                    }
                    CashHistoryType.USE -> {
                        this.setText(R.string.zenrovel_string_badge_cash_use)
                        this.setBackgroundResource(R.drawable.avtcb_shp_rt_ff9100_r4)
                    }
                    CashHistoryType.CANCEL -> {
                        // The cancel label depends on what was cancelled; the background is the
                        // same for every cancel variant.
                        when (relationType) {
                            CashHistoryRelationType.ACCUMULATE -> this.setText(R.string.zenrovel_string_badge_cash_cancel_accumulate)
                            CashHistoryRelationType.USE -> this.setText(R.string.zenrovel_string_badge_cash_cancel_use)
                            CashHistoryRelationType.NONE -> this.setText(R.string.zenrovel_string_badge_cash_cancel)
                            else -> {}
                        }
                        this.setBackgroundResource(R.drawable.avtcb_shp_rt_ef5350_r4)
                    }
                    else -> {}
                }
            }
        }

    }

    /**
     * A null argument leaves its field unchanged, e.g. updateRequestEntity(page = 2) keeps the day
     * and count as they were.
     */
    fun updateRequestEntity(entity: HistoryDayEntity? = null, page: Int? = null, count: Int? = null) {
        entity?.let {
            requestEntity.year = it.year
            requestEntity.month = it.month
            requestEntity.date = it.date
        }
        page?.let { requestEntity.page = it }
        count?.let { requestEntity.count = it }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The banner view gets release on destroy and pause/resume forwarded from this activity's
        // lifecycle.
        binding.avtCpFmfLinearBannerView.release()
    }

    override fun onPause() {
        super.onPause()
        binding.avtCpFmfLinearBannerView.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.avtCpFmfLinearBannerView.onResume()
    }

    companion object {
        const val CODE = "00000"
        const val NAME = "CashHistoryListActivity"

        fun start(activity: Activity) {
            activity.start(
                Intent(activity, CashHistoryListActivity::class.java).apply { addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) },
                ActivityTransitionType.NONE.value,
                false
            )
        }

    }

}
