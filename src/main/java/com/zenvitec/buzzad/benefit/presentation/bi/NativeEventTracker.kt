/*
 * Records analytics events for one native ad unit through BenefitBI. Callers pick an EventType and
 * an EventName, and trackEvent turns both into their lowercase string keys and copies any caller
 * attributes. When that pair appears in eventClassDictionary, it also adds the event class id and
 * version under EventAttributeKey names, then forwards everything with the injected unit id. The
 * three enums override toString, so every string sent comes from their key field rather than the
 * constant name.
 */
package com.zenvitec.buzzad.benefit.presentation.bi

import com.zenvitec.buzzad.benefit.BenefitBI
import com.zenvitec.buzzad.benefit.presentation.di.NativeUnitId

/**
 * unitId arrives through the NativeUnitId qualifier and is passed unchanged with every event, so
 * one tracker instance reports for a single unit.
 */
internal class NativeEventTracker (@NativeUnitId private val unitId: String) {
    /**
     * The string reported as the event type is key, not the constant name, so renaming a constant
     * leaves analytics unchanged while editing key changes it; for example
     * NATIVE_TO_FEED_OVERLAY_CLICK.toString() gives "native_to_feed_overlay_click".
     */
    enum class EventType(private val key: String) {
        NATIVE_TO_FEED_OVERLAY_SHOW("native_to_feed_overlay_show"),
        NATIVE_TO_FEED_OVERLAY_CLICK("native_to_feed_overlay_click"),
        REWARD_RESULT_FAILURE("reward_result_failure");

        override fun toString(): String {
            return key
        }
    }

    /**
     * In eventClassDictionary, FEED_ENTRY is paired only with the two overlay types, and every
     * other name only with REWARD_RESULT_FAILURE.
     */
    enum class EventName(private val key: String) {
        FEED_ENTRY("feed_entry"),

        ALREADY_PARTICIPATED("already_participated"),
        MISSING_REWARD("missing_reward"),
        TOO_SHORT_TO_PARTICIPATE("too_short_to_participate"),
        NETWORK_TIMEOUT("network_timeout"),
        BROWSER_NOT_LAUNCHED("browser_not_launched"),
        REQUEST_ERROR("request_error"),
        UNKNOWN_NETWORK_ERROR("unknown_network_error"),
        UNKNOWN_SERVER_ERROR("unknown_server_error"),
        UNKNOWN_CLIENT_ERROR("unknown_client_error"),
        UNKNOWN_ERROR("unknown_error");

        override fun toString(): String {
            return key
        }
    }

    /**
     * Attribute map keys; trackEvent writes EVENT_CLASS_ID and EVENT_CLASS_VERSION itself, and the
     * key strings, not the constant names, become the literal map keys that are sent.
     */
    enum class EventAttributeKey(private val key: String) {
        EVENT_CLASS_ID("event_class_id"),
        EVENT_CLASS_VERSION("event_class_version"),
        WITH_BASE_REWARD("with_base_reward"),
        NATIVE_TYPE("native_type");

        override fun toString(): String {
            return key
        }
    }

    /**
     * Lookup key for eventClassDictionary; as a data class its equals and hashCode compare both
     * fields, so the fresh instance trackEvent builds finds the entry stored here.
     */
    data class EventClass(
        val eventType: EventType,
        val eventName: EventName
    )

    /**
     * Identifier and version attached to every event whose type and name pair has an entry.
     */
    data class EventClassInfo(
        val uuid: String,
        val version: Int
    )

