/*
 * Read-through view of AuthManager for the ad loaders. The profile and the session check come from
 * AuthManager on every access, so a saved session shows at once; only the feed session id is held
 * here.
 */
package com.zenvitec.buzzad.benefit.core.auth

import com.zenvitec.buzzad.benefit.core.models.UserProfile
import java.util.UUID

/**
 * The session of the current user as the ad loaders see it.
 */
class BuzzAdSessionRepository(private val authManager: AuthManager) {
    /**
     * Made once when the repository is built and never changed.
     */
    private val feedSessionId: String = UUID.randomUUID().toString()

    val userProfile: UserProfile
        get() = authManager.userProfile

    fun hasSession(): Boolean = authManager.userProfile.hasSession()

    /**
     * One id for as long as the app runs; the ad server groups the feed's requests by it.
     */
    fun getFeedSessionId(): String = feedSessionId
}
