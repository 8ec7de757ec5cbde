/*
 * Reports profile-screen events to BenefitBI under the unit id given at construction, all with
 * event type PROFILE. Each of the six EventName values has an entry in eventInfoMap, so every
 * event carries a class id and version. Caller attributes, such as REASON with BIRTH_YEAR, GENDER
 * or UNKNOWN, are merged in first.
 */
package com.zenvitec.buzzad.benefit.profile.bi

import com.zenvitec.buzzad.benefit.BenefitBI

class ProfileEventTracker(private val unitId: String) {
    enum class EventType(private val key: String) {
        PROFILE("profile");

        override fun toString(): String {
            return key
        }
    }

    enum class EventName(private val key: String) {
        SHOW("show"),
        SKIP("skip"),
        CLOSE("close"),
        TRY_SUBMIT("try_submit"),
        SUBMIT_SUCCESS("submit_success"),
        SUBMIT_FAILED("submit_failed");

        override fun toString(): String {
            return key
        }
    }

    /**
     * Attribute maps are keyed by String, so this key must be converted with toString() before it
     * can be used as one.
     */
    enum class EventAttributesKey(private val key: String) {
        REASON("reason");

        override fun toString(): String {
            return key
        }
    }

    enum class EventAttributesReasonValue(private val key: String) {
        BIRTH_YEAR("birth_year"),
        GENDER("gender"),
        UNKNOWN("unknown");

        override fun toString(): String {
            return key
        }
    }

    data class EventClass(val eventType: EventType, val eventName: EventName)

    data class EventClassInfo(val uuid: String, val version: Int)

    private val eventInfoMap: Map<EventClass, EventClassInfo> = mapOf(
        (EventClass(EventType.PROFILE, EventName.SHOW)) to EventClassInfo("e291d456-64d0-4be4-a612-2e5fdddb3039", 1),
        (EventClass(EventType.PROFILE, EventName.SKIP)) to EventClassInfo("05dbb7ae-bc37-42b6-ae83-9ce436263eb6", 1),
        (EventClass(EventType.PROFILE, EventName.CLOSE)) to EventClassInfo("fc80513b-45f1-4192-9097-7ee4cc1380fd", 1),
        (EventClass(EventType.PROFILE, EventName.TRY_SUBMIT)) to EventClassInfo("b98f0fdc-81d8-41e8-963c-28e4d6f3fee3", 1),
        (EventClass(EventType.PROFILE, EventName.SUBMIT_SUCCESS)) to EventClassInfo("a175afac-ba5a-4216-a140-9064712c42a9", 1),
        (EventClass(EventType.PROFILE, EventName.SUBMIT_FAILED)) to EventClassInfo("1a84d003-dd0e-45e5-a21b-11e7eeb118eb", 1)
    )

    /**
     * Same as passing null attributes, so only the class id and version are sent.
     */
    fun trackEvent(eventType: EventType, eventName: EventName) {
        trackEvent(eventType, eventName, null)
    }

    fun trackEvent(eventType: EventType, eventName: EventName, attributes: Map<String, Any>?) {
        val eventInfo = mutableMapOf<String, Any>().apply {
            // Caller attributes go in first, so a caller key named event_class_id or
            // event_class_version is overwritten by the mapped values below.
            attributes?.also { putAll(it) }
            // The lookup always hits for the current enums. Adding an EventName without a map
            // entry would send that event without a class id and version.
            eventInfoMap[EventClass(eventType, eventName)]?.also {
                put("event_class_id", it.uuid)
                put("event_class_version", it.version)
            }
        }

        // Attributes are sent as null when there is nothing to report
        BenefitBI.trackEvent(
            unitId,
            eventType.toString(),
            eventName.toString(),
            eventInfo.ifEmpty { null }
        )
    }
}
