/*
 * Sends the two app_open BI events, init_sdk and app_resume, through BenefitBI.trackEvent. Each
 * event is tagged with its own fixed event class id and class version 1.
 */
package com.zenvitec.buzzad.benefit.base.internal.bi_event

import com.zenvitec.buzzad.benefit.BenefitBI

object GeneralEventTracker {
    fun trackEventTypeInitSdkNameAppOpen() {
        trackEvent(
            name = "init_sdk",
            eventClassId = "0292fe4d-99e2-46aa-984c-0b2fb00b5096"
        )
    }

    fun trackEventTypeAppResumeNameAppOpen() {
        trackEvent(
            name = "app_resume",
            eventClassId = "f4b03134-15be-45ec-8e5a-2a2911027717"
        )
    }

    /**
     * Builds the payload from event_class_id and event_class_version. It then passes null as the
     * first argument, the given name, and "app_open" as the event type to BenefitBI.
     */
    private fun trackEvent(name: String, eventClassId: String) {
        val data = mutableMapOf<String, Any>(
            "event_class_id" to eventClassId,
            "event_class_version" to 1
        )
        BenefitBI.trackEvent(null, name, "app_open", data)
    }
}
