/*
 * Sends feed analytics events to BenefitBI under one unit id, tagging registered event type and
 * name pairs with a class id and version. Callers pass an EventType and EventName, and optionally
 * attributes and a session id. trackEvent copies the attributes, adds the session id, looks up the
 * pair in eventClassDictionary and forwards the enums' string keys. The toString keys are the
 * strings actually reported, so changing a key changes the data sent, while renaming a constant
 * does not.
 */
package com.zenvitec.buzzad.benefit.presentation.bi

import androidx.annotation.VisibleForTesting
import com.zenvitec.buzzad.benefit.BenefitBI

/**
 * unitId is fixed per instance and passed as the first argument of every BenefitBI.trackEvent
 * call.
 */
class FeedEventTracker(private val unitId: String) {

    /**
     * Keys are data-class pairs, so lookup matches on both type and name. The withDefault value is
     * returned only through getValue; the [] lookup in trackEvent still yields null for unlisted
     * pairs.
     */
    @VisibleForTesting
    val eventClassDictionary: Map<EventClass, EventClassInfo> = mapOf(
        EventClass(EventType.FEED_DESTROY, EventName.STAY_DURATION) to EventClassInfo("90fb74c0-562d-4da1-ad70-8edbbdd35a00", 1),
        EventClass(EventType.FEED_SCROLL_DOWN, EventName.TRIGGER_AUTO_LOADING) to EventClassInfo("eaec0a4c-d5f1-11ea-87d0-0242ac130003", 1),
        EventClass(EventType.FEED_CREATE, EventName.FIRST_OPEN) to EventClassInfo("9fc360ca-cb99-4ec8-96e2-d50ad8867f56", 1),
        EventClass(EventType.FEED, EventName.SHOW) to EventClassInfo("6ad0ddc9-760a-4eb6-ae51-81f2738398fc", 1),
        EventClass(EventType.FEED, EventName.SESSION) to EventClassInfo("6c2f740a-d0ee-4d82-94a9-80b026ab2bda", 1),
        EventClass(EventType.FEED, EventName.PROFILE_BANNER) to EventClassInfo("af2bf6aa-9956-4fb4-9b07-3954c3aa8b0b", 1),
        EventClass(EventType.FEED, EventName.PROFILE_BANNER_CLICK) to EventClassInfo("87192bed-9e86-4c65-82aa-5ccd3a05efce", 1),
        EventClass(EventType.NATIVE_SHOW, EventName.FEED_ENTRY) to EventClassInfo("48fda3fe-e8be-4a34-be38-cd8557e30103", 1),
        EventClass(EventType.NATIVE_CLICK, EventName.FEED_ENTRY) to EventClassInfo("7f3e1486-96ab-46cf-92b1-b55be8616468", 1),
        EventClass(EventType.FEED_CLICK, EventName.LOWEST_PRICE_GUARANTEED) to EventClassInfo("6846bf54-3973-4dcd-8623-330e257ee892", 1),
        EventClass(EventType.FEED_CLICK, EventName.COMPARE_PRICE) to EventClassInfo("67f3dd36-07c2-4f20-b4fd-62746af0c0d1", 1),
        EventClass(EventType.FEED_SHOW, EventName.FAB) to EventClassInfo("9b13bd6f-30bc-4ede-ab7e-2ebc72324f1b", 1),
        EventClass(EventType.FEED_CLICK, EventName.FAB) to EventClassInfo("39360757-2770-4a3b-9d1e-d917b3861fd1", 1),
        EventClass(EventType.SHOW, EventName.ROULETTE) to EventClassInfo("407ddfe2-d080-45e1-b0db-59d0aafd7617", 1),
        EventClass(EventType.CUSTOM_SHOW, EventName.FEED_ENTRY_CUSTOM_VIEW) to EventClassInfo("71979a94-681f-45c4-a7b6-9d463846e451", 1),
        EventClass(EventType.CUSTOM_CLICK, EventName.FEED_ENTRY_CUSTOM_VIEW) to EventClassInfo("cd2b76da-4daf-4849-b99a-c3ae082f9cb2", 1),
        EventClass(EventType.PUSH_CLICK, EventName.FEED_ENTRY) to EventClassInfo("5c8e3fde-0128-4a12-bc51-759350a212c7", 1),
        EventClass(EventType.PUSH_SERVICE_NOTI_CLICK, EventName.FEED_ENTRY) to EventClassInfo("f0f7c473-1e13-471d-b5e3-5c38f6726575", 1),
        EventClass(EventType.FEED_CLICK, EventName.CUSTOM_TAB) to EventClassInfo("7cd02818-cb31-40fc-b70c-f6b7b3585206", 1),
        EventClass(EventType.FEED_CLICK, EventName.CUSTOM_FILTER) to EventClassInfo("727c2413-9dee-48e3-acf8-8d051c896364", 1),
        EventClass(EventType.FEED_SHOW, EventName.BANNER) to EventClassInfo("3c438f2b-96d1-4850-99f9-0a15fdf883e6", 1),
        EventClass(EventType.FEED_CLICK, EventName.BANNER) to EventClassInfo("fdd4e20b-c372-4251-bab5-5c0e4e515a57", 1),
        EventClass(EventType.BRIDGE_PAGE_SHOW, EventName.BANNER) to EventClassInfo("a4598b03-295c-4da6-b6c1-df63663c737d", 1),
        EventClass(EventType.BRIDGE_PAGE_CLICK, EventName.BANNER) to EventClassInfo("15498ab8-f819-40af-b41b-a52f3f736718", 1),
        EventClass(EventType.NO_AD, EventName.BANNER) to EventClassInfo("2964eecd-c784-41d9-b237-4037bb27957f", 1)
    ).withDefault { EventClassInfo("", 0) }

