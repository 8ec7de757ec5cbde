/*
 * Backs the privacy repository with local preferences for both values. Only
 * initPrivacyPolicyUiState reaches the remote config, and it writes the fetched state into the
 * same preferences that getPrivacyPolicyState reads.
 */
package com.zenvitec.buzzad.benefit.privacy.data.repository

import com.zenvitec.buzzad.benefit.privacy.data.PrivacyPolicyUiState
import com.zenvitec.buzzad.benefit.privacy.data.source.PrivacyPolicyLocalDataSource
import com.zenvitec.buzzad.benefit.privacy.domain.repository.PrivacyPolicyRepository
import com.zenvitec.buzzad.benefit.remoteconfig.BuzzAdBenefitRemoteConfigService
import com.zenvitec.lib.BuzzLog

/**
 * The consent kept locally; the banner state as the remote config last gave it.
 */
internal class PrivacyPolicyRepositoryImpl(
    private val localDataSource: PrivacyPolicyLocalDataSource,
    private val remoteConfigService: BuzzAdBenefitRemoteConfigService,
) : PrivacyPolicyRepository {
    override fun isAccepted(): Boolean = localDataSource.isAccepted()

    override fun updateAcceptedStatus(accepted: Boolean) {
        localDataSource.setAccepted(accepted)
    }

    override fun getPrivacyPolicyState(): PrivacyPolicyUiState = localDataSource.getUiState()

    override fun initPrivacyPolicyUiState() {
        // Returns before the answer arrives; on an error only a log line is written and the stored
        // state stays as it was.
        remoteConfigService.privacyUiEnabled().subscribe(
            { localDataSource.setUiState(it) },
            { BuzzLog.e("PrivacyPolicyRepository", "privacy ui state failed", it) },
        )
    }
}
