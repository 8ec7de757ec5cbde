/*
 * Domain model of a unit, together with the enums and exception used when mapping and fetching it.
 */
package com.zenvitec.lib.unit.domain.model

/**
 * A benefit unit as the server defines it: its type and the settings of its feed or lock screen.
 */
data class BenefitUnit(
    val id: String,
    val type: UnitType,
    val benefitSettings: BenefitSettings,
    val lockScreenSettings: LockScreenSettings?,
)

/**
 * How a feed blends ads and articles, and the base reward its ads add.
 */
data class BenefitSettings(
    val adRatio: Int = 1,
    val articleRatio: Int = 0,
    val firstAdPosition: Int = 0,
    val baseReward: Int = 0,
)

data class LockScreenSettings(
    val pageLimit: Int,
    val baseReward: Int,
)

enum class UnitType {
    BENEFIT_FEED,
    BENEFIT_NATIVE,
    BENEFIT_POP,
    BENEFIT_INTERSTITIAL,
    LOCKSCREEN,
    UNKNOWN,
}

/**
 * Chosen by ErrorTypeMapper: NOT_FOUND for HTTP 404, SERVER for other HTTP codes, NETWORK for
 * IOException, else UNKNOWN.
 */
enum class ErrorType {
    NETWORK,
    NOT_FOUND,
    SERVER,
    UNKNOWN,
}

/**
 * The message names the kind, e.g. "Unit fetch failed: NETWORK", and the original error stays as
 * the cause.
 */
class UnitException(val errorType: ErrorType, cause: Throwable?) : Exception("Unit fetch failed: $errorType", cause)