    @JvmOverloads
    fun trackEvent(
        eventType: EventType,
        eventName: EventName,
        sessionId: String? = null
    ) {
        // Delegates with null attributes, so the event carries only the session id and any class
        // info.
        trackEvent(eventType, eventName, null, sessionId)
    }

    @JvmOverloads
    fun trackEvent(
        eventType: EventType,
        eventName: EventName,
        attributes: Map<String, Any>?,
        sessionId: String? = null
    ) {
        // toMutableMap builds a new map, so the caller's attributes are never modified. With null
        // attributes, an empty HashMap is used instead.
        val refinedAttributes: MutableMap<String, Any> = attributes?.toMutableMap() ?: HashMap()

        // A null or empty session id adds nothing. A non-empty one overwrites any session_id the
        // caller already supplied.
        if (!sessionId.isNullOrEmpty()) {
            refinedAttributes[EventAttributeKey.SESSION_ID.toString()] = sessionId
        }

        // Attach the registered event class id and version, if any
        val attributesWithEventClass: MutableMap<String, Any> = LinkedHashMap()
        // LinkedHashMap keeps insertion order, so caller attributes come first and the class id
        // and version follow.
        attributesWithEventClass.putAll(refinedAttributes)
        // Only the listed pairs match. For example, (FEED, SHOW) adds the class id and version 1,
        // while (FEED, FAB) adds neither.
        val eventClassInfo = eventClassDictionary[EventClass(eventType, eventName)]
        if (eventClassInfo != null) {
            // These puts come after the caller's entries, so a caller value under event_class_id
            // or event_class_version is replaced for registered pairs.
            attributesWithEventClass[EventAttributeKey.EVENT_CLASS_ID.toString()] = eventClassInfo.uuid
            attributesWithEventClass[EventAttributeKey.EVENT_CLASS_VERSION.toString()] = eventClassInfo.version
        }

        // An empty map is sent as null. For example, trackEvent(FEED, FAB) with no attributes and
        // no session id reports null attributes.
        BenefitBI.trackEvent(
            unitId,
            eventType.toString(),
            eventName.toString(),
            attributesWithEventClass.takeIf { it.isNotEmpty() }
        )
    }

