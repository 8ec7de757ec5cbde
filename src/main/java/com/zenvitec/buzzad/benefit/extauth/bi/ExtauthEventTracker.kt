/*
 * Sends link-screen events through BenefitBI with no unit id, under the fixed type "extauth".
 */
package com.zenvitec.buzzad.benefit.extauth.bi

import com.zenvitec.buzzad.benefit.BenefitBI

/**
 * The link screen's events (shown, a provider chosen, linked, closed), sent with no unit.
 */
class ExtauthEventTracker {
    enum class EventType(private val key: String) {
        EXTAUTH("extauth");

        /**
         * The key, not the constant's name, is what gets sent; EXTAUTH sends "extauth".
         */
        override fun toString(): String = key
    }

    enum class EventName(private val key: String) {
        SHOW("show"),
        TRY_LINK("try_link"),
        LINK_SUCCESS("link_success"),
        LINK_FAILED("link_failed"),
        CLOSE("close");

        /**
         * The sent name is the key, so renaming a constant leaves the tracked name unchanged.
         */
        override fun toString(): String = key
    }

    /**
     * The provider's key goes with every event but SHOW and CLOSE.
     */
    fun trackEvent(eventName: EventName, providerKey: String? = null) {
        // The property map holds only "provider" and is null when no key is given. For example,
        // TRY_LINK with "x" sends {provider=x}.
        BenefitBI.trackEvent(
            null,
            EventType.EXTAUTH.toString(),
            eventName.toString(),
            providerKey?.let { mapOf("provider" to it) }
        )
    }
}
