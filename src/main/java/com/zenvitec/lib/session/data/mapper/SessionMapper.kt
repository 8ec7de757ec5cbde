/*
 * Turns the server's session reply into a Session, or fails when the key is absent.
 */
package com.zenvitec.lib.session.data.mapper

import com.zenvitec.lib.session.data.model.SessionResponse
import com.zenvitec.lib.session.domain.model.Session

class SessionMapper {
    /**
     * A reply without a session key is no session.
     */
    fun transform(response: SessionResponse): Session {
        val key = response.sessionKey
        // Both null and empty keys throw. Inside the Single's map this becomes the Single's error.
        if (key.isNullOrEmpty()) throw IllegalStateException("The session reply has no session key")
        // A missing device id becomes 0.
        return Session(key, response.deviceId ?: 0L)
    }
}
