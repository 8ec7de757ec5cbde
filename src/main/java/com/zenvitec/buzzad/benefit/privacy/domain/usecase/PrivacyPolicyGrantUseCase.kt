/*
 * Handles the user's privacy-policy decision by storing acceptance through the repository and
 * notifying listeners registered with the event manager. Registering and removing listeners passes
 * straight through to the manager.
 */
package com.zenvitec.buzzad.benefit.privacy.domain.usecase

import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyEventListener
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyEventManager
import com.zenvitec.buzzad.benefit.privacy.domain.repository.PrivacyPolicyRepository

class PrivacyPolicyGrantUseCase(
    private val privacyPolicyRepository: PrivacyPolicyRepository,
    private val privacyPolicyEventManager: PrivacyPolicyEventManager
) {

    fun registerPrivacyPolicyUpdateListener(listener: PrivacyPolicyEventListener) {
        privacyPolicyEventManager.registerPrivacyPolicyUpdatedEventListener(listener)
    }

    fun unregisterPrivacyPolicyUpdateListener(listener: PrivacyPolicyEventListener) {
        privacyPolicyEventManager.unregisterPrivacyPolicyUpdatedEventListener(listener)
    }
    /**
     * The repository is updated before listeners are told, and the event carries the same accepted
     * flag that was stored.
     */
    fun updateAcceptedStatus(accepted: Boolean) {
        privacyPolicyRepository.updateAcceptedStatus(accepted)
        privacyPolicyEventManager.sendPrivacyPolicyUpdatedEvent(accepted)
    }

    fun isAccepted(): Boolean {
        return privacyPolicyRepository.isAccepted()
    }
}
