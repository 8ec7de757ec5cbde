/*
 * Only userID is required; the profile fields default to empty, NONE or null.
 */
package com.zenrovel.sdk.cashbutton.core.entity.cashmore

import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.core.entity.base.UserGenderType

/** The host's user: its id in the host app, its profile, and how the host signs in. */
data class ZenrovelUserData(
    val userID: String,
    val gender: UserGenderType = UserGenderType.NONE,
    val birthYear: String = "",
    val phoneNumber: String? = null,
    val email: String? = null,
    val nickname: String? = null,
    val loginType: ZenrovelSDK.LoginType = ZenrovelSDK.LoginType.LOGIN_TYPE1
) {
    /**
     * Looks at userID alone, so a user with a full profile but an empty id counts as empty.
     */
    fun isNotEmpty(): Boolean = userID.isNotEmpty()
}
