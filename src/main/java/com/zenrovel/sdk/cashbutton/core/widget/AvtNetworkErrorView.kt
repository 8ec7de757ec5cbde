/*
 * Reports a failed network request, either as an inline error panel or as a retry dialog. show
 * maps the failure type to a title, a message and an icon. UNAUTHENTICATED and FORBIDDEN fill in
 * the message and reveal this layout, which starts out hidden. Every other type leaves the message
 * empty, so a modal dialog is shown instead. The title and message strings take the same fixed
 * label as format arguments.
 */
package com.zenrovel.sdk.cashbutton.core.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseFrameLayout
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyNetworkErrorBinding

class AvtNetworkErrorView : BaseFrameLayout<AvtcbLyNetworkErrorBinding> {

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    init {
        this.visibility = View.GONE
    }

    fun show(
        activity: Activity,
        failureType: Envelope.FailureType,
        retryCallback: () -> Unit = {},
    ) {
        // Both stay empty for failure types other than the two handled ones, and that empty
        // message is what sends those cases to the dialog below.
        var errorTitle = ""
        var errorMessage = ""
        when (failureType) {
            Envelope.FailureType.UNAUTHENTICATED -> {
                errorTitle = context.getString(R.string.zenrovel_string_dash_board_error_unavailable).format("캐시버튼")
                errorMessage = context.getString(R.string.zenrovel_string_message_error_service_unavailable, "캐시버튼")
            }

            Envelope.FailureType.FORBIDDEN -> {
                errorTitle = context.getString(R.string.zenrovel_string_dash_board_error_unavailable).format("캐시버튼")
                errorMessage = context.getString(R.string.zenrovel_string_account_forbidden_message, "캐시버튼", "캐시버튼")
            }

            else -> null
        }
        // Only UNAUTHENTICATED gets the unavailable icon; FORBIDDEN and every other type share the
        // no-signal icon.
        val placeHolder = when (failureType) {
            Envelope.FailureType.UNAUTHENTICATED -> R.drawable.avtcb_vd_button_ic_unavailable
            Envelope.FailureType.FORBIDDEN -> R.drawable.avtcb_vd_wifi_no_signal
            else -> R.drawable.avtcb_vd_wifi_no_signal
        }
        // The icon is set even on the dialog path, where the panel itself stays hidden.
        binding.avtLyNetErrorIvIcon.setImageResource(placeHolder)
        if (errorMessage.isNotEmpty()) {
            // the suggestion link is only offered for unauthenticated failures
            binding.avtLyNetErrorTvCs.visibility =
                if (failureType == Envelope.FailureType.UNAUTHENTICATED) View.VISIBLE else View.GONE
            binding.avtLyNetErrorTvTitle.text = errorTitle
            binding.avtLyNetErrorTvMessage.text = errorMessage
            this.visibility = View.VISIBLE
            binding.avtLyNetErrorTvCs.setOnClickListener {
                ZenrovelSDK.actionSuggestion(activity)
            }
            // When ZenrovelSDK.isCashButton is set the bundled logo is used; otherwise the icon
            // resource comes from CashButtonConfig.
            binding.avtLyNetErrorIvCiLogo.setImageResource(
                if (ZenrovelSDK.isCashButton) {
                    R.drawable.avtcb_vd_cashbutton_logo
                } else {
                    CashButtonConfig.appBarIconResID
                }
            )
        } else {
            // Retry runs retryCallback. Cancel finishes the Activity behind this view's context,
            // which is not necessarily the activity argument.
            MessageDialogHelper.determine(
                activity,
                R.string.zenrovel_string_message_error_common,
                R.string.zenrovel_string_button_retry,
                R.string.zenrovel_string_button_cancel,
                { retryCallback() },
                {
                    (context as Activity).finish()
                }
            ).show()
        }
    }

    companion object {
        const val NAME: String = "CashButtonInspectionView"
    }
}
