/*
 * Builds body arguments for a recovery link where the guest user ID is passed in explicitly rather
 * than read from account state. The provider is fixed to RECOVERY.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.request.account

import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.core.entity.base.UserGenderType
import com.zenrovel.sdk.cashbutton.core.entity.base.UserProviderType
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeReuqest

import java.util.HashMap

/**
 * email, emailVerified and nickname have no defaults, so callers must pass them, though null is
 * allowed and simply omits the key.
 */
@Suppress("CanBeParameter")
internal class ReqUserLinkRecovery(
    private val guestUserID: String,
    private val recovery: String,
    private val email: String?,
    private val emailVerified: Boolean?,
    private val nickname: String?,
    private val gender: UserGenderType? = null,
    private val birthDate: String? = null
    ) : IEnvelopeReuqest {

    override fun getBodyArgs(): HashMap<String, Any> {
        return hashMapOf<String, Any>(
            "appID" to ZenrovelSDK.appID,
            "guestUserID" to guestUserID,
            "provider" to UserProviderType.RECOVERY.value,
            "providerUserID" to recovery
        ).apply {
            // Only non-null optional fields are added, and phone fields are not part of this
            // request.
            email?.run { this@apply["email"] = this }
            emailVerified?.run { this@apply["emailVerified"] = this }
            nickname?.run { this@apply["nickname"] = this }
            gender?.run { this@apply["gender"] = this.value }
            birthDate?.run { this@apply["birthDate"] = this }
        }
    }
}
