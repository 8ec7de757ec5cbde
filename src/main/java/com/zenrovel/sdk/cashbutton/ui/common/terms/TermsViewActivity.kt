/*
 * Shows one terms document in a web view, looked up by the id in the "parcel:terms" TermsParcel
 * extra among the entries from TermsEntity.createTermsList. The companion start method builds the
 * intent that onCreate later reads. A scroll callback keeps the progress bar in step with the
 * page, and the loading dialog closes on a fixed timer.
 */
package com.zenrovel.sdk.cashbutton.ui.common.terms

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.parcel.TermsParcel
import com.zenrovel.sdk.cashbutton.core.entity.terms.TermsEntity
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.core.extension.showSnackBar
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.widget.ScrollWebView
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyTermsViewActivityBinding
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity

class TermsViewActivity : AppBaseActivity<AvtcbLyTermsViewActivityBinding>() {

    override val activityTransitionType: ActivityTransitionType
        get() = ActivityTransitionType.NONE

    private val callbackScroll = object : ScrollWebView.IScrollComputeCallback {
        override fun onScrollCompute(webview: WebView?, dy: Int, Scrollable: Int, ScrollRange: Int) {
            webview?.let {
                // Range is the difference of the two reported values, for example 3000 - 1000 =
                // 2000, with dy as the current position.
                binding.avtCpTvaProgressLoader.max = (Scrollable - ScrollRange)
                binding.avtCpTvaProgressLoader.progress = dy
            }
        }
    }

    companion object {
        const val CODE = "00100"
        const val NAME = "TermsViewActivity"

        fun start(activity: Activity, parcel: TermsParcel) {
            val intent = Intent(activity, TermsViewActivity::class.java)
            intent.putExtra("parcel:terms", parcel)
            // CLEAR_TOP reuses an existing instance in the task and clears the activities above
            // it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.start(intent, ActivityTransitionType.NONE.value, false)
        }
    }

    private fun requestTerms(url: String) {
        loadingDialog.show()
        binding.avtCpTvaWvView.loadUrl(url)
        binding.avtCpTvaWvView.setScrollCallback(callbackScroll)

        // Dismissal runs 2000 ms after loadUrl, whether or not the page has finished loading.
        binding.avtCpTvaWvView.postDelayed(
            { loadingDialog.dismiss() },
            2000
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing parcel or id falls back to a default id, which then goes through the same
        // lookup.
        val termsTypeID = extraParcel<TermsParcel>("parcel:terms")?.id ?: ""

        // If several entries share an id, the first one wins.
        val termsItem = TermsEntity.createTermsList(this).firstOrNull { it.id == termsTypeID }
        if (termsItem == null) {
            showSnackBar(
                R.string.zenrovel_string_message_error_common
            ) { finish() }
            // Returning here leaves the header and web view unset while the snackbar waits to
            // finish the activity.
            return
        }
        binding.avtCpTvaHeader.actionBack { finish() }
        requestTerms(termsItem.linkUrl)
    }

}
