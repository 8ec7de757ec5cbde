/*
 * Builds the body arguments for linking the current guest account to a provider identity. appID,
 * the stored account userID as guestUserID, the provider, and recoveryGuid as providerUserID are
 * always present, while optional profile fields are added only when non-null.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.request.account

import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.base.UserGenderType
import com.zenrovel.sdk.cashbutton.core.entity.base.UserProviderType
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeReuqest

import java.util.HashMap

/**
 * provider defaults to RECOVERY, so callers that omit it link by recovery GUID. phoneNumber has no
 * default and must be passed, even as null.
 */
@Suppress("CanBeParameter")
internal class ReqUserLink(
    private val recoveryGuid: String,
    private val phoneNumber: String?,
    private val phoneNumberVerified: Boolean? = null,
    private val email: String? = null,
    private val emailVerified: Boolean? = null,
    private val nickname: String? = null,
    private val gender: UserGenderType? = null,
    private val birthDate: String? = null,
    private val provider: UserProviderType = UserProviderType.RECOVERY
    ) : IEnvelopeReuqest {

    override fun getBodyArgs(): HashMap<String, Any> {
        return hashMapOf<String, Any>(
            "appID" to ZenrovelSDK.appID,
            "guestUserID" to AppConstants.Account.userID,
            "provider" to provider.value,
            "providerUserID" to recoveryGuid
        ).apply {
            // Phone values go under the shorter keys phone and phoneVerified.
            phoneNumber?.run { this@apply["phone"] = this }
            phoneNumberVerified?.run { this@apply["phoneVerified"] = this }
            email?.run { this@apply["email"] = this }
            emailVerified?.run { this@apply["emailVerified"] = this }
            nickname?.run { this@apply["nickname"] = this }
            gender?.run { this@apply["gender"] = this.value }
            birthDate?.run { this@apply["birthDate"] = this }
        }
    }
}
