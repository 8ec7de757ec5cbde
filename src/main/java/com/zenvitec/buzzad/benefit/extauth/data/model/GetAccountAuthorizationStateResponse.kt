/*
 * Gson model of the authorization-state response, whose success flag and optional message feed
 * GetAccountAuthorizationStateResponseDataMapper.
 */
package com.zenvitec.buzzad.benefit.extauth.data.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
internal data class GetAccountAuthorizationStateResponse(
    @SerializedName("success") val success: Boolean =false,
    @SerializedName("message") val message: String?
)
