/*
 * Builds the body arguments for a user request. appID and the stored account userID always go in,
 * and each optional profile field is added only when it was supplied.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.request.account

import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.base.UserGenderType
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeReuqest

import java.util.HashMap

@Suppress("CanBeParameter")
internal class ReqUser(
    private val provider: String? = null,
    private val providerUserID: String? = null,
    private val phone: String? = null,
    private val phoneVerified: Boolean? = null,
    private val email: String? = null,
    private val emailVerified: Boolean? = null,
    private val nickname: String? = null,
    private val gender: UserGenderType? = null,
    private val birthYear: String? = null,
    private val spcp: Boolean? = null
    ) : IEnvelopeReuqest {

    /**
     * A new map is built on every call, so each call reads the current SDK appID and account
     * userID.
     */
    override fun getBodyArgs(): HashMap<String, Any> {
        return hashMapOf<String, Any>(
            "appID" to ZenrovelSDK.appID,
            "userID" to AppConstants.Account.userID
        ).apply {
            // Inside run, this is the unwrapped non-null value, so this@apply is needed to reach
            // the map. A null field leaves its key absent rather than mapping it to null.
            provider?.run { this@apply["provider"] = this }
            providerUserID?.run { this@apply["providerUserID"] = this }
            phone?.run { this@apply["phone"] = this }
            phoneVerified?.run { this@apply["phoneVerified"] = this }
            email?.run { this@apply["email"] = this }
            emailVerified?.run { this@apply["emailVerified"] = this }
            nickname?.run { this@apply["nickname"] = this }
            gender?.run { this@apply["gender"] = this.value }
            // The birthYear value is stored under the birthDate key.
            birthYear?.run { this@apply["birthDate"] = this }
            spcp?.run { this@apply["spcp"] = this }
        }
    }
}
