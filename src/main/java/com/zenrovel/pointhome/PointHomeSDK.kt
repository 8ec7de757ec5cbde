/*
 * Process-wide singleton that holds the SDK's credentials, settings flags, session state and the
 * listeners the host app registers. initializer stores the app ID and secret, keeps the
 * Application as the context and loads settings, then starts a background DAU settings request.
 * Failures in both steps are logged rather than thrown. The setters only record flags and
 * listeners. The internal web-facing functions forward events to whichever listener is registered,
 * and do nothing when none is set. androidID reads appContext, so initializer must run before it
 * is first read.
 */
package com.zenrovel.pointhome

import android.app.Application
import android.content.Context

import com.zenrovel.pointhome.core.network.Settings
import com.zenrovel.pointhome.core.utils.LogTracer
import com.zenrovel.pointhome.core.utils.deviceAndroidID
import com.zenrovel.pointhome.core.utils.error.PointHomeError
import com.zenrovel.pointhome.network.entity.DAUFunction
import com.zenrovel.pointhome.repository.PointHomeServiceData
import com.zenrovel.pointhome.repository.PointHomeSessionData
import com.zenrovel.pointhome.repository.PrefRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object PointHomeSDK {
    /**
     * Computed once under a lock on first read. Reading it before initializer has set appContext
     * throws, and because lazy does not cache a thrown exception, a later read tries again.
     */
    internal val androidID: String by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        if (!::appContext.isInitialized) {
            throw IllegalStateException("get AndroidID Fail. appContext is not initialized")
        }
        appContext.deviceAndroidID()
    }

    const val NAME = "POINT_HOME"
    const val versionCode = "1"
    const val versionName = "1.3.0.80"

    internal lateinit var appContext: Context
        private set
    internal var serviceData = PointHomeServiceData()
    internal var sessionData = PointHomeSessionData()
    
    internal var needExternalToken: Boolean = false
        private set
    internal var logTraceValue: Boolean = false
        private set
    internal var ServiceAbleListener: IServiceAbleListener? = null
    internal var cashExchangeListener: ICashExchangeListener? = null
    private var iFrameEventListener : IFrameEventListener? = null
    private var systemEventListener : ISystemEventListener? = null
    internal var setDevelopMode: Boolean = false
        private set
    internal var caller: CallResource? = null

    interface ICashExchangeListener {
        fun onRequestExchange(transactionID: String, onCompleted: (Boolean, String) -> Unit)
    }

    interface ISystemEventListener {
        fun onSystemEvent(event: String)
    }

    interface IFrameEventListener {
        fun onIFrameEvent(event: String)
    }

    interface IServiceAbleListener {
        fun serviceAbleEvent(userKey: String, callback: (Boolean, String) -> Unit)
    }

    @JvmStatic
    fun initializer(application: Application, appID: String, appSecret: String) {
		// Exceptions here are only logged, so the caller gets no signal that setup failed, and the
		// DAU request below still runs.
		try {
			serviceData.run {
				this.appID = appID
				this.appSecret = appSecret
			}
			appContext = application
			Settings.retrieveProperties(application)
		} catch (e: Exception) {
			LogTracer.e(message = { "PointHomeSDK initializer Exception: $e" })
		}
		// A new scope is created on each call and not kept, so each initializer call starts
		// another request that cannot be cancelled from here. A PointHomeError is logged by its
		// errorType, and any other exception by its message.
		CoroutineScope(Dispatchers.Default).launch {
			try {
				DAUFunction.requestDAUSettings()
			} catch (e: PointHomeError) {
				LogTracer.e(message = { e.errorType})
			} catch (e: Exception) {
				LogTracer.e(message = { e.message ?: "Unknown error"})
			}
		}
    }

    @JvmStatic
    fun setCashExchangeListener(listener: ICashExchangeListener) {
        cashExchangeListener = listener
    }

    @JvmStatic
    fun setDevelopMode(value: Boolean) = PointHomeSDK.apply {
        setDevelopMode = value
    }

    @JvmStatic
    fun setIFrameEventListener(listener: IFrameEventListener) {
        iFrameEventListener = listener
    }

    @JvmStatic
    fun setLogTrace(use: Boolean) = PointHomeSDK.apply {
        logTraceValue = use
    }

    @JvmStatic
    fun setServiceAbleListener(listener: IServiceAbleListener?) {
        ServiceAbleListener = listener
    }

    @JvmStatic
    fun setSystemEventListener(listener: ISystemEventListener?) {
        systemEventListener = listener
    }

    @JvmStatic
    fun useExternalToken(use: Boolean) = PointHomeSDK.apply {
        needExternalToken = use
        PrefRepository.AppInfo.appId = serviceData.appID
        PrefRepository.Account.clear()
    }

    /**
     * Only the registered listener calls callback. With no listener set, callback is never
     * invoked.
     */
    fun requestServiceAble(userKey: String, callback: (Boolean, String) -> Unit) {
        ServiceAbleListener?.serviceAbleEvent(userKey, callback)
    }

    /**
     * onCompleted is left to the listener. When no cash exchange listener is registered, nothing
     * calls it.
     */
    internal fun webRequestExchange(transactionID: String, onCompleted: (Boolean, String) -> Unit) {
        cashExchangeListener?.let { callback ->
            callback.onRequestExchange(transactionID, onCompleted)
        }
    }

    internal fun webRequestIframeEvent(event : String){
        iFrameEventListener?.onIFrameEvent(event)
    }

    internal fun webRequestSystemEvent(event: String) {
        systemEventListener?.onSystemEvent(event)
    }

    enum class CallResource {
        BUTTON, NATIVE,
        IFRAME, WEB
    }

}
