/*
 * Reports privacy-policy consent bottom-sheet events to BenefitBI and tags each known
 * type-and-name pair with a fixed class id and version. Callers pass an EventType and an
 * EventName. trackEvent looks the pair up in eventInfoMap and sends the enums' keys as the event
 * type and name.
 */
package com.zenvitec.buzzad.benefit.privacy.bi

import com.zenvitec.buzzad.benefit.BenefitBI

class PrivacyPolicyEventTracker {
    /**
     * Keyed by data-class equality, so a newly built EventClass finds its entry. Only three pairs
     * are listed; for example, BOTTOMSHEET_SHOW with PRIVACY_POLICY_CONSENT_AGREE has no entry.
     */
    private val eventInfoMap: Map<EventClass, EventClassInfo> = mapOf(
        (EventClass(EventType.BOTTOMSHEET_SHOW, EventName.PRIVACY_POLICY_CONSENT)) to EventClassInfo("dbd52368-a98b-4fb2-962a-a2c060626091", 1),
        (EventClass(EventType.BOTTOMSHEET_CLICK, EventName.PRIVACY_POLICY_CONSENT_AGREE)) to EventClassInfo("181f4ee3-253c-43b4-a9c5-14776fd97771", 1),
        (EventClass(EventType.BOTTOMSHEET_CLICK, EventName.PRIVACY_POLICY_CONSENT_DISAGREE)) to EventClassInfo("b08ea382-cf9f-4e56-a195-a7d3ba2414f2", 1)
    )

    fun trackEvent(eventType: EventType, eventName: EventName) {
        val eventInfo = mutableMapOf<String, Any>().apply {
            // An unlisted pair leaves the map empty, so the event is still sent but carries no
            // class id or version.
            eventInfoMap[EventClass(eventType, eventName)]?.also {
                put("event_class_id", it.uuid)
                put("event_class_version", it.version)
            }
        }

        // Attributes are sent as null when there is nothing to report
        BenefitBI.trackEvent(
            "",
            eventType.toString(),
            eventName.toString(),
            eventInfo.ifEmpty { null }
        )
    }

    data class EventClass(val eventType: EventType, val eventName: EventName)

    data class EventClassInfo(val uuid: String, val version: Int)

    enum class EventName(private val key: String) {
        PRIVACY_POLICY_CONSENT("privacy_policy_consent"),
        PRIVACY_POLICY_CONSENT_AGREE("privacy_policy_consent_agree"),
        PRIVACY_POLICY_CONSENT_DISAGREE("privacy_policy_consent_disagree");

        override fun toString(): String {
            return key
        }
    }

    enum class EventType(private val key: String) {
        BOTTOMSHEET_SHOW("bottomsheet_show"),
        BOTTOMSHEET_CLICK("bottomsheet_click");

        override fun toString(): String {
            return key
        }
    }
}
