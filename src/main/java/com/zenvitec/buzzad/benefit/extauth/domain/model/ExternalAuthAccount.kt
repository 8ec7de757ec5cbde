package com.zenvitec.buzzad.benefit.extauth.domain.model

import androidx.annotation.Keep
import cb.b_2
import com.zenvitec.buzzad.benefit.core.models.UserProfile

/**
 * Only accountId is non-null; gender and yearOfBirth may both be null.
 */
@Keep
data class ExternalAuthAccount(
    @b_2("account_id")
    val accountId: String,
    @b_2("gender")
    val gender: UserProfile.Gender?,
    @b_2("year_of_birth")
    val yearOfBirth: Int?
)
