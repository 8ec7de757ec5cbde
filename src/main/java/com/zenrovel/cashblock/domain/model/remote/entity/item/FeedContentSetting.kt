/*
 * Groups feed settings: a name, a placement ID pair, a list limit of 20, and a widget with its own
 * limit of 3.
 */
package com.zenrovel.cashblock.domain.model.remote.entity.item

import androidx.annotation.Keep

@Keep
data class FeedContentSetting(
    val name: String = "피드적립",
    val placement: Placement = Placement(),
    val listLimitCount: Int = 20,
    val widget: Widget = Widget()
) {
    @Keep
    data class Placement (
        val nativeID: String = "",
        val contentID: String = "",
    ) {
        /**
         * True only when both IDs are non-empty, so the default placement is never valid.
         */
        val isValid: Boolean
            get() = nativeID.isNotEmpty() && contentID.isNotEmpty()
    }

    @Keep
    data class Widget (
        val allow: Boolean = true,
        val listLimitCount: Int = 3,
    )
}
