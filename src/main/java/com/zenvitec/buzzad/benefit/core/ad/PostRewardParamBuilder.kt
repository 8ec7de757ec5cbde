/*
 * Builds the form fields of a reward post, always with app_id, and with payload and session_key
 * only when they are non-null.
 */
package com.zenvitec.buzzad.benefit.core.ad

/**
 * The form of a reward request: the app, the ad's payload and the session.
 */
class PostRewardParamBuilder {
    fun build(appId: String, payload: String?, sessionKey: String?): Map<String, String> =
        buildMap {
            put("app_id", appId)
            payload?.let { put("payload", it) }
            sessionKey?.let { put("session_key", it) }
        }
}
