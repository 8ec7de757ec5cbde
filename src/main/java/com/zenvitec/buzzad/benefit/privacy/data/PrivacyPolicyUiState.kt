/*
 * Visibility state for the privacy policy UI, parsed from a string flag.
 */
package com.zenvitec.buzzad.benefit.privacy.data

enum class PrivacyPolicyUiState {
    VISIBLE,

    INVISIBLE,

    UNKNOWN;

    companion object {
        /**
         * The match is exact and case-sensitive: "true" gives VISIBLE, "false" gives INVISIBLE,
         * and anything else, such as "True", gives UNKNOWN.
         */
        fun map(value: String): PrivacyPolicyUiState {
            return if (value == "true") VISIBLE
            else if (value == "false") INVISIBLE
            else UNKNOWN
        }
    }
}
