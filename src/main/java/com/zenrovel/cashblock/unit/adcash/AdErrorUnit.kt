/*
 * Pairs every failure an ADCash load can report with a fixed numeric code and a readable message.
 */
package com.zenrovel.cashblock.unit.adcash

/**
 * The errors an ADCash loader reports, with their codes.
 */
enum class AdErrorUnit(val code: Int, val message: String) {
    /**
     * Codes in the 2000s cover placement, age and loader problems, and codes in the 3000s cover
     * server problems.
     */
    NOT_EXISTS_APID_CAMPAIGN(2001, "no campaign exists for this placement"),
    INVALID_APID_TYPE(2002, "the placement is not of this ad type"),
    INVALID_APID_KEY(2003, "the placement id is not valid"),
    /**
     * BannerAdLoader sends this as a failure when the adsviser asks for age verification.
     */
    NEED_AGE_VERIFICATION(2004, "the user's age must be verified first"),
    EXCEPTION_LOADER_IS_NULL(2005, "the ad loader is gone"),
    DISCONNECTED_SERVER(3001, "the server could not be reached"),
    EXCEPTION_SERVER(3002, "the server answered with an error"),
    UNKNOWN_SERVER_ERROR(3003, "unknown server error")
}
