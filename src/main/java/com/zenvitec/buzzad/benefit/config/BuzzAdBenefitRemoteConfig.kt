/*
 * Maps a unit id to the RemoteConfig the server holds for it; callers choose which unit to ask
 * for.
 */
package com.zenvitec.buzzad.benefit.config

import com.zenvitec.lib.config.RemoteConfig

/**
 * The server-side settings of a unit (null unit id: the app-wide settings).
 */
interface BuzzAdBenefitRemoteConfig {
    fun getUnitConfig(unitId: String?): RemoteConfig
}
