/*
 * Defines the public inputs for loadAd and loadView and the results handed back to listeners. It
 * also defines the listener and controller interfaces built on the internal ones. BuzzCovi
 * converts between these and the internal models.
 */
package com.zenvitec.lib.covi

import com.zenvitec.lib.covi.internal.domain.model.LoadVideoAdParams
import com.zenvitec.lib.covi.internal.domain.model.VideoAdEventListener
import com.zenvitec.lib.covi.internal.domain.model.VideoController

/**
 * A Covi line item: its placement code and category, and how its video starts.
 */
data class BuzzCoviConfig(
    val autoPlay: AutoPlay,
    val pcode: String,
    val category: String,
) {
    /**
     * Has the same three values as the internal AutoPlay; BuzzCovi maps each to its namesake.
     */
    enum class AutoPlay {
        ENABLED,
        DISABLED,
        ON_WIFI,
    }
}

/**
 * Who the ad is for: the ad id, age (0 when unknown) and gender (null when unknown).
 */
data class BuzzCoviUserProfile(
    val adId: String,
    val age: Int,
    val gender: LoadVideoAdParams.Gender?,
)

data class BuzzCoviVideoAd(
    val title: String?,
    val description: String?,
    val iconUrl: String?,
    val cta: String?,
)

/**
 * type says which failure ended loadAd, and message is the cause's message, which may be null.
 */
class BuzzCoviVideoAdError(val type: ErrorType, val message: String?) {
    enum class ErrorType {
        NO_FILL,
        INVALID_PARAMETER,
        TIMEOUT,
        UNKNOWN,
    }
}

class BuzzCoviVideoViewError(val message: String?)

/**
 * Receives the same events as the internal listener and adds none.
 */
interface BuzzCoviVideoAdEventListener : VideoAdEventListener

/**
 * Plays and pauses a loaded video; applyPersistentVideoStatus marks a video already played to its
 * end as ended.
 */
interface BuzzCoviVideoController : VideoController {
    /**
     * Applies the status kept under this controller's ad key to the player it wraps.
     */
    fun applyPersistentVideoStatus()
}
