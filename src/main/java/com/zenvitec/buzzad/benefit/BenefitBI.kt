/*
 * A process-wide singleton that builds the BI pipeline once from the app id with the default
 * BIConfig, then turns each trackEvent call into an Event for the tracker.
 */
package com.zenvitec.buzzad.benefit

import android.content.Context
import com.zenvitec.bi.BIConfig
import com.zenvitec.bi.Injection
import com.zenvitec.bi.entity.Event
import com.zenvitec.bi.presentation.EventTracker

/**
 * The benefit SDK's BI events: queued on the device and posted to the benefit server. Events
 * tracked before init are dropped.
 */
object BenefitBI {
    private var eventTracker: EventTracker? = null

    @JvmStatic
    fun init(context: Context, appId: String) {
        // Repeated init calls are ignored, so the first app id wins.
        if (eventTracker != null) return
        val injection = Injection(context.applicationContext, appId, "benefit-$appId")
        val appInfoHandler = injection.appInfoHandler
        // The init callback does nothing, and the tracker is built right away without waiting for
        // the settings.
        appInfoHandler.init { }
        eventTracker = injection.buildEventTracker(BIConfig(), appInfoHandler)
    }

    @JvmStatic
    fun trackEvent(unitId: String?, type: String, name: String, attributes: Map<String, Any>?) {
        // A unit id that is not a whole number is sent as null instead of causing a failure.
        eventTracker?.trackEvent(
            Event.Builder()
                .unitId(unitId?.toLongOrNull())
                .type(type)
                .name(name)
                .attributes(attributes)
                .build(),
        )
    }
}
