/*
 * Shows a full-screen, non-cancelable consent dialog that loads the terms page into a web view and
 * lets the user allow or deny. Allow posts the consent through ApiAccount and reports the result
 * to the IDialogAction callback, while deny dismisses and reports onDeny at once. The binding and
 * builder are each created once per instance, so show can run again on the same object.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dialog

import android.app.Activity
import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.ResPostUserConsentTerms
import com.zenrovel.sdk.cashbutton.core.extension.setOnClickWithDebounce
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAccount
import com.zenrovel.sdk.cashbutton.core.widget.InnerToastView
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyDialogUserProvideConsentBinding

class DialogUserInfoProvideConsent(
    private val ownerActivity: Activity,
    private val userID: String,
    private val callback: IDialogAction,
) {
    private val sourceName = "DialogUserInfoProvideConsent"
    /**
     * Inflated once with no parent and reused by every dialog this instance creates.
     */
    private val vb by lazy {
        AvtcbLyDialogUserProvideConsentBinding.inflate(LayoutInflater.from(ownerActivity), null, false)
    }
    private var dialog: AlertDialog? = null
    private val builder by lazy {
        AlertDialog.Builder(ownerActivity, R.style.Zenrovel_Animation_Dialog)
            .setView(vb.root)
    }

    fun show() {
        // Showing a window for a finishing activity can fail, so nothing is built in that case.
        if (ownerActivity.isFinishing) return

        (vb.root.parent as? ViewGroup)?.removeView(vb.root)
        // The shared root was detached from any earlier dialog just above, because a view can have
        // only one parent; each show then builds a new dialog from the same builder.
        dialog = builder.create()
        // Back and outside taps are ignored, so the dialog closes only through allow, deny or the
        // request result.
        dialog?.setCancelable(false)
        dialog?.show()

        // Window attributes are set after show so the dialog fills the screen; if the window or
        // its attributes are null, the cast throws and the error is only logged.
        try {
            val layoutParams = dialog?.window?.attributes
            layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams?.height = WindowManager.LayoutParams.MATCH_PARENT
            dialog?.window?.attributes = layoutParams as WindowManager.LayoutParams
        } catch (e: Throwable) {
            LogTracer.e { "$sourceName -> show::exception ${e.message}" }
        }

        loadUrl()

        // Listeners are set again on each show, replacing the earlier ones, and the debounce
        // limits repeated taps on the same button.
        vb.actionAllow.setOnClickWithDebounce {
            LogTracer.i("ChannelBuilder") { "DialogUserInfoProvideConsent::actionAllow -> requestAgreement" }
            requestAgreement()
        }
        vb.actionDeny.setOnClickWithDebounce {
            LogTracer.i("ChannelBuilder") { "DialogUserInfoProvideConsent::actionDeny" }
            dialog?.dismiss()
            callback.onDeny()
        }
    }

    private fun loadUrl() {
        // The page differs per host app because the path is built from ZenrovelSDK.appID.
        vb.termsView.loadUrl("https://terms.example/cash-button/terms/${ZenrovelSDK.appID}.html")
    }

    /**
     * On failure, a fail toast is shown, the dialog is dismissed and onDeny is called. On success,
     * a toast shows the server's applyDateTime in the given pattern, the dialog is dismissed and
     * onConfirm is called. Either way, the dialog closes only after the server answers.
     */
    private fun requestAgreement() {
        ApiAccount.postUserConsentTerms(
            userID = userID,
            callback = object : IEnvelopeCallback<ResPostUserConsentTerms> {
                override fun onFailure(failure: EnvelopeFailure) {
                    LogTracer.i("ChannelBuilder") { "requestAgreement -> postUserConsentTerms:onFailure ${failure.rawValue}" }
                    InnerToastView.show(ownerActivity, R.string.zenrovel_user_info_provide_consent_agreement_fail_message)
                    dialog?.dismiss()
                    callback.onDeny()
                }

                override fun onSuccess(success: ResPostUserConsentTerms) {
                    LogTracer.i("ChannelBuilder") { "requestAgreement -> postUserConsentTerms:onSuccess ${success.rawValue}" }
                    InnerToastView.show(
                        context = ownerActivity,
                        message = String.format(
                            ownerActivity.getString(R.string.zenrovel_user_info_provide_consent_agreement_success_message),
                            success.applyDateTime.toString("yy년 M월 d일 H시 m분")
                        )
                    )
                    dialog?.dismiss()
                    callback.onConfirm()
                }
            }
        )
    }

    /**
     * onConfirm is called only after the server accepts the consent, and onDeny is called either
     * for a deny tap or for a failed request.
     */
    interface IDialogAction {
        fun onConfirm()
        fun onDeny()
    }

    companion object {
        /**
         * Builds the dialog without showing it; the caller must call show.
         */
        fun create(activity: Activity, userID: String, callback: IDialogAction) = DialogUserInfoProvideConsent(ownerActivity = activity, userID = userID, callback = callback)
    }
}
