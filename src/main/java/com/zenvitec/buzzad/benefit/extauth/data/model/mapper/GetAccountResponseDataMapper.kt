/*
 * Converts the account response into the domain ExternalAuthAccount, translating the raw gender
 * code into UserProfile.Gender.
 */
package com.zenvitec.buzzad.benefit.extauth.data.model.mapper

import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.extauth.data.model.GetAccountResponse
import com.zenvitec.buzzad.benefit.extauth.domain.model.ExternalAuthAccount

internal class GetAccountResponseDataMapper {
    /**
     * Only the exact strings "M" and "F" map to a gender, so "m", any other code or null all give
     * null. accountId and yearOfBirth pass through unchanged.
     */
    fun transform(accountResponse: GetAccountResponse) = ExternalAuthAccount(
        accountId = accountResponse.accountId,
        gender = when(accountResponse.gender) {
            "M" -> UserProfile.Gender.MALE
            "F" -> UserProfile.Gender.FEMALE
            else -> null
        },
        yearOfBirth = accountResponse.yearOfBirth
    )
}
