/*
 * Describes a header: how the main view closes, plus three menu flags that default to off.
 */
package com.zenrovel.cashblock.domain.model.remote.entity.item

import androidx.annotation.Keep

@Keep
data class HeaderViewSetting(
    val mainViewCloseType: CloseType = CloseType.DEFAULT,
    val allowMenuHelp: Boolean = false,
    val allowMenuSupport: Boolean = false,
    val allowMenuMore: Boolean = false
) {
    @Keep
    enum class CloseType(val value: Int) {
        @Keep
        DEFAULT(0),

        @Keep
        ARROW(1);

        companion object {
            /**
             * Finds the constant whose value matches, so 1 gives ARROW; any unknown number, such
             * as 5, falls back to DEFAULT instead of throwing.
             */
            fun from(value: Int): CloseType {
                return CloseType.values().firstOrNull { it.value == value } ?: DEFAULT
            }
        }
    }
}
