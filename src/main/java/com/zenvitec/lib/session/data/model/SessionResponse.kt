/*
 * Holds the session reply as parsed from JSON; either field is null when the reply lacks it.
 */
package com.zenvitec.lib.session.data.model

import com.google.gson.annotations.SerializedName

data class SessionResponse(
    @SerializedName("session_key") val sessionKey: String?,
    @SerializedName("device_id") val deviceId: Long?,
)
