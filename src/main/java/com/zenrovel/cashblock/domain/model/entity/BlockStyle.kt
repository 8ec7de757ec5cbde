/*
 * Groups status bar and header colors, all with defaults, so BlockStyle() gives a white status bar
 * and header.
 */
package com.zenrovel.cashblock.domain.model.entity

import android.graphics.Color

internal data class BlockStyle(
    val statusBar: StatusBar = StatusBar(),
    val header: Header = Header(),
) {
    /**
     * The light-status-bar flag defaults to true, to match the white default.
     */
    internal data class StatusBar(
        val statusBarColor: Int = Color.parseColor("#FFFFFF"),
        val isWindowLightStatusBar: Boolean = true,
    )

    /**
     * The default text is dark gray on white.
     */
    internal data class Header(
        val backgroundColor: Int = Color.parseColor("#FFFFFF"),
        val textColor: Int = Color.parseColor("#212121"),
    )
}
