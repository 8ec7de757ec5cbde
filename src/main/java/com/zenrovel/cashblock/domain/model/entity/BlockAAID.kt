package com.zenrovel.cashblock.domain.model.entity

/**
 * isValid looks only at advertisingId; isLimitAdTrackingEnabled and needUpdate do not affect it.
 */
data class BlockAAID(
    val isLimitAdTrackingEnabled: Boolean,
    val advertisingId: String,
    val needUpdate: Boolean,
) {
    // An empty, "0" or all-zero advertising id is not usable.
    val isValid: Boolean
        get() = when (advertisingId) {
            "" -> false
            "0" -> false
            "00000000-0000-0000-0000-000000000000" -> false
            else -> true
        }
}
