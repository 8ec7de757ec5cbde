/*
 * Holds the cached feed remote config for one unit together with an expiry in epoch seconds, and
 * offers checks and copies that move that expiry. isOutdated and hasTooLongLifespan compare
 * expiresAt with the current time in seconds, and the reset methods return copies that expire 60
 * seconds, 21600 seconds (six hours) or 3600 seconds from now.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.valueobject

import com.google.gson.annotations.SerializedName

import com.zenvitec.buzzad.benefit.presentation.feed.data.dto.FeedRemoteConfig
import com.zenvitec.dagger.base.qualifier.UnitId

// expiresAt is in epoch seconds
data class FeedRemoteConfigRecord(
    @SerializedName("unit_id") @UnitId val unitId: String,
    @SerializedName("config") val config: FeedRemoteConfig? = null,
    @SerializedName("expires_at") val expiresAt: Long,
) {
    companion object {
        /**
         * A null expiresAt becomes 0, so the record counts as outdated from the start.
         */
        operator fun invoke(
            unitId: String,
            config: FeedRemoteConfig?,
            expiresAt: Long? = null,
        ) = FeedRemoteConfigRecord(
            unitId = unitId,
            config = config,
            expiresAt = expiresAt ?: 0L
        )
    }

    fun isOutdated(): Boolean {
        return this.expiresAt < System.currentTimeMillis() / 1000
    }

    fun hasTooLongLifespan(): Boolean {
        // With now at 1000 seconds, any expiresAt above 22600 is too long.
        return this.expiresAt > (System.currentTimeMillis() / 1000) + 21600L
    }

    fun resetExpiresAtOnError(): FeedRemoteConfigRecord {
        return copy(
            expiresAt = System.currentTimeMillis() / 1000 + 60L
        )
    }

    fun resetExpiresAtOnLongLifespan(): FeedRemoteConfigRecord {
        return copy(
            expiresAt = (System.currentTimeMillis() / 1000) + 21600L
        )
    }

    fun resetExpiresAtOnOutdated(): FeedRemoteConfigRecord {
        return copy(
            expiresAt = System.currentTimeMillis() / 1000 + 3600L
        )
    }
}
