/*
 * Gives UI code read access to the privacy policy UI state held by the repository, plus an
 * internal hook that has the repository initialise that state.
 */
package com.zenvitec.buzzad.benefit.privacy.domain.usecase

import com.zenvitec.buzzad.benefit.privacy.data.PrivacyPolicyUiState
import com.zenvitec.buzzad.benefit.privacy.domain.repository.PrivacyPolicyRepository

class PrivacyPolicyUiUseCase(
    private val privacyPolicyRepository: PrivacyPolicyRepository
) {
    fun getPrivacyPolicyUiState(): PrivacyPolicyUiState {
        return privacyPolicyRepository.getPrivacyPolicyState()
    }

    internal fun initPrivacyPolicyRemoteConfigStatus() {
        privacyPolicyRepository.initPrivacyPolicyUiState()
    }
}
