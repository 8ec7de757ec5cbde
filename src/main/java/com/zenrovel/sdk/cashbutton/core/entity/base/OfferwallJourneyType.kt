/*
 * Journey states parse by number, e.g. from(2) gives COMPLETED_REWARDED and from(5) falls back to
 * NONE.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

/** Where the user stands with an offer wall ad (the list's "journeyState"). */
enum class OfferwallJourneyType(val value: Int) {
    NONE(0), PARTICIPATE(1), COMPLETED_REWARDED(2), COMPLETED_NOT_REWARDED(3), COMPLETED_FAILED(4);

    companion object {
        fun from(value: Int): OfferwallJourneyType = values().firstOrNull { it.value == value } ?: NONE
    }
}
