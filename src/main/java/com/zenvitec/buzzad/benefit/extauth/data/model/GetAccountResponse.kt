/*
 * Gson model of the account response, binding the snake_case JSON fields; only accountId is
 * declared non-null, while gender and birth year may be absent.
 */
package com.zenvitec.buzzad.benefit.extauth.data.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
internal data class GetAccountResponse(
    @SerializedName("account_id") val accountId: String,
    @SerializedName("gender") val gender: String?,
    @SerializedName("year_of_birth") val yearOfBirth: Int?
)
