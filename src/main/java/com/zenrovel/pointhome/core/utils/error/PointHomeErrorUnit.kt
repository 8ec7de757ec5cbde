/*
 * Pairs each error kind with a numeric code and an English message; the codes are distinct, so
 * each code names exactly one kind.
 */
package com.zenrovel.pointhome.core.utils.error

/**
 * Error kinds with the codes the floating button shows a state for (CashButtonView): 1000, 2000
 * and 5000 service errors, 5003 inspection, 9002 no connection.
 */
enum class PointHomeErrorUnit(val code: Int, val message: String) {
    EXCEPTION(1000, "An unexpected error occurred"),
    NEED_AGREEMENT(2000, "The user has not agreed to the service"),
    SERVER_ERROR(5000, "Server error"),
    IN_MAINTENANCE(5003, "The service is under maintenance"),
    NETWORK_ERROR(9002, "No network connection"),
}
