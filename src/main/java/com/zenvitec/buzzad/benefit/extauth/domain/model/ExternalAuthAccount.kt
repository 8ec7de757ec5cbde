/*
 * Describes an external-auth account: a required account id plus a gender and year of birth that
 * may be null, mapped from snake_case keys.
 */
package com.zenvitec.buzzad.benefit.extauth.domain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.zenvitec.buzzad.benefit.core.models.UserProfile

@Keep
data class ExternalAuthAccount(
    @SerializedName("account_id")
    val accountId: String,
    @SerializedName("gender")
    val gender: UserProfile.Gender?,
    @SerializedName("year_of_birth")
    val yearOfBirth: Int?
)
