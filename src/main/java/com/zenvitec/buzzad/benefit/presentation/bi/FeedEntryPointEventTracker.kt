/*
 * Sends feed entry point events to BenefitBI, each tagged with the tracker's unitId. An event is
 * the pair of an EventType and an EventName, and their toString keys become the type and name
 * strings. When the pair is listed in eventClassDictionary, its class id and version are added on
 * top of any caller attributes before the call.
 */
package com.zenvitec.buzzad.benefit.presentation.bi

import com.zenvitec.buzzad.benefit.BenefitBI

/**
 * This class is responsible for tracking all bi events
 * that occur at the feed entry point.
 */
internal class FeedEntryPointEventTracker(private val unitId: String) {

    /**
     * Keys are EventClass data-class instances, so lookup compares them by value. A pair that is
     * not listed, such as CAROUSEL_SLIDE_SHOW with CAROUSEL, gets no class id or version.
     */
    val eventClassDictionary: Map<EventClass, EventClassInfo> = mapOf(
        EventClass(EventType.CAROUSEL_SLIDE_SHOW, EventName.FEED_ENTRY) to EventClassInfo("9914bbf4-b3a4-4d1d-a1be-ebdd94ef172e", 1),
        EventClass(EventType.CAROUSEL_SLIDE_CLICK, EventName.FEED_ENTRY) to EventClassInfo("b34b5ba2-dde0-445d-a444-081f408835ce", 1),
        EventClass(EventType.CAROUSEL_LINK_SHOW, EventName.FEED_ENTRY) to EventClassInfo("39f983f4-4728-46cb-82f3-2bce12b2aa9a", 1),
        EventClass(EventType.CAROUSEL_LINK_CLICK, EventName.FEED_ENTRY) to EventClassInfo("7b8523c2-334d-4499-a6fe-29e42fe28121", 1),
        EventClass(EventType.SWIPE, EventName.CAROUSEL) to EventClassInfo("32e5b8ea-093a-4378-b67e-3ce0f6b81345", 1)
    )

    @Suppress("unused")
    internal enum class EventAttributeKey(private val key: String) {
        EVENT_CLASS_ID("event_class_id"),
        EVENT_CLASS_VERSION("event_class_version"),
        UNIT_ID("unit_id");

        // The lowercase key returned here becomes the attribute map key that trackEvent writes.
        override fun toString(): String = this.key
    }

    enum class EventName(private val key: String) {
        FEED_ENTRY("feed_entry"),
        CAROUSEL("carousel");

        override fun toString(): String = this.key
    }

    enum class EventType(private val key: String) {
        CAROUSEL_SLIDE_SHOW("carousel_slide_show"),
        CAROUSEL_SLIDE_CLICK("carousel_slide_click"),
        CAROUSEL_LINK_SHOW("carousel_link_show"),
        CAROUSEL_LINK_CLICK("carousel_link_click"),
        SWIPE("swipe");

        override fun toString(): String = this.key
    }

    data class EventClass(
        val eventType: EventType,
        val eventName: EventName
    )

    data class EventClassInfo(val uuid: String, val version: Int)

    fun trackEvent(eventType: EventType, eventName: EventName) {
        trackEvent(eventType, eventName, null)
    }

    fun trackEvent(
        eventType: EventType,
        eventName: EventName,
        attributes: Map<String, Any>?
    ) {
        val type = eventType.toString()
        val name = eventName.toString()
        val eventAttributes = mutableMapOf<String, Any>()
        attributes?.let {
            eventAttributes.putAll(attributes)
        }
        val eventClass = EventClass(eventType, eventName)
        // The id and version are written after the caller's attributes are copied in, so they
        // replace any caller entries named event_class_id or event_class_version.
        eventClassDictionary[eventClass]?.let { eventClassInfo ->
            eventAttributes[EventAttributeKey.EVENT_CLASS_ID.toString()] = eventClassInfo.uuid
            eventAttributes[EventAttributeKey.EVENT_CLASS_VERSION.toString()] = eventClassInfo.version
        }

        // An empty map is sent as null. For example, an unlisted pair with no caller attributes
        // reaches BenefitBI with null attributes.
        BenefitBI.trackEvent(unitId, type, name, eventAttributes.ifEmpty { null })
    }
}
