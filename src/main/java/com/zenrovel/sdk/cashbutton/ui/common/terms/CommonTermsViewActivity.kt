/*
 * Shows one terms document in a WebView, chosen by the id in the TermsParcel extra from the list
 * that TermsEntity.createTermsList builds. onCreate looks up that entry and calls requestTerms.
 * requestTerms loads the entry's URL, hooks the scroll callback that drives the progress bar, and
 * shows the loading dialog for a fixed two seconds. An unmatched id shows an error snackbar and
 * then finishes.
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
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyCommonTermsViewActivityBinding
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity

class CommonTermsViewActivity : AppBaseActivity<AvtcbLyCommonTermsViewActivityBinding>() {

    /**
     * Sets the bar's maximum to range minus offset and its progress to scrollY; with range 3000
     * and offset 1000, the bar is full at scrollY 2000.
     */
    private val callbackScroll = object : ScrollWebView.IScrollComputeCallback {
        override fun onScrollCompute(view: WebView?, scrollY: Int, range: Int, offset: Int) {
            view?.let {
                binding.avtCpCtvaProgressLoader.max = range - offset
                binding.avtCpCtvaProgressLoader.progress = scrollY
            }
        }
    }

    private fun requestTerms(url: String) {
        loadingDialog.show()
        binding.avtCpCtvaWvTermsView.loadUrl(url)
        binding.avtCpCtvaWvTermsView.setScrollCallback(callbackScroll)
        // The dialog closes after 2000 ms whether or not the page has finished loading.
        binding.avtCpCtvaWvTermsView.postDelayed(
            {
                loadingDialog.dismiss()
            }, 2000
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val terms = extraParcel<TermsParcel>("parcel:terms")?.id ?: ""
        val fromJoin = extraParcel<TermsParcel>("parcel:terms")?.fromJoin ?: false
        // The close button is wired only when an entry matches; otherwise finish runs through the
        // showSnackBar callback.
        TermsEntity.createTermsList(this, fromJoin).firstOrNull { it.id == terms }?.let { entity ->
            binding.avtCpCtvaIvClose.setOnClickListener {
                finish()
            }
            requestTerms(entity.linkUrl)
        } ?: run {
            showSnackBar(R.string.zenrovel_string_message_error_common) {
                finish()
            }
        }
    }

    companion object {
        internal const val CODE = "00000"
        internal const val NAME = "CommonTermsViewActivity"
        /**
         * Opens the viewer without finishing the caller; FLAG_ACTIVITY_CLEAR_TOP reuses an
         * instance already in the task by clearing the activities above it.
         */
        fun start(activity: Activity, parcel: TermsParcel) {
            val intent = Intent(activity, CommonTermsViewActivity::class.java).apply {
                putExtra("parcel:terms", parcel)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            activity.start(
                intent = intent,
                transition = ActivityTransitionType.NONE.value,
                finish = false
            )
        }
    }
}
