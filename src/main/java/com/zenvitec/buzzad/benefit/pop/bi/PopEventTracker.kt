/*
 * Sends pop analytics events to BenefitBI under one injected unit id. Every trackEvent overload
 * passes into the four-argument one. That overload copies the caller's attributes and adds any
 * non-empty session id. It also stamps the event class id and version when eventClassDictionary
 * lists the type and name pair. The builder methods only forward to the injected
 * AttributeMapBuilder, so callers build maps and send them through one object; the potto helpers
 * combine both steps. Types, names and keys are sent as their lowercase toString values, not as
 * their enum names.
 */
package com.zenvitec.buzzad.benefit.pop.bi

import android.app.Activity
import android.content.Context
import com.zenvitec.buzzad.benefit.BenefitBI
import com.zenvitec.buzzad.benefit.pop.BuzzAdPopTheme
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.pop.di.PopUnitId
import com.zenvitec.buzzad.benefit.pop.pophovercontent.PopHoverContent
import com.zenvitec.buzzad.benefit.pop.preview.domain.model.PopParams
import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd

internal class PopEventTracker(
    @PopUnitId private val unitId: String,
    private val attributeMapBuilder: AttributeMapBuilder,
) : AttributeMapBuilder {

    /**
     * Sends the event with neither extra attributes nor a session id.
     */
    fun trackEvent(
        eventType: EventType,
        eventName: EventName,
    ) {
        trackEvent(eventType, eventName, null, null)
    }

    /**
     * Sends the event with only a session id, which is dropped if empty.
     */
    fun trackEvent(
        eventType: EventType,
        eventName: EventName,
        sessionId: String?,
    ) {
        trackEvent(eventType, eventName, null, sessionId)
    }

    /**
     * Sends the given attributes without a session id.
     */
    fun trackEvent(
        eventType: EventType,
        eventName: EventName,
        attributeMap: Map<String, Any>?,
    ) {
        trackEvent(eventType, eventName, attributeMap, null)
    }

    fun trackEvent(
        eventType: EventType,
        eventName: EventName,
        attributes: Map<String, Any>?,
        sessionId: String?,
    ) {
        // toMutableMap builds a new map, so the caller's map is never changed; a null map starts
        // an empty one.
        val customAttributes = attributes?.toMutableMap() ?: HashMap()
        // A null or empty session id adds no key, so an empty session id is never sent.
        if (!sessionId.isNullOrEmpty()) {
            customAttributes[FeedEventTracker.EventAttributeKey.SESSION_ID.toString()] = sessionId
        }
        val type = eventType.toString()
        val name = eventName.toString()
        val map = customAttributes.toMutableMap()
        // Pairs not in the dictionary are sent without class id or version. For example,
        // trackClickClaimAll sends (CLICK, REWARD), which isn't listed, so its map holds only
        // pop_session_id. (SHOW, POP), by contrast, gains event_class_id and event_class_version
        // 1.
        eventClassDictionary[EventClass(eventType, eventName)]?.let { eventClassInfo ->
            map[EventAttributeKey.EVENT_CLASS_ID.toString()] = eventClassInfo.uuid
            map[EventAttributeKey.EVENT_CLASS_VERSION.toString()] = eventClassInfo.version
        }

        // An empty map is sent as null. trackEvent(FEED_SHOW, POP) with no attributes has no
        // dictionary entry, so BenefitBI gets null attributes.
        BenefitBI.trackEvent(
            unitId,
            type,
            name,
            map.takeIf { it.isNotEmpty() }
        )
    }

    /**
     * The builder methods below forward their arguments unchanged to the injected builder.
     */
    override fun buildIconAttributeMap(
        context: Context,
        popConfig: PopConfig?,
        popHoverContent: PopHoverContent?,
        popTheme: BuzzAdPopTheme,
    ): Map<String, Any> {
        return attributeMapBuilder.buildIconAttributeMap(context, popConfig, popHoverContent, popTheme)
    }

    override fun buildPermissionAttributeMap(isPermissionNeeded: Boolean): Map<String, Any> {
        return attributeMapBuilder.buildPermissionAttributeMap(isPermissionNeeded)
    }

    override fun buildPurposeScreenAttributeMap(popParams: PopParams): Map<String, Any> {
        return attributeMapBuilder.buildPurposeScreenAttributeMap(popParams)
    }

    override fun buildSessionAttributeMap(popEventSession: PopEventSession?): Map<String, Any> {
        return attributeMapBuilder.buildSessionAttributeMap(popEventSession)
    }

    /** The potto screen's "see the result" button was tapped. */
    fun trackClickClaimAll(activity: Activity?, popEventSession: PopEventSession?) {
        // Only the session attribute is attached; its value is empty when popEventSession is null.
        trackEvent(EventType.CLICK, EventName.REWARD, buildSessionAttributeMap(popEventSession))
    }

    /** The potto screen's ad was tapped to draw a number. */
    fun trackClickPottoAd(activity: Activity?, popEventSession: PopEventSession?, nativeAd: NativeAd) {
        // Shares its event name with trackImpressionPottoAd and differs only in CLICK versus SHOW.
        trackEvent(EventType.CLICK, EventName.POTTO, buildSessionAttributeMap(popEventSession))
    }

    /** The potto screen's ad was shown. */
    fun trackImpressionPottoAd(activity: Activity?, popEventSession: PopEventSession?) {
        trackEvent(EventType.SHOW, EventName.POTTO, buildSessionAttributeMap(popEventSession))
    }

    /**
     * Lookup uses EventClass value equality, so only these exact type and name pairs get class
     * metadata. The bottom-sheet and dialog entries are version 2 and the rest version 1. mapOf
     * keeps only the last value for a repeated key, so each pair must appear once.
     */
    val eventClassDictionary: Map<EventClass, EventClassInfo> = mapOf(
        EventClass(EventType.SHOW, EventName.POP) to EventClassInfo("28fea4f7-c3de-4d5d-a9d8-91a638ae86dd", 1),
        EventClass(EventType.SHOW, EventName.INAPP_POP) to EventClassInfo("a4497866-6b58-4925-a359-b5595abd2383", 1),
        EventClass(EventType.CLICK, EventName.POP) to EventClassInfo("9cc7782e-0bff-4bf4-b18f-78a1794dab93", 1),
        EventClass(EventType.CLICK, EventName.INAPP_POP) to EventClassInfo("04446a83-2319-4710-9b9c-bff867fcbd4d", 1),
        EventClass(EventType.ENABLE, EventName.POP) to EventClassInfo("b84f7c2d-3029-4d27-be28-c4ed318ccdb4", 1),
        EventClass(EventType.DISABLE, EventName.POP) to EventClassInfo("607d1c1e-0749-423a-bf92-fe04a0827278", 1),

        EventClass(EventType.POP_SERVICE_NOTI_CLICK, EventName.NOTIFICATION) to EventClassInfo("7fc7dafd-e51f-4257-9e39-609e7fe3a8b3", 1),

        EventClass(EventType.FEED_CLICK, EventName.POTTO) to EventClassInfo("f29183a6-9aa3-4aa9-b2cf-44376fb8e9ea", 1),

        EventClass(EventType.SHOW, EventName.ROULETTE) to EventClassInfo("106fe2e3-dcd0-4dab-9a12-de8fe8f0fa1c", 1),
        EventClass(EventType.FEED_CLICK, EventName.CLOSE_BUTTON) to EventClassInfo("7a3e29b2-6cf5-43ce-bbe3-1eeb5d887c61", 1),

        EventClass(EventType.BOTTOMSHEET_SHOW, EventName.FEED_TO_POP_OPT_IN) to EventClassInfo("5b45dd96-cfe8-4eaf-8548-69790afa26d6", 2),
        EventClass(EventType.BOTTOMSHEET_CLICK, EventName.FEED_TO_POP_OPT_IN_OK) to EventClassInfo("1d3bc3a0-3703-4fc5-81c5-8156a10d16b5", 2),
        EventClass(EventType.BOTTOMSHEET_CLICK, EventName.FEED_TO_POP_OPT_IN_CANCEL) to EventClassInfo("3b9bd72a-5ad0-4a1a-ae77-1012156efa9b", 2),

        EventClass(EventType.DIALOG_SHOW, EventName.OVERLAY_PERMISSION) to EventClassInfo("4974bd53-e8c6-4d91-9d82-718da0a66774", 2),
        EventClass(EventType.DIALOG_CLICK, EventName.OVERLAY_PERMISSION_OK) to EventClassInfo("2f3ab774-9bce-45bb-866c-c429f31775e1", 2),
        EventClass(EventType.DIALOG_CLICK, EventName.OVERLAY_PERMISSION_CANCEL) to EventClassInfo("dd85f657-bc16-4b44-b79f-1accaf59f0de", 2),
    )

    /**
     * The lowercase strings returned by toString are what BenefitBI receives. Renaming a constant
     * leaves reports unchanged, but editing its string changes the reported event type.
     */
    enum class EventType {
        FEED_CLICK {
            override fun toString() = "feed_click"
        },
        FEED_SHOW {
            override fun toString() = "feed_show"
        },
        SHOW {
            override fun toString() = "show"
        },
        CLICK {
            override fun toString() = "click"
        },
        POP_CLOSE_DRAG {
            override fun toString() = "pop_close_drag"
        },
        POP_SERVICE_NOTI_CLICK {
            override fun toString() = "pop_service_noti_click"
        },
        ENABLE {
            override fun toString() = "enable"
        },
        DISABLE {
            override fun toString() = "disable"
        },
        BOTTOMSHEET_SHOW {
            override fun toString() = "bottomsheet_show"
        },
        BOTTOMSHEET_CLICK {
            override fun toString() = "bottomsheet_click"
        },
        DIALOG_SHOW {
            override fun toString() = "dialog_show"
        },
        DIALOG_CLICK {
            override fun toString() = "dialog_click"
        },
        PEDOMETER_CLICK {
            override fun toString() = "pedometer_click"
        },
        PERMISSION_CHECK {
            override fun toString() = "permission_check"
        },
        ;
    }

    /**
     * As with event types, only the toString value is sent, so editing a string splits reports
     * from events sent earlier.
     */
    enum class EventName {
        POP {
            override fun toString() = "pop"
        },
        INAPP_POP {
            override fun toString() = "inapp_pop"
        },
        CLOSE_BUTTON {
            override fun toString() = "close_button"
        },
        NOTIFICATION {
            override fun toString() = "notification"
        },
        POTTO {
            override fun toString() = "potto"
        },
        REWARD {
            override fun toString() = "reward"
        },
        FEED_TO_POP_OPT_IN {
            override fun toString() = "feed_to_pop_opt_in"
        },
        FEED_TO_POP_OPT_IN_OK {
            override fun toString() = "feed_to_pop_opt_in_ok"
        },
        FEED_TO_POP_OPT_IN_CANCEL {
            override fun toString() = "feed_to_pop_opt_in_cancel"
        },
        OVERLAY_PERMISSION {
            override fun toString() = "overlay_permission"
        },
        OVERLAY_PERMISSION_OK {
            override fun toString() = "overlay_permission_ok"
        },
        OVERLAY_PERMISSION_CANCEL {
            override fun toString() = "overlay_permission_cancel"
        },
        ROULETTE {
            override fun toString() = "roulette"
        },
        TUTORIAL {
            override fun toString() = "tutorial"
        },
        POP_PROMOTION {
            override fun toString() = "pop_promotion"
        },
        ;
    }

    /**
     * trackEvent alone sets EVENT_CLASS_ID and EVENT_CLASS_VERSION; AttributeMapBuilderImpl fills
     * the other keys.
     */
    enum class EventAttributeKey {
        EVENT_CLASS_ID {
            override fun toString() = "event_class_id"
        },
        EVENT_CLASS_VERSION {
            override fun toString() = "event_class_version"
        },
        ICON {
            override fun toString() = "icon"
        },
        ICON_NAME {
            override fun toString() = "icon_name"
        },
        REWARD {
            override fun toString() = "reward"
        },
        POP_SESSION_ID {
            override fun toString() = "pop_session_id"
        },
        PURPOSE_SCREEN {
            override fun toString() = "purpose_screen"
        },
        PERMISSION_NEEDED {
            override fun toString() = "permission_needed"
        },
        VISIBILITY {
            override fun toString() = "visibility"
        },
        ;
    }

    /**
     * As a data class, it gets equals and hashCode over both fields, which the dictionary lookup
     * in trackEvent depends on.
     */
    data class EventClass(
        val eventType: EventType,
        val eventName: EventName,
    )

    /**
     * The uuid is sent as a string and the version as an Int.
     */
    data class EventClassInfo(
        val uuid: String,
        val version: Int,
    )
}
