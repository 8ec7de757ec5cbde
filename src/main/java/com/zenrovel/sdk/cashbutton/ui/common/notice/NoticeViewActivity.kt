/*
 * Shows one notice: start puts a NoticeParcel in the intent under "parcel:notice", and onCreate
 * reads it back and passes its noticePrimaryKey to requestNotice. requestNotice fetches the notice
 * and fills the title, date and web view. The key must match in both places, or the screen shows
 * an error snackbar and closes.
 */
package com.zenrovel.sdk.cashbutton.ui.common.notice

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.support.ResNotice
import com.zenrovel.sdk.cashbutton.core.entity.parcel.NoticeParcel
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.core.extension.showSnackBar
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiSupport
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyNoticeViewActivityBinding
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity

class NoticeViewActivity : AppBaseActivity<AvtcbLyNoticeViewActivityBinding>() {
    override val activityTransitionType: ActivityTransitionType
        get() = ActivityTransitionType.NONE

    /**
     * Both callbacks dismiss the loading dialog first, so it does not stay up after either
     * outcome. On failure the fields stay unset, and the empty lambda adds no action after the
     * dialog.
     */
    private fun requestNotice(noticeID: String) {
        loadingDialog.show()
        ApiSupport.getNotice(
            noticeID = noticeID,
            callback = object : IEnvelopeCallback<ResNotice> {
                override fun onFailure(failure: EnvelopeFailure) {
                    loadingDialog.dismiss()
                    failure.showDialog(this@NoticeViewActivity) { }
                }

                override fun onSuccess(success: ResNotice) {
                    loadingDialog.dismiss()
                    binding.avtCpNvaTvTitle.text = success.subject
                    // The safe call leaves the date text null when noticeDateTime is missing; the
                    // pattern gives a four-digit year, month and day joined by dots.
                    binding.avtCpNvaTvDatetime.text = success.noticeDateTime?.toString("yyyy.MM.dd")

                    // The body is inserted into an HTML template resource and loaded with an
                    // explicit UTF-8 charset.
                    val data = getString(R.string.zenrovel_string_notice_detail_html, success.body)
                    binding.avtCpNvaWbContent.loadData(data, "text/html; charset=utf-8", "UTF-8");
                }
            })
    }

    companion object {
        const val CODE = "00100"
        const val NAME = "NoticeViewActivity"

        fun start(activity: Activity, parcel: NoticeParcel) {
            val intent = Intent(activity, NoticeViewActivity::class.java)
                .putExtra("parcel:notice", parcel)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.start(intent, ActivityTransitionType.NONE.value, false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val objectData = extraParcel<NoticeParcel>("parcel:notice")
        // Without the parcel there is no ID to request, so the snackbar callback finishes the
        // activity.
        when (objectData != null) {
            true -> requestNotice(noticeID = objectData.noticePrimaryKey)
            else -> showSnackBar(messageResID = R.string.zenrovel_string_message_error_common) { finish() }
        }
        binding.avtCpNvaHeader.actionBack {
            finish()
        }
    }
}
