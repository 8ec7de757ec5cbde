/*
 * Runs the cash exchange exchange between the SDK and the host app. request posts the item through
 * ApiExchange. If the server accepts it, request marks a request as pending and passes the
 * transaction ID to the listener registered by init, and the host must then call onCompleted.
 * onCompleted clears the pending flag and forwards the result to Flower. A call to onCompleted
 * with nothing pending only writes diagnostic logs. init must run before request, or request
 * reports failure at once.
 */
package com.zenrovel.sdk.cashbutton

import android.util.Log

import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.entity.network.response.exchange.ResExchangeTransferEntity
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiExchange

object CashButtonExchangeConfig {
    internal const val FLOWER_EXTRA_NAME_EXCHANGE_COMPLETED = "Flower:extra-exchange-completed"
    internal const val FLOWER_EXTRA_NAME_EXCHANGE_COMPLETED_MESSAGE = "Flower:extra-exchange-completed:message"

    // Logs why an exchange cannot be completed: feature disabled, listener missing or no pending request
    private fun traceExchangeErrorLog() {
        val appInfo = AppConstants.Setting.AppInfo

        // The banner appears only when at least one of the three conditions fails. Each failing
        // condition adds its own pair of lines between the banner lines.
        if (!appInfo.useExchange || exchangeListener == null || !isReqeusted) {
            Log.e(NAME, "****************************Vendor#ExChange#Config*************************************")
            if (!appInfo.useExchange) {
                Log.e(NAME, "캐시전환 기능이 활성화 되어있지 않습니다. 문의 후 연동해주세요!!! ")
                Log.e("VendorSDK", "* 연동문의: https://www.vendor.example/support")
            }
            if (exchangeListener == null) {
                Log.e(NAME, "VendorExchangeConfig is not initialized !!!!!!!!!!")
                Log.e("VendorSDK", "* Please reference to https://docs.vendor.example/cash.button/android/android-sdk/5.SDK-reference/5.6/client")
            }
            if (!isReqeusted) {
                Log.e(NAME, "Exchange request not found !!!!!!!!!!")
                Log.e("VendorSDK", "* Please reference to https://docs.vendor.example/cash.button/android/android-sdk/5.SDK-reference/5.6/process")
            }
            Log.e(NAME, "****************************Vendor#ExChange#Config*************************************")
        }
    }

    private const val NAME = "Vendor#ExChange#Config"

    fun interface IExchangeListener {
        fun onRequestExchange(transactionID: String)
    }

    private var exchangeListener: IExchangeListener? = null
    /**
     * Set only after the server accepts a request and cleared by onCompleted. A second onCompleted
     * for the same request is therefore logged instead of forwarded.
     */
    internal var isReqeusted: Boolean = false

    @JvmStatic
    fun init(exchangeListener: IExchangeListener) {
        this.exchangeListener = exchangeListener
    }

    @JvmStatic
    fun onCompleted(isSuccess: Boolean, errorMessage: String = "") {
        LogTracer.i { "$NAME -> onCompleted -> ACTION_NAME_EXCHANGE_EVENT_COMPLETED -> isReqeusted : $isReqeusted -> isSuccess : $isSuccess ${if (errorMessage.isNotEmpty()) "/ errorMessage -> $errorMessage" else ""}" }
        if (isReqeusted) {
            // Cleared before forwarding, so a repeated call falls into the else branch.
            isReqeusted = false
            onExchangeCompleted(
                isSuccess = isSuccess,
                errorMessage = errorMessage
            )
        } else {
            traceExchangeErrorLog()
        }
    }

    internal fun onExchangeCompleted(isSuccess: Boolean, errorMessage: String = "") {
        Flower.onExchangeCompleted(isSuccess, errorMessage)
    }

    internal fun request(exchangeItemID: String) {
        if (!AppConstants.Setting.AppInfo.useExchange || exchangeListener == null) {
            // Reports failure to Flower without contacting the server and leaves isReqeusted
            // unchanged.
            onExchangeCompleted(isSuccess = false)
            traceExchangeErrorLog()
        } else {
            ApiExchange.postExchange(exchangeItemID, object : IEnvelopeCallback<ResExchangeTransferEntity> {
                override fun onFailure(failure: EnvelopeFailure) {
                    // A server failure completes with false and the server's message. The host
                    // listener is not invoked and no request is marked pending.
                    onExchangeCompleted(false, failure.serverMessage)
                }

                override fun onSuccess(success: ResExchangeTransferEntity) {
                    LogTracer.i { "$NAME -> request ->  : ${success.transactionID}" }
                    // Set before the listener runs, so a host that calls onCompleted synchronously
                    // inside onRequestExchange still finds the request pending.
                    isReqeusted = true
                    exchangeListener?.onRequestExchange(success.transactionID)
                }
            })
        }
    }
}
