/*
 * Parses the login response body into a UserLogin. The executor is given ResLogin::class.java and
 * calls mapper with the raw response text. The parsed value is exposed as result.
 */
package com.zenrovel.cashblock.business.data.behavior.service.user.response.login

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import com.zenrovel.cashblock.domain.model.basement.entity.BlockNetworkTokenType
import com.zenrovel.cashblock.domain.model.user.entity.AgeVerifiedType
import com.zenrovel.cashblock.domain.model.user.entity.UserLogin
import com.zenrovel.cashblock.domain.support.extension.toBooleanValue
import com.zenrovel.cashblock.domain.support.extension.toStringValue

import org.json.JSONException
import org.json.JSONObject

internal class ResLogin : BehaviorFactory() {
    /**
     * This holds a default UserLogin until mapper runs. Only this class can replace it.
     */
    var result = UserLogin()
        private set

    /**
     * This throws JSONException when responseValue is not a JSON object. In that case result keeps
     * its previous value.
     */
    @Throws(JSONException::class)
    override fun mapper(responseValue: String) {
        val resultResult = JSONObject(responseValue)
        result = UserLogin(
            sdkUserID = resultResult.toStringValue("userID"),
            ageVerifiedType = AgeVerifiedType.from(resultResult.toBooleanValue("ageVerified")),
            blockAccessToken = resultResult.toStringValue("accessToken"),
            blockNetworkTokenType = BlockNetworkTokenType.from(resultResult.toStringValue("tokenType")),
            blockUnitType = resultResult.toStringValue("unitType"),
        )
    }
}
