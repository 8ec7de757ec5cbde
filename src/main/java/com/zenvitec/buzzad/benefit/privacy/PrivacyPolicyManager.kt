/*
 * Puts consent and the consent dialog behind one facade: consent reads and writes go through the
 * grant use case, and the banner state goes through the UI use case. initPrivacyPolicyUiState only
 * starts the remote refresh. getPrivacyPolicyUiState and canAllocateAd read whatever state the UI
 * use case holds at that moment, so calls made before the refresh lands see the earlier value.
 */
package com.zenvitec.buzzad.benefit.privacy

import android.app.Activity
import android.app.AlertDialog
import com.zenvitec.buzzad.benefit.base.R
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

    /**
     * Asks the user for consent; a yes grants it. The listener hears the answer.
     */
    fun showConsentUI(activity: Activity, listener: ConsentListener) {
        // Not cancelable, so the dialog closes only through one of its two buttons and the
        // listener always hears one answer.
        AlertDialog.Builder(activity)
            .setTitle(R.string.bz_privacy_policy_consent_title)
            .setMessage(R.string.bz_privacy_policy_consent_message)
            .setPositiveButton(R.string.bz_privacy_policy_agree) { _, _ ->
                grantConsent()
                // Consent is stored before the listener runs, so isConsentGranted() is already
                // true inside the callback; a refusal leaves any earlier consent as it was.
                listener.onConsentResult(true)
            }
            .setNegativeButton(R.string.bz_privacy_policy_disagree) { _, _ -> listener.onConsentResult(false) }
            .setCancelable(false)
            .show()
    }

    /**
     * A fun interface, so Kotlin callers can pass a lambda.
     */
    fun interface ConsentListener {
        fun onConsentResult(granted: Boolean)
    }
}
