/*
 * Shows a bottom banner that blocks the cash button while the SDK is under inspection or its login
 * is not verified. hasErrorCaseCheck first reports the error state to its caller. It then either
 * inflates a login layout and runs a login flow, or inflates an inspection layout filled from the
 * SDK's inspection setting. The inflated layout is kept in mRootView and reused until a successful
 * login, a missing link button or updateStatus removes it, while dismiss only hides the frame. An
 * optional callback is told about dismissal and about a completed login.
 */
package com.zenrovel.sdk.cashbutton.core.widget

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.flow.FlowLogin
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer

class CashButtonInspectionBottomView : FrameLayout {

    companion object {
        internal const val NAME = "CashButtonInspectionView"
    }

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    /**
     * Optional listener; with none set, dismiss and a successful login notify no one.
     */
    private var eventCallback: CashButtonInspectionViewCallback? = null

    /**
     * The single layout inflated into this frame, either the login one or the inspection one; null
     * means the next check inflates a fresh one.
     */
    private var mRootView: View? = null
    /**
     * Cleared on each hasErrorCaseCheck call and set back by a delayed post.
     */
    private var isLoginVerifyCheckable = true

    /**
     * True when the SDK is inspecting or its login is not verified; inspecting is tested first, so
     * only its log line appears when both hold.
     */
    private val hasError: Boolean
        get() {
            if (ZenrovelSDK.inspecting) {
                LogTracer.i { "CashButtonInspectionView -> !CashButtonConfig.inspecting" }
                return true
            }
            if (!ZenrovelSDK.isLoginVerify) {
                LogTracer.i { "CashButtonInspectionView -> !CashButtonConfig.isLoginVerify" }
                return true
            }
            return false
        }

    init {
        // Starts hidden; a check makes it visible only for an inspection or a failed login.
        this.visibility = View.GONE
    }

    /**
     * Both methods have empty defaults, so implementers override only what they need.
     */
    interface CashButtonInspectionViewCallback {
        fun onSynchronization(isSynchronized: Boolean) {}
        fun onDismiss() {}
    }

    fun setEventCallback(eventCallback: CashButtonInspectionViewCallback) {
        this.eventCallback = eventCallback
    }

    /**
     * Hides the frame without removing mRootView, so a later check reuses the same layout and its
     * click listeners.
     */
    fun dismiss() {
        this.visibility = View.GONE
        this.eventCallback?.onDismiss()
    }

