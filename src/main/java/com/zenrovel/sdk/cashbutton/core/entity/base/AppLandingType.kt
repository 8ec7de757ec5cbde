/*
 * Landing names parse case-insensitively, e.g. "USECASH" gives USE_CASH.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

/** Where a landing (push, banner, notification) leads. */
enum class AppLandingType(val value: String) {
    NONE(""),
    BANKING("banking"),
    EXTERNAL_LINK("externalLink"),
    FROM_NOTIFICATION("fromNotification"),
    INVENTORY("inventory"),
    INVITE("invite"),
    NEWS_PICK("newsPick"),
    NOTICE("notice"),
    OFFERWALL("offerwall"),
    PICK("pick"),
    ROULETTE("roulette"),
    USE_CASH("useCash");

    companion object {
        /**
         * NONE is skipped in the search, so only a null or unknown name reaches the NONE fallback.
         */
        fun from(value: String?): AppLandingType = values().firstOrNull { it != NONE && it.value.equals(value, ignoreCase = true) } ?: NONE
    }
}
