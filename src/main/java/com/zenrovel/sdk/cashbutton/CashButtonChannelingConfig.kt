/*
 * Holds channeling configuration and hands it to ZenrovelSDK. Setting userData also updates
 * ZenrovelSDK.profileData. start and showCashButton first require non-empty userData: if it is
 * present they call into ZenrovelSDK, and if not they log an error and answer the caller's
 * callback directly. callbackHandler and isLoaded are shared state that each start call rewrites.
 */
package com.zenrovel.sdk.cashbutton

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.util.Log
import com.zenrovel.sdk.cashbutton.core.entity.cashmore.ZenrovelUserData

@SuppressLint("LongLogTag")
object CashButtonChannelingConfig {
    const val TAG: String = "CashButtonChanneling#Config"

    /**
     * Every start call overwrites this, so passing null drops the previous handler.
     */
    var callbackHandler: ICashButtonCallbackHandler? = null

    /**
     * Cleared by onLoginFailure when start finds no usable userData.
     */
    var isLoaded: Boolean = false

    private fun onLoginSuccess() {
        isLoaded = true
        callbackHandler?.onSuccess()
    }

    /**
     * Resets isLoaded and notifies whichever handler start has just stored.
     */
    private fun onLoginFailure() {
        isLoaded = false
        callbackHandler?.onFailure()
    }

    @JvmStatic
    fun setDebugMode(isDebugMode: Boolean) {
        ZenrovelSDK.debugMode = isDebugMode
    }

    @JvmStatic
    @JvmOverloads
    fun initializer(
        application: Application,
        appID: String,
        appSecret: String,
        appMarket: String = "google"
    ) {
        ZenrovelSDK.initializer(application, appID, appSecret, appMarket)
    }

    var userData: ZenrovelUserData? = null
        set(value) {
            field = value
            // Keeps ZenrovelSDK.profileData in step with this field, including when it is set to
            // null.
            ZenrovelSDK.profileData = value
        }

    private fun getVerifiedUserData(): Boolean {
        return try {
            // True only when userData exists and its isNotEmpty() returns true; if that check
            // throws, the result is false.
            userData != null && userData?.isNotEmpty() == true
        } catch (e: Exception) {
            false
        }
    }

    @JvmStatic
    fun start(
        activity: Activity,
        callbackHandler: ICashButtonCallbackHandler? = null
    ) {
        when {
            (getVerifiedUserData() == true) -> {
                // The passed handler is stored in both branches so it receives the result.
                CashButtonChannelingConfig.callbackHandler = callbackHandler
                ZenrovelSDK.start(activity)
            }

            else -> {
                Log.e(TAG, "ZenrovelUserData isNull!!")
                CashButtonChannelingConfig.callbackHandler = callbackHandler
                // Runs synchronously, so the handler's onFailure fires before start returns.
                onLoginFailure()
            }
        }
    }

    @JvmStatic
    fun showCashButton(
        activity: Activity,
        callback: IButtonCallback?,
        isCustomCash: Boolean,
        x: Float,
        y: Float
    ) {
        if (getVerifiedUserData()) {
            // Button options are applied before show is called for the same activity.
            ZenrovelSDK.setButtonOptions(isCustomCash, x, y)
            ZenrovelSDK.show(activity, callback)
        } else {
            Log.e(
                TAG,
                """
                please set CashButtonChannelingConfig.userData
                """.trimIndent()
            )
            callback?.onSuccess(null)
        }
    }
}
