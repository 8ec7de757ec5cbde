/*
 * Holds the ad waterfall module's name and the one log shared under that name.
 */
package com.zenrovel.cashblock.library.component.adsvise

import com.zenrovel.cashblock.framework.pixel.Pixelog

/**
 * The ad waterfall module's settings: its log.
 */
object AdsviseSettings {
    const val ModuleName = "Adsvise@Library"

    val pixel = Pixelog(sourceName = ModuleName)
}
