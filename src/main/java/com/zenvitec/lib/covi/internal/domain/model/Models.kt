/*
 * Defines the data the Covi layer works with: load requests for an ad and a view, the ended status
 * kept per key, and the ad texts. It also holds the player's listener and controller and the
 * failure types.
 */
package com.zenvitec.lib.covi.internal.domain.model

/**
 * Internal copy of the public autoplay choice, converted one to one in BuzzCovi.
 */
enum class AutoPlay {
    ENABLED,
    DISABLED,
    ON_WIFI,
}

/**
 * One video ad request: the key its ad is kept under, Covi's placement code and category, the
 * autoplay policy and the user's age (0 or less: not sent), gender and ad id.
 */
data class LoadVideoAdParams(
    val videoAdKey: String,
    val pcode: String,
    val category: String,
    val autoPlay: AutoPlay,
    val age: Int,
    val gender: Gender,
    val adId: String,
) {
    enum class Gender {
        MALE,
        FEMALE,
    }
}

/**
 * One player view for the ad loaded under [videoAdKey].
 */
data class LoadVideoViewParams<out Context>(
    val context: Context,
    val videoAdKey: String,
    val autoPlay: AutoPlay,
    val eventListener: VideoAdEventListener,
    val wifiStateChecker: WifiStateChecker,
)

/**
 * What is kept of a video between views: whether it was played to its end.
 */
data class PersistentVideoStatus(var isFinished: Boolean = false)

data class VideoAd(
    val title: String?,
    val description: String?,
    val iconUrl: String?,
    val cta: String?,
)

interface VideoAdEventListener {
    fun onError()

    fun onLanding()

    fun onPause()

    fun onReplay()

    fun onResume()

    fun onVideoStarted(wasVideoEnded: Boolean)

    fun onVideoEnded()
}

interface VideoController {
    fun isPlaying(): Boolean

    fun isVisible(): Boolean

    fun play()

    fun pause()

    fun setPlayEnded()
}

/**
 * Declared as a fun interface, so a lambda can serve as the checker.
 */
fun interface WifiStateChecker {
    fun isWifiEnabled(): Boolean
}

/**
 * BuzzCovi maps this to NO_FILL and the next to INVALID_PARAMETER; the unknown kind falls to
 * UNKNOWN like any other error.
 */
class VideoAdNoFillException(message: String) : Exception(message)

class VideoAdInvalidParameterException(message: String) : Exception(message)

class VideoAdUnknownException(message: String) : Exception(message)