    fun hasErrorCaseCheck(callback: (isError: Boolean) -> Unit) {
        // The caller gets the error state before any layout or login work starts, so the result
        // does not wait for the login flow.
        callback(hasError)
        LogTracer.i { "CashButtonInspectionView -> hasErrorCashCheck -> $hasError , CashButtonConfig.isLoginVerify : ${ZenrovelSDK.isLoginVerify}" }
        this.isLoginVerifyCheckable = false
        // Posted on this view's message queue and runs 30000 ms later.
        this.postDelayed({ this.isLoginVerifyCheckable = true }, 30000)

        if (!ZenrovelSDK.isLoginVerify) {
            // Inflated without a parent and added by hand; the null check keeps repeated calls
            // from stacking layouts.
            if (this.mRootView == null) {
                this.mRootView = LayoutInflater.from(context).inflate(R.layout.avtcb_ly_cashbutton_login_verify_false, null).apply {
                    this.findViewById<TextView>(R.id.avt_ci_tv_message)?.run {
                        this.text = "로그인 정보를 불러오는 중입니다."
                    }
                    this.findViewById<View>(R.id.avt_ci_iv_close)?.setOnClickListener {
                        dismiss()
                    }
                    this@CashButtonInspectionBottomView.addView(this)
                }
                // Set only when the layout is first inflated: the SDK's own logo for the cash
                // button, otherwise the configured app bar icon.
                this.mRootView?.findViewById<ImageView>(R.id.avt_ci_iv_logo)?.setImageResource(if (ZenrovelSDK.isCashButton) R.drawable.avtcb_vd_cashbutton_logo else CashButtonConfig.appBarIconResID)
            }
            // The frame stays hidden while the login flow runs and becomes visible only from
            // onFailure.
            FlowLogin(object : FlowLogin.IFlowCallback {
                override fun onFailure(failureType: FlowLogin.FlowLoginStatusType) {
                    mRootView?.run {
                        // FORBIDDEN selects the unavailable icon, title and account message; every
                        // other failure type gets the no-signal icon and the common error texts.
                        this.findViewById<ImageView>(R.id.avt_ci_iv_icon).setImageResource(if (failureType == FlowLogin.FlowLoginStatusType.FORBIDDEN) R.drawable.avtcb_vd_button_ic_unavailable else R.drawable.avtcb_vd_wifi_no_signal)
                        val title = if (failureType == FlowLogin.FlowLoginStatusType.FORBIDDEN) String.format(this@CashButtonInspectionBottomView.context.getString(R.string.zenrovel_string_dash_board_error_unavailable), "캐시버튼")
                        else this@CashButtonInspectionBottomView.context.getString(R.string.zenrovel_string_dash_board_error_network)

                        this.findViewById<TextView>(R.id.avt_ci_tv_title)?.text = title

                        val message = if (failureType == FlowLogin.FlowLoginStatusType.FORBIDDEN) this@CashButtonInspectionBottomView.context.getString(R.string.zenrovel_string_account_forbidden_message, "캐시버튼", "캐시버튼")
                        else this@CashButtonInspectionBottomView.context.getString(R.string.zenrovel_string_message_error_common)
                        this.findViewById<TextView>(R.id.avt_ci_tv_message)?.text = message

                        this.findViewById<View>(R.id.avt_ci_tv_close).visibility = View.GONE

                        this.findViewById<TextView>(R.id.avt_ci_tv_close).setOnClickListener {
                            dismiss()
                            // Closing after a failure also snoozes the cash button with the
                            // argument 1.
                            ZenrovelSDK.setCashButtonSnoozeOn(1)
                        }
                        this@CashButtonInspectionBottomView.visibility = View.VISIBLE
                    }
                }

                override fun onSuccess() {
                    // Removing the login layout lets a later check inflate the inspection layout,
                    // since both share mRootView.
                    mRootView?.let {
                        this@CashButtonInspectionBottomView.removeView(it)
                        mRootView = null
                    }
                    this@CashButtonInspectionBottomView.visibility = View.GONE
                    this@CashButtonInspectionBottomView.eventCallback?.onSynchronization(true)
                }
            }).requestFlow()
        } else {
            // When login is verified and there is no inspection, nothing is shown and the callback
            // has already received false.
            if (ZenrovelSDK.inspecting) {
                this.visibility = View.VISIBLE
                if (this.mRootView == null) {
                    this.mRootView = LayoutInflater.from(context).inflate(R.layout.avtcb_ly_cashbutton_inspection, null).apply {
                        this@CashButtonInspectionBottomView.addView(this)
                        this.findViewById<View>(R.id.avt_ci_iv_close)?.setOnClickListener {
                            this@CashButtonInspectionBottomView.dismiss()
                        }
                        this.findViewById<ImageView>(R.id.avt_ci_iv_logo)?.setImageResource(R.drawable.avtcb_ir_cashbutton_logo_text)
                    }
                }
                val setting = ZenrovelSDK.inspectionSetting
                // stays false when there is no setting or no link button, which removes the inspection view below
                var show = false
                if (setting != null) {
                    try {
                        // Both dates are formatted as month.day hour:minute, for example 03.14
                        // 09:00; a missing date gives an empty string and leaves the period line
                        // untouched.
                        val start = setting.startDateTime?.toString("MM.dd HH:mm") ?: ""
                        val end = setting.endDateTime?.toString("MM.dd HH:mm") ?: ""
                        if (start.isNotEmpty() && end.isNotEmpty()) {
                            this.mRootView?.findViewById<TextView>(R.id.avt_ci_tv_period)?.text = String.format(context.getString(R.string.zenrovel_string_inspection_period), start, end)
                            this.mRootView?.findViewById<TextView>(R.id.avt_ci_tv_period)?.toVisible(true)
                        }
                    } catch (error: Exception) {
                        this.mRootView?.findViewById<TextView>(R.id.avt_ci_tv_period)?.toVisible(false)
                    }
                    if (setting.message.isNotEmpty()) {
                        this.mRootView?.findViewById<TextView>(R.id.avt_ci_tv_message)?.text = setting.message
                    } else {
                        this.mRootView?.findViewById<TextView>(R.id.avt_ci_tv_message)?.setText(R.string.zenrovel_string_inspection_description)
                    }
                    if (setting.link.isNotEmpty()) {
                        // The run block's result is non-null whenever the link button exists, so
                        // show follows whether the button was found, not the click setup.
                        show = this.mRootView?.findViewById<TextView>(R.id.avt_ci_button_link)?.run {
                            this.toVisible(true)
                            this.setOnClickListener { this@CashButtonInspectionBottomView.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(setting.link))) }
                        } != null
                    } else {
                        show = this.mRootView?.findViewById<TextView>(R.id.avt_ci_button_link)?.toVisible(false) != null
                    }
                }
                // Without a shown link the inspection layout is dropped, though the frame itself
                // stays VISIBLE as set above.
                if (!show) {
                    this.mRootView?.findViewById<TextView>(R.id.avt_ci_button_link)?.toVisible(false)
                    this.mRootView?.let {
                        this.removeView(it)
                        this.mRootView = null
                    }
                }
            }
        }
    }

    fun updateStatus(message: String = "", hideCallback: () -> Unit = {}) {
        // Always hides the frame; the layout is removed only once both error conditions have
        // cleared, so the next check inflates a fresh one.
        this.visibility = View.GONE
        if (!ZenrovelSDK.inspecting && ZenrovelSDK.isLoginVerify) {
            this.mRootView?.let {
                this@CashButtonInspectionBottomView.removeView(it)
                this@CashButtonInspectionBottomView.mRootView = null
            }
        }
    }

}