    /**
     * Twelve entries, one per listed type and name pair. A pair with no entry, such as
     * REWARD_RESULT_FAILURE with FEED_ENTRY, is still sent, just without class id or version.
     * mapOf keeps the last value for a repeated key, so adding a pair that already exists silently
     * replaces the earlier entry.
     */
    val eventClassDictionary: Map<EventClass, EventClassInfo> = mapOf(
        Pair(
            EventClass(
                eventType = EventType.NATIVE_TO_FEED_OVERLAY_SHOW,
                eventName = EventName.FEED_ENTRY
            ),
            EventClassInfo(
                uuid = "04447d7f-d0c3-469e-a1e6-2278203c7cb6",
                version = 2
            )
        ),
        Pair(
            EventClass(
                eventType = EventType.NATIVE_TO_FEED_OVERLAY_CLICK,
                eventName = EventName.FEED_ENTRY
            ),
            EventClassInfo(
                uuid = "322e805c-8a2e-46c4-b0ae-2c6f9d18928e",
                version = 2
            )
        ),
        Pair(
            EventClass(
                eventType = EventType.REWARD_RESULT_FAILURE,
                eventName = EventName.ALREADY_PARTICIPATED
            ),
            EventClassInfo(
                uuid = "64ffbe64-6bb5-42b9-aa1b-9e7992c7f1ff",
                version = 1
            )
        ),
        Pair(
            EventClass(
                eventType = EventType.REWARD_RESULT_FAILURE,
                eventName = EventName.MISSING_REWARD
            ),
            EventClassInfo(
                uuid = "371e908f-c526-4443-91bd-053418c3d0df",
                version = 1
            )
        ),
        Pair(
            EventClass(
                eventType = EventType.REWARD_RESULT_FAILURE,
                eventName = EventName.TOO_SHORT_TO_PARTICIPATE
            ),
            EventClassInfo(
                uuid = "f9e47d0e-b4cc-4b23-bd31-ee6cc93dc859",
                version = 1
            )
        ),
        Pair(
            EventClass(
                eventType = EventType.REWARD_RESULT_FAILURE,
                eventName = EventName.NETWORK_TIMEOUT
            ),
            EventClassInfo(
                uuid = "0bda627d-4682-4d0e-9d15-a65fe82812cf",
                version = 1
            )
        ),
        Pair(
            EventClass(
                eventType = EventType.REWARD_RESULT_FAILURE,
                eventName = EventName.BROWSER_NOT_LAUNCHED
            ),
            EventClassInfo(
                uuid = "45d294fe-727c-4366-867b-bc566964c9db",
                version = 1
            )
        ),
        Pair(
            EventClass(
                eventType = EventType.REWARD_RESULT_FAILURE,
                eventName = EventName.REQUEST_ERROR
            ),
            EventClassInfo(
                uuid = "efb1dae8-ae6a-4dca-8dc4-b6720ae5ee48",
                version = 1
            )
        ),
        Pair(
            EventClass(
                eventType = EventType.REWARD_RESULT_FAILURE,
                eventName = EventName.UNKNOWN_NETWORK_ERROR
            ),
            EventClassInfo(
                uuid = "f149bb9a-7bb2-4668-8ca8-87316d31bb91",
                version = 1
            )
        ),
        Pair(
            EventClass(
                eventType = EventType.REWARD_RESULT_FAILURE,
                eventName = EventName.UNKNOWN_SERVER_ERROR
            ),
            EventClassInfo(
                uuid = "522602ef-497d-411d-a7d7-78625a314269",
                version = 1
            )
        ),
        Pair(
            EventClass(
                eventType = EventType.REWARD_RESULT_FAILURE,
                eventName = EventName.UNKNOWN_CLIENT_ERROR
            ),
            EventClassInfo(
                uuid = "0aff891b-7fee-4295-b442-b0175089e4d9",
                version = 1
            )
        ),
        Pair(
            EventClass(
                eventType = EventType.REWARD_RESULT_FAILURE,
                eventName = EventName.UNKNOWN_ERROR
            ),
            EventClassInfo(
                uuid = "3d88c134-eff4-4035-8c61-77970932242d",
                version = 1
            )
        ),
    )

    /**
     * JvmOverloads also generates a Java overload without customAttributes, which then behaves as
     * if null were passed.
     */
    @JvmOverloads
    fun trackEvent(eventType: EventType, eventName: EventName, customAttributes: Map<String, Any>? = null) {
        val type = eventType.toString()
        val name = eventName.toString()
        // The attributes are copied into a new mutable map, so the caller's map is never modified.
        // A null customAttributes gives an empty map.
        val attributes: MutableMap<String, Any> = buildMap {
            customAttributes?.let {
                this.putAll(customAttributes)
            }
        }.toMutableMap()

        // Class info is written after the custom attributes, so a caller key of "event_class_id"
        // or "event_class_version" is overwritten. Example: REWARD_RESULT_FAILURE with
        // MISSING_REWARD and {"native_type" to "x"} sends three entries: native_type,
        // event_class_id and event_class_version = 1.
        eventClassDictionary[EventClass(eventType = eventType, eventName = eventName)]?.let { eventClassInfo ->
            attributes[EventAttributeKey.EVENT_CLASS_ID.toString()] = eventClassInfo.uuid
            attributes[EventAttributeKey.EVENT_CLASS_VERSION.toString()] = eventClassInfo.version
        }
        // An empty map is sent as null. This happens only when no custom attributes were given and
        // the pair has no dictionary entry.
        val customAttrs = if (attributes.isEmpty()) null else attributes
        BenefitBI.trackEvent(unitId, type, name, customAttrs)
    }
}
