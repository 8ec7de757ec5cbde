/*
 * Sends push and notification analytics events to BenefitBI, adding a class id and version to the
 * attributes when the type and name pair is registered. Each enum's toString returns its
 * lower-case key, and that key is the value sent. trackEvent merges the caller's attributes, looks
 * up the EventClass in eventClassDictionary and forwards the result. The class holds no mutable
 * state.
 */
package com.zenvitec.buzzad.benefit.presentation.notification.bi

import com.zenvitec.buzzad.benefit.BenefitBI

class PushEventTracker {
    /**
     * A data class, so two instances built from the same type and name are equal and hash alike,
     * which lets a freshly built instance find its entry in the dictionary.
     */
    data class EventClass(
        val eventType: EventType,
        val eventName: EventName
    )

    data class EventClassInfo(
        val uuid: String,
        val version: Int
    )

    enum class EventType(private val key: String) {
        NOTIFICATION_CLICK("notification_click"),
        APP("app"),
        PUSH_NOTIFY("push_notify"),
        PUSH_CLICK("push_click"),
        PUSH_SERVICE_NOTI_CLICK("push_service_noti_click");

        override fun toString(): String {
            return key
        }
    }

    enum class EventName(private val key: String) {
        NOTIFICATION("notification"),
        CTA("cta"),
        SETTING_STARTED("setting_started"),
        ENABLED("enabled"),
        FEED_ENTRY("feed_entry");

        override fun toString(): String {
            return key
        }
    }

    enum class EventAttributeKey(private val key: String) {
        EVENT_CLASS_ID("event_class_id"),
        EVENT_CLASS_VERSION("event_class_version");

        override fun toString(): String {
            return key
        }
    }

    /**
     * Only six pairs are registered. Any other pair, such as APP with CTA, is sent without class
     * id or version.
     */
    val eventClassDictionary: Map<EventClass, EventClassInfo> = mapOf(
        EventClass(
            eventType = EventType.NOTIFICATION_CLICK,
            eventName = EventName.NOTIFICATION
        ) to EventClassInfo(uuid = "e2ff3ee8-f626-4149-ab54-89a14f0a3683", version = 1),

        EventClass(
            eventType = EventType.APP,
            eventName = EventName.SETTING_STARTED
        ) to EventClassInfo(uuid = "420b8b1e-1b35-4eb4-911a-b5d7addcb9e5", version = 1),

        EventClass(
            eventType = EventType.APP,
            eventName = EventName.ENABLED
        ) to EventClassInfo(uuid = "4ef4a1d0-65c2-4c8a-8af0-bb3bcf6872fc", version = 1),

        EventClass(
            eventType = EventType.PUSH_NOTIFY,
            eventName = EventName.FEED_ENTRY
        ) to EventClassInfo(uuid = "1a0f14a6-3762-4545-88fe-ad6e9a459ad8", version = 1),

        EventClass(
            eventType = EventType.PUSH_CLICK,
            eventName = EventName.FEED_ENTRY
        ) to EventClassInfo(uuid = "5c8e3fde-0128-4a12-bc51-759350a212c7", version = 1),

        EventClass(
            eventType = EventType.PUSH_SERVICE_NOTI_CLICK,
            eventName = EventName.FEED_ENTRY
        ) to EventClassInfo(uuid = "f0f7c473-1e13-471d-b5e3-5c38f6726575", version = 1),

        )

    fun trackEvent(eventType: EventType, eventName: EventName) {
        trackEvent(eventType, eventName, null)
    }

    fun trackEvent(
        eventType: EventType,
        eventName: EventName,
        attributes: Map<String, Any?>?
    ) {
        var eventTypeValue = eventType.toString()
        var eventNameValue = eventName.toString()
        var attributesDictionary = mutableMapOf<String, Any?>()
        attributes?.let {
            attributesDictionary.putAll(it)
        }
        // Works because EventClass equality compares its values, not object identity.
        val eventClassInfo = eventClassDictionary[EventClass(eventType, eventName)]
        eventClassInfo?.let {
            // These keys overwrite any caller-supplied "event_class_id" or "event_class_version"
            // values.
            attributesDictionary[EventAttributeKey.EVENT_CLASS_ID.toString()] = it.uuid
            attributesDictionary[EventAttributeKey.EVENT_CLASS_VERSION.toString()] = it.version
        }

        // Null is sent only when the merged map is empty. Null values are filtered out afterwards,
        // so APP with CTA and attributes {"a" to null} sends an empty map, not null.
        BenefitBI.trackEvent(
            "",
            eventTypeValue,
            eventNameValue,
            if (attributesDictionary.isEmpty()) null else attributesDictionary.filterValues { it != null }.mapValues { it.value!! }
        )
    }
}
