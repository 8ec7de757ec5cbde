/*
 * Passes privacy-policy answers on to listeners, kept in registration order with each listener
 * held at most once.
 */
package com.zenvitec.buzzad.benefit.privacy

/**
 * Tells the registered listeners when the user accepts or refuses the privacy policy.
 */
class PrivacyPolicyEventManager {
    private val listeners = LinkedHashSet<PrivacyPolicyEventListener>()

    fun registerPrivacyPolicyUpdatedEventListener(listener: PrivacyPolicyEventListener) {
        listeners.add(listener)
    }

    fun unregisterPrivacyPolicyUpdatedEventListener(listener: PrivacyPolicyEventListener) {
        listeners.remove(listener)
    }

    fun sendPrivacyPolicyUpdatedEvent(accepted: Boolean) {
        // Iterates over a copy, so a listener may unregister itself during the call.
        listeners.toList().forEach { it.onUpdated(accepted) }
    }
}
