/*
 * Converts integer or boolean age-verification flags into three states, each carrying its integer
 * code.
 */
package com.zenrovel.cashblock.domain.model.user.entity

enum class AgeVerifiedType(val value: Int) {
    NONE(-1), VERIFIED(1), UNVERIFIED(0);

    fun equals(other: Int): Boolean = this.value == other

    companion object {
        /**
         * Codes other than 1 or 0, such as 5, give NONE.
         */
        fun from(value: Int): AgeVerifiedType = when (value) {
            1 -> VERIFIED
            0 -> UNVERIFIED
            else -> NONE
        }

        /**
         * A boolean never yields NONE.
         */
        fun from(value: Boolean): AgeVerifiedType {
            return if (value) {
                VERIFIED
            } else {
                UNVERIFIED
            }
        }
    }
}
