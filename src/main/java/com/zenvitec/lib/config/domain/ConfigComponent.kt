/*
 * Fills a RemoteConfig's dependencies through whatever implements this component.
 */
package com.zenvitec.lib.config.domain

import com.zenvitec.lib.config.RemoteConfig

interface ConfigComponent {
    fun inject(config: RemoteConfig)
}
