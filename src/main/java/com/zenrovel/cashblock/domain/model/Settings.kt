/*
 * Holds the domain model module's log, made lazily on first use.
 */
package com.zenrovel.cashblock.domain.model

import com.zenrovel.cashblock.framework.pixel.Pixelog

/**
 * The domain model module's settings: its log.
 */
object Settings {
    val pixel: Pixelog by lazy { Pixelog("Domain:Model") }
}