    /**
     * Each constant's key string is the event type sent to BenefitBI.
     */
    enum class EventType(private val key: String) {
        INVALID_EVENT_TYPE_FOR_TEST_ONLY("invalid_event_type_for_test_only"),
        FEED("feed"),
        FEED_CREATE("feed_fragment_create"),
        FEED_DESTROY("feed_fragment_destroy"),
        FEED_SCROLL_DOWN("feed_scrolldown"),
        FEED_CLICK("feed_click"),
        FEED_SHOW("feed_show"),
        NATIVE_SHOW("native_show"),
        NATIVE_CLICK("native_click"),
        SHOW("show"),
        CUSTOM_SHOW("custom_show"),
        CUSTOM_CLICK("custom_click"),
        PUSH_CLICK("push_click"),
        PUSH_SERVICE_NOTI_CLICK("push_service_noti_click"),
        BRIDGE_PAGE_SHOW("bridge_page_show"),
        BRIDGE_PAGE_CLICK("bridge_page_click"),
        /**
         * This key uses a hyphen, unlike the underscore style of the other keys.
         */
        NO_AD("no-ad");

        /**
         * Returning the key makes string templates and toString() produce the reported value
         * rather than the constant name.
         */
        override fun toString(): String {
            return key
        }
    }

    /**
     * Each constant's key string is the event name sent to BenefitBI. Some names, such as SHOW,
     * are shared with EventType but are a separate enum.
     */
    enum class EventName(private val key: String) {
        INVALID_EVENT_NAME_FOR_TEST_ONLY("invalid_event_name_for_test_only"),
        SHOW("show"),
        SESSION("session"),
        PROFILE_BANNER("profile_banner"),
        PROFILE_BANNER_CLICK("profile_banner_click"),
        FIRST_OPEN("first_open"),
        STAY_DURATION("stay_duration"),
        TRIGGER_AUTO_LOADING("trigger_autoloading"),
        FEED_ENTRY("feed_entry"),
        LOWEST_PRICE_GUARANTEED("lowest_price_guaranteed"),
        COMPARE_PRICE("compare_price"),
        FAB("fab"),
        ROULETTE("roulette"),
        FEED_ENTRY_CUSTOM_VIEW("feed_entry_custom_view"),
        CUSTOM_TAB("custom_tab"),
        CUSTOM_FILTER("custom_filter"),
        BANNER("banner");

        override fun toString(): String {
            return key
        }
    }

    /**
     * These keys name attribute map entries. trackEvent itself sets only SESSION_ID,
     * EVENT_CLASS_ID and EVENT_CLASS_VERSION.
     */
    enum class EventAttributeKey(private val key: String) {
        EVENT_CLASS_ID("event_class_id"),
        EVENT_CLASS_VERSION("event_class_version"),
        UNIT_ID("unit_id"),
        REFERRER("referrer"),
        ENTRY_POINT("entry_point"),
        ENTRY_POINT_UNIT_ID("entry_point_unit_id"),
        ENTRY_POINT_SESSION_ID("entry_point_session_id"),
        DURATION("duration"),
        VISIBILITY("visibility"),
        OPTION("option"),
        SESSION_ID("session_id"),
        CUSTOM_ENTRY_POINT_NAME("custom_entry_point_name"),
        TAB_INDEX("tab_index"),
        TAB_NAME("tab_name"),
        TAB_FILTER_LIST("tab_filter_list"),
        FILTER_INDEX("filter_index"),
        FILTER_NAME("filter_name"),
        /**
         * The reported key is placement_id, which differs from the constant name.
         */
        BANNER_PLACEMENT_ID("placement_id"),
        IS_BRIDGE_PAGE("is_bridge_page");

        override fun toString(): String {
            return key
        }
    }

    /**
     * Data-class equality and hashCode over both fields let a freshly built EventClass find its
     * entry in eventClassDictionary.
     */
    data class EventClass(
        val eventType: EventType,
        val eventName: EventName
    )

    /**
     * uuid and version are written as the event_class_id and event_class_version attribute values.
     */
    data class EventClassInfo(
        val uuid: String,
        val version: Int
    )
}
