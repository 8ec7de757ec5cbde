package com.zenvitec.lib.session.domain.model

/**
 * A session the benefit server made for one device of one user; its key signs later requests.
 */
data class Session(
    val sessionKey: String,
    val userDeviceId: Long,
)

/**
 * What the server needs to make a session. isValid() (SessionRequest.kt) checks the six required
 * fields.
 */
data class SessionRequest(
    val appId: String?,
    val userId: String?,
    val adId: String?,
    val deviceName: String?,
    val locale: String?,
    val resolution: String?,
    val gender: String? = null,
    val birthYear: Int? = null,
    val isAdTrackingLimited: Boolean = false,
)
