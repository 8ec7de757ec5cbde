/*
 * Each constant carries the exact string sent; the enum has no parser.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

/** Why a phone number is verified; sent as "purpose". */
enum class VerificationPurposeType(val value: String) {
    DEFALUT("default"), PROFILE_UPDATE("profileUpdate"), RECOVERY("recovery")
}
