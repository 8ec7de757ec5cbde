/*
 * Immutable reward-content settings whose defaults let any omitted field still produce a complete
 * configuration.
 */
package com.zenrovel.cashblock.domain.model.remote.entity.item

internal data class RewardContentSetting(
    val name: String = "컨텐츠 적립",
    val contentType: String = "news",
    val listLimitCount: Int = 20,
    val allowOutBrowser: Boolean = true,
    val widget: Widget = Widget()
) {

    /**
     * The widget keeps its own list limit (default 3), separate from the outer limit of 20.
     */
    internal data class Widget(
        val allow: Boolean = true,
        val listLimitCount: Int = 3
    )
}
