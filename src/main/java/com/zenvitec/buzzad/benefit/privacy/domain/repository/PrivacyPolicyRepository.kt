/*
 * Abstracts where consent and the banner state are stored and how the banner state is refreshed.
 */
package com.zenvitec.buzzad.benefit.privacy.domain.repository

import com.zenvitec.buzzad.benefit.privacy.data.PrivacyPolicyUiState

interface PrivacyPolicyRepository {
    fun isAccepted(): Boolean

    fun updateAcceptedStatus(accepted: Boolean)

    fun getPrivacyPolicyState(): PrivacyPolicyUiState

    fun initPrivacyPolicyUiState()
}
