/*
 * Groups a user's SDK ID, age-verification state and block access token details, with unset fields
 * defaulting to empty strings, NONE or null.
 */
package com.zenrovel.cashblock.domain.model.user.entity

import com.zenrovel.cashblock.domain.model.basement.entity.BlockNetworkTokenType

data class UserLogin(
    val sdkUserID: String = "",
    val ageVerifiedType: AgeVerifiedType = AgeVerifiedType.NONE,
    val blockAccessToken: String = "",
    val blockNetworkTokenType: BlockNetworkTokenType? = null,
    val blockUnitType: String = "",
)
