/*
 * Creates the widget presenter as soon as the object is built. On the main thread it then collects
 * the validation results: each success starts the presenter on the service's start page, and each
 * failure is only logged with its error type. Any exception ends the collection with a single
 * error log.
 */
package com.zenrovel.pointhome.builder

import android.app.Activity
import com.zenrovel.pointhome.PointHomeSDK
import com.zenrovel.pointhome.core.utils.LogTracer
import com.zenrovel.pointhome.statehelper.PointHomeDataValidate
import com.zenrovel.pointhome.view.PointHomeWidgetPresenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The point home embedded in a host view: once the session and settings are valid, the widget
 * presenter loads the start page. Widget events from the page are logged.
 */
class PointHomeWidget(activity: Activity) {
    /**
     * Public, and created before the collection in init starts; widget events from the page go
     * only to the debug log.
     */
    val pointHomeWidgetPresenter = PointHomeWidgetPresenter(activity) { eventData ->
        LogTracer.d { "PointHomeWidget :: widget event $eventData" }
    }

    init {
        // Starts a new main-thread scope that collects until the flow completes or throws.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                PointHomeDataValidate.handleResultRequests().collect { result ->
                    if (result.isSuccess) {
                        // This runs for every successful result, so a flow that emits success
                        // twice sets the service up twice.
                        pointHomeWidgetPresenter.startServiceSetup(PointHomeSDK.serviceData.startPage)
                    } else {
                        LogTracer.e { "PointHomeWidget :: validate failed ${result.error?.errorType}" }
                    }
                }
            } catch (e: Exception) {
                LogTracer.e { "PointHomeWidget :: startServiceSetup Exception $e" }
            }
        }
    }
}
