package com.zenvitec.buzzad.benefit.privacy

import com.zenvitec.buzzad.benefit.privacy.data.PrivacyPolicyUiState
import com.zenvitec.buzzad.benefit.privacy.domain.usecase.PrivacyPolicyGrantUseCase
import com.zenvitec.buzzad.benefit.privacy.domain.usecase.PrivacyPolicyUiUseCase

/**
 * The user's consent to the privacy policy (kept across runs) and whether the consent banner shows.
 */
class PrivacyPolicyManager internal constructor(
    private val grantUseCase: PrivacyPolicyGrantUseCase,
    private val uiUseCase: PrivacyPolicyUiUseCase,
) {
    fun grantConsent() {
        grantUseCase.updateAcceptedStatus(true)
    }

    fun revokeConsent() {
        grantUseCase.updateAcceptedStatus(false)
    }

    fun isConsentGranted(): Boolean = grantUseCase.isAccepted()

    /**
     * Ads may be served once the user consented, or when the server doesn't ask for consent.
     */
    fun canAllocateAd(): Boolean =
        isConsentGranted() || uiUseCase.getPrivacyPolicyUiState() == PrivacyPolicyUiState.INVISIBLE

    fun getPrivacyPolicyUiState(): PrivacyPolicyUiState = uiUseCase.getPrivacyPolicyUiState()

    fun initPrivacyPolicyUiState() {
        uiUseCase.initPrivacyPolicyRemoteConfigStatus()
    }

    fun registerPrivacyPolicyEventListener(listener: PrivacyPolicyEventListener) {
        grantUseCase.registerPrivacyPolicyUpdateListener(listener)
    }

    fun unregisterPrivacyPolicyEventListener(listener: PrivacyPolicyEventListener) {
        grantUseCase.unregisterPrivacyPolicyUpdateListener(listener)
    }
}
