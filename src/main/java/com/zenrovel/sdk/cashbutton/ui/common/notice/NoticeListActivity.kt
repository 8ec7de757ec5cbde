/*
 * On create it sets up the list container with a divider, then requests notices, and again on
 * retry. Each success builds a fresh adapter from the response's JSON objects. Rows show only the
 * subject and date. The key for the detail screen is read from the row's JSON when the row is
 * tapped.
 */
package com.zenrovel.sdk.cashbutton.ui.common.notice

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.support.ResNoticeList
import com.zenrovel.sdk.cashbutton.core.entity.parcel.NoticeParcel
import com.zenrovel.sdk.cashbutton.core.extension.toDateTimeValue
import com.zenrovel.sdk.cashbutton.core.extension.toPX
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.extension.until
import com.zenrovel.sdk.cashbutton.core.itemdecoration.VerticalDividerItemDecoration
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiSupport
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyListRowNoticeContentBinding
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyNoticeListActivityBinding
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity
import org.json.JSONObject

/**
 * Lists the app's notices, the pinned ones first as the server orders them. Tapping a row opens
 * NoticeViewActivity with that notice's key; a failed request shows the list's error state with
 * a retry.
 */
class NoticeListActivity : AppBaseActivity<AvtcbLyNoticeListActivityBinding>() {
    override val activityTransitionType: ActivityTransitionType = ActivityTransitionType.NONE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.avtCpNlaHeader.actionBack { finish() }
        // Fixed size: changes in the rows don't resize the list view itself.
        binding.avtCpNlaWrapList.setListHasFixedSize(true)
        binding.avtCpNlaWrapList.listLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // Draws a divider between rows from the given drawable, with a thickness of 1.toPX.
        binding.avtCpNlaWrapList.setListAddItemDecoration(
            VerticalDividerItemDecoration(this, R.drawable.avtcb_d_v_l_dfe4e9_s24, 1.toPX.toInt(), true)
        )
        binding.avtCpNlaWrapList.actionRetry { requestNotices() }
        requestNotices()
    }

    private fun requestNotices() {
        // Every request, whether the first or a retry, starts in LOADING. A failure turns it to
        // ERROR.
        binding.avtCpNlaWrapList.status = ComplexListView.ComplexStatus.LOADING
        ApiSupport.getNotices(callback = object : IEnvelopeCallback<ResNoticeList> {
            override fun onFailure(failure: EnvelopeFailure) {
                binding.avtCpNlaWrapList.status = ComplexListView.ComplexStatus.ERROR
            }

            override fun onSuccess(success: ResNoticeList) {
                // until hands each notice to add. A new adapter replaces the old one on each
                // success.
                binding.avtCpNlaWrapList.setListAdapter(NoticeListAdapter(ArrayList<JSONObject>().apply { success.notices.until { add(it) } }))
            }
        })
    }

    inner class NoticeListAdapter(private val notices: List<JSONObject>) :
        RecyclerView.Adapter<NoticeListAdapter.ItemViewHolder>() {

        inner class ItemViewHolder(private val itemBinding: AvtcbLyListRowNoticeContentBinding) :
            RecyclerView.ViewHolder(itemBinding.root) {
            fun bindView(notice: JSONObject) {
                itemBinding.avtCpLrnclTvTitle.text = notice.toStringValue("subject")
                // Shows the date without a time. When toDateTimeValue gives null, the text is set
                // to null.
                itemBinding.avtCpLrnclTvDatetime.text = notice.toDateTimeValue("noticeDateTime")?.toString("yyyy.MM.dd")
                // The listener captures this row's notice. A recycled holder gets a new listener
                // on each bind, so a tap always opens the notice currently bound.
                itemBinding.root.setOnClickListener {
                    NoticeViewActivity.start(currentActivity, NoticeParcel(notice.toStringValue("noticeID")))
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
            ItemViewHolder(AvtcbLyListRowNoticeContentBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) = holder.bindView(notices[position])

        override fun getItemCount(): Int = notices.size
    }

    companion object {
        const val CODE = "00100"
        const val NAME = "NoticeListActivity"

        /**
         * With CLEAR_TOP, an instance already in the task is brought forward instead of a second
         * one being stacked.
         */
        fun start(activity: Activity) {
            activity.startActivity(
                Intent(activity, NoticeListActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            )
        }
    }
}
